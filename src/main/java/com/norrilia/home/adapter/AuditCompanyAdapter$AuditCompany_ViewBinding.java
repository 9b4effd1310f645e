/*
 * Binds the company text view and the edit and delete icons of one row into an
 * AuditCompanyAdapter.AuditCompany holder, and nulls them again on unbind. The constructor must
 * run before unbind, and unbind can succeed only once.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AuditCompanyAdapter$AuditCompany_ViewBinding implements Unbinder {
  private AuditCompanyAdapter.AuditCompany target;

  @UiThread
  public AuditCompanyAdapter$AuditCompany_ViewBinding(AuditCompanyAdapter.AuditCompany target,
      View source) {
    this.target = target;

    // The lookup throws if the id is missing from source or the view is not a TextView; the same
    // holds for both icons.
    target.auditCompanyText = Utils.findRequiredViewAsType(source, R.id.audit_company_text, "field 'auditCompanyText'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editIcon'", ImageView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditCompanyAdapter.AuditCompany target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditCompanyText = null;
    target.editIcon = null;
    target.deleteIcon = null;
  }
}
