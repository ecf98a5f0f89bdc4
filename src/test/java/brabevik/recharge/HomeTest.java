/*
 * Tests the home screen for each role: balance, news and tiles, the connection check before a tile
 * opens, the update prompt, the drawer's support call and tariff page, and exit and logout. Each
 * test logs in through home and waits for the server's answers wherever a screen fills in after a
 * request. Tile counts and titles at fixed indexes pin down each role's grid order.
 */
package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.model.HomeMenuItem;
import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.RechargeSettings;
import brabevik.recharge.ui.fragments.NewsFragment;

public class HomeTest extends PortalTestCase {

    /**
     * The server's news text, expected both on the home screen and in the retailer's news tile.
     */
    static final String NEWS = "Welcome to the recharge portal. DTH offers on all operators this week.";

    @Test
    public void homeShowsBalanceNewsAndTheRolesTiles() {
        HomeRecharge home = home("Distributor", "distributor", "dist&123");
        TextView balance = home.findViewById(R.id.lblBalance);
        // The balance label stays empty until the server answers.
        until(() -> balance.getText().length() > 0);
        assertEquals("Rs. 50000.00", balance.getText().toString());
        assertTrue(shows(home, NEWS));
        // A distributor has nine tiles, the last of which is Payment Report.
        assertEquals(9, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("Payment Report", ((HomeMenuItem) ((GridView) home.findViewById(R.id.gridview)).getAdapter().getItem(8)).title);
        // Each tile keeps its own colour when the next one is drawn.
        GridView grid = home.findViewById(R.id.gridview);
        // Passing null builds each tile's view afresh; if the tiles shared one background drawable
        // state, the second call's colour would show on the first tile.
        View firstTile = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(1, null, grid);
        assertEquals(home.getResources().getColor(R.color.blue_400), ((GradientDrawable) firstTile.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void retailersFifteenTilesOpenTheirScreensWhenOnline() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        GridView grid = home.findViewById(R.id.gridview);
        // A retailer has fifteen tiles, and the last is News.
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals("News", ((HomeMenuItem) grid.getAdapter().getItem(14)).title);
        NewsFragment news = (NewsFragment) openGrid(home, 14);
        until(() -> shows(home, NEWS));
        // With no active network, the next tile is blocked by a connection message instead of
        // sending a request.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        openGrid(home, 13);
        until(() -> shows(home, "Please check your internet connection."));
    }

    @Test
    public void newerVersionOnStartOrBroadcastOffersAnUpdate() {
        // The server reports a newer version than the app, so the prompt appears at start.
        server.latestVersion = "3.8";
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        assertEquals("There is newer version of this Application available. Click update to get it", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Android hands the receiver the activity that registered it (Robolectric its base context).
        for (ShadowApplication.Wrapper registered : shadowOf(home.getApplication()).getRegisteredReceivers()) {
            registered.getBroadcastReceiver().onReceive(home, new Intent("versionupdate"));
        }
        // The broadcast triggers the version check again, which shows the prompt anew.
        until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("There is newer version of this Application available. Click update to get it", alertMessage());
    }

    @Test
    public void callSupportDialsTheSavedNumberAndTariffOpensItsStorePage() {
        // The permission is granted first so that support is dialled directly with ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeRecharge home = home("Distributor", "distributor", "dist&123");
        // The support number is saved from a server answer, so dialling waits until it is stored.
        until(() -> !RechargePreferences.getStringValue(home, "callmobile").isEmpty());
        openMenu(home, R.id.menuCallSupport);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:9800000000", call.getAction() + " " + call.getData());
        openMenu(home, R.id.menuTariff);
        assertEquals("http://play.google.com/store/apps/details?id=com.plansinfo.mobile", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutAfterConfirmClearsTheUserAndOpensLogin() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        // Back on home asks before exiting, and the negative button keeps the app open.
        home.onBackPressed();
        assertEquals("Are you sure want to Exit?", alertMessage());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        openMenu(home, R.id.menuLogout);
        assertEquals("Are you sure want to logout?", alertMessage());
        // Confirming logout clears the saved user name, starts login and finishes home.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", RechargePreferences.getStringValue(home, "UserName"));
        assertEquals(RechargeSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
