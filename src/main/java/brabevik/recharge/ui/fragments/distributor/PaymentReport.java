/*
 * Lists the payment report from paymentreport.php, which is sent with only the saved credentials.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import brabevik.recharge.adapters.PaymentReportAdapter;
import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.PaymentReportData;

public class PaymentReport extends ListFragmentParent {

    @Override
    protected String getTitle() {
        return "Payment Report";
    }

    @Override
    protected void requestList() {
        callPortal("paymentreport.php", "");
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String responseMsg) {
        // Unlike getResults, this reads the whole answer into PaymentReportData, so the adapter
        // gets the wrapper with its Results list, not a bare array.
        return new PaymentReportAdapter(new Gson().fromJson(responseMsg, PaymentReportData.class), getActivity());
    }
}
