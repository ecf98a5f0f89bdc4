/*
 * Lists credit history from purchasehistory.php in one of two modes, chosen by the "fromPurchase"
 * argument. The mode sets both the title and the extra from=distributer parameter.
 */
package brabevik.recharge.ui.fragments.transactions;

import android.support.v7.widget.RecyclerView;

import brabevik.recharge.adapters.PurchaseHistoryAdapter;
import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.CreditHistory;

/** The credits the user received; with "fromPurchase" = "distributer", those the distributor gave its users. */
public class PurchaseHistory extends ListFragmentParent {

    /**
     * True only when arguments exist and "fromPurchase" equals "distributer" exactly; missing
     * arguments or any other value give the user's own history.
     */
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
        return new PurchaseHistoryAdapter(getResults(responseMsg, CreditHistory[].class), getActivity());
    }
}
