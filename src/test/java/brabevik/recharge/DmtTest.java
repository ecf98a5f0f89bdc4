/*
 * Tests that a distributor's money transfer balance moves to its retailer separately from the main
 * balance. Here the retailer starts at Rs.0.00, even though its main balance elsewhere is
 * Rs.1000.00. It gains the transferred 2500, and a larger amount is then refused.
 */
package brabevik.recharge;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.fragments.distributor.DmtTransferDistributor;

public class DmtTest extends PortalTestCase {

    /**
     * Remembers the shown fragment so that the wait needs a new DmtTransferDistributor instance
     * rather than the one from an earlier call. It then waits for that instance's user list to
     * load.
     */
    private static Spinner openDmtTransfer(HomeRecharge home) {
        Fragment shown = shownFragment(home);
        openMenu(home, R.id.menuMoneyTransferDistributor);
        until(() -> shownFragment(home) instanceof DmtTransferDistributor && shownFragment(home) != shown);
        Spinner users = shownFragment(home).getView().findViewById(R.id.spinnerUsers);
        until(() -> users.getAdapter() != null);
        return users;
    }

    @Test
    public void distributorMovesDmtBalanceToItsUser() {
        HomeRecharge home = home("Distributor", "distributor", "dist&123");
        assertEquals("retailer (Rs.0.00) - Corner Mobiles", openDmtTransfer(home).getSelectedItem());
        Fragment transfer = shownFragment(home);
        ((EditText) transfer.getView().findViewById(R.id.txtTransferAmount)).setText("2500");
        // Unlike the fund transfer, no MPin confirmation comes between this click and the result
        // alert.
        click(transfer.getView().findViewById(R.id.btnTransfer));
        assertEquals("Rs. 2500.00 transferred to retailer", alertMessage());
        // Reopening reloads the user list, so the retailer's new Rs.2500.00 balance shows.
        assertEquals("retailer (Rs.2500.00) - Corner Mobiles", openDmtTransfer(home).getSelectedItem());
        ((EditText) shownFragment(home).getView().findViewById(R.id.txtTransferAmount)).setText("7501");
        click(shownFragment(home).getView().findViewById(R.id.btnTransfer));
        until(() -> shows(home, "Insufficient balance"));
    }
}
