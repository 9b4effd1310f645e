/*
 * Binds ManageStatusActivity's seven fields and routes its close, pass, fail and NA edit icons to
 * target.onClick through debounced listeners. Each view is found in the source hierarchy and cast
 * to its field's type. Only the four click views are also kept here, so unbind can detach their
 * listeners. unbind clears the activity's fields first, then the listeners, and throws on a second
 * call.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class ManageStatusActivity_ViewBinding implements Unbinder {
  private ManageStatusActivity target;

  private View view2131296380;

  private View view2131296431;

  private View view2131296424;

  private View view2131296430;

  @UiThread
  public ManageStatusActivity_ViewBinding(ManageStatusActivity target) {
    // The decor view is the search root, so ManageStatusActivity must have set its layout already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageStatusActivity_ViewBinding(final ManageStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'passText'", TextView.class);
    // The description string goes into the exception when edit_pass_icon is absent or is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.edit_pass_icon, "field 'editPassIcon' and method 'onClick'");
    target.editPassIcon = Utils.castView(view, R.id.edit_pass_icon, "field 'editPassIcon'", ImageView.class);
    view2131296431 = view;
    // Debouncing means a quick double tap cannot open two status dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.failText = Utils.findRequiredViewAsType(source, R.id.fail_text, "field 'failText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_fail_icon, "field 'editFailIcon' and method 'onClick'");
    target.editFailIcon = Utils.castView(view, R.id.edit_fail_icon, "field 'editFailIcon'", ImageView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.naText = Utils.findRequiredViewAsType(source, R.id.na_text, "field 'naText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_na_icon, "field 'editNaIcon' and method 'onClick'");
    target.editNaIcon = Utils.castView(view, R.id.edit_na_icon, "field 'editNaIcon'", ImageView.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageStatusActivity target = this.target;
    // Clearing target first makes any later unbind call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.passText = null;
    target.editPassIcon = null;
    target.failText = null;
    target.editFailIcon = null;
    target.naText = null;
    target.editNaIcon = null;

    // Removing each listener drops its reference to target.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
