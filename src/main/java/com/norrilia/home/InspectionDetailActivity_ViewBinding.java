/*
 * Connects InspectionDetailActivity's annotated view fields and its onClick handler to the
 * inflated layout. The constructor finds each view by id under the given root, casts it to the
 * field's type and stores it in the activity; the close icon also gets a click listener that
 * forwards to onClick. unbind clears every field and the listener, and a second call throws.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.norrilia.R;

/**
 * Holds the activity only while bound; unbind sets it to null, and that null is how a second
 * unbind is detected.
 */
public class InspectionDetailActivity_ViewBinding implements Unbinder {
  private InspectionDetailActivity target;

  /**
   * The close icon as a plain View. Unbind uses it to remove the listener after the activity's
   * closeIcon field has already been cleared.
   */
  private View closeIconView;

  @UiThread
  public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target) {
    // The decor view is the root, so setContentView must come before binding, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly, so the same lookups can run against any view hierarchy that
   * contains these ids, not only the activity window.
   */
  @UiThread
  public InspectionDetailActivity_ViewBinding(final InspectionDetailActivity target,
      View source) {
    this.target = target;

    // Used for the close icon, which needs the untyped view for the listener and a typed cast for
    // the field.
    View view;
    // Each required lookup throws IllegalStateException, naming the field, when the id is absent
    // or the view has another class. A layout lacking one of these ids therefore fails here, not
    // later with a null in the activity.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", LinearLayout.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", LinearLayout.class);
    target.inspectionTitleText = Utils.findRequiredViewAsType(source, R.id.inspection_title_text, "field 'inspectionTitleText'", TextView.class);
    target.templateText = Utils.findRequiredViewAsType(source, R.id.template_text, "field 'templateText'", TextView.class);
    target.createdDateText = Utils.findRequiredViewAsType(source, R.id.created_date_text, "field 'createdDateText'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'passText'", TextView.class);
    target.failText = Utils.findRequiredViewAsType(source, R.id.fail_text, "field 'failText'", TextView.class);
    target.naText = Utils.findRequiredViewAsType(source, R.id.na_text, "field 'naText'", TextView.class);
    target.notAnsText = Utils.findRequiredViewAsType(source, R.id.not_ans_text, "field 'notAnsText'", TextView.class);
    target.totalTaskText = Utils.findRequiredViewAsType(source, R.id.total_task_text, "field 'totalTaskText'", TextView.class);
    // The chart comes from the charting library but is looked up and cast the same way as the
    // platform widgets.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.assignToLayout = Utils.findRequiredViewAsType(source, R.id.assign_to_layout, "field 'assignToLayout'", LinearLayout.class);
    target.assignToTitleText = Utils.findRequiredViewAsType(source, R.id.assign_to_title_text, "field 'assignToTitleText'", TextView.class);
    target.assignToAddLayout = Utils.findRequiredViewAsType(source, R.id.assign_to_add_layout, "field 'assignToAddLayout'", LinearLayout.class);
    target.assignToRecyclerView = Utils.findRequiredViewAsType(source, R.id.assign_to_recycler_view, "field 'assignToRecyclerView'", RecyclerView.class);
    target.taskDetailLayout = Utils.findRequiredViewAsType(source, R.id.task_detail_layout, "field 'taskDetailLayout'", LinearLayout.class);
    // Lookup and cast are split because the listener goes on the untyped view while the field
    // needs an ImageView. The message names both the field and the handler, so a missing id points
    // at both.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    // Kept so that unbind can remove the listener it adds here.
    closeIconView = view;
    // The debouncing listener ignores a further click that arrives before the first one has
    // finished on the main thread, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final in the constructor so this listener can capture it; the listener keeps
        // the activity reachable until unbind detaches it.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled on
    // the activity.
    InspectionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.secondLayout = null;
    target.firstLayout = null;
    target.inspectionTitleText = null;
    target.templateText = null;
    target.createdDateText = null;
    target.scoreText = null;
    target.passText = null;
    target.failText = null;
    target.naText = null;
    target.notAnsText = null;
    target.totalTaskText = null;
    target.pieChart = null;
    target.assignToLayout = null;
    target.assignToTitleText = null;
    target.assignToAddLayout = null;
    target.assignToRecyclerView = null;
    target.taskDetailLayout = null;
    target.closeIcon = null;

    // The constructor always sets closeIconView, so it is non-null on the one allowed call.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
