/*
 * Connects AddActionActivity's layout to its public view fields and sends clicks on the close, add
 * and due-date views to the activity's onClick. ButterKnife.bind(this) in onCreate builds this
 * object with the activity's decor view as root. The constructor looks up every id and fails at
 * once if one is missing or has the wrong type. The three clickable views are kept in fields so
 * that unbind can remove their listeners and clear every reference back to the activity.
 */
package com.norrilia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

public class AddActionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; it being null is how a second unbind is
   * detected.
   */
  private AddActionActivity target;

  /**
   * This field and the two below hold the three click-wired views until unbind removes their
   * listeners.
   */
  private View view7f0900f0;

  private View view7f0900c7;

  private View view7f0900d9;

  @UiThread
  public AddActionActivity_ViewBinding(AddActionActivity target) {
    // The window's decor view is the root, so every id in the activity's content view can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActionActivity_ViewBinding(final AddActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is absent; the description
    // string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    view7f0900f0 = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so a double
    // tap does not run onClick twice, for example saving the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are fetched and checked against their expected class in one
    // call.
    target.actionTitleText = Utils.findRequiredViewAsType(source, R.id.action_title_text, "field 'actionTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_action_icon, "field 'addActionIcon' and method 'onClick'");
    target.addActionIcon = Utils.castView(view, R.id.add_action_icon, "field 'addActionIcon'", ImageView.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'titleInput'", EditText.class);
    target.assignToTextInputLayout = Utils.findRequiredViewAsType(source, R.id.assign_to_text_input_layout, "field 'assignToTextInputLayout'", TextInputLayout.class);
    target.assignToInput = Utils.findRequiredViewAsType(source, R.id.assign_to_input, "field 'assignToInput'", AutoCompleteTextView.class);
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", EditText.class);
    target.dueDateTitle = Utils.findRequiredViewAsType(source, R.id.due_date_title, "field 'dueDateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.due_date_text, "field 'dueDateText' and method 'onClick'");
    target.dueDateText = Utils.castView(view, R.id.due_date_text, "field 'dueDateText'", TextView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.isCompleteSwitch = Utils.findRequiredViewAsType(source, R.id.is_complete_switch, "field 'isCompleteSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActionActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    target.actionTitleText = null;
    target.addActionIcon = null;
    target.titleInput = null;
    target.assignToTextInputLayout = null;
    target.assignToInput = null;
    target.commentInput = null;
    target.dueDateTitle = null;
    target.dueDateText = null;
    target.isCompleteSwitch = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the activity.
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
