/*
 * Displays a list of strings in a RecyclerView. Each row shows one string with an edit icon and a
 * delete icon, and taps on those icons reach an AuditManagerClickedListener as the row's position.
 * Views come from adapter_audit_manager and are bound by ButterKnife in the holder.
 * onBindViewHolder writes the string and wires both icons. The list can be swapped through
 * setAuditManagerList, which leaves refreshing the RecyclerView to the caller.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;

import java.util.List;

public class AuditManagerAdapter extends RecyclerView.Adapter<AuditManagerAdapter.AuditManager> {

    private Context context;
    /**
     * Null or empty means the adapter shows no rows.
     */
    private List<String> auditManagerList;
    private AuditManagerClickedListener listener;

    public AuditManagerAdapter(Context context, List<String> auditManagerList) {
        this.context = context;
        this.auditManagerList = auditManagerList;
    }

    public void setAuditManagerClickedListener(AuditManagerClickedListener listener) {
        this.listener = listener;
    }

    /**
     * No notify call follows, so the visible rows keep the old data until the caller refreshes.
     */
    public void setAuditManagerList(List<String> list) {
        this.auditManagerList = list;
    }

    @NonNull
    @Override
    public AuditManager onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audit_manager, parent, false);
        return new AuditManager(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditManager holder, int position) {
        // Returns early without binding when the list is null or empty.
        if (auditManagerList == null || auditManagerList.size() <= 0) {
            return;
        }
        holder.auditManagerText.setText(auditManagerList.get(position));
        // The position is frozen when the row is bound. Any change to the list therefore needs a
        // notify, so the handlers get rebound with current indices.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.editClicked(position);
                }
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps are passed on only when a listener exists.
                if (listener != null) {
                    listener.deleteClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for both a null list and an empty list.
        if (auditManagerList != null && auditManagerList.size() > 0) {
            return auditManagerList.size();
        }
        return 0;
    }

    public class AuditManager extends RecyclerView.ViewHolder {
        @BindView(R.id.audit_manager_text)
        public TextView auditManagerText;
        @BindView(R.id.edit_icon)
        public ImageView editIcon;
        @BindView(R.id.delete_icon)
        public ImageView deleteIcon;

        public AuditManager(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callers get the row position, not the string, and must index their own list.
     */
    public interface AuditManagerClickedListener {
        public void editClicked(int position);

        public void deleteClicked(int position);
    }
}
