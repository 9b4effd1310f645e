/*
 * Connects AddInspectionActivity's layout views and click handling to the activity's public
 * fields. The one-argument constructor searches the window's decor view. The two-argument
 * constructor finds each required id, casts it into the matching target field, and sends clicks on
 * the close icon and the add/perform button to target.onClick. Those two clickable views are also
 * kept in this object's own fields so unbind can detach their listeners. unbind nulls everything
 * that was set and may run only once.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AddInspectionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private AddInspectionActivity target;

  private View view2131296380;

  private View view2131296296;

  @UiThread
  public AddInspectionActivity_ViewBinding(AddInspectionActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInspectionActivity_ViewBinding(final AddInspectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    // Kept so unbind can remove this listener later.
    view2131296380 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTitleText = Utils.findRequiredViewAsType(source, R.id.main_title_text, "field 'mainTitleText'", TextView.class);
    target.templateText = Utils.findRequiredViewAsType(source, R.id.template_text, "field 'templateText'", TextView.class);
    target.templateSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.template_spinner_layout, "field 'templateSpinnerLayout'", LinearLayout.class);
    target.templateSelectedLayout = Utils.findRequiredViewAsType(source, R.id.template_selected_layout, "field 'templateSelectedLayout'", LinearLayout.class);
    target.inspectionTitleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'inspectionTitleInput'", EditText.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.templateSpinner = Utils.findRequiredViewAsType(source, R.id.template_spinner, "field 'templateSpinner'", Spinner.class);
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
    AddInspectionActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.mainTitleText = null;
    target.templateText = null;
    target.templateSpinnerLayout = null;
    target.templateSelectedLayout = null;
    target.inspectionTitleInput = null;
    target.mainLayout = null;
    target.templateSpinner = null;
    target.addPerformInspectionBtn = null;

    // Clearing the listeners drops the views' references to the target, so the activity is no
    // longer held through them.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
  }
}
