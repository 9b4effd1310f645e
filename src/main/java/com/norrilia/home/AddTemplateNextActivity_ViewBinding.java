/*
 * Binds an AddTemplateNextActivity to its layout. Each required view is found by id and stored in
 * the activity's matching field. The close, save and three edit-status views also get a listener
 * that passes clicks to the activity's onClick. Those five views are held here too, so unbind can
 * detach their listeners. unbind clears every bound field, then the listeners, and may be called
 * only once.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AddTemplateNextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  private AddTemplateNextActivity target;

  /**
   * Close icon, kept only so unbind can remove its listener.
   */
  private View view2131296380;

  private View view2131296639;

  private View view2131296431;

  private View view2131296424;

  private View view2131296430;

  @UiThread
  public AddTemplateNextActivity_ViewBinding(AddTemplateNextActivity target) {
    // Looks views up from the decor view, which covers the whole window, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTemplateNextActivity_ViewBinding(final AddTemplateNextActivity target, View source) {
    this.target = target;

    View view;
    // Throws if close_icon is missing or is not an ImageView; the message names closeIcon and
    // onClick.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    // Clicks that follow one another too quickly are dropped before reaching onClick, so a double
    // tap on save calls it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.templateTitleText = Utils.findRequiredViewAsType(source, R.id.template_title_text, "field 'templateTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_template_text, "field 'saveTemplateText' and method 'onClick'");
    target.saveTemplateText = Utils.castView(view, R.id.save_template_text, "field 'saveTemplateText'", TextView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mainLayout has no click handler; the activity uses it only to take focus.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'passText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_pass_icon, "field 'editPassIcon' and method 'onClick'");
    target.editPassIcon = Utils.castView(view, R.id.edit_pass_icon, "field 'editPassIcon'", ImageView.class);
    view2131296431 = view;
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
    // Bound as a plain RecyclerView, the type the activity field declares.
    target.otherOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_options_recycler_view, "field 'otherOptionsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTemplateNextActivity target = this.target;
    // Reading target into a local first lets the method clear this.target and still null the
    // activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.templateTitleText = null;
    target.saveTemplateText = null;
    target.mainLayout = null;
    target.passText = null;
    target.editPassIcon = null;
    target.failText = null;
    target.editFailIcon = null;
    target.naText = null;
    target.editNaIcon = null;
    target.otherOptionsRecyclerView = null;

    // Each stored view loses its listener, which held a reference to the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
