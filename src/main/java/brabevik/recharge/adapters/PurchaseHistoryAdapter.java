/*
 * Lists credit purchase history entries in a RecyclerView, using its own purchase history row
 * layout. onCreateViewHolder inflates that layout into a CreditHistoryHolder, which caches the
 * seven labels. onBindViewHolder writes one CreditHistory record into them: serial number, from
 * and to users, amount, date, and old and new balance. Money values are joined to a "Rs." prefix
 * as they come, without number formatting.
 */
package brabevik.recharge.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import brabevik.recharge.R;
import brabevik.recharge.model.CreditHistory;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CreditHistory> creditHistories;
    private Context ctx;
    NumberFormat numberFormat;

    public PurchaseHistoryAdapter(List<CreditHistory> creditHistories, Context ctx) {
        this.creditHistories = creditHistories;
        this.ctx = ctx;
        numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_purchase_history, parent, false);
        return new CreditHistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditHistory creditHistory = creditHistories.get(position);
        CreditHistoryHolder creditHistoryHolder = (CreditHistoryHolder) holder;
        // Serial number and date are shown as they come from the record, without a prefix.
        creditHistoryHolder.lblSNo.setText(creditHistory.SNo);
        creditHistoryHolder.lblFromUser.setText("From: " + creditHistory.FromUser);
        creditHistoryHolder.lblToUser.setText("To: " + creditHistory.ToUser);
        // Plain string joining: an Amount of 500 gives "Amount: Rs.500", and a null field shows as
        // "null".
        creditHistoryHolder.lblAmount.setText("Amount: Rs." + creditHistory.Amount);
        creditHistoryHolder.lblDate.setText(creditHistory.Date);
        creditHistoryHolder.lblOldBalance.setText("O.Balance: Rs." + creditHistory.OldBalance);
        creditHistoryHolder.lblNewBalance.setText("N.Balance: Rs." + creditHistory.Balance);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its current size is the row count.
        return creditHistories.size();
    }

    class CreditHistoryHolder extends RecyclerView.ViewHolder {
        TextView lblSNo, lblFromUser, lblToUser;
        TextView lblAmount, lblDate, lblOldBalance, lblNewBalance;


        public CreditHistoryHolder(View itemView) {
            super(itemView);
            lblSNo = (TextView) itemView.findViewById(R.id.lblSNo);
            lblFromUser = (TextView) itemView.findViewById(R.id.lblFromUser);
            lblToUser = (TextView) itemView.findViewById(R.id.lblToUser);
            lblAmount = (TextView) itemView.findViewById(R.id.lblAmount);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            // The old balance label is found by the id R.id.lblOldBalnce; renaming it in one place
            // and not the other would give a null view and a crash when binding.
            lblOldBalance = (TextView) itemView.findViewById(R.id.lblOldBalnce);
            lblNewBalance = (TextView) itemView.findViewById(R.id.lblNewBalance);

        }
    }
}
