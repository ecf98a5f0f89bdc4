/*
 * Lists the fund transfer history from fundtransferhistory.php, which is sent with only the saved
 * credentials.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.support.v7.widget.RecyclerView;

import brabevik.recharge.adapters.FundTransferHistoryAdapter;
import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.FundTransferData;

public class FundTransferHistory extends ListFragmentParent {

    @Override
    protected String getTitle() {
        return "Fund Transfer History";
    }

    @Override
    protected void requestList() {
        callPortal("fundtransferhistory.php", "");
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String responseMsg) {
        // Each "Results" row becomes a FundTransferData by Gson's field-name matching, so the JSON
        // keys must equal those field names.
        return new FundTransferHistoryAdapter(getResults(responseMsg, FundTransferData[].class), getActivity());
    }
}
