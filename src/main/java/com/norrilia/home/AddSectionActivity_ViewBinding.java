/*
 * Connects AddSectionActivity's layout views to its public fields and sends clicks on the close,
 * add-section, add-task and add-task-main icons to target.onClick, which chooses the action by
 * view id. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. Each clickable view is kept in its own field so unbind can detach its listener.
 * unbind nulls all bound fields and throws if called twice.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AddSectionActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private AddSectionActivity target;

  private View view2131296380;

  private View view2131296298;

  private View view2131296302;

  private View view2131296304;

  @UiThread
  public AddSectionActivity_ViewBinding(AddSectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSectionActivity_ViewBinding(final AddSectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source, and the description string names both the field
    // and the method in the error.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // handled. The same applies to the other three icons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    // The view is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.add_section_icon, "field 'addSectionIcon' and method 'onClick'");
    target.addSectionIcon = Utils.castView(view, R.id.add_section_icon, "field 'addSectionIcon'", ImageView.class);
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'titleInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_task_icon, "field 'addTaskIcon' and method 'onClick'");
    target.addTaskIcon = Utils.castView(view, R.id.add_task_icon, "field 'addTaskIcon'", ImageView.class);
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskTitleInput = Utils.findRequiredViewAsType(source, R.id.task_title_input, "field 'taskTitleInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_task_main_icon, "field 'addTaskMainIcon' and method 'onClick'");
    target.addTaskMainIcon = Utils.castView(view, R.id.add_task_main_icon, "field 'addTaskMainIcon'", ImageView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler view is bound with no click handler, so unbind only needs to null its field.
    target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.tasks_recycler_view, "field 'tasksRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSectionActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.mainTitle = null;
    target.addSectionIcon = null;
    target.titleInput = null;
    target.addTaskIcon = null;
    target.taskTitleInput = null;
    target.addTaskMainIcon = null;
    target.tasksRecyclerView = null;

    // Each of the four stored views has its listener removed so it no longer holds the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
