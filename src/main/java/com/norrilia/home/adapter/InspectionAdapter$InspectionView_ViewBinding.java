/*
 * Wires the seven view fields of an InspectionAdapter row holder to the views inside its inflated
 * row, and clears them again on unbind. The constructor looks up each view by id and casts it to
 * the field's type. unbind nulls the same fields and drops the holder reference, so a binding can
 * be unbound only once.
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

public class InspectionAdapter$InspectionView_ViewBinding implements Unbinder {
  private InspectionAdapter.InspectionView target;

  @UiThread
  public InspectionAdapter$InspectionView_ViewBinding(InspectionAdapter.InspectionView target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or the view has another type,
    // so the row layout must keep all seven ids.
    target.clickedLayout = Utils.findRequiredViewAsType(source, R.id.clicked_layout, "field 'clickedLayout'", LinearLayout.class);
    target.inspectionIconView = Utils.findRequiredViewAsType(source, R.id.inspection_icon_view, "field 'inspectionIconView'", ImageView.class);
    target.inspectionTitleText = Utils.findRequiredViewAsType(source, R.id.inspection_title_text, "field 'inspectionTitleText'", TextView.class);
    target.inspectionDateCreatedText = Utils.findRequiredViewAsType(source, R.id.inspection_date_created_text, "field 'inspectionDateCreatedText'", TextView.class);
    target.inspectionIdText = Utils.findRequiredViewAsType(source, R.id.inspection_id_text, "field 'inspectionIdText'", TextView.class);
    target.scorePercentText = Utils.findRequiredViewAsType(source, R.id.score_percent_text, "field 'scorePercentText'", TextView.class);
    target.inspectionOtherOptionsView = Utils.findRequiredViewAsType(source, R.id.inspection_other_options_view, "field 'inspectionOtherOptionsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionAdapter.InspectionView target = this.target;
    // A second unbind finds target already null and throws, so unbinding twice is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the views it was bound to.
    target.clickedLayout = null;
    target.inspectionIconView = null;
    target.inspectionTitleText = null;
    target.inspectionDateCreatedText = null;
    target.inspectionIdText = null;
    target.scorePercentText = null;
    target.inspectionOtherOptionsView = null;
  }
}
