package brabevik.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import brabevik.recharge.ui.HomeRecharge;
import brabevik.recharge.ui.fragments.NewsFragment;

public class HomeTest extends PortalTestCase {

    @Test
    public void homeShowsBalanceNewsAndTheRolesTiles() {
        HomeRecharge home = home("Distributor", "distributor", "dist@123");
        TextView balance = home.findViewById(R.id.lblBalance);
        until(() -> balance.getText().length() > 0);
        assertEquals("Rs. 50000.00", balance.getText().toString());
        assertEquals(9, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        assertTrue(openMenu(home, R.id.menuNews) instanceof NewsFragment);
    }
}
