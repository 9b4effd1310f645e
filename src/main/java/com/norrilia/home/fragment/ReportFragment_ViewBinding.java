/*
 * Looks up the fragment's three views in the inflated layout, stores them in its public fields,
 * and sends add-icon taps to its onClick through a debouncing listener; unbind reverses all of it,
 * once.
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

/**
 * Generated binding that fills this fragment's view fields and routes icon clicks to onClick.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View addReportIconView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.add_report_icon, "field 'addReportIcon' and method 'onClick'");
    target.addReportIcon = Utils.castView(view, R.id.add_report_icon, "field 'addReportIcon'", ImageView.class);
    addReportIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.errorMsgLayout = Utils.findRequiredViewAsType(source, R.id.error_msg_layout, "field 'errorMsgLayout'", LinearLayout.class);
    target.reportRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_recycler_view, "field 'reportRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // Because target is cleared right after this check, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addReportIcon = null;
    target.errorMsgLayout = null;
    target.reportRecyclerView = null;

    // Removing the listener stops a tap on the detached view from reaching a fragment whose view
    // fields are now null.
    addReportIconView.setOnClickListener(null);
    addReportIconView = null;
  }
}
