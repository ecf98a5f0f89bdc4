/*
 * Builds the home screen: a grid of menu tiles chosen by the stored user type, plus a balance
 * label and a scrolling news line. The balance and news come from one balance-check request, which
 * is sent when the screen loads and again on each tap of the refresh icon. A tile tap can open
 * another fragment (with the tile position in a bundle), request money-transfer dashboard data,
 * launch an external app or place a support call. Both web requests reply into onSuccessResponse,
 * which tells them apart only by the request tag, so the tag strings passed to WebService must
 * match the ones tested there.
 */
package brabevik.recharge.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.adapters.HomeGridAdapter;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.helper.InternetUtils;
import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.model.HomeMenuItem;
import brabevik.recharge.ui.fragments.distributor.CreateUser;
import brabevik.recharge.ui.fragments.distributor.FundTransfer;
import brabevik.recharge.ui.fragments.distributor.FundTransferHistory;
import brabevik.recharge.ui.fragments.distributor.PaymentReport;
import brabevik.recharge.ui.fragments.distributor.PaymentRequest;
import brabevik.recharge.ui.fragments.distributor.UserList;
import brabevik.recharge.ui.fragments.moneytransfer.AddRemitter;
import brabevik.recharge.ui.fragments.distributor.DmtTransferDistributor;
import brabevik.recharge.ui.fragments.moneytransfer.RemitterSearch;
import brabevik.recharge.ui.fragments.recharge.EBBillPay;
import brabevik.recharge.ui.fragments.transactions.BookComplaint;
import brabevik.recharge.ui.fragments.transactions.CheckStatus;
import brabevik.recharge.ui.fragments.transactions.LastTransactions;
import brabevik.recharge.ui.fragments.transactions.PurchaseHistory;
import brabevik.recharge.ui.fragments.transactions.UtilityReport;
import brabevik.recharge.webservice.WebService;

