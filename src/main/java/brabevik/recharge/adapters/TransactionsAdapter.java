package brabevik.recharge.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import brabevik.recharge.R;
import brabevik.recharge.model.TransactionsRecharge;

/**
 * Shows recharge transactions in a RecyclerView, using the shared status list item layout with its
 * extra info and balance sections switched on. Each bind fills the date, mobile number, formatted
 * amount, status, operator and recharge ids, provider, and old and new balances. It then uses STAT
 * to choose the status icon and whether a Book Complaint button is shown. The click listener
 * passed to the constructor is shared by every row's button. Each visible button carries its
 * TransactionsRecharge as its tag, so the listener can find the clicked transaction with
 * view.getTag() and does not need the row position.
 */
public class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TransactionsRecharge> transactionsRecharges;
    private Context ctx;
    /**
     * One listener supplied by the caller; it receives the button view, and the transaction comes
     * from that view's tag.
     */
    View.OnClickListener onClickListener;
    NumberFormat numberFormat;

    public TransactionsAdapter(List<TransactionsRecharge> transactionsRecharges, Context ctx, View.OnClickListener onClickListener) {
        this.transactionsRecharges = transactionsRecharges;
        this.ctx = ctx;
        this.onClickListener = onClickListener;
        // Currency formatter for the Indian English locale, used only for the AMT field; the
        // balances are shown without it.
        numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_status_list_item, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionsRecharge transactionsRecharge = transactionsRecharges.get(position);
        TransactionHolder transactionHolder = (TransactionHolder) holder;
        transactionHolder.lblDate.setText(transactionsRecharge.DT);
        transactionHolder.lblMobileNumber.setText(transactionsRecharge.MOB);
        // AMT must be numeric for NumberFormat.format; a non-number would throw
        // IllegalArgumentException.
        transactionHolder.lblAmount.setText(numberFormat.format(transactionsRecharge.AMT));
        transactionHolder.lblStatus.setText(transactionsRecharge.STAT);
        transactionHolder.lblId.setText("ID: " + transactionsRecharge.OPERATOR_ID);
        transactionHolder.lblVmrId.setText("RC ID: " + transactionsRecharge.RC_ID);
        transactionHolder.lblProvider.setText("Provider: " + transactionsRecharge.PROVIDER);
        // Balances are joined to the text as they come: an OLD_BAL of 120.5 gives "O.Balance: Rs.
        // 120.5".
        transactionHolder.lblOldBalance.setText("O.Balance: Rs. " + transactionsRecharge.OLD_BAL);
        transactionHolder.lblNewbalance.setText("N.Balance: Rs. " + transactionsRecharge.NEW_BAL);
        // A STAT of "ERROR" or "FAILURE", in any case, counts as failed, and every other value
        // counts as success; a null STAT throws NullPointerException here.
        if (!transactionsRecharge.STAT.equalsIgnoreCase("ERROR") && !transactionsRecharge.STAT.equalsIgnoreCase("FAILURE")) {
            transactionHolder.imgStatus.setImageResource(R.drawable.ic_status_success);
        } else {
            transactionHolder.imgStatus.setImageResource(R.drawable.ic_status_failure);
        }
        // The same check decides the complaint button. Successful rows show it and tag it with
        // this transaction, and failed rows hide it. Both branches set the visibility because
        // holders are recycled: a holder that last showed a successful row would otherwise keep
        // its button visible on a failed one. For example, "Failure" hides the button.
        if (!transactionsRecharge.STAT.equalsIgnoreCase("ERROR") && !transactionsRecharge.STAT.equalsIgnoreCase("FAILURE")) {

            transactionHolder.imgStatus.setImageResource(R.drawable.ic_status_success);
            transactionHolder.btnBookComplaint.setVisibility(View.VISIBLE);
            transactionHolder.btnBookComplaint.setTag(transactionsRecharge);
            transactionHolder.btnBookComplaint.setOnClickListener(onClickListener);
        } else {
            transactionHolder.imgStatus.setImageResource(R.drawable.ic_status_failure);
            transactionHolder.btnBookComplaint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its current size is the row count.
        return transactionsRecharges.size();
    }

    class TransactionHolder extends RecyclerView.ViewHolder {
        TextView lblDate, lblStatus, lblMobileNumber, lblAmount, lblId, lblVmrId, lblProvider, lblOldBalance, lblNewbalance;
        ImageView imgStatus;
        LinearLayout lnrOtherInfo, lnrBalanceInfo;
        Button btnBookComplaint;

        public TransactionHolder(View itemView) {
            super(itemView);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblStatus = (TextView) itemView.findViewById(R.id.lblStatus);
            lblMobileNumber = (TextView) itemView.findViewById(R.id.lblMobileNumber);
            lblAmount = (TextView) itemView.findViewById(R.id.lblAmount);
            imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
            lblId = (TextView) itemView.findViewById(R.id.lblId);
            lblVmrId = (TextView) itemView.findViewById(R.id.lblVMRId);
            lblProvider = (TextView) itemView.findViewById(R.id.lblProvider);
            lnrOtherInfo = (LinearLayout) itemView.findViewById(R.id.lnrOtherInfo);
            // Both optional sections of the shared layout are shown once per holder, because no
            // bind call changes their visibility.
            lnrOtherInfo.setVisibility(View.VISIBLE);
            lnrBalanceInfo = (LinearLayout) itemView.findViewById(R.id.lnrBalanceInfo);
            lnrBalanceInfo.setVisibility(View.VISIBLE);
            lblOldBalance = (TextView) itemView.findViewById(R.id.lblOldBalnce);
            lblNewbalance = (TextView) itemView.findViewById(R.id.lblNewBalance);

            // The button's visibility, tag and listener are set on each bind, not here.
            btnBookComplaint = (Button) itemView.findViewById(R.id.btnBookComplaint);

        }
    }
}
