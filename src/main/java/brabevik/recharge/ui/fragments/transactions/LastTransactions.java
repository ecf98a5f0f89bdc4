/*
 * Lists the user's recharges by calling transactions.php with no extra parameters and turning the
 * answer into TransactionsRecharge rows. Each row's complaint button carries its record as the
 * view's tag. The click listener reads that tag to open BookComplaint with the row's RC id.
 */
package brabevik.recharge.ui.fragments.transactions;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import brabevik.recharge.adapters.TransactionsAdapter;
import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.TransactionsRecharge;

/** The user's recharges; a row's complaint button opens BookComplaint for its RC id. */
public class LastTransactions extends ListFragmentParent {

    @Override
    protected String getTitle() {
        return "Last Transactions";
    }

    @Override
    protected void requestList() {
        callPortal("transactions.php", "");
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String responseMsg) {
        // One listener serves every row and tells the rows apart only by the clicked view's tag.
        return new TransactionsAdapter(getResults(responseMsg, TransactionsRecharge[].class), getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The tag must be the row's TransactionsRecharge, or this cast fails.
                bundle.putString("rcid", ((TransactionsRecharge) view.getTag()).RC_ID);
                setFragment(new BookComplaint(), bundle);
            }
        });
    }
}
