/*
 * Tests the way into the app: a fresh install's splash leads to login after 5 seconds, and login's
 * answer decides the next step. Right credentials open MPin to set a PIN, carrying the role and
 * credentials as extras. An empty password is stopped locally, and a wrong one shows the server's
 * message without leaving login.
 */
package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import brabevik.recharge.ui.MPin;
import brabevik.recharge.ui.RechargeSettings;
import brabevik.recharge.ui.SplashScreen;

public class LoginTest extends PortalTestCase {

    @Test
    public void newInstallSplashLeadsToLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash waits 5 seconds of main-looper time before moving on, and idleFor advances
        // that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertEquals(RechargeSettings.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a new login screen on each call, fills both fields and taps save; the response is not
     * awaited here.
     */
    private RechargeSettings loginWith(String username, String password) {
        RechargeSettings login = Robolectric.buildActivity(RechargeSettings.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText(username);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnSave).performClick();
        return login;
    }

    @Test
    public void rightLoginStartsMPinToSetThePin() {
        RechargeSettings login = loginWith("distributor", "dist&123");
        until(login::isFinishing);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MPin.class.getName(), intent.getComponent().getClassName());
        // MPin receives everything it needs to save the user once the PIN is set twice.
        assertEquals("setPin", intent.getStringExtra("from"));
        assertEquals("Distributor", intent.getStringExtra("userType"));
        assertEquals("distributor", intent.getStringExtra("username"));
        assertEquals("dist&123", intent.getStringExtra("password"));
    }

    @Test
    public void emptyPasswordShowsItsErrorAndSendsNothing() {
        RechargeSettings login = loginWith("distributor", "");
        // Running the pending main-thread work first shows that nothing else was queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter password", ((TextInputLayout) login.findViewById(R.id.inLayPassword)).getError().toString());
        // No dialog was ever shown, so no request with a progress dialog started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        RechargeSettings login = loginWith("retailer", "wrong");
        until(() -> shows(login, "Invalid username or password"));
        // A failed login opens no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
