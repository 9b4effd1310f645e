/*
 * Lists the audit manager names kept in UserPreferences, which the new-inspection forms offer as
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
import com.norrilia.home.adapter.AuditManagerAdapter;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ManageAuditManagersActivity extends BaseActivity {
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.add_icon)
    public ImageView addAuditManagerIcon;
    @BindView(R.id.audit_managers_recycler_view)
    public RecyclerView auditManagersRecyclerView;

    /**
     * The adapter is handed this exact list object, so edits made here show after
     * notifyDataSetChanged without passing the adapter a new list.
     */
    private List<String> auditManagerList = new ArrayList<>();

    private AuditManagerAdapter auditManagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_audit_managers);
        // The order matters: setContentView before bind, which searches the window, and bind
        // before initAuditManagerRecyclerView, which uses the bound recycler view.
        ButterKnife.bind(this);
        initAuditManagerRecyclerView();
    }

    @OnClick({R.id.close_icon, R.id.add_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.add_icon:
                // -1 means add; showAuditManagerDialog treats every negative position as a new
                // entry.
                showAuditManagerDialog(-1);
                break;
        }
    }

    private void initAuditManagerRecyclerView() {
        // A null stored list means no names have been saved yet.
        if (UserPreferences.getAuditManagersList() != null) {
            // addAll copies the saved names into the activity's own list. Edits change this list
            // and reach storage only through setAuditManagersList.
            auditManagerList.addAll(UserPreferences.getAuditManagersList());
        }
        auditManagerAdapter = new AuditManagerAdapter(this, auditManagerList);
        auditManagersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row positions reported by the adapter are used directly as indexes into auditManagerList
        // by the dialogs below.
        auditManagerAdapter.setAuditManagerClickedListener(new AuditManagerAdapter.AuditManagerClickedListener() {
            @Override
            public void editClicked(int position) {
                showAuditManagerDialog(position);
            }

            @Override
            public void deleteClicked(int position) {
                showDeleteAuditManagerDialog(position);
            }
        });
        auditManagersRecyclerView.setAdapter(auditManagerAdapter);
    }

    /**
     * A position of -1 adds a new name; any other position edits the name at that index.
     */
    private void showAuditManagerDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // No parent is given because the dialog provides its own container after setView.
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_edit_name, null);
        // Back presses and outside taps do not close it; only the close icon or a valid save does.
        builder.setCancelable(false);
        builder.setView(customLayout);
        ImageView closeIcon = customLayout.findViewById(R.id.close_icon);
        TextView titleText = customLayout.findViewById(R.id.name_title_text);
        TextView saveNameText = customLayout.findViewById(R.id.save_name_text);
        final EditText nameInput = customLayout.findViewById(R.id.name_input);

        titleText.setText(getString(R.string.audit_manager));
        if (position >= 0) {
            // Editing position 0 prefills the first name; with -1 the field stays empty.
            nameInput.setText(auditManagerList.get(position));
        }

        // Built before the listeners are attached so each can capture the dialog and close it
        // itself.
        final AlertDialog nameAlertDialog = builder.create();

        // A view in the custom layout is used instead of a dialog button, so nothing closes the
        // dialog automatically and an empty name keeps it open with the error shown.
        saveNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(ManageAuditManagersActivity.this);
                // Only an empty string is refused; spaces alone count as a name and are saved as
                // typed.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    nameInput.setError(getString(R.string.enter_audit_manager));
                    return;
                }
                nameAlertDialog.dismiss();
                String name = nameInput.getText().toString();
                if (position >= 0) {
                    // An edit overwrites the entry at its index and keeps its row; an add appends
                    // the name at the end. Duplicate names are stored as separate entries.
                    auditManagerList.set(position, name);
                } else {
                    auditManagerList.add(name);
                }
                // The full list is saved after every change, keeping storage in step with the
                // screen.
                UserPreferences.setAuditManagersList(auditManagerList);
                auditManagerAdapter.notifyDataSetChanged();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(ManageAuditManagersActivity.this);
                nameAlertDialog.dismiss();
            }
        });
        nameAlertDialog.show();
    }

    /**
     * The position comes from the tapped row and is applied only after Yes.
     */
    private void showDeleteAuditManagerDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirmation));
        builder.setMessage(getString(R.string.settings_delete_audit_manager));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // remove(int) removes by index, so the chosen row goes even if another row holds
                // the same name.
                auditManagerList.remove(position);
                UserPreferences.setAuditManagersList(auditManagerList);
                auditManagerAdapter.notifyDataSetChanged();
            }
        });
        // No closes the dialog and changes nothing.
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
