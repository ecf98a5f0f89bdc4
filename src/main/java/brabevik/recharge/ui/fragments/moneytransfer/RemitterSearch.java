/*
 * Searches for a remitter by a 10-character mobile number through remittersearch.php and shows the
 * name and mobile found. The "Balance" argument is shown through the dmt_balance format.
 */
package brabevik.recharge.ui.fragments.moneytransfer;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;
import brabevik.recharge.helper.Helper;

public class RemitterSearch extends FormFragmentParent {
    private TextView lblRemitter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.fragment_remitter_search, R.id.btnSearch);
        setupToolbar(getAppCompatActivity(), getString(R.string.remitter_search));
        ((TextView) rootView.findViewById(R.id.lblBalance)).setText(getString(R.string.dmt_balance, getArguments().getString("Balance")));
        lblRemitter = (TextView) rootView.findViewById(R.id.lblRemitter);
        return rootView;
    }

    @Override
    protected void submit() {
        // The previous result is cleared first, so a rejected number or a failed search leaves no
        // old remitter on screen.
        lblRemitter.setText("");
        String mobile = text(R.id.txtMobile);
        ((TextInputLayout) rootView.findViewById(R.id.inLayMobile)).setError(mobile.length() == 10 ? null : "Enter 10 digit mobile number");
        if (mobile.length() == 10) {
            callPortal("remittersearch.php", "&mobileno=" + Uri.encode(mobile));
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        // Only a refused answer goes to the parent's Snackbar with its "message"; a success fills
        // the label instead, with no Snackbar.
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")) {
                // getJSONObject throws when "Results" is missing or not an object; the catch below
                // prints it and the label stays empty.
                JSONObject remitter = jsObj.getJSONObject("Results");
                lblRemitter.setText(Helper.getJsonObjectValueForString(remitter, "REMITTER_NAME") + ", "
                        + Helper.getJsonObjectValueForString(remitter, "REMITTER_MOBILE"));
            } else {
                super.onSuccessResponse(tag, responseCode, responseMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
