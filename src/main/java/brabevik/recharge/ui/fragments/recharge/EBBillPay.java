/*
 * Collects an electricity bill payment form, checks its four text fields in order and sends them
 * with the chosen category to the portal's ebbillpay.php request. The same fragment serves as a
 * standalone screen and as a tab, and only the standalone case sets its own toolbar title.
 */
package brabevik.recharge.ui.fragments.recharge;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;

/** Pays an electricity bill; shown alone (home grid) or as RechargeTabFragment's EB tab. */
public class EBBillPay extends FormFragmentParent {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.fragment_eb_bill_pay, R.id.btnPay);
        // getParentFragment is null only when the fragment sits directly in an activity rather
        // than nested inside a tab host.
        if (getParentFragment() == null) {
            // a tab keeps RechargeTabFragment's title
            setupToolbar(getAppCompatActivity(), getResources().getString(R.string.eb_bill_pay));
        }
        return rootView;
    }

    @Override
    protected void submit() {
        // The && chain stops at the first check that fails, so later fields are not checked until
        // the earlier ones pass.
        if (filled(R.id.txtServiceNo, R.id.inLayServiceNo, "Enter service number") && filled(R.id.txtName, R.id.inLayName, "Enter customer name")
                && filled(R.id.txtMobile, R.id.inLayMobile, "Enter mobile number") && filled(R.id.txtAmount, R.id.inLayAmount, "Enter amount")) {
            // Uri.encode keeps user text from breaking the query; for example, a name "A & B"
            // becomes "A%20%26%20B" instead of starting a new parameter.
            callPortal("ebbillpay.php", "&serviceno=" + Uri.encode(text(R.id.txtServiceNo)) + "&name=" + Uri.encode(text(R.id.txtName)) + "&mobile=" + Uri.encode(text(R.id.txtMobile))
                    + "&amount=" + Uri.encode(text(R.id.txtAmount)) + "&category=" + ((Spinner) rootView.findViewById(R.id.spinnerCategory)).getSelectedItem());
        }
    }
}
