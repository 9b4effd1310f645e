/*
 * Binds the manager text view and the edit and delete icons of one row into an
 * AuditManagerAdapter.AuditManager holder, and nulls them on unbind. unbind clears the holder
 * reference first, so a repeated call throws instead of nulling fields twice.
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

public class AuditManagerAdapter$AuditManager_ViewBinding implements Unbinder {
  private AuditManagerAdapter.AuditManager target;

  @UiThread
  public AuditManagerAdapter$AuditManager_ViewBinding(AuditManagerAdapter.AuditManager target,
      View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.auditManagerText = Utils.findRequiredViewAsType(source, R.id.audit_manager_text, "field 'auditManagerText'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editIcon'", ImageView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditManagerAdapter.AuditManager target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditManagerText = null;
    target.editIcon = null;
    target.deleteIcon = null;
  }
}
