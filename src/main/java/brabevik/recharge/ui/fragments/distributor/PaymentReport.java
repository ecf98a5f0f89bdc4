package brabevik.recharge.ui.fragments.distributor;

import brabevik.recharge.app.FragmentParent;

public class PaymentReport extends FragmentParent {
}
