package brabevik.recharge.ui.fragments.recharge;

import brabevik.recharge.app.FragmentParent;

public class EBBillPay extends FragmentParent {
}
