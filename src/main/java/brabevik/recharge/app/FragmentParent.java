package brabevik.recharge.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import java.util.HashMap;

import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.webservice.WebService;
import brabevik.recharge.webservice.WebServiceListener;

/**
 * Parent of the app's fragments: its helpers hand on to the AppCompatParent that holds them.
 */
public class FragmentParent extends Fragment implements WebServiceListener {

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    private AppCompatParent getParent() {
        return (AppCompatParent) getActivity();
    }

    public void setupToolbar(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void hideKeyBoard(Activity activity) {
        getParent().hideKeyBoard(activity);
    }

    public boolean validateFieldsEmpty(EditText editText, TextInputLayout inputLayout, String message) {
        return getParent().validateFieldsEmpty(editText, inputLayout, message);
    }

    public void setFragment(Fragment fragment, Bundle bundle) {
        getParent().setFragment(fragment, bundle);
    }

    public void showAlert(String title, String message) {
        getParent().showAlert(title, message);
    }

    /**
     * Sends the portal request of the endpoint ("name.php") with the saved user's credentials and
     * the further parameters ("&name=value...", each value encoded with Uri.encode); the answer
     * comes back with the endpoint as its tag.
     */
    public void callPortal(String endpoint, String params) {
        String url = "http://login.topup-portal.example/apk/" + endpoint +
                "?username=" + Uri.encode(RechargePreferences.getStringValue(getActivity(), "UserName")) +
                "&password=" + Uri.encode(RechargePreferences.getStringValue(getActivity(), "password")) + params;
        WebService.getInstance(getActivity()).doRequestwithGET(getActivity(), endpoint, url, new HashMap<String, String>(), this, true);
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
    }
}
