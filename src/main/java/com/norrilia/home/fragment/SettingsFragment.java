/*
 * Turns taps on the settings rows into navigation: every row but the language row starts its own
 * activity with a plain intent, and the language row opens a dialog instead. The rows are not kept
 * as fields; ButterKnife only attaches click listeners to them, so the fragment holds no state
 * between calls. The language choice goes to the application's locale manager, and the hosting
 * activity is recreated to apply it.
 */
package com.norrilia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseFragment;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.home.ChangeGeneralWordingActivity;
import com.norrilia.home.HelpActivity;
import com.norrilia.home.ManageAuditCompaniesActivity;
import com.norrilia.home.ManageAuditManagersActivity;
import com.norrilia.home.ManageSeveritiesActivity;
import com.norrilia.home.ManageStatusActivity;
import com.norrilia.home.ReportConfigurationActivity;
import com.norrilia.home.adapter.CountryListAdapter;
import com.norrilia.modal.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings tab: one row per settings screen, and a language row that lists the languages the
 * app has strings for.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; newInstance
     * just calls it.
     */
    public SettingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Without this call the @OnClick bindings are never attached and no row responds.
        ButterKnife.bind(this, view);
        return view;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @OnClick({R.id.general_wording_layout, R.id.manage_status_layout, R.id.manage_severities_layout,
            R.id.report_configuration_layout, R.id.audit_managers_layout, R.id.audit_companies_layout,
            R.id.language_layout, R.id.help_layout})
    public void onClick(View view) {
        // Each id in the @OnClick list has a case here; an id added to that list needs a matching
        // case, or its taps do nothing.
        switch (view.getId()) {
            case R.id.general_wording_layout:
                startActivity(new Intent(getActivity(), ChangeGeneralWordingActivity.class));
                break;
            case R.id.manage_status_layout:
                startActivity(new Intent(getActivity(), ManageStatusActivity.class));
                break;
            case R.id.manage_severities_layout:
                startActivity(new Intent(getActivity(), ManageSeveritiesActivity.class));
                break;
            case R.id.report_configuration_layout:
                startActivity(new Intent(getActivity(), ReportConfigurationActivity.class));
                break;
            case R.id.audit_managers_layout:
                startActivity(new Intent(getActivity(), ManageAuditManagersActivity.class));
                break;
            case R.id.audit_companies_layout:
                startActivity(new Intent(getActivity(), ManageAuditCompaniesActivity.class));
                break;
            case R.id.language_layout:
                showLanguageDialog();
                break;
            case R.id.help_layout:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
        }
    }

    /**
     * Lists the languages the app has strings for. Picking one stores it through the locale
     * manager and recreates the activity so its screens load in that language.
     */
    private void showLanguageDialog() {
        // English, with code "en", is the only entry, so the dialog lists one row.
        List<Country> countryList = new ArrayList<>();
        countryList.add(new Country("English", "en"));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.settings_language));
        final ListView languageListView = new ListView(getActivity());
        builder.setView(languageListView);
        // The dialog is created before the adapter so the callback can hold a final reference to
        // it and dismiss it.
        final AlertDialog languageAlertDialog = builder.create();

        languageListView.setAdapter(new CountryListAdapter(getActivity(), countryList, new CountryListAdapter.CountryPickerCallbacks() {
            @Override
            public void onCountrySelected(Country country) {
                // The dialog is dismissed first, so it is closed before the activity is torn down
                // by recreate.
                languageAlertDialog.dismiss();
                // The picked row's ISO code, "en" for the one row, is what the locale manager
                // receives.
                BaseApplication.localeManager.setNewLocale(getContext(), country.getIsoCode());
                getActivity().recreate();
            }
        }));
        languageAlertDialog.show();
    }
}
