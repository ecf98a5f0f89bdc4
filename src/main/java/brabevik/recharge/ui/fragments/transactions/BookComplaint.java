/*
 * Lets the user file a complaint against a recharge by its RC id, sending the id and the text to
 * the portal's bookcomplaint.php request. When opened from a transaction row the id field arrives
 * prefilled; when opened without arguments the user types it.
 */
package brabevik.recharge.ui.fragments.transactions;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;

/** Books a complaint on a recharge; LastTransactions gives the row's RC id as "rcid". */
public class BookComplaint extends FormFragmentParent {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.fragment_book_complaint, R.id.btnBook);
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.book_complaint));
        // Without arguments no row was chosen, so the RC id field stays empty for the user to
        // fill.
        if (getArguments() != null) {
            ((EditText) rootView.findViewById(R.id.txtRcId)).setText(getArguments().getString("rcid"));
        }
        return rootView;
    }

    @Override
    protected void submit() {
        // Both the id and the complaint text must pass their checks, id first, before anything is
        // sent.
        if (filled(R.id.txtRcId, R.id.inLayRcId, "Enter RC ID") && filled(R.id.txtComplaint, R.id.inLayComplaint, "Enter complaint")) {
            callPortal("bookcomplaint.php", "&rcid=" + Uri.encode(text(R.id.txtRcId)) + "&complaint=" + Uri.encode(text(R.id.txtComplaint)));
        }
    }
}
