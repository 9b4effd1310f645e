/*
 * Connects TaskInspectionDetailActivity's annotated view fields and its onClick handler to the
 * inflated layout. The constructor looks up sixteen views by id under the given root, casts each
 * to its field's type and stores it in the activity. Eight of them are clickable: close, save,
 * pass, fail, not applicable, due date, add photo and add action. Each of these gets a debouncing
 * listener that forwards to the single onClick, so the activity must tell them apart by view id.
 * The other views (titles, assign-to, comment, severity spinner, both recycler views and the
 * action layout) are only stored. unbind clears all sixteen fields and all eight listeners.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class TaskInspectionDetailActivity_ViewBinding implements Unbinder {
  private TaskInspectionDetailActivity target;

  private View closeIconView;

  private View saveInspectionTaskIconView;

  private View passTextView;

  private View failTextView;

  private View naTextView;

  private View dueDateTextView;

  private View addPhotoIconView;

  private View addActionIconView;

  @UiThread
  public TaskInspectionDetailActivity_ViewBinding(TaskInspectionDetailActivity target) {
    // The decor view is the root, so the activity's layout must be set before binding or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskInspectionDetailActivity_ViewBinding(final TaskInspectionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names both the field
    // and the click method in the error.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener; views
    // without listeners need no such field.
    closeIconView = view;
    // The debouncing listener lets one click through until the next frame, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.inspectionTaskTitleText = Utils.findRequiredViewAsType(source, R.id.inspection_task_title_text, "field 'inspectionTaskTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_inspection_task_icon, "field 'saveInspectionTaskIcon' and method 'onClick'");
    target.saveInspectionTaskIcon = Utils.castView(view, R.id.save_inspection_task_icon, "field 'saveInspectionTaskIcon'", ImageView.class);
    saveInspectionTaskIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.taskTitleText = Utils.findRequiredViewAsType(source, R.id.task_title_text, "field 'taskTitleText'", TextView.class);
    // Pass, fail and not applicable are three separate views that all call the same onClick; which
    // choice was made depends only on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.pass_text, "field 'passText' and method 'onClick'");
    target.passText = Utils.castView(view, R.id.pass_text, "field 'passText'", TextView.class);
    passTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_text, "field 'failText' and method 'onClick'");
    target.failText = Utils.castView(view, R.id.fail_text, "field 'failText'", TextView.class);
    failTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.na_text, "field 'naText' and method 'onClick'");
    target.naText = Utils.castView(view, R.id.na_text, "field 'naText'", TextView.class);
    naTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Assign-to, comment and severity are stored without listeners, so the activity has to read
    // their values itself.
    target.assignToInput = Utils.findRequiredViewAsType(source, R.id.assign_to_input, "field 'assignToInput'", AutoCompleteTextView.class);
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", EditText.class);
    target.severitySpinner = Utils.findRequiredViewAsType(source, R.id.severity_spinner, "field 'severitySpinner'", Spinner.class);
    // The due date is a TextView that takes clicks, so the date comes from onClick and cannot be
    // typed.
    view = Utils.findRequiredView(source, R.id.due_date_text, "field 'dueDateText' and method 'onClick'");
    target.dueDateText = Utils.castView(view, R.id.due_date_text, "field 'dueDateText'", TextView.class);
    dueDateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The add-photo icon forwards to onClick like the others; the photos themselves are shown by
    // photoRecyclerView below.
    view = Utils.findRequiredView(source, R.id.add_photo_icon, "field 'addPhotoIcon' and method 'onClick'");
    target.addPhotoIcon = Utils.castView(view, R.id.add_photo_icon, "field 'addPhotoIcon'", ImageView.class);
    addPhotoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    // The action layout and the actions list are only stored; adding actions goes through the
    // add-action icon's click.
    target.addActionLayout = Utils.findRequiredViewAsType(source, R.id.add_action_layout, "field 'addActionLayout'", LinearLayout.class);
    target.actionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.actions_recycler_view, "field 'actionsRecyclerView'", RecyclerView.class);
    // The last clickable view; all eight listeners set in this constructor are removed again in
    // unbind.
    view = Utils.findRequiredView(source, R.id.add_action_icon, "field 'addActionIcon' and method 'onClick'");
    target.addActionIcon = Utils.castView(view, R.id.add_action_icon, "field 'addActionIcon'", ImageView.class);
    addActionIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInspectionDetailActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later use of them in the activity gets null rather than a view
    // from the old layout.
    target.closeIcon = null;
    target.inspectionTaskTitleText = null;
    target.saveInspectionTaskIcon = null;
    target.taskTitleText = null;
    target.passText = null;
    target.failText = null;
    target.naText = null;
    target.assignToInput = null;
    target.commentInput = null;
    target.severitySpinner = null;
    target.dueDateText = null;
    target.addPhotoIcon = null;
    target.photoRecyclerView = null;
    target.addActionLayout = null;
    target.actionsRecyclerView = null;
    target.addActionIcon = null;

    // The listeners are removed after the fields are cleared, so clicks stop reaching an activity
    // that no longer holds its views.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    saveInspectionTaskIconView.setOnClickListener(null);
    saveInspectionTaskIconView = null;
    passTextView.setOnClickListener(null);
    passTextView = null;
    failTextView.setOnClickListener(null);
    failTextView = null;
    naTextView.setOnClickListener(null);
    naTextView = null;
    dueDateTextView.setOnClickListener(null);
    dueDateTextView = null;
    addPhotoIconView.setOnClickListener(null);
    addPhotoIconView = null;
    addActionIconView.setOnClickListener(null);
    addActionIconView = null;
  }
}
