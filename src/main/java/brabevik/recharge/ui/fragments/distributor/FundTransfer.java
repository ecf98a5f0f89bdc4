package brabevik.recharge.ui.fragments.distributor;

import android.content.Intent;

import brabevik.recharge.ui.MPin;

/** DmtTransferDistributor's screen over the users' main balances, each transfer confirmed by MPin. */
public class FundTransfer extends DmtTransferDistributor {

    public FundTransfer() {
        title = "Fund Transfer";
        userListParams = "";
    }

    @Override
    void onClickbtnTranfer() {
        hideKeyBoard(getActivity());
        Intent intent = new Intent(getAppCompatActivity(), MPin.class);
        intent.putExtra("from", getClass().getName());
        startActivityForResult(intent, 444);
    }
}
