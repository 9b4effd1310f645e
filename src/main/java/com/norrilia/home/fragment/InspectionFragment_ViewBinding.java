/*
 * Connects InspectionFragment's three view fields to the views in its layout and sends clicks on
 * the add icon to its onClick method; unbind undoes both.
 */
package com.norrilia.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class InspectionFragment_ViewBinding implements Unbinder {
  private InspectionFragment target;

  /**
   * Kept so unbind can detach the click listener from this view after the fragment's own field has
   * been cleared.
   */
  private View addInspectionIconView;

  @UiThread
  public InspectionFragment_ViewBinding(final InspectionFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.add_inspection_icon, "field 'addInspectionIcon' and method 'onClick'");
    target.addInspectionIcon = Utils.castView(view, R.id.add_inspection_icon, "field 'addInspectionIcon'", ImageView.class);
    addInspectionIconView = view;
    // The debouncing listener ignores repeat taps until the main thread has moved past the first
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.errorMsgLayout = Utils.findRequiredViewAsType(source, R.id.error_msg_layout, "field 'errorMsgLayout'", LinearLayout.class);
    target.inspectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.inspection_recycler_view, "field 'inspectionRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionFragment target = this.target;
    // Because target is set to null on the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addInspectionIcon = null;
    target.errorMsgLayout = null;
    target.inspectionRecyclerView = null;

    // Removing the listener drops the view's hold on the fragment through the anonymous class.
    addInspectionIconView.setOnClickListener(null);
    addInspectionIconView = null;
  }
}
