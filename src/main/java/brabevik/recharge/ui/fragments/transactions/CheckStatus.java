/*
 * Asks the portal's checkstatus.php request about one recharge, identified by the RC id the user
 * types.
 */
package brabevik.recharge.ui.fragments.transactions;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;

/** Shows the status of the user's recharge with the RC id entered. */
public class CheckStatus extends FormFragmentParent {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.check_status));
        // inflate returns the root view, so its result serves directly as this fragment's view.
        return inflate(inflater, container, R.layout.fragment_check_status, R.id.btnCheckStatus);
    }

    @Override
    protected void submit() {
        // Nothing is sent until the RC id passes the filled check.
        if (filled(R.id.txtRcId, R.id.inLayRcId, "Enter RC ID")) {
            callPortal("checkstatus.php", "&rcid=" + Uri.encode(text(R.id.txtRcId)));
        }
    }
}
