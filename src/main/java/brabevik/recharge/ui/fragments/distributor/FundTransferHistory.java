package brabevik.recharge.ui.fragments.distributor;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Arrays;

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
        return new FundTransferHistoryAdapter(Arrays.asList(new Gson().fromJson(new JsonParser().parse(responseMsg).getAsJsonObject().get("Results"),
                FundTransferData[].class)), getActivity());
    }
}
