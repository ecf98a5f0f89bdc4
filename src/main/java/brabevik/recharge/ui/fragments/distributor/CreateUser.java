/*
 * Lets a distributor register a new user with user name, password, mobile number, shop name, email
 * and commission. Tapping create checks that every field is filled and that the device is online,
 * then starts the MPin activity instead of sending straight away. Only when MPin returns RESULT_OK
 * with a "from" extra equal to this class's name does onActivityResult build the request from the
 * stored distributor credentials and the form values. The server reply arrives in
 * onSuccessResponse, which shows its message and, on success, empties the form.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import brabevik.recharge.ui.MPin;
import brabevik.recharge.webservice.WebService;

public class CreateUser extends FragmentParent {

    /**
     * Tag for the log line written on cancel.
     */
    private static final String TAG = "Create User";

    /**
     * Root layout used as the anchor for every Snackbar on this screen.
     */
    @BindView(R.id.lnrRoot)
    LinearLayout lnrRoot;
    @BindView(R.id.inLayUserName)
    TextInputLayout inLayUserName;
    @BindView(R.id.inLayPassword)
    TextInputLayout inLayPassword;
    @BindView(R.id.inLayMobileNo)
    TextInputLayout inLayMobileNo;
    @BindView(R.id.inLayShopName)
    TextInputLayout inLayShopName;
    @BindView(R.id.inLayEmailID)
    TextInputLayout inLayEmailID;
    @BindView(R.id.inLayCommission)
    TextInputLayout inLayCommission;
    @BindView(R.id.txtUserName)
    TextInputEditText txtUserName;
    @BindView(R.id.txtPassword)
    TextInputEditText txtPassword;
    @BindView(R.id.txtMobileNo)
    TextInputEditText txtMobileNo;
    @BindView(R.id.txtShopName)
    TextInputEditText txtShopName;
    @BindView(R.id.txtEmailID)
    TextInputEditText txtEmailID;
    @BindView(R.id.txtCommision)
    TextInputEditText txtCommision;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_user, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.create_user));
        return rootView;
    }

    @OnClick(R.id.btnCancel)
    void OnCancel() {
        hideKeyBoard(getActivity());
        Log.d(TAG, "OnCancel() called");
        // Pops the top back-stack entry; if the back stack is empty, nothing changes.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btnCreateUser)
    void createUser() {
        hideKeyBoard(getActivity());
        // Short-circuit chain: the first empty field stops validation, so the fields after it are
        // not checked on that click.
        if (validateFieldsEmpty(txtUserName, inLayUserName, "Enter User Name") &&
                validateFieldsEmpty(txtPassword, inLayPassword, "Enter Password") && validateFieldsEmpty(txtMobileNo, inLayMobileNo, "Enter MobileNumber") &&
                validateFieldsEmpty(txtShopName, inLayShopName, "Enter Shop Name") && validateFieldsEmpty(txtEmailID, inLayEmailID, "Enter Email Id") &&
                validateFieldsEmpty(txtCommision, inLayCommission, "Enter Commission")) {
            if (!InternetUtils.isConnected(getAppCompatActivity())) {
                Snackbar.make(lnrRoot, "No Internet", Snackbar.LENGTH_SHORT).show();
            }else {
                // The "from" extra carries this class's fully qualified name, and onActivityResult
                // requires the same value back before it sends anything.
                Intent intent = new Intent(getAppCompatActivity(), MPin.class);
                intent.putExtra("from",getClass().getName() );
                // Started from the fragment so the result is delivered to this fragment's
                // onActivityResult; the request code must match the case there.
                startActivityForResult(intent,444);
            }
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try{
           JSONObject jsObj = new JSONObject(responseMsg);
           // Replies without "status" are ignored, and so are replies that fail to parse, which
           // the catch below handles.
           if (jsObj.has("status")){
               if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")){
                   if (jsObj.has("message")){
                       Snackbar.make(lnrRoot, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                       // The form is cleared only when the success reply also carries a message.
                       clearTextFields();
                   }
               } else {
                   if (jsObj.has("message")){
                       Snackbar.make(lnrRoot, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                   }
               }
           }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
        Snackbar.make(lnrRoot, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Resets the user name, password, mobile, shop and email inputs; called only from the success
     * branch above.
     */
    void clearTextFields(){
        txtUserName.setText("");
        txtPassword.setText("");
        txtMobileNo.setText("");
        txtShopName.setText("");
        txtEmailID.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as the user backing out of MPin, sends no request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 444:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // The extras must contain "from", or nothing is sent.
                        if (bundle != null && bundle.containsKey("from")) {

                            String from = bundle.getString("from");
                            // getClass() gives the runtime class, so the name matches the one put
                            // into the intent in createUser.
                            if (from.equalsIgnoreCase(getClass().getName())) {

                                String username = RechargePreferences.getStringValue(getAppCompatActivity(), "UserName");
                                String password = RechargePreferences.getStringValue(getAppCompatActivity(), "password");

                                // The form is read now, when MPin returns, not when create was
                                // tapped. All values except the new user's password are trimmed,
                                // so spaces in that password are kept. Each value is encoded, so
                                // for example a shop name "A & B" cannot break the query.
                                String postData = "http://login.topup-portal.example/apk/newuser.php?username=" + Uri.encode(username) + "&"+"password=" +Uri.encode(password)+ "&runame=" +Uri.encode(txtUserName.getText().toString().trim()) +
                                        "&rpwd=" + Uri.encode(txtPassword.getText().toString()) + "&rmob=" + Uri.encode(txtMobileNo.getText().toString().trim()) +
                                        "&rshop=" + Uri.encode(txtShopName.getText().toString().trim()) + "&rmail=" + Uri.encode(txtEmailID.getText().toString().trim()) +
                                        "&rcom=" + Uri.encode(txtCommision.getText().toString().trim());

                                // Tag "newuser.php?" is passed back to onSuccessResponse and
                                // onErrorResponse.
                                WebService.getInstance(getAppCompatActivity()).doRequestwithGET(getAppCompatActivity(), "newuser.php?", postData, new HashMap<String, String>(), this, true);

                            }
                        }
                    }
                    break;
            }
        }
    }
}
