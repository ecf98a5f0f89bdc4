/*
 * onClick keeps its state in three fields: from, which is fixed in onCreate; firstPin, the first
 * of two entries that must match; and currentChecked, which is set once the current PIN matches in
 * changePin. Each tap checks one 4-character entry and clears the field. It then moves that state
 * forward, rejects the entry, or ends the activity. The saved PIN is kept under KEY_MPIN in
 * RechargePreferences.
 */
package brabevik.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import brabevik.recharge.R;
import brabevik.recharge.app.AppCompatParent;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.helper.RechargePreferences;

/**
 * The 4-digit MPIN, by the extra "from": "setPin" (after login) sets it, entered twice, and saves
 * the user; "setpin" (from SplashScreen) unlocks the app; "changePin" checks the current one and
 * sets a new one; any other value (a fragment's class name) confirms an action and returns
 * RESULT_OK with the same "from".
 */
public class MPin extends AppCompatParent implements View.OnClickListener {

    private static final String KEY_MPIN = "mpin";

    private String from;
    private String firstPin;
    private boolean currentChecked;
    private TextView lblMPinTitle;
    private EditText txtMPin;
    private TextInputLayout inLayMPin;
    private View lnrRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        getSupportActionBar().setTitle(getString(R.string.mpin));
        // String.valueOf turns a missing extra into the text "null", which matches none of the
        // named modes and so takes onClick's last branch.
        from = String.valueOf(getIntent().getStringExtra("from"));
        lnrRoot = findViewById(R.id.lnrRoot);
        lblMPinTitle = (TextView) findViewById(R.id.lblMPinTitle);
        txtMPin = (EditText) findViewById(R.id.txtMPin);
        inLayMPin = (TextInputLayout) findViewById(R.id.inLayMPin);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        lblMPinTitle.setText(from.equals("setPin") ? R.string.set_mpin : from.equals("changePin") ? R.string.current_mpin : R.string.enter_mpin);
    }

    @Override
    public void onClick(View view) {
        String pin = txtMPin.getText().toString().trim();
        // Only the length after trim is checked, so an entry of 3 or 5 characters shows the error
        // and keeps the typed text.
        if (pin.length() != 4) {
            inLayMPin.setError(getString(R.string.mpin_length));
            return;
        }
        inLayMPin.setError(null);
        // The field is emptied before any branch, so each next step, such as the confirmation,
        // starts from an empty field.
        txtMPin.setText("");
        String savedPin = RechargePreferences.getStringValue(this, KEY_MPIN);
        // In changePin, entries reach this branch only after the current PIN has matched; before
        // that they go to the comparison with savedPin below.
        if (from.equals("setPin") || (from.equals("changePin") && currentChecked)) {
            if (firstPin == null) {
                firstPin = pin;
                lblMPinTitle.setText(R.string.confirm_mpin);
            } else if (!firstPin.equals(pin)) {
                // A mismatch also drops the first entry, so the user starts over with both; e.g.
                // 1234 then 1243 turns the title back to set or new MPIN.
                firstPin = null;
                lblMPinTitle.setText(from.equals("setPin") ? R.string.set_mpin : R.string.new_mpin);
                Snackbar.make(lnrRoot, getString(R.string.mpin_mismatch), Snackbar.LENGTH_SHORT).show();
            } else {
                RechargePreferences.setStringValue(this, KEY_MPIN, pin);
                if (from.equals("setPin")) {
                    Intent intent = getIntent();
                    // The login details from the caller are saved only here, after the PIN is
                    // confirmed; FragmentParent.callPortal reads "UserName" and "password" back
                    // for each request.
                    RechargePreferences.setStringValue(this, "userType", intent.getStringExtra("userType"));
                    RechargePreferences.setStringValue(this, "UserName", intent.getStringExtra("username"));
                    RechargePreferences.setStringValue(this, "password", intent.getStringExtra("password"));
                    RechargePreferences.setBooleanValue(this, "isFirstTime", true);
                    Helper.showActivity(this, HomeRecharge.class);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.mpin_changed), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else if (!pin.equals(savedPin)) {
            Snackbar.make(lnrRoot, getString(R.string.wrong_mpin), Snackbar.LENGTH_SHORT).show();
        } else if (from.equals("changePin")) {
            currentChecked = true;
            lblMPinTitle.setText(R.string.new_mpin);
        } else if (from.equals("setpin")) {
            Helper.showActivity(this, HomeRecharge.class);
        } else {
            // FundTransfer passes its class name as "from" and starts this screen for a result, so
            // the caller gets its own "from" back with RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("from", from));
            finish();
        }
    }
}
