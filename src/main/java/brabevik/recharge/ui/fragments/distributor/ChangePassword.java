/*
 * Lets the signed-in distributor change their password. The click handler checks that all three
 * fields are filled, that the new and confirm entries match and that the device is online. It then
 * sends the stored user name and password, with the old and new passwords, through
 * WebService.doRequestwithGET. The fragment passes itself as the listener, so the reply comes back
 * to onSuccessResponse or onErrorResponse here. On a success status the new password replaces the
 * stored "password" preference, which the other screens read when they build their requests.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.helper.InternetUtils;
import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.webservice.WebService;

public class ChangePassword extends FragmentParent {

    @BindView(R.id.inLayCurrentPassword)
    TextInputLayout inLayCurrentPassword;
    @BindView(R.id.inLayNewPassword)
    TextInputLayout inLayNewPassword;
    @BindView(R.id.inLayConfirmPassword)
    TextInputLayout inLayConfirmPassword;
    @BindView(R.id.txtCurrentPassword)
    TextInputEditText txtCurrentPassword;
    @BindView(R.id.txtNewPassword)
    TextInputEditText txtNewPassword;
    @BindView(R.id.txtConfirmPassword)
    TextInputEditText txtConfirmPassword;

    /**
     * Kept as a field because the Snackbars shown in the response callbacks anchor to it after
     * onCreateView has returned.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.change_password));
        // The bound fields stay null until this runs, so no click can reach onClickChangePassword
        // before it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btnChangePassword)
    void onClickChangePassword() {
        hideKeyBoard(getActivity());
        // Because && stops at the first false result, a later field is not checked once an earlier
        // one fails, so the user is told about one empty field at a time.
        if(validateFieldsEmpty(txtCurrentPassword, inLayCurrentPassword, "Enter current password") &&
                validateFieldsEmpty(txtNewPassword, inLayNewPassword, "Enter new password") && validateFieldsEmpty(txtConfirmPassword, inLayConfirmPassword, "Enter confirm password")){
            // Exact, case-sensitive comparison of the raw text with no trimming, so "abc" and "abc
            // " count as different.
            if (!txtNewPassword.getText().toString().equals(txtConfirmPassword.getText().toString())){
                Snackbar.make(rootView, "New Password and Confirm Password should be same", Snackbar.LENGTH_SHORT).show();
            } else if (!InternetUtils.isConnected(getAppCompatActivity())) {
                Snackbar.make(rootView, "No Internet", Snackbar.LENGTH_SHORT).show();
            } else {
                // The stored credentials identify the distributor to the server; the "password"
                // key read here is the same one onSuccessResponse overwrites.
                String username = RechargePreferences.getStringValue(getAppCompatActivity(), "UserName");
                String password = RechargePreferences.getStringValue(getAppCompatActivity(), "password");

                // Each value goes through Uri.encode so characters such as '&' or spaces cannot
                // split the query; for example a password "a&b" is sent as "a%26b".
                String postData = "http://login.topup-portal.example/apk/changepass.php?username=" + Uri.encode(username) + "&"+"password=" +Uri.encode(password)+ "&oldpass=" +Uri.encode(txtCurrentPassword.getText().toString()) +
                        "&newpass=" + Uri.encode(txtNewPassword.getText().toString());

                // The tag "changepass.php?" is handed back to the callbacks, and passing this
                // fragment routes the reply to its overrides below.
                WebService.getInstance(getAppCompatActivity()).doRequestwithGET(getAppCompatActivity(), "changepass.php?", postData, new HashMap<String, String>(), this, true);
            }
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try{
            // A reply that is not valid JSON throws here and is caught below, so the user sees no
            // message in that case.
            JSONObject jsObj = new JSONObject(responseMsg);
            if (jsObj.has("status")){
               // Compared ignoring case, so "SUCCESS" also counts. Any other status goes to the
               // else branch.
               if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")){
                   // Stores whatever the new-password field holds when the reply arrives, so that
                   // later requests built from the preference use the new password.
                   RechargePreferences.setStringValue(getAppCompatActivity(), "password", txtNewPassword.getText().toString());
                   // A reply without a "message" key changes state silently, with no feedback
                   // shown.
                   if (jsObj.has("message")){
                       Snackbar.make(rootView, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                   }
               } else {
                   if (jsObj.has("message")){
                       Snackbar.make(rootView, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                   }
               }
            }
        }catch (Exception ex){
            // Parse or key errors are only logged; the screen stays as it was.
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
        // The same text is shown for every failure, whatever the tag or response code.
        Snackbar.make(rootView, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }
}
