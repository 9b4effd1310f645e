/*
 * Finds the eight settings rows in the inflated layout and gives each a debouncing click listener
 * that forwards the tapped view to the fragment's onClick, which tells the rows apart by id. No
 * fragment fields are set, since the fragment declares no bound views. The binding keeps its own
 * reference to each row only so unbind can detach the listeners. unbind may run once; a later call
 * throws.
 */
package com.norrilia.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilia.R;

/**
 * Generated binding that routes the taps on this fragment's rows to onClick.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already undone.
   */
  private SettingsFragment target;

  /**
   * Held only so unbind can remove this row's listener; the same holds for the seven row fields
   * below.
   */
  private View generalWordingLayoutView;

  private View manageStatusLayoutView;

  private View manageSeveritiesLayoutView;

  private View reportConfigurationLayoutView;

  private View auditManagersLayoutView;

  private View auditCompaniesLayoutView;

  private View languageLayoutView;

  private View helpLayoutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming onClick in its message.
    view = Utils.findRequiredView(source, R.id.general_wording_layout, "method 'onClick'");
    generalWordingLayoutView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not start the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The same fragment method serves all eight rows; the clicked view's id picks the action.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_status_layout, "method 'onClick'");
    manageStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_severities_layout, "method 'onClick'");
    manageSeveritiesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_configuration_layout, "method 'onClick'");
    reportConfigurationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_managers_layout, "method 'onClick'");
    auditManagersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_companies_layout, "method 'onClick'");
    auditCompaniesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_layout, "method 'onClick'");
    languageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'onClick'");
    helpLayoutView = view;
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
    // There are no fragment fields to clear, so the reference is dropped straight after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its view reference is cleared; after this, taps on the old
    // rows no longer reach the fragment.
    generalWordingLayoutView.setOnClickListener(null);
    generalWordingLayoutView = null;
    manageStatusLayoutView.setOnClickListener(null);
    manageStatusLayoutView = null;
    manageSeveritiesLayoutView.setOnClickListener(null);
    manageSeveritiesLayoutView = null;
    reportConfigurationLayoutView.setOnClickListener(null);
    reportConfigurationLayoutView = null;
    auditManagersLayoutView.setOnClickListener(null);
    auditManagersLayoutView = null;
    auditCompaniesLayoutView.setOnClickListener(null);
    auditCompaniesLayoutView = null;
    languageLayoutView.setOnClickListener(null);
    languageLayoutView = null;
    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
  }
}
