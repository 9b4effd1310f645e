/*
 * Binds the single TextView field that InspectionSpinnerAdapter fills on each getView call, and
 * clears it on unbind.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class InspectionSpinnerAdapter_ViewBinding implements Unbinder {
  private InspectionSpinnerAdapter target;

  @UiThread
  public InspectionSpinnerAdapter_ViewBinding(InspectionSpinnerAdapter target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks text_view or that view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionSpinnerAdapter target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
