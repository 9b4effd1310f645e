/*
 * Binds the single image view of an icon row into an IconOptionAdapter.IconOptionView holder, and
 * nulls it on unbind, which may run only once.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class IconOptionAdapter$IconOptionView_ViewBinding implements Unbinder {
  private IconOptionAdapter.IconOptionView target;

  @UiThread
  public IconOptionAdapter$IconOptionView_ViewBinding(IconOptionAdapter.IconOptionView target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconOptionAdapter.IconOptionView target = this.target;
    // A null target means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
  }
}
