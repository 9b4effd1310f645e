/*
 * Connects an AddTemplateActivity to the views in its layout. The constructor looks up each
 * required view by id and stores it in the matching field on the activity. For six clickable views
 * it also attaches a listener that forwards every click to the activity's single onClick method,
 * which tells them apart by view id. Those six views are also kept in the view2131296… fields so
 * that unbind can detach their listeners later. unbind must run after the constructor and only
 * once: it clears the activity's view fields and then removes the listeners.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;
import com.norrilia.home.custom.NewRecyclerView;

public class AddTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's view fields. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private AddTemplateActivity target;

  /**
   * Holds the close icon view only so unbind can remove its click listener. The activity's own
   * closeIcon field is cleared separately.
   */
  private View view2131296380;

  private View view2131296305;

  private View view2131296639;

  private View view2131296300;

  private View view2131296302;

  private View view2131296304;

  @UiThread
  public AddTemplateActivity_ViewBinding(AddTemplateActivity target) {
    // Searches the window's decor view, so ids are looked up across the whole window. The content
    // view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTemplateActivity_ViewBinding(final AddTemplateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id, and castView throws if the view is not an
    // ImageView. The message string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need no saved reference
    // here.
    target.templateTitleText = Utils.findRequiredViewAsType(source, R.id.template_title_text, "field 'templateTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_template_icon, "field 'addTemplateIcon' and method 'onClick'");
    target.addTemplateIcon = Utils.castView(view, R.id.add_template_icon, "field 'addTemplateIcon'", ImageView.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_template_text, "field 'saveTemplateText' and method 'onClick'");
    target.saveTemplateText = Utils.castView(view, R.id.save_template_text, "field 'saveTemplateText'", TextView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeText = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'codeText'", TextView.class);
    target.withSectionsSwitch = Utils.findRequiredViewAsType(source, R.id.with_sections_switch, "field 'withSectionsSwitch'", Switch.class);
    target.addSectionLayout = Utils.findRequiredViewAsType(source, R.id.add_section_layout, "field 'addSectionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_sections_icon, "field 'addSectionsIcon' and method 'onClick'");
    target.addSectionsIcon = Utils.castView(view, R.id.add_sections_icon, "field 'addSectionsIcon'", ImageView.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.sections_recycler_view, "field 'sectionsRecyclerView'", RecyclerView.class);
    target.sectionExpandableView = Utils.findRequiredViewAsType(source, R.id.sections_expandable_view, "field 'sectionExpandableView'", ExpandableListView.class);
    target.addTaskLayout = Utils.findRequiredViewAsType(source, R.id.add_task_layout, "field 'addTaskLayout'", LinearLayout.class);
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
    target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.tasks_recycler_view, "field 'tasksRecyclerView'", RecyclerView.class);
    // Cast to NewRecyclerView, so the layout must use that class for this id or binding throws.
    target.otherOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_options_recycler_view, "field 'otherOptionsRecyclerView'", NewRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTemplateActivity target = this.target;
    // A second unbind throws here. The target is copied to a local first, so the field can be
    // cleared while the rest of the method still reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references. These fields must not be read
    // after unbind.
    target.closeIcon = null;
    target.templateTitleText = null;
    target.addTemplateIcon = null;
    target.saveTemplateText = null;
    target.codeText = null;
    target.withSectionsSwitch = null;
    target.addSectionLayout = null;
    target.addSectionsIcon = null;
    target.sectionsRecyclerView = null;
    target.sectionExpandableView = null;
    target.addTaskLayout = null;
    target.addTaskIcon = null;
    target.taskTitleInput = null;
    target.addTaskMainIcon = null;
    target.tasksRecyclerView = null;
    target.otherOptionsRecyclerView = null;

    // Every listener holds the target, so removing them breaks the link from each view back to the
    // activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
