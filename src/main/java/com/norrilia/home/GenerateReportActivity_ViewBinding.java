/*
 * Binds GenerateReportActivity's views by id in ButterKnife's pattern. The close and
 * generate-report icons each get a field and a click listener routed to target.onClick. Two
 * layouts, two spinners, a text view and three switches are only assigned to fields. unbind, which
 * may run only once, clears every field and detaches the two listeners.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class GenerateReportActivity_ViewBinding implements Unbinder {
  private GenerateReportActivity target;

  /**
   * Only the two clickable views are kept, because only they carry listeners that unbind has to
   * remove.
   */
  private View closeIconView;
  private View generateReportIconView;

  @UiThread
  public GenerateReportActivity_ViewBinding(GenerateReportActivity target) {
    // Searches from the decor view, the root of the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateReportActivity_ViewBinding(final GenerateReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    closeIconView = view;
    // Both listeners call the same target.onClick, which has to branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_report_icon, "field 'generateReportIcon' and method 'onClick'");
    target.generateReportIcon = Utils.castView(view, R.id.generate_report_icon, "field 'generateReportIcon'", ImageView.class);
    generateReportIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every one of these views is required. If the layout lacks one of the ids, or the view has a
    // different type, binding throws instead of leaving the field null.
    target.inspectionSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.inspection_spinner_layout, "field 'inspectionSpinnerLayout'", LinearLayout.class);
    target.inspectionSpinner = Utils.findRequiredViewAsType(source, R.id.inspection_spinner, "field 'inspectionSpinner'", Spinner.class);
    target.imageSpinner = Utils.findRequiredViewAsType(source, R.id.image_spinner, "field 'imageSpinner'", Spinner.class);
    target.inspectionSelectedLayout = Utils.findRequiredViewAsType(source, R.id.inspection_selected_layout, "field 'inspectionSelectedLayout'", LinearLayout.class);
    target.inspectionText = Utils.findRequiredViewAsType(source, R.id.inspection_text, "field 'inspectionText'", TextView.class);
    target.withImagesSwitch = Utils.findRequiredViewAsType(source, R.id.with_images_switch, "field 'withImagesSwitch'", Switch.class);
    target.withActionsSwitch = Utils.findRequiredViewAsType(source, R.id.with_actions_switch, "field 'withActionsSwitch'", Switch.class);
    target.withInspectionDetailSwitch = Utils.findRequiredViewAsType(source, R.id.with_inspection_detail_switch, "field 'withInspectionDetailSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateReportActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.generateReportIcon = null;
    target.inspectionSpinnerLayout = null;
    target.inspectionSpinner = null;
    target.imageSpinner = null;
    target.inspectionSelectedLayout = null;
    target.inspectionText = null;
    target.withImagesSwitch = null;
    target.withActionsSwitch = null;
    target.withInspectionDetailSwitch = null;

    // Listeners are removed as well as fields, so the icons no longer hold the anonymous listener
    // that references target.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    generateReportIconView.setOnClickListener(null);
    generateReportIconView = null;
  }
}
