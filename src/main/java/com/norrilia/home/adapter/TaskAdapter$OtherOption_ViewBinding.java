/*
 * Attaches the three views of one TaskAdapter.OtherOption row to its fields, and unbind detaches
 * them again.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class TaskAdapter$OtherOption_ViewBinding implements Unbinder {
  private TaskAdapter.OtherOption target;

  @UiThread
  public TaskAdapter$OtherOption_ViewBinding(TaskAdapter.OtherOption target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so the row layout must hold all three views.
    target.taskText = Utils.findRequiredViewAsType(source, R.id.task_text, "field 'taskText'", TextView.class);
    target.editTaskIcon = Utils.findRequiredViewAsType(source, R.id.edit_task_icon, "field 'editTaskIcon'", ImageView.class);
    target.deleteTaskIcon = Utils.findRequiredViewAsType(source, R.id.delete_task_icon, "field 'deleteTaskIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.OtherOption target = this.target;
    // unbind works only once; the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskText = null;
    target.editTaskIcon = null;
    target.deleteTaskIcon = null;
  }
}
