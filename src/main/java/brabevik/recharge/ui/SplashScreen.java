/*
 * Shows a splash layout for a fixed delay. It then opens MPin when the stored isFirstTime flag is
 * true, or RechargeSettings otherwise. The delayed Runnable is removed on back and in onDestroy,
 * so it cannot open either screen after the splash is left.
 */
package brabevik.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import brabevik.recharge.R;
import brabevik.recharge.app.AppCompatParent;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.helper.RechargePreferences;

public class SplashScreen extends AppCompatParent {

    Handler splashHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splashHandler=new Handler();
        // The delay is in milliseconds, so routing runs 5000 ms after creation.
        splashHandler.postDelayed(splashRunnable,5*1000);
    }

    Runnable splashRunnable=new Runnable() {
        @Override
        public void run() {
            if (RechargePreferences.getBooleanValue(SplashScreen.this, "isFirstTime")){
                Intent intent = new Intent(SplashScreen.this,
                        MPin.class);
                // REORDER_TO_FRONT brings an MPin already in this task forward instead of creating
                // another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("from","setpin");
                startActivity(intent);
                finish();
            } else {
                Helper.showActivity(SplashScreen.this, RechargeSettings.class);}
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashHandler.removeCallbacks(splashRunnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(splashHandler!=null)
            splashHandler.removeCallbacks(splashRunnable);
    }
}
