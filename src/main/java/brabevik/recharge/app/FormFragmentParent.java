/*
 * Gives form fragments one flow: inflate() must run first in onCreateView, because it sets
 * rootView, and filled(), text() and both response callbacks read it. A tap on the wired button
 * hides the keyboard and then calls the subclass's submit(), which sends its request through
 * callPortal. The answer comes back to this fragment's callbacks.
 */
package brabevik.recharge.app;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;

import brabevik.recharge.helper.Helper;

/**
 * A form that sends one portal request: its button calls submit(), and the server's message, or
 * the failure of the request, is shown in a Snackbar.
 */
public abstract class FormFragmentParent extends FragmentParent implements View.OnClickListener {

    protected View rootView;

    /** Checks the fields (filled) and sends the request (callPortal). */
    protected abstract void submit();

    /**
     * Keeps the inflated layout in rootView and makes this fragment the click listener of the one
     * button given; no other view is wired.
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int layout, int button) {
        rootView = inflater.inflate(layout, container, false);
        rootView.findViewById(button).setOnClickListener(this);
        return rootView;
    }

    protected boolean filled(int txtId, int inLayId, String message) {
        return validateFieldsEmpty((EditText) rootView.findViewById(txtId), (TextInputLayout) rootView.findViewById(inLayId), message);
    }

    protected String text(int txtId) {
        return ((EditText) rootView.findViewById(txtId)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        hideKeyBoard(getActivity());
        submit();
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try {
            // A "message" key missing from the answer gives an empty Snackbar; an answer that is
            // not JSON is printed and nothing is shown.
            Snackbar.make(rootView, Helper.getJsonObjectValueForString(new JSONObject(responseMsg), "message"), Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String tag, int responseCode, String responseMsg) {
        super.onErrorResponse(tag, responseCode, responseMsg);
        Snackbar.make(rootView, "There was an error processing your request. Please try after some time.", Snackbar.LENGTH_SHORT).show();
    }
}
