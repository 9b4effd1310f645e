/*
 * Connects PerformInspectionActivity's annotated view fields and its onClick handler to the
 * inflated layout. The constructor finds each view by id under the given root, casts it to the
 * field's type and stores it in the activity; the close and save views also get a click listener
 * that forwards to onClick. unbind reverses this by clearing every field and listener, and a
 * second call to it throws.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class PerformInspectionActivity_ViewBinding implements Unbinder {
  private PerformInspectionActivity target;

  private View closeIconView;

  private View saveInspectionTextView;

  @UiThread
  public PerformInspectionActivity_ViewBinding(PerformInspectionActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; the activity
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerformInspectionActivity_ViewBinding(final PerformInspectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    // Kept so that unbind can remove the listener it adds here.
    closeIconView = view;
    // The debouncing listener lets only one click through until the next frame, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.inspectionTitleText = Utils.findRequiredViewAsType(source, R.id.inspection_title_text, "field 'inspectionTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_inspection_text, "field 'saveInspectionText' and method 'onClick'");
    target.saveInspectionText = Utils.castView(view, R.id.save_inspection_text, "field 'saveInspectionText'", TextView.class);
    saveInspectionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'taskRecyclerView'", RecyclerView.class);
    target.sectionTaskExpandableView = Utils.findRequiredViewAsType(source, R.id.section_task_expandable_view, "field 'sectionTaskExpandableView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformInspectionActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated unbind fails instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.inspectionTitleText = null;
    target.saveInspectionText = null;
    target.taskRecyclerView = null;
    target.sectionTaskExpandableView = null;

    closeIconView.setOnClickListener(null);
    closeIconView = null;
    saveInspectionTextView.setOnClickListener(null);
    saveInspectionTextView = null;
  }
}
