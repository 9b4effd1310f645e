/*
 * Binds EditorActivity's annotated view fields to views in its layout and routes clicks on the
 * cancel and save views to EditorActivity.onClick through debouncing listeners. The one-argument
 * constructor searches the activity window's decor view. unbind clears every field and listener,
 * and it throws if called a second time.
 */
package com.norrilia.image_editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;
import com.norrilia.image_editor.custom_view.CustomView;

public class EditorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private EditorActivity target;

  /**
   * Kept so unbind can remove the click listener; paired with the other stored view below.
   */
  private View view2131296366;

  private View view2131296625;

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks this id, so every bound view must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onClick'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    view2131296366 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on save or cancel reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_edited_image_view, "field 'saveEditedImageView' and method 'onClick'");
    target.saveEditedImageView = Utils.castView(view, R.id.save_edited_image_view, "field 'saveEditedImageView'", ImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Finds the view and casts it to the field's type in one step, failing if either the lookup or
    // the cast does.
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customView'", CustomView.class);
    target.colorPlatteBtn = Utils.findRequiredViewAsType(source, R.id.btn_color_palette, "field 'colorPlatteBtn'", ImageView.class);
    target.btnTextRotation = Utils.findRequiredViewAsType(source, R.id.btn_image_rotation, "field 'btnTextRotation'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout4'", LinearLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'layout5'", LinearLayout.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout_6, "field 'layout6'", LinearLayout.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout_7, "field 'layout7'", LinearLayout.class);
    target.selectStrokeSize = Utils.findRequiredViewAsType(source, R.id.spinner_select_stroke, "field 'selectStrokeSize'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelText = null;
    target.saveEditedImageView = null;
    target.customView = null;
    target.colorPlatteBtn = null;
    target.btnTextRotation = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.selectStrokeSize = null;

    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
