/*
 * Binds a TemplateFragment's template list, error message layout and add icon from a given root
 * view, and later clears them. The constructor looks up each id in the source view, throwing if
 * one is missing, and stores the views in the target's fields. Unbind nulls those fields and
 * detaches the click listener.
 */
package com.norrilia.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

/**
 * Generated binding that fills this fragment's view fields and routes the add icon's clicks to
 * onClick.
 */
public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  /**
   * Kept apart from the target so unbind can still remove the listener after dropping its target
   * reference.
   */
  private View addTemplateIconView;

  @UiThread
  public TemplateFragment_ViewBinding(final TemplateFragment target, View source) {
    this.target = target;

    View view;
    target.templateRecyclerView = Utils.findRequiredViewAsType(source, R.id.template_recycler_view, "field 'templateRecyclerView'", RecyclerView.class);
    target.errorMsgLayout = Utils.findRequiredViewAsType(source, R.id.error_msg_layout, "field 'errorMsgLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_template_icon, "field 'addTemplateIcon' and method 'onClick'");
    target.addTemplateIcon = Utils.castView(view, R.id.add_template_icon, "field 'addTemplateIcon'", ImageView.class);
    addTemplateIconView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap cannot open two add dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateRecyclerView = null;
    target.errorMsgLayout = null;
    target.addTemplateIcon = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    addTemplateIconView.setOnClickListener(null);
    addTemplateIconView = null;
  }
}
