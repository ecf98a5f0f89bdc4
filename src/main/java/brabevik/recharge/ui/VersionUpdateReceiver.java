package brabevik.recharge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered by HomeRecharge for "versionupdate": asks the portal again for a newer version. */
public class VersionUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof HomeRecharge) {
            ((HomeRecharge) context).versionUpdateChecker();
        }
    }
}
