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

public class RemitterSearch extends FragmentParent implements View.OnClickListener {
    private View rootView;
    private TextInputLayout inLayMobile;
    private EditText txtMobile;
    private TextView lblRemitter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_remitter_search, container, false);
        setupToolbar(getAppCompatActivity(), getString(R.string.remitter_search));
        ((TextView) rootView.findViewById(R.id.lblBalance)).setText(getString(R.string.dmt_balance, getArguments().getString("Balance")));
        inLayMobile = (TextInputLayout) rootView.findViewById(R.id.inLayMobile);
        txtMobile = (EditText) rootView.findViewById(R.id.txtMobile);
        lblRemitter = (TextView) rootView.findViewById(R.id.lblRemitter);
        rootView.findViewById(R.id.btnSearch).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        hideKeyBoard(getActivity());
        lblRemitter.setText("");
        String mobile = txtMobile.getText().toString().trim();
        inLayMobile.setError(mobile.length() == 10 ? null : "Enter 10 digit mobile number");
        if (mobile.length() == 10) {
            callPortal("remittersearch.php", "&mobileno=" + mobile);
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")) {
                JSONObject remitter = jsObj.getJSONObject("Results");
                lblRemitter.setText(Helper.getJsonObjectValueForString(remitter, "REMITTER_NAME") + ", "
                        + Helper.getJsonObjectValueForString(remitter, "REMITTER_MOBILE"));
            } else {
                Snackbar.make(rootView, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        Snackbar.make(rootView, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }
}
