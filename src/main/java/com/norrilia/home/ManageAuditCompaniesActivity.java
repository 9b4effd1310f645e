/*
 * Lists the audit company names kept in UserPreferences, which the new-inspection forms offer as
 * suggestions. The add icon and each row's edit icon open a dialog for the name; an empty name
 * shows an error and keeps the dialog open. Each row's delete icon asks for confirmation first.
 * Every change is saved back to UserPreferences at once.
 */
package com.norrilia.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.home.adapter.AuditCompanyAdapter;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ManageAuditCompaniesActivity extends BaseActivity {
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.add_icon)
    public ImageView addAuditCompanyIcon;
    @BindView(R.id.audit_companies_recycler_view)
    public RecyclerView auditCompaniesRecyclerView;

    /**
     * The adapter receives this same list object, so changes made here appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private List<String> auditCompanyList = new ArrayList<>();

    private AuditCompanyAdapter auditCompanyAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_audit_companies);
        // setContentView must come before bind, which searches the window, and bind must come
        // before initAuditCompanyRecyclerView, which uses the bound recycler view.
        ButterKnife.bind(this);
        initAuditCompanyRecyclerView();
    }

    @OnClick({R.id.close_icon, R.id.add_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.add_icon:
                // -1 marks a new entry; showAuditCompanyDialog treats any negative position as an
                // add.
                showAuditCompanyDialog(-1);
                break;
        }
    }

    private void initAuditCompanyRecyclerView() {
        // A null stored list means no names have been saved yet.
        if (UserPreferences.getAuditCompaniesList() != null) {
            // addAll copies the stored names into this activity's own list. Later edits change
            // this list, and they reach storage only through setAuditCompaniesList.
            auditCompanyList.addAll(UserPreferences.getAuditCompaniesList());
        }
        auditCompanyAdapter = new AuditCompanyAdapter(this, auditCompanyList);
        auditCompaniesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports row positions, and the dialogs below use them directly as indexes
        // into auditCompanyList.
        auditCompanyAdapter.setAuditCompanyClickedListener(new AuditCompanyAdapter.AuditCompanyClickedListener() {
            @Override
            public void editClicked(int position) {
                showAuditCompanyDialog(position);
            }

            @Override
            public void deleteClicked(int position) {
                showDeleteAuditCompanyDialog(position);
            }
        });
        auditCompaniesRecyclerView.setAdapter(auditCompanyAdapter);
    }

    /**
     * A position of -1 adds a new name; any other position edits the name at that index.
     */
    private void showAuditCompanyDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies its own container once setView is
        // applied.
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_edit_name, null);
        // Not cancelable, so back presses and outside taps leave it open; only the close icon or a
        // valid save dismisses it.
        builder.setCancelable(false);
        builder.setView(customLayout);
        ImageView closeIcon = customLayout.findViewById(R.id.close_icon);
        TextView titleText = customLayout.findViewById(R.id.name_title_text);
        TextView saveNameText = customLayout.findViewById(R.id.save_name_text);
        final EditText nameInput = customLayout.findViewById(R.id.name_input);

        titleText.setText(getString(R.string.audit_company));
        // For an edit at position 2, the third name is prefilled; for -1 the field starts empty.
        if (position >= 0) {
            nameInput.setText(auditCompanyList.get(position));
        }

        // Created before the listeners are set so they can capture the dialog and dismiss it
        // themselves.
        final AlertDialog nameAlertDialog = builder.create();

        // The save control is a view in the custom layout rather than a dialog button, so the
        // dialog never closes on its own and an empty name can keep it open.
        saveNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(ManageAuditCompaniesActivity.this);
                // Only a zero-length entry is rejected; a name made only of spaces passes and is
                // stored as typed.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    nameInput.setError(getString(R.string.enter_audit_company));
                    return;
                }
                nameAlertDialog.dismiss();
                String name = nameInput.getText().toString();
                if (position >= 0) {
                    // An edit replaces the entry in place and keeps its row; a new name is
                    // appended and shows last. Duplicate names are kept as separate entries.
                    auditCompanyList.set(position, name);
                } else {
                    auditCompanyList.add(name);
                }
                // The whole list is written after each change, so storage matches what the screen
                // shows.
                UserPreferences.setAuditCompaniesList(auditCompanyList);
                auditCompanyAdapter.notifyDataSetChanged();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(ManageAuditCompaniesActivity.this);
                nameAlertDialog.dismiss();
            }
        });
        nameAlertDialog.show();
    }

    /**
     * The position is captured when the delete icon is tapped and is used only if Yes is pressed.
     */
    private void showDeleteAuditCompanyDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirmation));
        builder.setMessage(getString(R.string.settings_delete_audit_company));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // remove(int) removes by index, not by value, so only this row goes even when the
                // same name appears elsewhere.
                auditCompanyList.remove(position);
                UserPreferences.setAuditCompaniesList(auditCompanyList);
                auditCompanyAdapter.notifyDataSetChanged();
            }
        });
        // No leaves both the list and storage unchanged.
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
