/*
 * Connects AddTaskActivity's close and add-task icons to its fields and sends clicks on both to
 * target.onClick. Views are searched under the window's decor view unless a root is given. unbind
 * removes both listeners and clears the fields, and may run only once.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the bindings as cleared.
   */
  private AddTaskActivity target;

  private View view2131296380;

  private View view2131296302;

  @UiThread
  public AddTaskActivity_ViewBinding(AddTaskActivity target) {
    // Requires the activity's content view to be set already, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws if close_icon is not found under source.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_task_icon, "field 'addTaskIcon' and method 'onClick'");
    target.addTaskIcon = Utils.castView(view, R.id.add_task_icon, "field 'addTaskIcon'", ImageView.class);
    view2131296302 = view;
    // The debouncing listener ignores a repeat click that arrives before the earlier one is
    // handled.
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
    AddTaskActivity target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.addTaskIcon = null;

    // Removing the listeners means the icons no longer keep the activity reachable.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
  }
}
