package brabevik.recharge.ui.fragments.transactions;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Arrays;

import brabevik.recharge.adapters.PurchaseHistoryAdapter;
import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.CreditHistory;

/** The credits the user received; with "fromPurchase" = "distributer", those the distributor gave its users. */
public class PurchaseHistory extends ListFragmentParent {

    private boolean fromDistributor() {
        return getArguments() != null && "distributer".equals(getArguments().getString("fromPurchase"));
    }

    @Override
    protected String getTitle() {
        return fromDistributor() ? "User Purchase History" : "Purchase History";
    }

    @Override
    protected void requestList() {
        callPortal("purchasehistory.php", fromDistributor() ? "&from=distributer" : "");
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String responseMsg) {
        return new PurchaseHistoryAdapter(Arrays.asList(new Gson().fromJson(new JsonParser().parse(responseMsg).getAsJsonObject().get("Results"),
                CreditHistory[].class)), getActivity());
    }
}
