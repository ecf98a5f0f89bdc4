package brabevik.recharge.ui.fragments.transactions;

import brabevik.recharge.app.FragmentParent;

public class LastTransactions extends FragmentParent {
}
