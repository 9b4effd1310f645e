/*
 * Shows the saved reports in a RecyclerView, or an empty-state layout when the database returns
 * none. Each onResume reloads the rows from the report DAO and builds a fresh ReportAdapter, so
 * rows added while another screen was in front appear on return. Row taps and option taps come
 * back through ReportClickListener. Opening and sharing hand the PDF to other apps as a
 * FileProvider content URI with read permission granted. Deleting removes the database row and the
 * file, then reloads the same way.
 */
package com.norrilia.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseFragment;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.entity.Report;
import com.norrilia.home.GenerateReportActivity;
import com.norrilia.home.adapter.ReportAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the generated PDF reports, newest first. A row opens its PDF; its options share or delete
 * it. The add icon opens GenerateReportActivity without an inspection, so it offers its spinner.
 * The list is rebuilt each time the fragment resumes.
 */
public class ReportFragment extends BaseFragment {

    /**
     * Starts empty so the adapter is never built with null; initReportList replaces it with the
     * query result or with a new empty list.
     */
    private List<Report> reportList = new ArrayList<>();

    /**
     * Replaced with a new adapter on every reload rather than updated in place.
     */
    private ReportAdapter reportAdapter;

    /**
     * Filled by ReportFragment_ViewBinding when onCreateView calls ButterKnife.bind, and null
     * before that, as are the two views below.
     */
    @BindView(R.id.add_report_icon)
    public ImageView addReportIcon;

    @BindView(R.id.error_msg_layout)
    public LinearLayout errorMsgLayout;

    @BindView(R.id.report_recycler_view)
    public RecyclerView reportRecyclerView;

    public ReportFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // Binding has to happen here, before onResume, because initReportList and
        // initReportRecyclerView both touch the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is loaded first because the adapter is constructed with reportList.
        initReportList();
        initReportRecyclerView();
    }

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @OnClick({R.id.add_report_icon})
    public void onClick(View view) {
        // Only the add icon is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.add_report_icon:
                startActivity(new Intent(getActivity(), GenerateReportActivity.class));
                break;
        }
    }

    private void initReportList() {
        // getAllReports orders by report_id descending, so the newest report comes first.
        List<Report> reportList = BaseApplication.getInstance().getAppDatabase().reportDao().getAllReports();
        // A null result and an empty list are treated alike: both show the empty-state layout and
        // leave reportList as an empty list.
        if (reportList != null && reportList.size() > 0) {
            this.reportList = reportList;
            reportRecyclerView.setVisibility(View.VISIBLE);
            errorMsgLayout.setVisibility(View.GONE);
        } else {
            this.reportList = new ArrayList<>();
            reportRecyclerView.setVisibility(View.GONE);
            errorMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initReportRecyclerView() {
        // A new adapter and layout manager are set on each call, so the view always shows
        // reportList as it was just loaded.
        reportAdapter = new ReportAdapter(getContext(), reportList);
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reportAdapter.setReportClickListener(new ReportAdapter.ReportClickListener() {
            @Override
            public void reportClicked(Report report) {
                openReport(report);
            }

            @Override
            public void reportOtherOptionsClicked(Report report) {
                showAlertWithOptions(report);
            }
        });
        reportRecyclerView.setAdapter(reportAdapter);
    }

    /**
     * The file is handed out through the app's FileProvider, whose authority is the package name
     * plus ".provider".
     */
    private Uri getReportUri(Report report) {
        File reportFile = new File(report.getReportPath());
        return FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", reportFile);
    }

    private void openReport(Report report) {
        // ACTION_VIEW with the PDF MIME type lets the system pick an installed viewer for the
        // file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getReportUri(report), "application/pdf");
        // The file is reachable only through the provider's content URI, so without this flag the
        // receiving app could not read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void shareReport(Report report) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("application/pdf");
        // The URI travels in EXTRA_STREAM, and the chooser lets the user pick a target app each
        // time, titled with the share string.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, getReportUri(report));
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
    }

    private void showAlertWithOptions(final Report report) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Option labels in the order the click handler's which index expects: 0 is share, 1 is
        // delete.
        final String[] optionsArray = new String[]{getResources().getString(R.string.share),
                getResources().getString(R.string.delete)
        };
        builder.setTitle(getResources().getString(R.string.options));
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cases match the order of optionsArray.
                switch (which) {
                    case 0:
                        shareReport(report);
                        break;
                    case 1:
                        showDeleteReportDialog(report);
                        break;
                }
            }
        });
        builder.show();
    }

    private void showDeleteReportDialog(final Report report) {
        // A second confirmation step; nothing is deleted unless the positive button is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.confirmation));
        builder.setMessage(getResources().getString(R.string.settings_delete_report));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The row goes first, then its PDF file; the list is reloaded so the empty state
                // shows after the last one.
                BaseApplication.getInstance().getAppDatabase().reportDao().deleteReports(report);
                // File.delete returns false instead of throwing when the file is already gone, so
                // the list is reloaded either way.
                new File(report.getReportPath()).delete();
                initReportList();
                initReportRecyclerView();
            }
        });
        // The negative button only dismisses; the report row and its file are kept.
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
