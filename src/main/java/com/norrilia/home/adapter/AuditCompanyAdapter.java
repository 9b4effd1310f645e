/*
 * Lists plain strings in a RecyclerView. Each row shows one string beside an edit icon and a
 * delete icon. Icon taps go to an AuditCompanyClickedListener as the row position only, so the
 * receiver must look up the value in its own copy of the list. onCreateViewHolder inflates
 * adapter_audit_company and the holder binds its views through ButterKnife. onBindViewHolder sets
 * the text and attaches both click handlers.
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

public class AuditCompanyAdapter extends RecyclerView.Adapter<AuditCompanyAdapter.AuditCompany> {

    private Context context;
    /**
     * May be null or empty; getItemCount then reports zero rows.
     */
    private List<String> auditCompanyList;
    private AuditCompanyClickedListener listener;

    public AuditCompanyAdapter(Context context, List<String> auditCompanyList) {
        this.context = context;
        this.auditCompanyList = auditCompanyList;
    }

    public void setAuditCompanyClickedListener(AuditCompanyClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the reference without notifying the RecyclerView; the caller must refresh the view.
     */
    public void setAuditCompanyList(List<String> list) {
        this.auditCompanyList = list;
    }

    @NonNull
    @Override
    public AuditCompany onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audit_company, parent, false);
        return new AuditCompany(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditCompany holder, int position) {
        // Leaves the holder untouched when there is nothing to show.
        if (auditCompanyList == null || auditCompanyList.size() <= 0) {
            return;
        }
        holder.auditCompanyText.setText(auditCompanyList.get(position));
        // The position is captured at bind time. After a delete, the list must be re-notified so
        // the remaining rows rebind; otherwise they report stale indices.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (listener != null) {
                    listener.editClicked(position);
                }
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero.
        if (auditCompanyList != null && auditCompanyList.size() > 0) {
            return auditCompanyList.size();
        }
        return 0;
    }

    public class AuditCompany extends RecyclerView.ViewHolder {
        @BindView(R.id.audit_company_text)
        public TextView auditCompanyText;
        @BindView(R.id.edit_icon)
        public ImageView editIcon;
        @BindView(R.id.delete_icon)
        public ImageView deleteIcon;

        public AuditCompany(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface AuditCompanyClickedListener {
        public void editClicked(int position);

        public void deleteClicked(int position);
    }
}
