/*
 * Completes a money-transfer registration by sending an OTP to dmtregister.php. The arguments must
 * carry "username", "mobileno", "Regfees" and "OTP".
 */
package brabevik.recharge.ui.fragments.moneytransfer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;

public class AddRemitter extends FormFragmentParent {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.fragment_add_remitter, R.id.btnRegister);
        setupToolbar(getAppCompatActivity(), getString(R.string.dmt_registration));
        // The three detail values fill the dmt_registration_details format. The OTP argument is
        // put in the field beforehand, so it can be submitted as it is.
        Bundle args = getArguments();
        ((TextView) rootView.findViewById(R.id.lblDetails)).setText(getString(R.string.dmt_registration_details,
                args.getString("username"), args.getString("mobileno"), args.getString("Regfees")));
        ((EditText) rootView.findViewById(R.id.txtOtp)).setText(args.getString("OTP"));
        return rootView;
    }

    @Override
    protected void submit() {
        // A blank OTP stops here with its error; the answer is shown in the parent's Snackbar.
        if (filled(R.id.txtOtp, R.id.inLayOtp, "Enter OTP")) {
            callPortal("dmtregister.php", "&otp=" + Uri.encode(text(R.id.txtOtp)));
        }
    }
}
