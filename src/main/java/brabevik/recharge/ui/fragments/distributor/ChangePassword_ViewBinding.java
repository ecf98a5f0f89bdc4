/*
 * Connects a ChangePassword fragment to its inflated layout. The constructor looks up each bound
 * view in source and assigns it to the matching field on target. It also gives the change-password
 * button a click listener that forwards to onClickChangePassword. unbind reverses both steps and
 * may run only once, because a second call throws.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brabevik.recharge.R;

public class ChangePassword_ViewBinding<T extends ChangePassword> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what the guard in unbind
   * checks.
   */
  protected T target;

  /**
   * Holds the button so unbind can remove its listener later.
   */
  private View view2131230750;

  @UiThread
  public ChangePassword_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field in the quoted description when the id
    // is missing or the view has another type, so a layout change surfaces immediately rather than
    // as a later null.
    target.inLayCurrentPassword = Utils.findRequiredViewAsType(source, R.id.inLayCurrentPassword, "field 'inLayCurrentPassword'", TextInputLayout.class);
    target.inLayNewPassword = Utils.findRequiredViewAsType(source, R.id.inLayNewPassword, "field 'inLayNewPassword'", TextInputLayout.class);
    target.inLayConfirmPassword = Utils.findRequiredViewAsType(source, R.id.inLayConfirmPassword, "field 'inLayConfirmPassword'", TextInputLayout.class);
    target.txtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.txtCurrentPassword, "field 'txtCurrentPassword'", TextInputEditText.class);
    target.txtNewPassword = Utils.findRequiredViewAsType(source, R.id.txtNewPassword, "field 'txtNewPassword'", TextInputEditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txtConfirmPassword, "field 'txtConfirmPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnChangePassword, "method 'onClickChangePassword'");
    view2131230750 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap does not send two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which the target and view references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inLayCurrentPassword = null;
    target.inLayNewPassword = null;
    target.inLayConfirmPassword = null;
    target.txtCurrentPassword = null;
    target.txtNewPassword = null;
    target.txtConfirmPassword = null;

    // Detaching the listener drops the anonymous class's reference to target, so the button no
    // longer keeps the fragment reachable.
    view2131230750.setOnClickListener(null);
    view2131230750 = null;

    this.target = null;
  }
}
