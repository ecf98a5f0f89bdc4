/*
 * Exercises the account screens end to end against the server: forgotten password from login, and
 * password change and user creation from the home screen. Server answers arrive from a background
 * thread, so checks on their messages wait with until. Checks on local validation read the screen
 * at once. Passwords and names contain '&' and '+', which must survive encoding into the query for
 * the server to see the same values.
 */
package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.RechargeSettings;

public class AccountTest extends PortalTestCase {

    /**
     * Sets each EditText in ids to the value at the same index; values needs at least as many
     * entries as ids.
     */
    static void fill(Fragment fragment, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) fragment.getView().findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Opens the forgot-password dialog from login, types the mobile and asks for the OTP, acting
     * on whichever dialog was shown last.
     */
    private static void forgotPassword(RechargeSettings login, String mobile) {
        click(login.findViewById(R.id.txtForgotPassword));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtEmail)).setText(mobile);
        click(dialog.findViewById(R.id.btnGetOTP));
    }

    @Test
    public void forgotPasswordChecksTheMobileAndShowsTheServersMessage() {
        RechargeSettings login = Robolectric.buildActivity(RechargeSettings.class).setup().get();
        // An empty mobile is refused locally with a toast, before anything is sent.
        forgotPassword(login, "");
        assertEquals("Please enter Mobile Number", ShadowToast.getTextOfLatestToast());
        forgotPassword(login, "9876500002");
        // A registered mobile and an unregistered one each get the server's own message.
        until(() -> shows(login, "Your password has been sent to 9876500002"));
        forgotPassword(login, "9000000000");
        until(() -> shows(login, "Mobile number is not registered"));
    }

    private static final int[] PASSWORDS = {R.id.txtCurrentPassword, R.id.txtNewPassword, R.id.txtConfirmPassword};

    @Test
    public void changePasswordChecksTheFieldsAndTheCurrentPassword() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        Fragment change = openMenu(home, R.id.menuChangePassword);
        // New and confirm differ only in letter case, so the mismatch message proves the
        // comparison is case-sensitive.
        fill(change, PASSWORDS, "ret+123", "new&1", "NEW&1");
        click(change.getView().findViewById(R.id.btnChangePassword));
        until(() -> shows(home, "New Password and Confirm Password should be same"));
        // Matching new passwords with a wrong current one reach the server, which rejects them.
        fill(change, PASSWORDS, "wrong", "new&1", "new&1");
        click(change.getView().findViewById(R.id.btnChangePassword));
        until(() -> shows(home, "Current password is wrong"));
        fill(change, PASSWORDS, "ret+123", "new&1", "new&1");
        click(change.getView().findViewById(R.id.btnChangePassword));
        until(() -> shows(home, "Password changed successfully"));
        // The app goes on with the new password: back home, the balance check is answered.
        home.onBackPressed();
        until(() -> shows(home, "Rs. 1000.00"));
    }

    private static final int[] NEW_USER = {R.id.txtUserName, R.id.txtPassword, R.id.txtMobileNo, R.id.txtShopName, R.id.txtEmailID, R.id.txtCommision};

    private static void createUserConfirmedByMPin(HomeRecharge home, Fragment create, String userName) {
        // The '&' in the shop name tests encoding; it must reappear intact in the user list at the
        // end.
        fill(create, NEW_USER, userName, "pw", "9876500003", "Sons & Co", "shop@example.com", "2");
        click(create.getView().findViewById(R.id.btnCreateUser));
        MPinTest.confirmByMPin(home);
    }

    @Test
    public void createUserIsConfirmedByMPinThenSent() {
        HomeRecharge home = home("Distributor", "distributor", "dist&123");
        Fragment create = openGrid(home, 0);
        // With an empty user name the form stops locally, so the message is there without waiting.
        fill(create, new int[]{R.id.txtUserName}, "");
        click(create.getView().findViewById(R.id.btnCreateUser));
        assertTrue(shows(home, "Enter User Name"));
        createUserConfirmedByMPin(home, create, "newshop");
        until(() -> shows(home, "User newshop created successfully"));
        // A successful create clears the form.
        assertEquals("", ((EditText) create.getView().findViewById(R.id.txtUserName)).getText().toString());
        // The existing name passes the same MPin confirmation and is then refused by the server.
        createUserConfirmedByMPin(home, create, "retailer");
        until(() -> shows(home, "User name retailer is already taken"));
        View users = openMenu(home, R.id.menuUserList).getView();
        until(() -> texts(users).contains("newshop (Rs.0.00) - Sons & Co"));
    }
}
