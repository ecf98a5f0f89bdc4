/*
 * Lists the user's electricity bill payments by calling utilityreport.php with no extra parameters
 * and showing the parsed UtilityReportData rows through UtilityReportAdapter.
 */
package brabevik.recharge.ui.fragments.transactions;

import android.support.v7.widget.RecyclerView;

import brabevik.recharge.adapters.UtilityReportAdapter;
import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.UtilityReportData;

/** The user's EB bill payments. */
public class UtilityReport extends ListFragmentParent {

    @Override
    protected String getTitle() {
        return "Utility Report";
    }

    @Override
    protected void requestList() {
        callPortal("utilityreport.php", "");
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String responseMsg) {
        // getResults receives the raw body and the array type to build the rows from.
        return new UtilityReportAdapter(getResults(responseMsg, UtilityReportData[].class), getActivity());
    }
}
