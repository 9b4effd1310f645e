/*
 * Connects AddInspectionWithTemplateActivity's layout views to its public fields and sends clicks
 * on the close icon and the add/perform button to target.onClick. Without an explicit root, views
 * are searched under the window's decor view, so the content view must already be set. The two
 * clickable views are kept here so unbind can remove their listeners. unbind also nulls every
 * bound field.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AddInspectionWithTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and this null marks the bindings as already cleared.
   */
  private AddInspectionWithTemplateActivity target;

  private View view2131296380;

  private View view2131296296;

  @UiThread
  public AddInspectionWithTemplateActivity_ViewBinding(AddInspectionWithTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInspectionWithTemplateActivity_ViewBinding(final AddInspectionWithTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if close_icon is missing under source, and the description text appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    // The debouncing listener ignores a repeat click that arrives before the earlier one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTitleText = Utils.findRequiredViewAsType(source, R.id.main_title_text, "field 'mainTitleText'", TextView.class);
    target.templateText = Utils.findRequiredViewAsType(source, R.id.template_text, "field 'templateText'", TextView.class);
    target.templateSelectedLayout = Utils.findRequiredViewAsType(source, R.id.template_selected_layout, "field 'templateSelectedLayout'", LinearLayout.class);
    target.inspectionTitleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'inspectionTitleInput'", EditText.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    // The field and the click handler share this single lookup, so the button is found only once.
    view = Utils.findRequiredView(source, R.id.add_perform_inspection_btn, "field 'addPerformInspectionBtn' and method 'onClick'");
    target.addPerformInspectionBtn = Utils.castView(view, R.id.add_perform_inspection_btn, "field 'addPerformInspectionBtn'", Button.class);
    view2131296296 = view;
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
    AddInspectionWithTemplateActivity target = this.target;
    // A second call throws rather than acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.mainTitleText = null;
    target.templateText = null;
    target.templateSelectedLayout = null;
    target.inspectionTitleInput = null;
    target.mainLayout = null;
    target.addPerformInspectionBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
  }
}
