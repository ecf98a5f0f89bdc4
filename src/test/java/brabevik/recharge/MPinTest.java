/*
 * Tests the MPin screen in its three uses: setting a PIN after login, unlocking a set-up app on
 * start, and changing the PIN from the drawer. Its helpers are shared with other tests.
 * confirmByMPin answers the MPin check that other tests' home-screen actions start for a result.
 * Saved preferences are read through the application so they match what the screens wrote.
 */
package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.MPin;
import brabevik.recharge.ui.SplashScreen;

public class MPinTest extends PortalTestCase {

    static MPin open(Intent intent) {
        return Robolectric.buildActivity(MPin.class, intent).setup().get();
    }

    /**
     * Submits each PIN in turn and runs the main looper after each one, so each submit is handled
     * before the next PIN is typed.
     */
    static void enter(MPin mPin, String... pins) {
        for (String pin : pins) {
            ((EditText) mPin.findViewById(R.id.txtMPin)).setText(pin);
            mPin.findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Answers the MPin screen that the home screen's fragment started for request 444, with the right PIN. */
    static void confirmByMPin(HomeRecharge home) {
        // Fixes the saved PIN so the right one is known, whatever the test stored before.
        RechargePreferences.setStringValue(home, "mpin", "1234");
        Intent confirm = shadowOf(home).getNextStartedActivityForResult().intent;
        MPin mPin = open(confirm);
        enter(mPin, "1234");
        // Delivers MPin's result code and data back to home as if MPin had finished, so the
        // waiting fragment goes on with its request.
        shadowOf(home).receiveResult(confirm, shadowOf(mPin).getResultCode(), shadowOf(mPin).getResultIntent());
    }

    static String saved(String key) {
        return RechargePreferences.getStringValue(RuntimeEnvironment.getApplication(), key);
    }

    static void assertStarted(Activity activity, Class<?> started) {
        assertEquals(started.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinSetTwiceAfterLoginSavesTheUserAndOpensHome() {
        // The extras as a successful login sends them.
        MPin mPin = open(new Intent().putExtra("from", "setPin").putExtra("userType", "Retailer")
                .putExtra("username", "retailer").putExtra("password", "ret+123"));
        // Two different PINs are refused with a message, so the next pair must match.
        enter(mPin, "1234", "4321");
        assertTrue(shows(mPin, "The two MPINs differ. Set it again."));
        enter(mPin, "1234", "1234");
        assertStarted(mPin, HomeRecharge.class);
        // All four values are saved once the two PINs match.
        assertEquals("1234|Retailer|retailer|ret+123", saved("mpin") + "|" + saved("userType") + "|" + saved("UserName") + "|" + saved("password"));
        // isFirstTime is set after setup; together with a saved PIN, it makes the splash open
        // MPin, as the next test relies on.
        assertTrue(RechargePreferences.getBooleanValue(mPin, "isFirstTime"));
    }

    @Test
    public void setUpAppStartsOnMPinThatUnlocksWithTheSavedPin() {
        RechargePreferences.setBooleanValue(RuntimeEnvironment.getApplication(), "isFirstTime", true);
        RechargePreferences.setStringValue(RuntimeEnvironment.getApplication(), "mpin", "1234");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MPin mPin = open(shadowOf(splash).getNextStartedActivity());
        // A wrong 4-digit PIN and a too-short one each give their own message.
        enter(mPin, "9999", "12");
        assertTrue(shows(mPin, "Wrong MPIN"));
        assertTrue(shows(mPin, "Enter 4 digits"));
        enter(mPin, "1234");
        assertStarted(mPin, HomeRecharge.class);
    }

    @Test
    public void changeMPinFromTheDrawerChecksTheCurrentPin() {
        RechargePreferences.setStringValue(RuntimeEnvironment.getApplication(), "mpin", "1234");
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        openMenu(home, R.id.menuChangeMPin);
        MPin mPin = open(shadowOf(home).getNextStartedActivity());
        enter(mPin, "1111");
        assertTrue(shows(mPin, "Wrong MPIN"));
        // The current PIN comes first, then the new one twice; the screen then finishes and saves
        // the new PIN.
        enter(mPin, "1234", "5678", "5678");
        assertTrue(mPin.isFinishing());
        assertEquals("5678", saved("mpin"));
    }
}
