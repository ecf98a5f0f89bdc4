/*
 * Collects a username and password and sends them to the login service. When the reply carries a
 * user type, it hands the credentials and type to MPin with from set to setPin and closes itself.
 * A forgot-password dialog instead takes a 10-character mobile number and requests an OTP. Both
 * requests go through WebService with a tag, and onSuccessResponse branches on that tag. A
 * non-success reply with a message is shown in a Snackbar on the root layout.
 */
package brabevik.recharge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.AppCompatParent;
import brabevik.recharge.helper.InternetUtils;
import brabevik.recharge.webservice.WebService;

public class RechargeSettings extends AppCompatParent implements View.OnClickListener {

    EditText txtUsername;
    EditText txtPassword;
    TextInputLayout inLayUsername;
    TextInputLayout inLayPassword;
    LinearLayout lnrRoot;
    private TextView txtForgotPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        init();
    }

    private void init() {
        getSupportActionBar().setTitle(getString(R.string.login));
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        inLayUsername = (TextInputLayout) findViewById(R.id.inLayUserName);
        inLayPassword = (TextInputLayout) findViewById(R.id.inLayPassword);
        txtUsername = (EditText) findViewById(R.id.txtUserName);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        lnrRoot = (LinearLayout) findViewById(R.id.lnrRoot);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, Cancel included, before the action runs.
        hideKeyBoard(RechargeSettings.this);
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                // The && short-circuits, so the password field is checked only after the username
                // passes.
                if (validateFieldsEmpty(txtUsername, inLayUsername, getString(R.string.enter_username)) &&
                        validateFieldsEmpty(txtPassword, inLayPassword, getString(R.string.enter_password))) {
                    if (InternetUtils.isConnected(this)) {
                        // The username is trimmed but the password is sent as typed.
                        // onSuccessResponse passes the same two forms on to MPin, so leading or
                        // trailing spaces in the password are kept.
                        String callingUrl = "http://login.topup-portal.example/apk/userlogin.php" +
                                "?username=" + Uri.encode(txtUsername.getText().toString().trim()) +
                                "&password=" + Uri.encode(txtPassword.getText().toString());

                        WebService.getInstance(this).doRequestwithGET(this, "userlogin.php?", callingUrl, new HashMap<String, String>(), this, true);
                    } else {
                        Snackbar.make(lnrRoot, getString(R.string.internetfail), Snackbar.LENGTH_LONG).show();
                    }

                }
                break;
            case R.id.txtForgotPassword:
                showalert();
                break;
        }
    }
    /**
     * The dialog cannot be cancelled by back or an outside touch. It closes only through Cancel or
     * through Get OTP with a valid number.
     */
    private void showalert() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final Dialog forgetPasswordAlert = new Dialog(RechargeSettings.this, R.style.FullHeightDialog);
        forgetPasswordAlert.setCancelable(false);
        forgetPasswordAlert.setContentView(R.layout.forgot_password_alert);

        final EditText txtForgotMobile = (EditText) forgetPasswordAlert.findViewById(R.id.txtEmail);
        Button getOTP = (Button) forgetPasswordAlert.findViewById(R.id.btnGetOTP);
        Button cancel = (Button) forgetPasswordAlert.findViewById(R.id.btnCancel);

        getOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed entry decides the outcome: empty shows a prompt and refocuses the
                // field, fewer than 10 characters shows a notice, and exactly 10 sends the OTP
                // request and closes the dialog. More than 10 matches no branch, so a 12-character
                // entry gives no feedback and the dialog stays open.
                if(txtForgotMobile.getText().toString().trim().equals(""))
                {
                    txtForgotMobile.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please enter Mobile Number",
                            Toast.LENGTH_LONG).show();
                }
                else if(txtForgotMobile.getText().toString().trim().length() < 10)
                {
                    Toast.makeText(getApplicationContext(), "Make sure entered ",
                            Toast.LENGTH_LONG).show();
                }
                else if(txtForgotMobile.getText().toString().trim().length() == 10)
                {   imm.hideSoftInputFromWindow(txtForgotMobile.getWindowToken(), 0);
                    getOTP(txtForgotMobile.getText().toString());
                    forgetPasswordAlert.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPasswordAlert.dismiss();
            }
        });
        forgetPasswordAlert.show();
    }

    /**
     * Only replies with a "status" key are read. On success the tag picks the action: the login
     * reply needs a non-empty Results array whose first element has UserType, and the OTP reply
     * shows its message. A non-success status with a message is shown for either tag. A
     * JSONException, for example when Results is not an array, is printed and leaves the form
     * unchanged.
     */
    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            if (jsObj.has("status")) {
                String status = getJsonObjectValueForString(jsObj, "status");
                if (status.equalsIgnoreCase("success")) {

                    if (tag.equals("userlogin.php?")) {

                        if(jsObj.has("Results"))
                        {
                            JSONArray resultArr = jsObj.getJSONArray("Results");
                            if(resultArr != null && resultArr.length() > 0)
                            {
                                JSONObject resultObj = resultArr.getJSONObject(0);
                                if(resultObj.has("UserType"))
                                {
                                    Intent intent = new Intent(RechargeSettings.this,
                                            MPin.class);
                                    intent.putExtra("from", "setPin");
                                    intent.putExtra("userType", getJsonObjectValueForString(resultObj, "UserType"));
                                    intent.putExtra("username", txtUsername.getText().toString().trim());
                                    intent.putExtra("password", txtPassword.getText().toString());
                                    // Finishing after starting MPin means back from MPin does not
                                    // return to this form.
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }

                    }
                    else if(tag.equals("userotplogin.php?mobileno="))
                    {
                        Snackbar.make(lnrRoot, getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_LONG).show();
                    }
                } else if (jsObj.has("message")) {
                    Snackbar.make(lnrRoot, getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
    }

    /**
     * The tag must equal the string tested in onSuccessResponse, including the trailing
     * "mobileno=", for the reply message to be shown.
     */
    private void getOTP(String mobileNo) {
        String otpUrl = "http://login.topup-portal.example/apk/userotplogin.php?mobileno=" + Uri.encode(mobileNo);
        WebService.getInstance(this).doRequestwithGET(this, "userotplogin.php?mobileno=", otpUrl, new HashMap<String, String>(), this, true);
    }
}
