package brabevik.recharge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.ui.HomeRecharge;
import stubs.PortalServer;

/** Starts the replacement portal server for each test and points the app's HTTP at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

    protected PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the server answers on another thread. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps the view and runs the main looper (ButterKnife takes no second tap until it has run). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts and field hints shown below the view, snackbars included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            texts.add(((TextInputLayout) view).getHint().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Waits for an alert (not the progress dialog) and returns its message. */
    public static String alertMessage() {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the drawer's menu item, as a tap on it does, and returns the screen then shown. */
    protected static Fragment openMenu(HomeRecharge home, int menuId) {
        NavigationView navigationView = home.findViewById(R.id.navigation_view);
        home.onNavigationItemSelected(navigationView.getMenu().findItem(menuId));
        shadowOf(Looper.getMainLooper()).idle();
        return shownFragment(home);
    }

    /** Taps the home grid's tile at the position and returns the screen then shown. */
    protected static Fragment openGrid(HomeRecharge home, int position) {
        GridView grid = home.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shownFragment(home);
    }

    protected static Fragment shownFragment(HomeRecharge home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Saves the user as MPin does after a login, and opens the home screen. */
    protected static HomeRecharge home(String userType, String userName, String password) {
        RechargePreferences.setStringValue(RuntimeEnvironment.getApplication(), "userType", userType);
        RechargePreferences.setStringValue(RuntimeEnvironment.getApplication(), "UserName", userName);
        RechargePreferences.setStringValue(RuntimeEnvironment.getApplication(), "password", password);
        HomeRecharge home = Robolectric.buildActivity(HomeRecharge.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
