package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.fragments.recharge.EBBillPay;
import brabevik.recharge.ui.fragments.transactions.BookComplaint;

public class RechargeTest extends PortalTestCase {

    /** Types the texts into the fields (id, text, id, text...) and taps the button. */
    private static void send(View form, int button, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((int) fields[i])).setText((String) fields[i + 1]);
        }
        form.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the RechargeTabFragment's tab, checking that the tabs opened on it. */
    private static View tab(Fragment tabs, int position) {
        assertEquals(position, ((ViewPager) tabs.getView().findViewById(R.id.viewPager)).getCurrentItem());
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    @Test
    public void dthRechargeIsListedAndItsComplaintAndStatusWork() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        send(tab(openGrid(home, 1), 1), R.id.btnRecharge, R.id.txtNumber, "1234567890", R.id.txtAmount, "50");
        until(() -> shows(home, "Recharge of Rs. 50.00 to 1234567890 is successful. RC ID RC1001"));

        openMenu(home, R.id.menuTransactions);
        until(() -> shows(home, "RC ID: RC1001"));
        assertTrue(shows(home, "Provider: Tata Play") && shows(home, "N.Balance: Rs. 950.00"));
        home.findViewById(R.id.btnBookComplaint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View complaint = shownFragment(home).getView();
        assertEquals("RC1001", ((EditText) complaint.findViewById(R.id.txtRcId)).getText().toString());
        send(complaint, R.id.btnBook, R.id.txtComplaint, "Not credited");
        until(() -> shows(home, "Complaint booked for RC ID RC1001"));

        send(openMenu(home, R.id.menuCheckStatus).getView(), R.id.btnCheckStatus, R.id.txtRcId, "RC1001");
        until(() -> shows(home, "RC ID RC1001: SUCCESS"));
    }

    @Test
    public void rechargeNeedsItsFieldsAndEnoughBalance() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        View postpaid = tab(openGrid(home, 2), 2);
        send(postpaid, R.id.btnRecharge, R.id.txtNumber, "1234567890");
        assertEquals("Enter amount", ((TextInputLayout) postpaid.findViewById(R.id.inLayAmount)).getError().toString());
        send(postpaid, R.id.btnRecharge, R.id.txtAmount, "1500");
        until(() -> shows(home, "Insufficient balance"));
        openMenu(home, R.id.menuTransactions);
        until(() -> shows(home, "FAILURE"));
        assertTrue(shows(home, "N.Balance: Rs. 1000.00"));
    }

    @Test
    public void ebBillPaidInItsTabIsInTheUtilityReport() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        send(tab(openMenu(home, R.id.menuEB), 3), R.id.btnPay, R.id.txtServiceNo, "SN42", R.id.txtName, "Ravi Kumar",
                R.id.txtMobile, "9876543210", R.id.txtAmount, "300");
        until(() -> shows(home, "Bill of Rs. 300.00 paid for service number SN42"));
        openMenu(home, R.id.menuReport);
        until(() -> shows(home, "Ravi Kumar"));
        assertTrue(shows(home, "Domestic") && shows(home, "300.00"));
    }

    @Test
    public void ebBillNeedsItsFieldsAndEnoughBalance() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        View eb = openGrid(home, 4).getView();
        assertTrue(shownFragment(home) instanceof EBBillPay);
        send(eb, R.id.btnPay, R.id.txtServiceNo, "SN42");
        assertEquals("Enter customer name", ((TextInputLayout) eb.findViewById(R.id.inLayName)).getError().toString());
        send(eb, R.id.btnPay, R.id.txtName, "Ravi", R.id.txtMobile, "9876543210", R.id.txtAmount, "2000");
        until(() -> shows(home, "Insufficient balance"));
        openMenu(home, R.id.menuReport);
        until(() -> shows(home, "No records found"));
    }

    @Test
    public void unknownRcIdIsRefused() {
        HomeRecharge home = home("Retailer", "retailer", "ret+123");
        View complaint = openMenu(home, R.id.menuBookComplaint).getView();
        send(complaint, R.id.btnBook, R.id.txtRcId, "RC9");
        assertEquals("Enter complaint", ((TextInputLayout) complaint.findViewById(R.id.inLayComplaint)).getError().toString());
        send(complaint, R.id.btnBook, R.id.txtComplaint, "Not credited");
        until(() -> shows(home, "No transaction found for RC ID RC9"));
        send(openMenu(home, R.id.menuCheckStatus).getView(), R.id.btnCheckStatus, R.id.txtRcId, "RC8");
        until(() -> shows(home, "No transaction found for RC ID RC8"));
    }
}
