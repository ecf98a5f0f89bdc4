/*
 * Connects a CreateUser fragment to its inflated layout. The constructor finds each bound view in
 * source and assigns it to the matching field on target. It also gives the cancel and create
 * buttons click listeners that call OnCancel and createUser. unbind nulls every field, removes
 * both listeners and may run only once.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brabevik.recharge.R;

public class CreateUser_ViewBinding<T extends CreateUser> implements Unbinder {
  /**
   * Non-null while bound; the null check in unbind depends on it.
   */
  protected T target;

  /**
   * Cancel button, kept so unbind can detach its listener.
   */
  private View view2131230749;

  /**
   * Create-user button, kept for the same reason.
   */
  private View view2131230754;

  @UiThread
  public CreateUser_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is absent or the view is not the requested
    // type, so a mismatched layout fails here rather than later in a handler.
    target.lnrRoot = Utils.findRequiredViewAsType(source, R.id.lnrRoot, "field 'lnrRoot'", LinearLayout.class);
    target.inLayUserName = Utils.findRequiredViewAsType(source, R.id.inLayUserName, "field 'inLayUserName'", TextInputLayout.class);
    target.inLayPassword = Utils.findRequiredViewAsType(source, R.id.inLayPassword, "field 'inLayPassword'", TextInputLayout.class);
    target.inLayMobileNo = Utils.findRequiredViewAsType(source, R.id.inLayMobileNo, "field 'inLayMobileNo'", TextInputLayout.class);
    target.inLayShopName = Utils.findRequiredViewAsType(source, R.id.inLayShopName, "field 'inLayShopName'", TextInputLayout.class);
    target.inLayEmailID = Utils.findRequiredViewAsType(source, R.id.inLayEmailID, "field 'inLayEmailID'", TextInputLayout.class);
    target.inLayCommission = Utils.findRequiredViewAsType(source, R.id.inLayCommission, "field 'inLayCommission'", TextInputLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextInputEditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", TextInputEditText.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextInputEditText.class);
    target.txtShopName = Utils.findRequiredViewAsType(source, R.id.txtShopName, "field 'txtShopName'", TextInputEditText.class);
    target.txtEmailID = Utils.findRequiredViewAsType(source, R.id.txtEmailID, "field 'txtEmailID'", TextInputEditText.class);
    target.txtCommision = Utils.findRequiredViewAsType(source, R.id.txtCommision, "field 'txtCommision'", TextInputEditText.class);
    // The quoted method name only labels the error thrown when the button is missing.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'OnCancel'");
    view2131230749 = view;
    // The debouncing listener drops a click that follows before the main thread has finished with
    // the previous one, so a fast double tap on cancel pops only one entry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateUser, "method 'createUser'");
    view2131230754 = view;
    // Debounced in the same way, so one burst of taps starts MPin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind would act on cleared references, so it is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the fragment object may still live, for
    // example on the back stack.
    target.lnrRoot = null;
    target.inLayUserName = null;
    target.inLayPassword = null;
    target.inLayMobileNo = null;
    target.inLayShopName = null;
    target.inLayEmailID = null;
    target.inLayCommission = null;
    target.txtUserName = null;
    target.txtPassword = null;
    target.txtMobileNo = null;
    target.txtShopName = null;
    target.txtEmailID = null;
    target.txtCommision = null;

    // Removing each listener breaks the reference from the button to target through the anonymous
    // listener.
    view2131230749.setOnClickListener(null);
    view2131230749 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
