/*
 * Connects ReportConfigurationActivity's annotated fields and its onClick handler to the inflated
 * layout. The constructor finds each view by id under the given root, casts it to the field's type
 * and stores it in the activity. The close and save icons also get debouncing listeners that
 * forward to the same onClick, which tells them apart by view id. unbind clears the fields and
 * listeners, and calling it twice throws.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class ReportConfigurationActivity_ViewBinding implements Unbinder {
  private ReportConfigurationActivity target;

  private View closeIconView;

  private View saveReportConfigurationIconView;

  @UiThread
  public ReportConfigurationActivity_ViewBinding(ReportConfigurationActivity target) {
    // The decor view is the root, so setContentView must come before binding, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportConfigurationActivity_ViewBinding(final ReportConfigurationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the description string names the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    // Kept so that unbind can remove the listener it adds here.
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_report_configuration_icon, "field 'saveReportConfigurationIcon' and method 'onClick'");
    target.saveReportConfigurationIcon = Utils.castView(view, R.id.save_report_configuration_icon, "field 'saveReportConfigurationIcon'", ImageView.class);
    saveReportConfigurationIconView = view;
    // Same forwarding as for the close icon; onClick sends this id to
    // saveReportConfigurationClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The switch and the input are read by the activity but have no listeners, so they need no
    // saved reference.
    target.showPageNumberSwitch = Utils.findRequiredViewAsType(source, R.id.show_page_number_switch, "field 'showPageNumberSwitch'", Switch.class);
    target.footerInput = Utils.findRequiredViewAsType(source, R.id.footer_input, "field 'footerInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportConfigurationActivity target = this.target;
    // target is null only after an earlier unbind, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.saveReportConfigurationIcon = null;
    target.showPageNumberSwitch = null;
    target.footerInput = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    saveReportConfigurationIconView.setOnClickListener(null);
    saveReportConfigurationIconView = null;
  }
}
