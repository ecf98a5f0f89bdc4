/*
 * Shows the rows of a PaymentReportData response in a RecyclerView. The adapter keeps the whole
 * report object and reads its Results list on each call, so getItemCount and onBindViewHolder both
 * depend on Results being non-null. Each row reuses the shared status list item layout. The holder
 * caches the views, and binding fills them with the payment's ids, amount, mode, dates and status.
 * A status icon marks rejected payments apart from all others.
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
import java.util.Locale;

import brabevik.recharge.R;
import brabevik.recharge.model.PaymentReportData;

public class PaymentReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private PaymentReportData paymentReportDatas;
    private Context context;
    NumberFormat numberFormat;

    public PaymentReportAdapter(PaymentReportData paymentReportDatas, Context context) {
        this.paymentReportDatas = paymentReportDatas;
        this.context = context;
        // Currency formatter for the Indian English locale, built once per adapter and used to
        // show each row's AMOUNT.
        numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_status_list_item, parent, false);
        return new PaymentReportHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes straight into the Results list of the report passed to the constructor.
        PaymentReportData.Results paymentReportData = paymentReportDatas.Results.get(position);
        PaymentReportHolder paymentReportHolder=(PaymentReportHolder) holder;
        paymentReportHolder.lblId.setText("ID: "+paymentReportData.ID);
        paymentReportHolder.lblVmrId.setText("REF_ID: "+paymentReportData.REF_ID);
        // AMOUNT goes through NumberFormat.format, which needs a numeric value; a non-number would
        // throw IllegalArgumentException.
        paymentReportHolder.lblAmount.setText("Amount: "+numberFormat.format(paymentReportData.AMOUNT));
        // The row's views carry payment fields: lblMobileNumber shows the pay mode, lblProvider
        // the request date and lblDate the last update time.
        paymentReportHolder.lblMobileNumber.setText("Pay Mode: " + paymentReportData.PAY_MODE);
        paymentReportHolder.lblProvider.setText("Req Date: "+paymentReportData.REQ_DATE);
        paymentReportHolder.lblDate.setText("Updated on: "+paymentReportData.UPDATED_ON);
        paymentReportHolder.lblStatus.setText(paymentReportData.STATUS);

        // Only a STATUS equal to "REJECTED", ignoring case, gets the failure icon. "rejected"
        // fails, while "PENDING" or any other value gets the success icon. A null STATUS throws
        // NullPointerException.
        if(paymentReportData.STATUS.equalsIgnoreCase("REJECTED"))
        {
            paymentReportHolder.imgStatus.setImageResource(R.drawable.ic_status_failure);
        }
        else
        {
            paymentReportHolder.imgStatus.setImageResource(R.drawable.ic_status_success);
        }
    }

    @Override
    public int getItemCount() {
        // Results must be non-null; the count follows its current size.
        return paymentReportDatas.Results.size();
    }

    class PaymentReportHolder extends RecyclerView.ViewHolder {
        TextView lblDate, lblStatus, lblMobileNumber, lblAmount, lblId, lblVmrId, lblProvider;
        ImageView imgStatus;

        public PaymentReportHolder(View itemView) {
            super(itemView);
            lblDate = (TextView) itemView.findViewById(R.id.lblDate);
            lblStatus = (TextView) itemView.findViewById(R.id.lblStatus);
            lblMobileNumber = (TextView) itemView.findViewById(R.id.lblMobileNumber);
            lblAmount = (TextView) itemView.findViewById(R.id.lblAmount);
            imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
            lblId = (TextView) itemView.findViewById(R.id.lblId);
            lblVmrId = (TextView) itemView.findViewById(R.id.lblVMRId);
            lblProvider=(TextView)itemView.findViewById(R.id.lblProvider);

        }
    }
}
