/*
 * Shows a list of fund transfer records as rows in a RecyclerView, one row for each list element.
 * onCreateViewHolder inflates the shared status list item layout and wraps it in a
 * FundTransferHolder, which looks up the row's views once. onBindViewHolder then fills those
 * cached views from the record at the requested position, and getItemCount reports the list size.
 * The adapter keeps the caller's list reference, so the caller must call the RecyclerView notify
 * methods after changing that list.
 */
package brabevik.recharge.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import brabevik.recharge.R;
import brabevik.recharge.model.FundTransferData;

public class FundTransferHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FundTransferData> fundTransferDatas;
    private Context context;
    NumberFormat numberFormat;

    public FundTransferHistoryAdapter(List<FundTransferData> fundTransferDatas, Context context) {
        this.fundTransferDatas = fundTransferDatas;
        this.context = context;
        numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_status_list_item, parent, false);
        return new FundTransferHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FundTransferData fundTransferData = fundTransferDatas.get(position);
        // The cast always succeeds because onCreateViewHolder creates only FundTransferHolder
        // instances and there is a single view type.
        FundTransferHolder transferHolder=(FundTransferHolder) holder;
        transferHolder.lblDate.setText(fundTransferData.Date);
        // The generic status row's views carry transfer fields here: lblStatus shows the sender's
        // mobile, lblId the sender and lblVmrId the receiver.
        transferHolder.lblMobileNumber.setText("To Mobile: "+fundTransferData.ToMob);
        transferHolder.lblAmount.setText("Rs. "+fundTransferData.Amount);
        transferHolder.lblId.setText("From: "+fundTransferData.FromUser);
        transferHolder.lblVmrId.setText("To: "+fundTransferData.ToUser);
        transferHolder.lblStatus.setText("From Mobile: "+fundTransferData.FromMob);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives an empty RecyclerView.
        return fundTransferDatas.size();
    }

    class FundTransferHolder extends RecyclerView.ViewHolder {
        TextView lblDate, lblStatus, lblMobileNumber, lblAmount, lblId, lblVmrId;
        ImageView imgStatus;

        public FundTransferHolder(View itemView) {
            super(itemView);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblStatus = (TextView) itemView.findViewById(R.id.lblStatus);
            lblMobileNumber = (TextView) itemView.findViewById(R.id.lblMobileNumber);
            lblAmount = (TextView) itemView.findViewById(R.id.lblAmount);
            imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
            // Transfer rows have no status, so the icon is hidden once per holder, and no bind
            // call makes it visible again.
            imgStatus.setVisibility(View.GONE);
            lblId = (TextView) itemView.findViewById(R.id.lblId);
            lblVmrId = (TextView) itemView.findViewById(R.id.lblVMRId);
        }
    }
}
