/*
 * Sends a payment request built from three required text fields: amount, pay mode and reference.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;

public class PaymentRequest extends FormFragmentParent {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.fragment_payment_request, R.id.btnPaymentRequest);
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.payment_request));
        return rootView;
    }

    @Override
    protected void submit() {
        // && stops at the first blank field, so only that field shows its error; fields before it
        // passed and had their errors cleared.
        if (filled(R.id.txtAmount, R.id.inLayAmount, "Enter Amount") && filled(R.id.txtPayMode, R.id.inLayPayMode, "Enter Pay Mode")
                && filled(R.id.txtReference, R.id.inLayReference, "Enter Reference")) {
            // Each trimmed value is encoded with Uri.encode, e.g. a reference "A/B 1" is sent as
            // "A%2FB%201".
            callPortal("paymentrequest.php", "&amount=" + Uri.encode(text(R.id.txtAmount)) + "&paymode=" + Uri.encode(text(R.id.txtPayMode))
                    + "&refid=" + Uri.encode(text(R.id.txtReference)));
        }
    }
}
