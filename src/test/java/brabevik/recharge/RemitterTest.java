package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.fragments.moneytransfer.AddRemitter;
import brabevik.recharge.ui.fragments.moneytransfer.RemitterSearch;

public class RemitterTest extends PortalTestCase {

    private static View open(HomeRecharge home, Class<?> screen) {
        openMenu(home, R.id.menuMoneyTransfer);
        until(() -> screen.isInstance(shownFragment(home)));
        return shownFragment(home).getView();
    }

    private static void enter(View screen, int field, String text, int button) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(button).performClick();
    }

    @Test
    public void retailerRegistersThenFindsRemitters() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        View add = open(home, AddRemitter.class);
        assertTrue(shows(home, "User: retailer\nMobile: 9876500002\nRegistration fee: Rs. 100.00"));
        add.findViewById(R.id.btnRegister).performClick();
        until(() -> shows(home, "Registered for money transfer"));
        View search = open(home, RemitterSearch.class);
        assertTrue(shows(home, "DMT balance: Rs. 0.00"));
        enter(search, R.id.txtMobile, "9876500002", R.id.btnSearch);
        until(() -> shows(home, "retailer, 9876500002"));
        enter(search, R.id.txtMobile, "98765", R.id.btnSearch);
        assertEquals("Enter 10 digit mobile number", ((TextInputLayout) search.findViewById(R.id.inLayMobile)).getError());
        enter(search, R.id.txtMobile, "9000000000", R.id.btnSearch);
        until(() -> shows(home, "Remitter not found"));
    }

    @Test
    public void wrongOtpIsRefused() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        View add = open(home, AddRemitter.class);
        enter(add, R.id.txtOtp, "", R.id.btnRegister);
        assertEquals("Enter OTP", ((TextInputLayout) add.findViewById(R.id.inLayOtp)).getError());
        enter(add, R.id.txtOtp, "0", R.id.btnRegister);
        until(() -> shows(home, "Invalid OTP"));
    }
}
