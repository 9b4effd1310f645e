/*
 * Shows each template's name as a spinner row. Every getView call inflates a fresh
 * adapter_simple_spinner_row and writes the name into its text_view.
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
import com.norrilia.db.entity.Template;

import java.util.List;

public class TemplateSpinnerAdapter extends BaseAdapter {
    private List<Template> templateList;
    private Context context;

    /**
     * Belongs to the adapter, not to one row. Each getView rebinds it to the row it just inflated
     * before setting the text, so it points at the last row made.
     */
    @BindView(R.id.text_view)
    public TextView textView;

    public TemplateSpinnerAdapter(Context context, List<Template> templateList) {
        this.context = context;
        this.templateList = templateList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give no rows.
        return templateList != null && templateList.size() > 0 ? templateList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_simple_spinner_row, parent, false);
        ButterKnife.bind(this, v);
        textView.setText(templateList.get(position).getTemplateName());
        return v;
    }
}
