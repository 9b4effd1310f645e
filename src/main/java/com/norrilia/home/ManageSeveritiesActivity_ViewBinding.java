/*
 * Attaches ManageSeveritiesActivity's nine bound views and the five click handlers behind its
 * @OnClick method. Each required view is found in the source hierarchy and cast to its field's
 * type, in the order the fields are declared. Every click goes through a DebouncingOnClickListener
 * to target.onClick, which switches on the view id. The click views are held in their own fields
 * so unbind can detach the listeners. unbind may run only once.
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

public class ManageSeveritiesActivity_ViewBinding implements Unbinder {
  private ManageSeveritiesActivity target;

  private View view2131296380;

  private View view2131296423;

  private View view2131296427;

  private View view2131296429;

  private View view2131296428;

  @UiThread
  public ManageSeveritiesActivity_ViewBinding(ManageSeveritiesActivity target) {
    // The decor view root means the activity must already have set its layout;
    // ManageSeveritiesActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageSeveritiesActivity_ViewBinding(final ManageSeveritiesActivity target, View source) {
    this.target = target;

    View view;
    // If close_icon is missing, findRequiredView throws IllegalStateException carrying this
    // description, so a layout without the id fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    // Debouncing drops a second click that arrives before the first has been handled, which keeps
    // a quick double tap from opening two edit dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label fields have no listener, so they need no view field of their own for unbind.
    target.criticalText = Utils.findRequiredViewAsType(source, R.id.critical_text, "field 'criticalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_critical_icon, "field 'editCriticalIcon' and method 'onClick'");
    target.editCriticalIcon = Utils.castView(view, R.id.edit_critical_icon, "field 'editCriticalIcon'", ImageView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.majorText = Utils.findRequiredViewAsType(source, R.id.major_text, "field 'majorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_major_icon, "field 'editMajorIcon' and method 'onClick'");
    target.editMajorIcon = Utils.castView(view, R.id.edit_major_icon, "field 'editMajorIcon'", ImageView.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moderateText = Utils.findRequiredViewAsType(source, R.id.moderate_text, "field 'moderateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_moderate_icon, "field 'editModerateIcon' and method 'onClick'");
    target.editModerateIcon = Utils.castView(view, R.id.edit_moderate_icon, "field 'editModerateIcon'", ImageView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.minorText = Utils.findRequiredViewAsType(source, R.id.minor_text, "field 'minorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_minor_icon, "field 'editMinorIcon' and method 'onClick'");
    target.editMinorIcon = Utils.castView(view, R.id.edit_minor_icon, "field 'editMinorIcon'", ImageView.class);
    view2131296428 = view;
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
    ManageSeveritiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields releases its references to the views once binding ends.
    target.closeIcon = null;
    target.criticalText = null;
    target.editCriticalIcon = null;
    target.majorText = null;
    target.editMajorIcon = null;
    target.moderateText = null;
    target.editModerateIcon = null;
    target.minorText = null;
    target.editMinorIcon = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views no
    // longer reach the activity through it.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
