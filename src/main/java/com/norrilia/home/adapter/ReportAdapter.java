/*
 * Shows a list of Report entities as RecyclerView rows and passes taps on a row, or on its options
 * view, to a listener supplied by the caller. Each row holder binds its views through ButterKnife
 * when it is created. onBindViewHolder then fills in the report name and a "complete" date line
 * and attaches click handlers that carry that row's Report. The listener is optional and can be
 * set after construction, because the handlers read the field only when a click happens.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.db.entity.Report;
import com.norrilia.util.Util;

import java.util.Date;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.InspectionView> {

    private ReportClickListener listener;
    private Context context;
    /**
     * The list is stored as passed; a null list is shown as zero rows.
     */
    private List<Report> reportList;

    public ReportAdapter(Context mContext, List<Report> mReportList) {
        this.context = mContext;
        this.reportList = mReportList;
    }

    public void setReportClickListener(ReportClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public InspectionView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report, parent, false);
        return new InspectionView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InspectionView holder, int i) {
        final Report report = reportList.get(i);

        holder.reportNameText.setText(report.getReportName());
        Date date = report.getCreatedDate();
        // The text is the localized "complete" string, a space, and then the created date, which
        // is turned into a string and reformatted by the Util helpers.
        holder.reportDateCreatedText.setText(context.getResources().getString(R.string.complete) + " " + Util.dateFormatToShow(Util.getDateStringFromDate(date)));

        // A fresh handler is set on every bind, so a recycled holder always reports the Report it
        // currently shows, not the one it showed before.
        holder.reportOtherOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped before setReportClickListener is called; such
                // taps are ignored.
                if (listener != null)
                    listener.reportOtherOptionsClicked(report);
            }
        });

        holder.clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.reportClicked(report);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so onBindViewHolder is never asked for a row
        // in either case.
        if (reportList != null && reportList.size() > 0)
            return reportList.size();
        return 0;
    }

    public class InspectionView extends RecyclerView.ViewHolder {

        @BindView(R.id.clicked_layout)
        public LinearLayout clickedLayout;
        @BindView(R.id.report_icon_view)
        public ImageView reportIconView;
        @BindView(R.id.report_name_text)
        public TextView reportNameText;
        @BindView(R.id.report_date_created_text)
        public TextView reportDateCreatedText;
        @BindView(R.id.report_other_options_view)
        public TextView reportOtherOptionsView;

        public InspectionView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ReportClickListener {
        void reportClicked(Report report);

        void reportOtherOptionsClicked(Report report);
    }
}
