/*
 * Connects an OtherOptionAdapter row holder's three fields to the row's clickable container,
 * option label and check icon, and releases them on unbind. The constructor looks each view up by
 * id.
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

public class OtherOptionAdapter$OtherOption_ViewBinding implements Unbinder {
  private OtherOptionAdapter.OtherOption target;

  @UiThread
  public OtherOptionAdapter$OtherOption_ViewBinding(OtherOptionAdapter.OtherOption target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.clickedLayout = Utils.findRequiredViewAsType(source, R.id.clicked_layout, "field 'clickedLayout'", LinearLayout.class);
    target.optionText = Utils.findRequiredViewAsType(source, R.id.option_text, "field 'optionText'", TextView.class);
    target.checkedImageIcon = Utils.findRequiredViewAsType(source, R.id.checked_image_icon, "field 'checkedImageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherOptionAdapter.OtherOption target = this.target;
    // Only one unbind is allowed per binding; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the row's views.
    target.clickedLayout = null;
    target.optionText = null;
    target.checkedImageIcon = null;
  }
}
