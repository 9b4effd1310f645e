/*
 * Binds the title and task-count text fields of a section row holder to their views by id, and
 * nulls them on unbind. A missing or wrongly typed view fails in the constructor. A second unbind
 * call throws because target is already cleared.
 */
package com.norrilia.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilia.R;

public class SectionAdapter$OtherOption_ViewBinding implements Unbinder {
  private SectionAdapter.OtherOption target;

  @UiThread
  public SectionAdapter$OtherOption_ViewBinding(SectionAdapter.OtherOption target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.taskText = Utils.findRequiredViewAsType(source, R.id.task_text, "field 'taskText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAdapter.OtherOption target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.taskText = null;
  }
}
