/*
 * Attaches the six views of one TaskInspectionAdapter.TaskInspectionView row to its fields; unbind
 * clears them together with the held target.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class TaskInspectionAdapter$TaskInspectionView_ViewBinding implements Unbinder {
  private TaskInspectionAdapter.TaskInspectionView target;

  @UiThread
  public TaskInspectionAdapter$TaskInspectionView_ViewBinding(TaskInspectionAdapter.TaskInspectionView target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another type, throws with the quoted
    // field name in the message, so the row layout must hold all six views.
    target.clickedLayout = Utils.findRequiredViewAsType(source, R.id.clicked_layout, "field 'clickedLayout'", LinearLayout.class);
    target.taskText = Utils.findRequiredViewAsType(source, R.id.task_text, "field 'taskText'", TextView.class);
    target.assignToText = Utils.findRequiredViewAsType(source, R.id.assign_to_text, "field 'assignToText'", TextView.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.action_text, "field 'actionText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.severityText = Utils.findRequiredViewAsType(source, R.id.severity_text, "field 'severityText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskInspectionAdapter.TaskInspectionView target = this.target;
    // unbind may run only once; afterwards target is null and any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.clickedLayout = null;
    target.taskText = null;
    target.assignToText = null;
    target.actionText = null;
    target.statusText = null;
    target.severityText = null;
  }
}
