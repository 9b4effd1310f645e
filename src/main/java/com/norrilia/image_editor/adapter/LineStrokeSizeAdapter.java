package com.norrilia.image_editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrilia.R;

/**
 * Stroke size spinner rows: position 0, 1 and 2 show line_1, line_2 and line_3, from thin to
 * thick. Each row reuses the stroke picker layout and shows only its own line.
 */
public class LineStrokeSizeAdapter extends BaseAdapter {

    private int[] lineIds = {R.id.stroke_line_1, R.id.stroke_line_2, R.id.stroke_line_3};
    private int[] lineDrawables = {R.drawable.line_1, R.drawable.line_2, R.drawable.line_3};

    @Override
    public int getCount() {
        return lineDrawables.length;
    }

    @Override
    public Object getItem(int i) {
        return lineDrawables[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_line_stroke, viewGroup, false);
        for (int j = 0; j < lineIds.length; j++) {
            ImageView line = view.findViewById(lineIds[j]);
            if (j == i) {
                line.setImageResource(lineDrawables[i]);
            } else {
                line.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
