package brabevik.recharge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;

import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.MPin;

public class DistributorTest extends PortalTestCase {

    private static void waitShowing(View screen, String... expected) {
        until(() -> texts(screen).containsAll(Arrays.asList(expected)));
    }

    /** Sends the amount to the selected user, confirmed as MPin confirms it. */
    private static void transfer(HomeRecharge home, String amount) {
        View screen = shownFragment(home).getView();
        ((EditText) screen.findViewById(R.id.txtTransferAmount)).setText(amount);
        screen.findViewById(R.id.btnTransfer).performClick();
        shadowOf(getMainLooper()).idle();
        Intent mpin = shadowOf(home).getNextStartedActivity();
        assertEquals(MPin.class.getName(), mpin.getComponent().getClassName());
        shadowOf(home).receiveResult(mpin, Activity.RESULT_OK, new Intent().putExtra("from", mpin.getStringExtra("from")));
    }

    @Test
    public void fundTransferShowsInUserListAndHistories() {
        HomeRecharge home = home("Distributor", "distributor", "dist@123");
        waitShowing(openGrid(home, 1).getView(), "retailer (Rs.1000.00) - Corner Mobiles");
        Spinner users = openMenu(home, R.id.menuFundTrasfer).getView().findViewById(R.id.spinnerUsers);
        until(() -> users.getSelectedItem() != null);
        assertEquals("retailer (Rs.1000.00) - Corner Mobiles", users.getSelectedItem());
        transfer(home, "60000");
        until(() -> shows(home, "Insufficient balance"));
        transfer(home, "2500");
        assertEquals("Rs. 2500.00 transferred to retailer", alertMessage());
        waitShowing(openMenu(home, R.id.menuFundTransferHistory).getView(), "To: retailer", "Rs. 2500.00");
        waitShowing(openMenu(home, R.id.menuUserPurchaseHistory).getView(), "To: retailer", "N.Balance: Rs.3500.00");
        waitShowing(openMenu(home, R.id.menuHistory).getView(), "No records found");
        waitShowing(openGrid(home("Retailer", "retailer", "ret@123"), 8).getView(), "From: distributor", "N.Balance: Rs.3500.00");
    }

    @Test
    public void paymentRequestNeedsEveryFieldAndShowsInTheReport() {
        HomeRecharge home = home("Retailer", "retailer", "ret@123");
        View request = openGrid(home, 10).getView();
        ((EditText) request.findViewById(R.id.txtAmount)).setText("500");
        ((EditText) request.findViewById(R.id.txtPayMode)).setText("NEFT");
        request.findViewById(R.id.btnPaymentRequest).performClick();
        assertEquals("Enter Reference", ((TextInputLayout) request.findViewById(R.id.inLayReference)).getError().toString());
        ((EditText) request.findViewById(R.id.txtReference)).setText("UTR123");
        request.findViewById(R.id.btnPaymentRequest).performClick();
        until(() -> shows(home, "Payment request sent"));
        waitShowing(openMenu(home, R.id.menuPaymentReport).getView(), "REF_ID: UTR123", "Pay Mode: NEFT", "PENDING");
        waitShowing(openGrid(home("Distributor", "distributor", "dist@123"), 8).getView(), "No records found");
    }
}
