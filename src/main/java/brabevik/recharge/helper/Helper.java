package brabevik.recharge.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.model.HomeMenuItem;

public class Helper {

    /** Starts the activity and finishes the one that asks. */
    public static void showActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
        activity.finish();
    }

    /** The key's value as a string, or "" when the key is missing. */
    public static String getJsonObjectValueForString(JSONObject jsonObject, String key) {
        return jsonObject.optString(key, "");
    }

    /** The home grid's tiles for the role, in the order of HomeFragment.onItemClick's positions. */
    public static List<HomeMenuItem> getMenuItem(String userType, Context context) {
        String[] titles = context.getResources().getStringArray(userType.equalsIgnoreCase("Distributor")
                ? R.array.distributor_home_menu : R.array.retailer_home_menu);
        List<HomeMenuItem> homeMenuItems = new ArrayList<>();
        for (String title : titles) {
            homeMenuItems.add(new HomeMenuItem(title, R.drawable.ic_menu_item));
        }
        return homeMenuItems;
    }
}
