/*
 * Shows the news text on its own screen. It sends the same balance-check request as the home
 * screen and displays only the "news" field of a successful reply. The request goes out during
 * onCreateView, after txtNews is bound, so the reply handler always has a view to write into.
 */
package brabevik.recharge.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.helper.Helper;
import brabevik.recharge.helper.RechargePreferences;
import brabevik.recharge.webservice.WebService;

public class NewsFragment extends FragmentParent {
    private View rootView;
    private TextView txtNews;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        setHasOptionsMenu(true);
        checkBalance();
        return rootView;
    }

    /**
     * Besides sending the request, this sets the toolbar and binds txtNews; the binding must
     * happen before the request is sent.
     */
    private void checkBalance() {
        setupToolbar(getAppCompatActivity(), getString(R.string.news));
        txtNews = (TextView) rootView.findViewById(R.id.txtNews);
        String callingUrl = "http://login.recharge.example/apk/balancecheck1.php?username=" + Uri.encode(RechargePreferences.getStringValue(getActivity(), "UserName")) + "&password=" + Uri.encode(RechargePreferences.getStringValue(getActivity(), "password"));
        WebService.getInstance(getActivity()).doRequestwithGET(getActivity(), "balancecheck1.php?", callingUrl, new HashMap<String, String>(), NewsFragment.this, false);
    }

    /**
     * The tag and the balance are ignored. A non-success status, or a missing Results or news
     * field, leaves the text as it was, and a parse failure is only logged.
     */
    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject(responseMsg);
            if (jsObj.has("status")) {
                String status = Helper.getJsonObjectValueForString(jsObj, "status");
                if (status.equals("success")) {
                    if (jsObj.has("Results")) {
                        JSONObject resultobj = jsObj.getJSONObject("Results");
                        if (resultobj.has("news")) {
                            String strNews = Helper.getJsonObjectValueForString(resultobj, "news");
                            txtNews.setText(strNews);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
