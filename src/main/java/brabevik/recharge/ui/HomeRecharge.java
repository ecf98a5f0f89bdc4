/*
 * Hosts the main screen after login: a navigation drawer whose menu depends on the stored user
 * type, a content area swapped through setFragment, and two server requests. On creation it sends
 * a version check, shows HomeFragment and inflates the distributor or retailer menu. Drawer
 * choices replace the fragment, start another activity, ask about logout, place a support call, or
 * send the dashboard request. The reply to that request is matched by tag in onSuccessResponse,
 * and the reply fields plus the role read in init pick the next fragment. A broadcast receiver is
 * registered in onResume and removed in onPause.
 */
package brabevik.recharge.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.AppCompatParent;
import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.ui.fragments.HomeFragment;
import brabevik.recharge.ui.fragments.NewsFragment;
import brabevik.recharge.ui.fragments.RechargeTabFragment;
import brabevik.recharge.ui.fragments.distributor.ChangePassword;
import brabevik.recharge.ui.fragments.distributor.CreateUser;
import brabevik.recharge.ui.fragments.distributor.FundTransfer;
import brabevik.recharge.ui.fragments.distributor.FundTransferHistory;
import brabevik.recharge.ui.fragments.distributor.PaymentReport;
import brabevik.recharge.ui.fragments.distributor.PaymentRequest;
import brabevik.recharge.ui.fragments.distributor.UserList;
import brabevik.recharge.ui.fragments.moneytransfer.AddRemitter;
import brabevik.recharge.ui.fragments.distributor.DmtTransferDistributor;
import brabevik.recharge.ui.fragments.moneytransfer.RemitterSearch;
import brabevik.recharge.ui.fragments.transactions.BookComplaint;
import brabevik.recharge.ui.fragments.transactions.CheckStatus;
import brabevik.recharge.ui.fragments.transactions.LastTransactions;
import brabevik.recharge.ui.fragments.transactions.PurchaseHistory;
import brabevik.recharge.ui.fragments.transactions.UtilityReport;
import brabevik.recharge.webservice.WebService;

