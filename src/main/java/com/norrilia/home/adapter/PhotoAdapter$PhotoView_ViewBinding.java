/*
 * Binds a PhotoAdapter row holder's image view and its delete and edit icons to the inflated photo
 * row, and clears them on unbind.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class PhotoAdapter$PhotoView_ViewBinding implements Unbinder {
  private PhotoAdapter.PhotoView target;

  @UiThread
  public PhotoAdapter$PhotoView_ViewBinding(PhotoAdapter.PhotoView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row lacks the id or the view is not an
    // ImageView.
    target.deletePhotoIcon = Utils.findRequiredViewAsType(source, R.id.delete_photo_icon, "field 'deletePhotoIcon'", ImageView.class);
    target.editPhotoIcon = Utils.findRequiredViewAsType(source, R.id.edit_photo_icon, "field 'editPhotoIcon'", ImageView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.PhotoView target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the row's views.
    target.deletePhotoIcon = null;
    target.editPhotoIcon = null;
    target.photoImageView = null;
  }
}
