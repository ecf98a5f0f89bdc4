/*
 * Tests fund transfers and payment requests across both roles. A distributor transfers to its
 * retailer after MPin confirmation. The amount must then appear in the distributor's transfer
 * history and user purchase history, and in the retailer's own purchase history, with the new
 * balance. A retailer's payment request must have every field filled, and it shows as pending in
 * the retailer's report but not in the distributor's.
 */
package brabevik.recharge;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;

import brabevik.recharge.ui.HomeRecharge;

public class DistributorTest extends PortalTestCase {

    /**
     * Waits until every expected string is among the screen's texts, in any order.
     */
    private static void waitShowing(View screen, String... expected) {
        until(() -> texts(screen).containsAll(Arrays.asList(expected)));
    }

    /** Sends the amount to the selected user, confirmed on the MPin screen. */
    private static void transfer(HomeRecharge home, String amount) {
        View screen = shownFragment(home).getView();
        ((EditText) screen.findViewById(R.id.txtTransferAmount)).setText(amount);
        click(screen.findViewById(R.id.btnTransfer));
        MPinTest.confirmByMPin(home);
    }

    @Test
    public void fundTransferShowsInUserListAndHistories() {
        HomeRecharge home = home("Distributor", "distributor", "dist&123");
        // Grid tile 1 lists the distributor's users, each with balance and shop name.
        waitShowing(openGrid(home, 1).getView(), "retailer (Rs.1000.00) - Corner Mobiles");
        Spinner users = openMenu(home, R.id.menuFundTrasfer).getView().findViewById(R.id.spinnerUsers);
        // The user list loads from the server, so the spinner has no selected item until then.
        until(() -> users.getSelectedItem() != null);
        assertEquals("retailer (Rs.1000.00) - Corner Mobiles", users.getSelectedItem());
        // 60000 exceeds the distributor's balance of Rs. 50000.00 shown on its home screen, so the
        // server refuses it.
        transfer(home, "60000");
        until(() -> shows(home, "Insufficient balance"));
        transfer(home, "2500");
        assertEquals("Rs. 2500.00 transferred to retailer", alertMessage());
        waitShowing(openMenu(home, R.id.menuFundTransferHistory).getView(), "To: retailer", "Rs. 2500.00");
        // The retailer's new balance is 1000 + 2500 = 3500.
        waitShowing(openMenu(home, R.id.menuUserPurchaseHistory).getView(), "To: retailer", "N.Balance: Rs.3500.00");
        // The distributor's own purchase history stays empty, because the transfer went out from
        // it.
        waitShowing(openMenu(home, R.id.menuHistory).getView(), "No records found");
        waitShowing(openGrid(home("Retailer", "retailer", "ret+123"), 8).getView(), "From: distributor", "N.Balance: Rs.3500.00");
    }

    @Test
    public void paymentRequestNeedsEveryFieldAndShowsInTheReport() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        View request = openGrid(home, 10).getView();
        ((EditText) request.findViewById(R.id.txtAmount)).setText("500");
        ((EditText) request.findViewById(R.id.txtPayMode)).setText("NEFT");
        click(request.findViewById(R.id.btnPaymentRequest));
        // Amount and pay mode are filled, so the first empty field is the reference, and its
        // layout shows the error without a request.
        assertEquals("Enter Reference", ((TextInputLayout) request.findViewById(R.id.inLayReference)).getError().toString());
        ((EditText) request.findViewById(R.id.txtReference)).setText("UTR123");
        click(request.findViewById(R.id.btnPaymentRequest));
        until(() -> shows(home, "Payment request sent"));
        waitShowing(openMenu(home, R.id.menuPaymentReport).getView(), "REF_ID: UTR123", "Pay Mode: NEFT", "PENDING");
        // Tile 8 is the distributor's payment report, which must not list the retailer's request.
        waitShowing(openGrid(home("Distributor", "distributor", "dist&123"), 8).getView(), "No records found");
    }
}
