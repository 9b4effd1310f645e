/*
 * Binds the seven views of one template row to the public fields of TemplateAdapter.TemplateView
 * and clears them again. The constructor runs when ButterKnife.bind is called in TemplateView's
 * constructor, and it looks each id up inside the row view. Call unbind at most once; after it,
 * the holder's fields are null.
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

public class TemplateAdapter$TemplateView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value here means the bindings were already cleared.
   */
  private TemplateAdapter.TemplateView target;

  @UiThread
  public TemplateAdapter$TemplateView_ViewBinding(TemplateAdapter.TemplateView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has another type, so the layout must hold all seven ids.
    target.clickedLayout = Utils.findRequiredViewAsType(source, R.id.clicked_layout, "field 'clickedLayout'", LinearLayout.class);
    target.templateIconView = Utils.findRequiredViewAsType(source, R.id.template_icon_view, "field 'templateIconView'", ImageView.class);
    target.templateTitleText = Utils.findRequiredViewAsType(source, R.id.template_title_text, "field 'templateTitleText'", TextView.class);
    target.templateCodeText = Utils.findRequiredViewAsType(source, R.id.template_code_text, "field 'templateCodeText'", TextView.class);
    target.sectionsTasksText = Utils.findRequiredViewAsType(source, R.id.sections_tasks_text, "field 'sectionsTasksText'", TextView.class);
    target.templateDateCreatedText = Utils.findRequiredViewAsType(source, R.id.template_date_created_text, "field 'templateDateCreatedText'", TextView.class);
    target.templateDateModifiedText = Utils.findRequiredViewAsType(source, R.id.template_date_modified_text, "field 'templateDateModifiedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateAdapter.TemplateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickedLayout = null;
    target.templateIconView = null;
    target.templateTitleText = null;
    target.templateCodeText = null;
    target.sectionsTasksText = null;
    target.templateDateCreatedText = null;
    target.templateDateModifiedText = null;
  }
}
