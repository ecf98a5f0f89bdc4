/*
 * Looks up the views of DmtTransferDistributor's layout in source and stores them in the target's
 * fields. It sends the spinner's selections and the transfer button's clicks to the target's
 * methods. unbind() undoes all of it and may be called at most once.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brabevik.recharge.R;

public class DmtTransferDistributor_ViewBinding<T extends DmtTransferDistributor> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove the listeners set on the spinner and on the button.
   */
  private View view2131165381;

  private View view2131165384;

  @UiThread
  public DmtTransferDistributor_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException, with the
    // description text given, when the id is absent from source.
    target.lnrRoot = Utils.findRequiredViewAsType(source, R.id.lnrRoot, "field 'lnrRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.spinnerUsers, "field 'spinnerUsers' and method 'onSpinnerItemSelected'");
    target.spinnerUsers = Utils.castView(view, R.id.spinnerUsers, "field 'spinnerUsers'", Spinner.class);
    view2131165381 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSpinnerItemSelected(p0, p1, p2, p3);
      }

      // An empty selection is ignored, so the target hears only of picked items.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.inLayTransferAmount = Utils.findRequiredViewAsType(source, R.id.inLayTransferAmount, "field 'inLayTransferAmount'", TextInputLayout.class);
    target.txtTransferAmount = Utils.findRequiredViewAsType(source, R.id.txtTransferAmount, "field 'txtTransferAmount'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnTransfer, "field 'btnTransfer' and method 'onClickbtnTranfer'");
    target.btnTransfer = Utils.castView(view, R.id.btnTransfer, "field 'btnTransfer'", AppCompatButton.class);
    view2131165384 = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbtnTranfer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target null and throws, so nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the fragment lives on, and once the
    // listeners are cleared they no longer hold the target.
    target.lnrRoot = null;
    target.spinnerUsers = null;
    target.inLayTransferAmount = null;
    target.txtTransferAmount = null;
    target.btnTransfer = null;

    ((AdapterView<?>) view2131165381).setOnItemSelectedListener(null);
    view2131165381 = null;
    view2131165384.setOnClickListener(null);
    view2131165384 = null;

    this.target = null;
  }
}
