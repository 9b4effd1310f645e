/*
 * Binds the five views of one action row into the public fields of an ActionAdapter.ActionView
 * holder, and clears them again on unbind. The constructor looks up each id inside the given
 * source view and assigns the result to the matching holder field. unbind drops the holder
 * reference before nulling the fields, so a second call is rejected.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class ActionAdapter$ActionView_ViewBinding implements Unbinder {
  private ActionAdapter.ActionView target;

  @UiThread
  public ActionAdapter$ActionView_ViewBinding(ActionAdapter.ActionView target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from source or the found view is
    // not of the given class; the quoted text names the field in that error.
    target.clickedLayout = Utils.findRequiredViewAsType(source, R.id.clicked_layout, "field 'clickedLayout'", LinearLayout.class);
    target.actionTitleText = Utils.findRequiredViewAsType(source, R.id.action_title_text, "field 'actionTitleText'", TextView.class);
    target.actionAssignToText = Utils.findRequiredViewAsType(source, R.id.action_assign_to_text, "field 'actionAssignToText'", TextView.class);
    target.actionDueDateText = Utils.findRequiredViewAsType(source, R.id.action_due_date_text, "field 'actionDueDateText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionAdapter.ActionView target = this.target;
    // The stored target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickedLayout = null;
    target.actionTitleText = null;
    target.actionAssignToText = null;
    target.actionDueDateText = null;
    target.statusText = null;
  }
}
