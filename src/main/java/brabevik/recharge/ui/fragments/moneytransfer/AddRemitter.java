package brabevik.recharge.ui.fragments.moneytransfer;

import brabevik.recharge.app.FragmentParent;

public class AddRemitter extends FragmentParent {
}
