package brabevik.recharge.ui.fragments.moneytransfer;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.helper.Helper;

public class AddRemitter extends FragmentParent implements View.OnClickListener {
    private View rootView;
    private TextInputLayout inLayOtp;
    private EditText txtOtp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_remitter, container, false);
        setupToolbar(getAppCompatActivity(), getString(R.string.dmt_registration));
        Bundle args = getArguments();
        ((TextView) rootView.findViewById(R.id.lblDetails)).setText(getString(R.string.dmt_registration_details,
                args.getString("username"), args.getString("mobileno"), args.getString("Regfees")));
        inLayOtp = (TextInputLayout) rootView.findViewById(R.id.inLayOtp);
        txtOtp = (EditText) rootView.findViewById(R.id.txtOtp);
        txtOtp.setText(args.getString("OTP"));
        rootView.findViewById(R.id.btnRegister).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        hideKeyBoard(getActivity());
        if (validateFieldsEmpty(txtOtp, inLayOtp, "Enter OTP")) {
            callPortal("dmtregister.php", "&otp=" + txtOtp.getText().toString().trim());
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            Snackbar.make(rootView, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        Snackbar.make(rootView, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }
}
