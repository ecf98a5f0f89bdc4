/*
 * Shows one recharge form whose operator list depends on the "kind" argument. Once both text
 * fields are filled, it sends the number, operator and amount to the portal's recharge.php
 * request. onCreateView must run before submit, because it sets the operator spinner that submit
 * reads.
 */
package brabevik.recharge.ui.fragments.recharge;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import brabevik.recharge.R;
import brabevik.recharge.app.FormFragmentParent;

/** The recharge form of a RechargeTabFragment tab; "kind" 0 mobile, 1 DTH, 2 postpaid picks the operators. */
public class Recharge extends FormFragmentParent {
    /**
     * Indexed by "kind": 0 gives mobile, 1 DTH and 2 postpaid operators, and any other value makes
     * the lookup throw.
     */
    private static final int[] OPERATORS = {R.array.mobile_operators, R.array.dth_operators, R.array.postpaid_operators};
    /**
     * Kept from onCreateView so that submit reads the selection without looking the view up again.
     */
    private Spinner spinnerOperator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.fragment_recharge, R.id.btnRecharge);
        spinnerOperator = (Spinner) rootView.findViewById(R.id.spinnerOperator);
        // The arguments must be set, but Bundle.getInt yields 0 for a missing "kind", so such a
        // tab falls back to mobile operators.
        spinnerOperator.setAdapter(ArrayAdapter.createFromResource(getActivity(), OPERATORS[getArguments().getInt("kind")],
                android.R.layout.simple_spinner_dropdown_item));
        return rootView;
    }

    @Override
    protected void submit() {
        if (filled(R.id.txtNumber, R.id.inLayNumber, "Enter number") && filled(R.id.txtAmount, R.id.inLayAmount, "Enter amount")) {
            callPortal("recharge.php", "&number=" + Uri.encode(text(R.id.txtNumber)) + "&operator=" + spinnerOperator.getSelectedItem()
                    + "&amount=" + Uri.encode(text(R.id.txtAmount)));
        }
    }
}
