package brabevik.recharge.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.webservice.WebServiceListener;

/**
 * Parent of the app's activities: the helpers that the screens share, and empty answers to the
 * web service that each screen overrides.
 */
public class AppCompatParent extends AppCompatActivity implements WebServiceListener {

    public void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the message on the layout and returns false when the field is empty. */
    public boolean validateFieldsEmpty(EditText editText, TextInputLayout inputLayout, String message) {
        if (editText.getText().toString().trim().isEmpty()) {
            inputLayout.setError(message);
            editText.requestFocus();
            return false;
        }
        inputLayout.setError(null);
        return true;
    }

    public String getJsonObjectValueForString(JSONObject jsonObject, String key) {
        return Helper.getJsonObjectValueForString(jsonObject, key);
    }

    /** Replaces the fragment in the container and adds it to the back stack. */
    public void setFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
    }
}
