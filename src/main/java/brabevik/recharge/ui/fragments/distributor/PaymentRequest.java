package brabevik.recharge.ui.fragments.distributor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;

import brabevik.recharge.R;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.helper.Helper;

public class PaymentRequest extends FragmentParent implements View.OnClickListener {
    private View rootView;
    private EditText txtAmount, txtPayMode, txtReference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_request, container, false);
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.payment_request));
        txtAmount = (EditText) rootView.findViewById(R.id.txtAmount);
        txtPayMode = (EditText) rootView.findViewById(R.id.txtPayMode);
        txtReference = (EditText) rootView.findViewById(R.id.txtReference);
        rootView.findViewById(R.id.btnPaymentRequest).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        hideKeyBoard(getActivity());
        if (validateFieldsEmpty(txtAmount, (TextInputLayout) rootView.findViewById(R.id.inLayAmount), "Enter Amount") &&
                validateFieldsEmpty(txtPayMode, (TextInputLayout) rootView.findViewById(R.id.inLayPayMode), "Enter Pay Mode") &&
                validateFieldsEmpty(txtReference, (TextInputLayout) rootView.findViewById(R.id.inLayReference), "Enter Reference")) {
            callPortal("paymentrequest.php", "&amount=" + txtAmount.getText().toString().trim() + "&paymode=" +
                    txtPayMode.getText().toString().trim() + "&refid=" + txtReference.getText().toString().trim());
        }
    }

    @Override
    public void onSuccessResponse(String tag, int responseCode, String responseMsg) {
        super.onSuccessResponse(tag, responseCode, responseMsg);
        try {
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
