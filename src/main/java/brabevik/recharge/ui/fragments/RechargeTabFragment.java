package brabevik.recharge.ui.fragments;

import brabevik.recharge.app.FragmentParent;

public class RechargeTabFragment extends FragmentParent {
}
