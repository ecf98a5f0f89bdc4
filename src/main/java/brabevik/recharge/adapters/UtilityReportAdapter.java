/*
 * Lists utility bill payment reports in a RecyclerView, using a dedicated utility report row
 * layout. The holder caches the labels and status icon. Each bind copies one UtilityReportData
 * record into them: customer name, service number, bill amount, time, mobile, category and status.
 * The status icon comes from STATUS, and the text fields are shown as they come, with no
 * formatting or prefixes.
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
import brabevik.recharge.model.UtilityReportData;

public class UtilityReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UtilityReportData> utilityReports;
    private Context ctx;
    NumberFormat numberFormat;

    public UtilityReportAdapter(List<UtilityReportData> utilityReports, Context ctx) {
        this.utilityReports = utilityReports;
        this.ctx = ctx;
        // This adapter builds a currency formatter, but BILL_AMOUNT is set as plain text and not
        // passed through it.
        numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_utility_report_time, parent, false);
        return new UtilityReportHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below is valid because onCreateViewHolder returns only UtilityReportHolder and
        // there is a single view type.
        UtilityReportData utilityReportData = utilityReports.get(position);
        UtilityReportHolder utilityReportHolder = (UtilityReportHolder) holder;
        utilityReportHolder.lblName.setText(utilityReportData.Customer_Name);
        utilityReportHolder.lblServiceNumber.setText(utilityReportData.Service_R_R_No);
        utilityReportHolder.lblAmount.setText(utilityReportData.BILL_AMOUNT);
        utilityReportHolder.lblDate.setText(utilityReportData.E_TIME);
        utilityReportHolder.lblMobileNumber.setText(utilityReportData.Customer_Mob);
        utilityReportHolder.lblCategory.setText(utilityReportData.Category);
        utilityReportHolder.lblStatus.setText(utilityReportData.STATUS);

        // Only "ERROR" or "FAILURE", ignoring case, shows the failure icon. "error" fails, while
        // "SUCCESS" or "PENDING" shows success, and a null STATUS throws NullPointerException. The
        // icon is set in both branches, so a recycled row never keeps the previous row's icon.
        if (utilityReportData.STATUS.equalsIgnoreCase("ERROR") || utilityReportData.STATUS.equalsIgnoreCase("FAILURE")) {
            utilityReportHolder.imgStatus.setImageResource(R.drawable.ic_status_failure);
        } else {
            utilityReportHolder.imgStatus.setImageResource(R.drawable.ic_status_success);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return utilityReports.size();
    }

    class UtilityReportHolder extends RecyclerView.ViewHolder {
        TextView lblDate, lblStatus, lblMobileNumber, lblAmount, lblName, lblServiceNumber, lblCategory;
        ImageView imgStatus;


        public UtilityReportHolder(View itemView) {
            super(itemView);
            // The field named lblDate is bound to the layout's lblTime view and shows each
            // record's E_TIME.
            lblDate = (TextView) itemView.findViewById(R.id.lblTime);
            lblStatus = (TextView) itemView.findViewById(R.id.lblStatus);
            lblMobileNumber = (TextView) itemView.findViewById(R.id.lblMobileNumber);
            lblAmount = (TextView) itemView.findViewById(R.id.lblAmount);
            imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
            lblName = (TextView) itemView.findViewById(R.id.lblName);
            lblServiceNumber = (TextView) itemView.findViewById(R.id.lblServiceNumber);
            // A missing id in the layout would leave the field null, and the first bind would then
            // throw NullPointerException.
            lblCategory = (TextView) itemView.findViewById(R.id.lblCategory);

        }
    }
}
