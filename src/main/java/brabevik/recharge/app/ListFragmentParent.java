/*
 * onCreateView inflates the shared list layout, names the toolbar, and prepares the list and the
 * label. Only then does it call requestList(), since the answer's callback writes to both views. A
 * successful answer goes to the subclass's getAdapter(), and showEmpty() decides whether the label
 * is seen over the list. A failed request leaves both views as they were and shows a Snackbar.
 */
package brabevik.recharge.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.helper.Helper;

/**
 * A screen that lists what one portal request answers: the subclass names its title and request,
 * and makes the adapter from the answer; an empty or refused answer is said in place of the list.
 */
public abstract class ListFragmentParent extends FragmentParent {

    protected View rootView;
    private RecyclerView recyclerView;
    private TextView lblEmpty;

    protected abstract String getTitle();

    /** Sends the request, with callPortal. */
    protected abstract void requestList();

    /** The adapter over the answer's rows. */
    protected abstract RecyclerView.Adapter<?> getAdapter(String responseMsg);

    /** The answer's "Results" rows, read by Gson into the model. */
    protected <T> List<T> getResults(String responseMsg, Class<T[]> rowType) {
        // Arrays.asList gives a fixed-size list over the parsed array. For an answer without
        // "Results", Gson returns null and this call throws; onSuccessResponse catches and prints
        // that.
        return Arrays.asList(new Gson().fromJson(new JsonParser().parse(responseMsg).getAsJsonObject().get("Results"), rowType));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        setupToolbar(getAppCompatActivity(), getTitle());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lblEmpty = (TextView) rootView.findViewById(R.id.lblEmpty);
        requestList();
        return rootView;
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try {
            JSONObject jsObj = new JSONObject(responseMsg);
            // Status is compared case-insensitively. A missing status reads as "" and takes the
            // else branch, so the label shows the answer's "message", or empty text when that is
            // missing too.
            if (Helper.getJsonObjectValueForString(jsObj, "status").equalsIgnoreCase("success")) {
                RecyclerView.Adapter<?> adapter = getAdapter(responseMsg);
                recyclerView.setAdapter(adapter);
                // An adapter with no rows, e.g. from a "Results" array of zero rows, shows "No
                // records found"; any row hides the label.
                showEmpty(adapter.getItemCount() == 0 ? "No records found" : null);
            } else {
                showEmpty(Helper.getJsonObjectValueForString(jsObj, "message"));
            }
        } catch (Exception ex) {
            // Non-JSON answers and failures inside getAdapter end here: the trace is printed and
            // the screen keeps its previous state.
            ex.printStackTrace();
        }
    }

    private void showEmpty(String message) {
        lblEmpty.setText(message);
        lblEmpty.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
        Snackbar.make(rootView, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }
}