public class HomeRecharge extends AppCompatParent implements NavigationView.OnNavigationItemSelectedListener {
    private final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    /**
     * Role string read once in init and consulted again when the dashboard reply arrives. It
     * selects between the distributor and retailer fragments there, and any other value leads to
     * no fragment.
     */
    String userRole;
    /**
     * Non-null only between onResume and onPause. onPause resets it to null after unregistering,
     * so a second pause does not unregister it again.
     */
    VersionUpdateReceiver versionUpdateReceiver;
    IntentFilter intentFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recharge);
        init();
    }

    private void init() {
        // Sends the version request before the views are wired up. Its reply is handled under the
        // tag versionUpdate.php? in onSuccessResponse, which may show the update dialog.
        versionUpdateChecker();
        getSupportActionBar().setTitle(getString(R.string.home));
        setFragment(new HomeFragment(), null);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        userRole = RechargePreferences.getStringValue(HomeRecharge.this, "userType");
        mNavigationView.setNavigationItemSelectedListener(this);
        // The user type is compared ignoring case, so "distributor" also gets the distributor
        // menu, and every other value gets the retailer menu. inflateMenu adds to the items
        // already present, so clearing first leaves only the chosen menu.
        if(RechargePreferences.getStringValue(HomeRecharge.this,"userType").equalsIgnoreCase("Distributor")){//distributor
            mNavigationView.getMenu().clear();

            mNavigationView.inflateMenu(R.menu.distributor_menu);

        }else{//retailer
            mNavigationView.getMenu().clear();
            mNavigationView.inflateMenu(R.menu.retailer_menu);
        }

    }

    /**
     * Replaces the title that init sets to the home string, for callers that hold a reference to
     * this activity.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the drawer first, so every choice leaves it shut, including ones that start another
     * activity or only show a dialog. Returning false tells NavigationView not to keep the tapped
     * item shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // One bundle is made for each tap, but only the recharge cases and the user purchase case
        // fill it. The other cases pass null instead.
        Bundle extras = new Bundle();
        switch (item.getItemId()) {
            case R.id.menuBookComplaint:
                setFragment(new BookComplaint(), null);
                break;

            case R.id.menuCallSupport:
                checkSimStatus();
                break;
            case R.id.menuChangeMPin:
                Intent intent = new Intent(this, MPin.class);
                intent.putExtra("from", "changePin");
                startActivity(intent);
                break;
            case R.id.menuChangePassword:
                setFragment(new ChangePassword(), null);
                break;
            case R.id.menuCheckStatus:
                setFragment(new CheckStatus(), null);
                break;
            case R.id.menuCreateUser:
                setFragment(new CreateUser(), null);
                break;
            case R.id.menuDthRecharge:
                // The "position" value is the index handed to RechargeTabFragment: 0 for
                // menuMobileRecharge, 1 here, 2 for menuPostpaid and 3 for menuEB.
                extras.putInt("position", 1);
                setFragment(new RechargeTabFragment(), extras);
                break;
            case R.id.menuEB:
                extras.putInt("position", 3);
                setFragment(new RechargeTabFragment(), extras);

                break;
            case R.id.menuFundTransferHistory:
                setFragment(new FundTransferHistory(), null);
                break;
            case R.id.menuFundTrasfer:
                setFragment(new FundTransfer(), null);
                break;
            case R.id.menuHistory:
                setFragment(new PurchaseHistory(), null);
                break;
            case R.id.menuLogout:
                logoutAlert();
                break;
            case R.id.menuMobileRecharge:
                extras.putInt("position", 0);
                setFragment(new RechargeTabFragment(), extras);
                break;
            // Both money-transfer entries send the same dashboard request. The role held in
            // userRole, not the menu item, later decides which fragment opens.
            case R.id.menuMoneyTransfer:
                callService();
                break;

            case R.id.menuMoneyTransferDistributor:
                callService();
                break;

            case R.id.menuNews:
                setFragment(new NewsFragment(), null);
                break;
            case R.id.menuPaymentReport:
                setFragment(new PaymentReport(), null);
                break;
            case R.id.menuPaymentRequest:
                setFragment(new PaymentRequest(), null);
                break;
            case R.id.menuPostpaid:
                extras.putInt("position", 2);
                setFragment(new RechargeTabFragment(), extras);
                break;
            case R.id.menuReport:
                setFragment(new UtilityReport(), null);
                break;
            case R.id.menuTariff:
                // Open the PlansInfo app, or its store page when it is not installed
                try {

                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // Any exception from this launch attempt falls into the catch, which opens the
                    // store page instead.
                    Intent LaunchIntent = getPackageManager()
                            .getLaunchIntentForPackage("com.plansinfo.mobile");
                    startActivity(LaunchIntent);

                } catch (Exception ex) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.plansinfo.mobile"));
                    startActivity(viewIntent);
                }
                break;
            case R.id.menuTransactions:
                setFragment(new LastTransactions(), null);
                break;
            case R.id.menuUserList:
                setFragment(new UserList(), null);
                break;
            case R.id.menuUserPurchaseHistory:
                // The "fromPurchase" extra marks this PurchaseHistory as opened from the user
                // purchase entry. menuHistory opens the same fragment with no arguments.
                extras.putString("fromPurchase", "distributer");
                setFragment(new PurchaseHistory(), extras);
                break;
        }
        return false;
    }

    /**
     * Sends the stored credentials as encoded query parameters, so characters such as & or spaces
     * cannot split the query. The tag "dmtdashboard.php?" must equal the string tested in
     * onSuccessResponse, or the reply reaches no branch.
     */
    private void callService() {
        String username = RechargePreferences.getStringValue(this, "UserName");
        String password = RechargePreferences.getStringValue(this, "password");
        String postData = "http://login.topup-portal.example/apk/dmtdashboard.php?" +
                "username=" + Uri.encode(username) +
                "&password=" + Uri.encode(password);

        WebService.getInstance(this).doRequestwithGET(this, "dmtdashboard.php?",
                postData, new HashMap<String, String>(), this, true);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Yes calls RechargePreferences.clearPreferences, then starts RechargeSettings and finishes
     * this activity, so back cannot return to this screen. No only dismisses the dialog.
     */
    private void logoutAlert() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure want to logout?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        RechargePreferences.clearPreferences(HomeRecharge.this);
                        Intent intent = new Intent(HomeRecharge.this, RechargeSettings.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button toggles the drawer, and the keyboard is hidden first so it does
        // not stay over the opened drawer. The item is still passed to super afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            hideKeyBoard(HomeRecharge.this);
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Back first closes an open drawer. Otherwise, with exactly one back-stack entry, it asks
     * before finishing the activity. With any other count, including zero, the default back
     * handling runs and pops the top fragment when there is one. Example: with three stacked
     * fragments, two presses pop down to one entry and the third press shows the exit prompt.
     */
    private void onBack() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);

        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                new AlertDialog.Builder(this)
                        .setMessage("Are you sure want to Exit?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                HomeRecharge.this.finish();//finishing activity
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            if (jsObj.has("status")) {
                String status = getJsonObjectValueForString(jsObj, "status");
                if (tag.equals("dmtdashboard.php?")) {
                    // Only a "success" status, in any case, with a Results object goes further.
                    // DMT_REG is compared case-sensitively, so "yes" matches neither branch and
                    // nothing opens.
                    if (status.equalsIgnoreCase("success")) {

                        if(jsObj.has("Results")) {

                            JSONObject jsonObj = jsObj.getJSONObject("Results");

                            if (jsonObj.has("DMT_REG")) {
                                // For "YES", the "message" value is passed on as Balance. A
                                // Distributor role opens DmtTransferDistributor and a Retailer
                                // role opens RemitterSearch, both compared ignoring case.
                                if (jsonObj.getString("DMT_REG").equals("YES")) {
                                    //payment
                                    if (jsonObj.has("message")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Balance", jsonObj.getString("message"));
                                        if (userRole.equalsIgnoreCase("Distributor")) {
                                            setFragment(new DmtTransferDistributor(), bundle);
                                        } else if (userRole.equalsIgnoreCase("Retailer")) {
                                            setFragment(new RemitterSearch(), bundle);
                                        }
                                    }
                                } else if (jsonObj.getString("DMT_REG").equals("NO") && jsonObj.has("USER_NAME")) {
                                    // For "NO", AddRemitter opens only when both USER_NAME and
                                    // REG_FEE are present. MOBILE_NO and OTP are optional and
                                    // default to empty strings. Example: a reply with USER_NAME
                                    // and REG_FEE but no OTP opens AddRemitter with OTP set to "".
                                    String strUserName = jsonObj.getString("USER_NAME");
                                    String strMobileNO = "",strOTP = "";
                                    if (jsonObj.has("MOBILE_NO")) {
                                        strMobileNO = jsonObj.getString("MOBILE_NO");
                                    }
                                    if (jsonObj.has("OTP")) {
                                        strOTP = jsonObj.getString("OTP");
                                    }
                                    if (jsonObj.has("REG_FEE")) {
                                        String strRegFee = jsonObj.getString("REG_FEE");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("username",strUserName);
                                        bundle.putString("mobileno",strMobileNO);
                                        bundle.putString("OTP",strOTP);
                                        bundle.putString("Regfees",strRegFee);
                                        setFragment(new AddRemitter(),bundle);
                                    }
                                }
                            }
                        }
                    } else if (status.equalsIgnoreCase("error")) {

                    }
                }
                // Checked separately from the dashboard tag. A success reply that contains
                // "message" shows the update dialog, but the message text itself is not displayed.
                if (tag.equals("versionUpdate.php?")) {
                    if (status.equalsIgnoreCase("success")) {

                        if (jsObj.has("message")) {
                            showAlert();
                        } else if (jsObj.has("message")) {
                        }
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Update opens the app's store page. Not now dismisses the dialog, and setCancelable(true)
     * also lets back or an outside touch close it.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update existing app?");
        builder.setMessage("There is newer version of this Application available. Click update to get it");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.topupapp")));
            }
        });
        builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check pairs with the reset below. A pause with no registered receiver therefore
        // skips unregisterReceiver, which throws for a receiver that is not registered.
        if(versionUpdateReceiver!=null){
            unregisterReceiver(versionUpdateReceiver);
            versionUpdateReceiver=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new filter and receiver are built on every resume and listen only for the
        // "versionupdate" action. onPause releases them.
        intentFilter=new IntentFilter();
        versionUpdateReceiver=new VersionUpdateReceiver();
        intentFilter.addAction("versionupdate");
        registerReceiver(versionUpdateReceiver,intentFilter);
    }

    /**
     * Sends the stored credentials and the app's fixed version string as query parameters. The
     * reply, tagged versionUpdate.php?, decides in onSuccessResponse whether the update dialog
     * appears.
     */
    public void versionUpdateChecker() {
        String username = RechargePreferences.getStringValue(this, "UserName");
        String password = RechargePreferences.getStringValue(this, "password");

        final String currentVersion = "3.7";

        String postData = "http://login.topup-portal.example/apk/versionUpdate.php?" +
                "username=" + Uri.encode(username) +
                "&password=" + Uri.encode(password) +
                "&version=" + currentVersion;

        WebService.getInstance(this).doRequestwithGET(this, "versionUpdate.php?",
                postData, new HashMap<String, String>(), this, true);
    }
    /**
     * Only a ready SIM leads on to the call. The absent, network-locked, PIN, PUK and unknown
     * states show the same toast, and any state not listed here does nothing.
     */
    void checkSimStatus() {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        int simState = telMgr.getSimState();
        switch (simState) {
            case (TelephonyManager.SIM_STATE_ABSENT):
                Toast.makeText(getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case (TelephonyManager.SIM_STATE_NETWORK_LOCKED):
                Toast.makeText(getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case (TelephonyManager.SIM_STATE_PIN_REQUIRED):
                Toast.makeText(getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case (TelephonyManager.SIM_STATE_PUK_REQUIRED):
                Toast.makeText(getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;
            case (TelephonyManager.SIM_STATE_READY):
                // When the permission is missing, no call is placed here. The call happens in
                // onRequestPermissionsResult once the user grants the request.
                if (isPermissionGranted()) {
                    call_action();
                }
                break;
            case (TelephonyManager.SIM_STATE_UNKNOWN):
                Toast.makeText(getApplicationContext(), "Please check sim card", Toast.LENGTH_SHORT).show();
                break;

        }
    }
    /**
     * Runtime permission checks apply only from API 23 (M), and older devices grant CALL_PHONE at
     * install, so they get true. On newer devices a missing grant starts a request with code 1 and
     * returns false at once, because the user's answer arrives later.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Dials the number stored under "callmobile" directly with ACTION_CALL, which needs
     * CALL_PHONE. Both callers here run it only after the permission is known to be granted.
     */
    public void call_action() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + RechargePreferences.getStringValue(this, "callmobile")));
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the one used in isPermissionGranted. An empty result array,
                // which occurs when the request is interrupted, counts as a denial, and nothing is
                // dialed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call_action();
                }
                break;

            default:
                break;
        }
    }
}
