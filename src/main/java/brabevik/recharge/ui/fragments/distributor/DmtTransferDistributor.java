/*
 * Moves DMT balance from the distributor to one of their users. When the view is created, init
 * sets the toolbar and requests the user list, adding userListParams to the query. The list reply
 * fills the spinner with one label per user, and selecting an entry stores that user's USERNAME in
 * selectedUserName. The transfer button, and the MPin result path, send the trimmed amount and
 * selected user under the tag "ectransfer.php?". onSuccessResponse routes each reply by its tag to
 * the list branch or the transfer branch.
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
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.helper.InternetUtils;
import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.model.UserData;
import brabevik.recharge.webservice.WebService;

public class DmtTransferDistributor extends FragmentParent {

    @BindView(R.id.lnrRoot)
    LinearLayout lnrRoot;
    @BindView(R.id.spinnerUsers)
    Spinner spinnerUsers;
    @BindView(R.id.inLayTransferAmount)
    TextInputLayout inLayTransferAmount;
    @BindView(R.id.txtTransferAmount)
    TextInputEditText txtTransferAmount;
    @BindView(R.id.btnTransfer)
    AppCompatButton btnTransfer;

    /**
     * Spinner labels; index i belongs to userDatas.get(i), which is what onSpinnerItemSelected
     * relies on.
     */
    String[] name;
    ArrayAdapter<String> userDataAdapter;
    List<UserData> userDatas;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fund_transfer, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * Set only by the spinner selection callback, so it stays null until the list has loaded and
     * an item is selected.
     */
    String selectedUserName;
    /**
     * userListParams is appended to the list query without encoding, so it must already be in
     * "&key=value" form.
     */
    String title = "DMT Transfer", userListParams = "&dmt=dmt"; // FundTransfer sets its own, for main balances
    private void init() {
        setupToolbar(getAppCompatActivity(), title);
        // The list is requested as soon as the view exists; when offline, only "No Internet" is
        // shown and nothing here retries.
        getUserList();
    }

    @OnItemSelected(R.id.spinnerUsers)
    void onSpinnerItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        // Position indexes userDatas directly because the spinner's labels were built in the same
        // order.
        selectedUserName = userDatas.get(position).USERNAME;
    }

    @OnClick(R.id.btnTransfer)
    void onClickbtnTranfer() {
        hideKeyBoard(getActivity());
        if (!InternetUtils.isConnected(getAppCompatActivity())) {
            Snackbar.make(lnrRoot, "No Internet", Snackbar.LENGTH_SHORT).show();
        } else {

            String username = RechargePreferences.getStringValue(getAppCompatActivity(), "UserName");
            String password = RechargePreferences.getStringValue(getAppCompatActivity(), "password");

            // The amount is trimmed and encoded, and selectedUserName is encoded; the credentials
            // come from the same preference keys as on the other screens.
            String postData = "http://login.topup-portal.example/apk/dmt_ectransfer.php?username=" + Uri.encode(username) + "&"+"password=" +Uri.encode(password)+ "&amount=" +Uri.encode(txtTransferAmount.getText().toString().trim()) +
                    "&&touser=" + Uri.encode(selectedUserName);

            // Uses the same tag as the transfer sent in onActivityResult, so both replies reach
            // the same branch in onSuccessResponse.
            WebService.getInstance(getAppCompatActivity()).doRequestwithGET(getAppCompatActivity(), "ectransfer.php?", postData, new HashMap<String, String>(), this, true);

        }
    }

    private void getUserList() {
        if (!InternetUtils.isConnected(getAppCompatActivity())) {
            Snackbar.make(lnrRoot, "No Internet", Snackbar.LENGTH_SHORT).show();
        } else {
            String username = RechargePreferences.getStringValue(getAppCompatActivity(), "UserName");
            String password = RechargePreferences.getStringValue(getAppCompatActivity(), "password");

            // The stored credentials identify the distributor whose users are listed.
            String postData = "http://login.topup-portal.example/apk/userlist.php?username=" + Uri.encode(username) + "&"+"password=" +Uri.encode(password) + userListParams;

            WebService.getInstance(getAppCompatActivity()).doRequestwithGET(getAppCompatActivity(), "userlist.php?", postData, new HashMap<String, String>(), this, true);

        }

    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            if (jsObj.has("status")) {

                if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")) {
                    // The tag is the string passed with the request, compared ignoring case.
                    if (tag.equalsIgnoreCase("userlist.php?")) {
                        if (jsObj.has("Results")) {
                            JSONArray resultArr = jsObj.getJSONArray("Results");
                            Gson gson = new Gson();
                            // Gson maps each object in "Results" to a UserData by field name;
                            // Arrays.asList wraps the array in a fixed-size list.
                            userDatas = Arrays.asList(gson.fromJson(resultArr.toString(), UserData[].class));
                            name = new String[userDatas.size()];

                            for (int i = 0; i < userDatas.size(); i++) {
                                // Label example: USERNAME "ret01", BALANCE 250 and SHOPNAME "Shop
                                // A" give "ret01 (Rs.250) - Shop A".
                                name[i] = userDatas.get(i).USERNAME + " (Rs." + userDatas.get(i).BALANCE + ") - " + userDatas.get(i).SHOPNAME;
                            }

                            userDataAdapter = new ArrayAdapter<String>(getAppCompatActivity(), android.R.layout.simple_dropdown_item_1line, name);
                            // A new adapter replaces the old list, and the spinner's resulting
                            // selection sets selectedUserName through onSpinnerItemSelected.
                            spinnerUsers.setAdapter(userDataAdapter);
                        }
                    } else if (tag.equalsIgnoreCase("ectransfer.php?")){
                        if (jsObj.has("message")){
                            // The amount is cleared only when the reply carries a message, which
                            // is then shown in an alert.
                            txtTransferAmount.setText("");
                            showAlert(null, Helper.getJsonObjectValueForString(jsObj, "message"));
                        }
                    }
                } else {
                    // Non-success statuses from either request show the server's message, if
                    // present, as a Snackbar.
                    if (jsObj.has("message")){
                        Snackbar.make(lnrRoot, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Parse failures are only logged, so a broken list reply leaves the spinner as it was.
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
        // The same text is shown whether the list request or the transfer failed.
        Snackbar.make(lnrRoot, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Runs only when an activity started with this request code returns with
                // RESULT_OK.
                case 444:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.containsKey("from")) {

                            String from = bundle.getString("from");
                            // getClass() returns the runtime class, so the "from" extra must hold
                            // exactly that class's name for the transfer to be sent.
                            if (from.equalsIgnoreCase(getClass().getName())) {

                                String username = RechargePreferences.getStringValue(getAppCompatActivity(), "UserName");
                                String password = RechargePreferences.getStringValue(getAppCompatActivity(), "password");

                                // The amount and selected user are read when the result arrives,
                                // so edits made in between are the values sent.
                                String postData = "http://login.topup-portal.example/apk/ectransfer.php?username=" + Uri.encode(username) + "&"+"password=" +Uri.encode(password)+ "&amount=" +Uri.encode(txtTransferAmount.getText().toString().trim()) +
                                        "&&touser=" + Uri.encode(selectedUserName);

                                WebService.getInstance(getAppCompatActivity()).doRequestwithGET(getAppCompatActivity(), "ectransfer.php?", postData, new HashMap<String, String>(), this, true);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
