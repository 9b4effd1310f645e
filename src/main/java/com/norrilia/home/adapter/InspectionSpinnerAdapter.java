/*
 * Supplies inspection titles to a spinner-style list. Each call to getView inflates a fresh
 * one-line row and shows the title of the inspection at that position.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.db.entity.Inspection;

import java.util.List;

public class InspectionSpinnerAdapter extends BaseAdapter {

    private Context context;

    private List<Inspection> inspectionList;

    /**
     * This TextView is held by the adapter itself and is rebound on every getView call, so it
     * points only to the most recently inflated row.
     */
    @BindView(R.id.text_view)
    public TextView textView;

    public InspectionSpinnerAdapter(Context context, List<Inspection> inspectionList) {

        this.context = context;
        this.inspectionList = inspectionList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (inspectionList != null && inspectionList.size() > 0) {

            return inspectionList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The view passed in is ignored, and a new row is inflated on every call.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_simple_spinner_row, viewGroup, false);

        ButterKnife.bind(this, view);

        // The text is set right after binding, while textView still refers to the row being
        // returned.
        textView.setText(inspectionList.get(i).getInspectionTitle());

        return view;
    }
}
