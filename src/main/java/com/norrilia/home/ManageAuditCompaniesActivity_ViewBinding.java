/*
 * Binds the audit companies screen's views onto a ManageAuditCompaniesActivity and undoes that
 * binding later. The constructor looks up each required view in the source hierarchy and stores it
 * in the target's public fields. Clicks on the close and add icons go to target.onClick through
 * ButterKnife's debouncing listener. The two click views are also kept in their own fields, so
 * unbind can still detach their listeners after clearing the target's references.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class ManageAuditCompaniesActivity_ViewBinding implements Unbinder {
  private ManageAuditCompaniesActivity target;

  private View view2131296380;

  private View view2131296294;

  @UiThread
  public ManageAuditCompaniesActivity_ViewBinding(ManageAuditCompaniesActivity target) {
    // The activity window's decor view is the search root, so the activity must have set its
    // content first, or findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageAuditCompaniesActivity_ViewBinding(final ManageAuditCompaniesActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_icon, "field 'addAuditCompanyIcon' and method 'onClick'");
    target.addAuditCompanyIcon = Utils.castView(view, R.id.add_icon, "field 'addAuditCompanyIcon'", ImageView.class);
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.auditCompaniesRecyclerView = Utils.findRequiredViewAsType(source, R.id.audit_companies_recycler_view, "field 'auditCompaniesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAuditCompaniesActivity target = this.target;
    // unbind works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.addAuditCompanyIcon = null;
    target.auditCompaniesRecyclerView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
