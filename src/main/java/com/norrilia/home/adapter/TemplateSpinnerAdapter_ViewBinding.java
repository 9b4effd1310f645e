/*
 * Points TemplateSpinnerAdapter's textView at the text_view found in a row, and clears it on
 * unbind.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class TemplateSpinnerAdapter_ViewBinding implements Unbinder {
  private TemplateSpinnerAdapter target;

  @UiThread
  public TemplateSpinnerAdapter_ViewBinding(TemplateSpinnerAdapter target, View source) {
    this.target = target;

    // Throws an exception if the row has no TextView with this id.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateSpinnerAdapter target = this.target;
    // Because target is set to null on the first unbind, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
