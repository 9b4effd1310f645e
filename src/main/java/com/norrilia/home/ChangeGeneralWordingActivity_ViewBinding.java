/*
 * Binds ChangeGeneralWordingActivity's views in ButterKnife's pattern. The constructor looks up
 * each view by id, assigns it to the matching target field and wires both icons to target.onClick.
 * unbind reverses all of this. The two clickable views are held here so that their listeners can
 * be detached later.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class ChangeGeneralWordingActivity_ViewBinding implements Unbinder {
  private ChangeGeneralWordingActivity target;

  private View closeIconView;
  private View saveGeneralWordingsView;

  @UiThread
  public ChangeGeneralWordingActivity_ViewBinding(ChangeGeneralWordingActivity target) {
    // With no root given, views are searched from the window's decor view, which covers the whole
    // layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeGeneralWordingActivity_ViewBinding(final ChangeGeneralWordingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap on save runs it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_general_wordings, "field 'saveGeneralWordings' and method 'onClick'");
    target.saveGeneralWordings = Utils.castView(view, R.id.save_general_wordings, "field 'saveGeneralWordings'", ImageView.class);
    saveGeneralWordingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.assignToInput = Utils.findRequiredViewAsType(source, R.id.assign_to_input, "field 'assignToInput'", EditText.class);
    target.dueDateInput = Utils.findRequiredViewAsType(source, R.id.due_date_input, "field 'dueDateInput'", EditText.class);
    target.dateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.date_format_spinner, "field 'dateFormatSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGeneralWordingActivity target = this.target;
    // Calling unbind a second time is an error: the first call cleared target, and this check
    // detects that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.saveGeneralWordings = null;
    target.assignToInput = null;
    target.dueDateInput = null;
    target.dateFormatSpinner = null;

    closeIconView.setOnClickListener(null);
    closeIconView = null;
    saveGeneralWordingsView.setOnClickListener(null);
    saveGeneralWordingsView = null;
  }
}
