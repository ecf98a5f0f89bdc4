package brabevik.recharge.ui.fragments.transactions;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Arrays;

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
        UtilityReportData[] rows = new Gson().fromJson(new JsonParser().parse(responseMsg).getAsJsonObject().get("Results"), UtilityReportData[].class);
        return new UtilityReportAdapter(Arrays.asList(rows), getActivity());
    }
}