public class HomeFragment extends FragmentParent implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;
    private ImageView imgRefresh;
    private LinearLayout lnrRoot;
    private TextView txtNews;
    /**
     * Read once in init and compared case-insensitively with "Distributor" in onItemClick, so
     * every other value, "Retailer" included, takes the non-distributor branch of each tile.
     */
    String userRole;
    /**
     * Latest news text from a balance reply; it is also pushed straight into txtNews.
     */
    private String strNews;
    private final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        // init looks up views inside rootView, so it has to run after the layout is inflated.
        init();
        return rootView;
    }

    private void init() {
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.home));
        lnrRoot = (LinearLayout) rootView.findViewById(R.id.lnrSubRoot);
        imgRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        imgRefresh.setOnClickListener(this);
        txtNews = (TextView) rootView.findViewById(R.id.mywidget);
        userRole = RechargePreferences.getStringValue(getAppCompatActivity(), "userType");
        GridView gridview = (GridView) rootView.findViewById(R.id.gridview);
        // The tile list is built for the same user type, and the order Helper returns must match
        // the position switch in onItemClick; reordering it changes which screen each tile opens.
        List<HomeMenuItem> homeMenuItems = Helper.getMenuItem(RechargePreferences.getStringValue(getAppCompatActivity(), "userType"), getActivity());
        HomeGridAdapter homeGridAdapter = new HomeGridAdapter(homeMenuItems, getActivity());
        gridview.setAdapter(homeGridAdapter);
        gridview.setOnItemClickListener(this);
        // A synthetic click runs onClick, so the spinner starts and the first balance request goes
        // out without the user touching refresh.
        imgRefresh.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRefresh:
                // Spins the icon from 30 to 360 degrees around its centre, every 2000 ms, with no
                // repeat limit. It stops only when a handler calls clearAnimation, and a success
                // reply that lacks a balance message leaves it spinning.
                RotateAnimation rotateAnimation = new RotateAnimation(30, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(2000);
                imgRefresh.startAnimation(rotateAnimation);
                checkBalance();
                break;
            default:
                break;
        }
    }

    private void checkBalance() {
        // The stored user name and password are URI-encoded so characters such as '&' or spaces
        // cannot split the query string.
        String callingUrl = "http://login.recharge.example/apk/balancecheck1.php?username=" + Uri.encode(RechargePreferences.getStringValue(getActivity(), "UserName")) + "&password=" + Uri.encode(RechargePreferences.getStringValue(getActivity(), "password"));
        // The tag "balancecheck1.php?" is what onSuccessResponse matches to recognise this reply.
        WebService.getInstance(getActivity()).doRequestwithGET(getActivity(), "balancecheck1.php?", callingUrl, new HashMap<String, String>(), HomeFragment.this, false);
    }

    /**
     * Handles replies to both requests. It acts only when the top-level status is exactly
     * "success" or "error". A reply that is not valid JSON, or has any other status, is only
     * logged, and the spinner keeps running.
     */
    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject(responseMsg);
            if (jsObj.has("status")) {
                String status = Helper.getJsonObjectValueForString(jsObj, "status");
                if (status.equals("success")) {
                    // Dashboard reply. When DMT_REG is "YES" and a message is present, the message
                    // travels as "Balance". Distributors open DmtTransferDistributor, retailers
                    // open RemitterSearch, and any other user type stays on this screen.
                    if (tag.equals("dmtdashboard.php?") && jsObj.has("Results")) {
                        JSONObject jsonObj = jsObj.getJSONObject("Results");
                        if (jsonObj.has("DMT_REG")) {
                            if (jsonObj.getString("DMT_REG").equals("YES")) {
                                if (jsonObj.has("message")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Balance",jsonObj.getString("message"));
                                    if (RechargePreferences.getStringValue(getAppCompatActivity(), "userType").equalsIgnoreCase("Distributor")){
                                        setFragment(new DmtTransferDistributor(), bundle);
                                    } else if (RechargePreferences.getStringValue(getAppCompatActivity(), "userType").equalsIgnoreCase("Retailer")){
                                        setFragment(new RemitterSearch(), bundle);
                                    }
                                }
                            } else if (jsonObj.getString("DMT_REG").equals("NO")) {
                                if (jsonObj.has("USER_NAME")) {
                                    String strUserName = jsonObj.getString("USER_NAME");
                                    String strMobileNO = "";
                                    String strOTP = "";
                                    if (jsonObj.has("MOBILE_NO")) {
                                        strMobileNO = jsonObj.getString("MOBILE_NO");
                                    }
                                    if (jsonObj.has("OTP")) {
                                        strOTP = jsonObj.getString("OTP");
                                    }
                                    if (jsonObj.has("REG_FEE")) {
                                        String strRegFee = jsonObj.getString("REG_FEE");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("username", strUserName);
                                        bundle.putString("mobileno", strMobileNO);
                                        bundle.putString("OTP", strOTP);
                                        bundle.putString("Regfees", strRegFee);
                                        setFragment(new AddRemitter(), bundle);
                                    }
                                }
                            }
                        }
                    }
                    // Balance reply. Any exception inside this block is caught locally, so a
                    // malformed balance leaves the label, the news and the spinner unchanged.
                    if (tag.equals("balancecheck1.php?")) {
                        try {
                            if (jsObj.has("status")) {
                                if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")) {
                                    if (jsObj.has("Results")) {
                                        JSONObject resultobj = jsObj.getJSONObject("Results");
                                        if (resultobj.has("message")) {
                                            String resbalance = Helper.getJsonObjectValueForString(resultobj, "message");
                                            strNews = Helper.getJsonObjectValueForString(resultobj, "news");
                                            // Example: "Balance Rs. 1250.50" splits to "1250.50",
                                            // which parses. When "Rs. " is absent, or the text
                                            // after it is not a number, an exception skips the UI
                                            // updates below, so the label is only ever set to a
                                            // message that carries a numeric amount.
                                            String balance = resbalance.split("Rs. ")[1];
                                            Double.parseDouble(balance);
                                            ((TextView) rootView.findViewById(R.id.lblBalance)).setText(resbalance);
                                            txtNews.setText(strNews);
                                            imgRefresh.clearAnimation();
                                            // The support number is stored as "callmobile", and
                                            // call_action dials it later. Until a balance reply
                                            // succeeds, that preference keeps whatever value it
                                            // already held.
                                            RechargePreferences.setStringValue(getActivity(), "callmobile", Helper.getJsonObjectValueForString(resultobj, "support"));
                                        }
                                    }
                                } else if (jsObj.has("message")) {
                                    Snackbar.make(lnrRoot, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (status.equals("error")) {
                    // An error status stops the spinner and shows the server's message, whichever
                    // request it answers.
                    imgRefresh.clearAnimation();
                    Snackbar.make(lnrRoot, Helper.getJsonObjectValueForString(jsObj, "message"), Snackbar.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
        // A failed request stops the spinner whatever its tag, so an error on the dashboard
        // request also halts a running refresh.
        imgRefresh.clearAnimation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Connectivity is checked before every tile. When offline, only the Snackbar appears and
        // no screen or request starts.
        if (!InternetUtils.isConnected(getAppCompatActivity())) {
            Snackbar.make(lnrRoot, "Please check your internet connection.", Snackbar.LENGTH_SHORT).show();
        } else {
            Bundle extras = new Bundle();
            // Most target screens receive the tile position. Several branches pass null instead,
            // and those screens get no position.
            extras.putInt("position", position);
            // Positions 0 to 8 depend on the role, and 9 to 14 are the same for everyone. A
            // position outside 0 to 14 does nothing.
            switch (position) {
                case 0:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new CreateUser(), extras);
                    } else {
                        // For non-distributors, positions 0, 1 and 2 all open RechargeTabFragment;
                        // only the "position" extra tells them apart.
                        setFragment(new RechargeTabFragment(), extras);
                    }
                    break;
                case 1:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new UserList(), extras);
                    } else {
                        setFragment(new RechargeTabFragment(), extras);
                    }
                    break;
                case 2:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new FundTransfer(), extras);
                    } else {
                        setFragment(new RechargeTabFragment(), extras);
                    }
                    break;
                case 3:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        // No screen opens here. Navigation happens once the dashboard reply
                        // reaches onSuccessResponse.
                        callService();
                    } else {
                        callService();
                    }
                    break;
                case 4:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new PurchaseHistory(), extras);
                    } else {
                        setFragment(new EBBillPay(), extras);
                    }
                    break;
                case 5:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        // For distributors, positions 4 and 5 both open PurchaseHistory; only
                        // position 5 adds the "fromPurchase" extra.
                        extras.putString("fromPurchase", "distributer");
                        setFragment(new PurchaseHistory(), extras);
                    } else {
                        setFragment(new LastTransactions(), extras);
                    }
                    break;
                case 6:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new FundTransferHistory(), extras);
                    } else {
                        setFragment(new CheckStatus(), null);
                    }
                    break;
                case 7:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new PaymentRequest(), extras);
                    } else {
                        setFragment(new UtilityReport(), null);
                    }
                    break;
                case 8:
                    if (userRole.equalsIgnoreCase("Distributor")) {
                        setFragment(new PaymentReport(), extras);
                    } else {
                        setFragment(new PurchaseHistory(), null);
                    }
                    break;
                case 9:
                    setFragment(new BookComplaint(), null);
                    break;
                case 10:
                    setFragment(new PaymentRequest(), null);
                    break;
                case 11:
                    setFragment(new PaymentReport(), null);
                    break;
                case 12:
                    try{
                        // Tries to launch an installed app by its package name. Any exception
                        // while launching falls back to opening that package's store web page.
                        Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.plansinfo.mobile");
                        startActivity(LaunchIntent);
                    }catch(Exception e){
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.plansinfo.mobile")));
                    }
                    break;
                case 13:
                    // Only a ready SIM, with call permission, leads to dialling the stored support
                    // number.
                    checkSimStatus();
                    break;
                case 14:
                    setFragment(new NewsFragment(), null);
                    break;
            }
        }
    }

    private void callService() {
        String username=RechargePreferences.getStringValue(getActivity(), "UserName");
        String password=RechargePreferences.getStringValue(getActivity(), "password");
        String postData = "http://login.recharge.example/apk/dmtdashboard.php?username="+Uri.encode(username)+"&password="+Uri.encode(password);
        // The tag "dmtdashboard.php?" must match the check in onSuccessResponse. The last argument
        // is true here but false for the balance request.
        WebService.getInstance(getActivity()).doRequestwithGET(getActivity(), "dmtdashboard.php?", postData, new HashMap<String, String>(), HomeFragment.this, true);
    }

    /**
     * Only SIM_STATE_READY goes on to place a call. Each other listed state shows the same toast,
     * and states not listed fall through silently.
     */
    void checkSimStatus(){
        TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        switch(simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Toast.makeText(getActivity().getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Toast.makeText(getActivity().getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Toast.makeText(getActivity().getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Toast.makeText(getActivity().getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_READY:
                // When permission is missing, isPermissionGranted has already asked for it, and
                // the call continues in onRequestPermissionsResult.
                if (isPermissionGranted()) {
                    call_action();
                }
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Toast.makeText(getActivity().getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Returns true below API 23, where the permission is granted at install. From API 23 it
     * returns true only when CALL_PHONE is already held; otherwise it starts a request and returns
     * false.
     */
    public boolean isPermissionGranted() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getAppCompatActivity().checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
            } else {
                Log.v("TAG", "Permission is revoked");
                // Request code 1 is the value onRequestPermissionsResult switches on; the two must
                // stay equal.
                ActivityCompat.requestPermissions(getAppCompatActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                granted = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
        }
        return granted;
    }

    public void call_action() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL dials the number directly, without the dialer screen, which is why
        // CALL_PHONE must be held first.
        callIntent.setData(Uri.parse("tel:"+RechargePreferences.getStringValue(getActivity(), "callmobile")));
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is cancelled, is treated the same as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //resume tasks needing this permission
                    call_action();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A marquee-style TextView scrolls only while it is selected, so the flag is set again on
        // every resume.
        this.txtNews.setSelected(true);
    }
}
