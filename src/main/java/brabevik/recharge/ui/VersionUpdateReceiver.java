package brabevik.recharge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VersionUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
