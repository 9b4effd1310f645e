/*
 * Binds the five view fields of a report row holder to the child views of its row and clears them
 * again on unbind. The constructor looks up each view by id under the source view and casts it to
 * the field's widget type. unbind sets the same fields to null, so the holder stops referencing
 * those views.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class ReportAdapter$InspectionView_ViewBinding implements Unbinder {
  private ReportAdapter.InspectionView target;

  @UiThread
  public ReportAdapter$InspectionView_ViewBinding(ReportAdapter.InspectionView target,
      View source) {
    this.target = target;

    // If an id is absent from source, or the view has another type, the lookup fails, and the
    // quoted field name appears in that error.
    target.clickedLayout = Utils.findRequiredViewAsType(source, R.id.clicked_layout, "field 'clickedLayout'", LinearLayout.class);
    target.reportIconView = Utils.findRequiredViewAsType(source, R.id.report_icon_view, "field 'reportIconView'", ImageView.class);
    target.reportNameText = Utils.findRequiredViewAsType(source, R.id.report_name_text, "field 'reportNameText'", TextView.class);
    target.reportDateCreatedText = Utils.findRequiredViewAsType(source, R.id.report_date_created_text, "field 'reportDateCreatedText'", TextView.class);
    target.reportOtherOptionsView = Utils.findRequiredViewAsType(source, R.id.report_other_options_view, "field 'reportOtherOptionsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.InspectionView target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickedLayout = null;
    target.reportIconView = null;
    target.reportNameText = null;
    target.reportDateCreatedText = null;
    target.reportOtherOptionsView = null;
  }
}
