/*
 * Shows OtherFields options in a RecyclerView, each row with its title and a check icon that is
 * drawn when the option's id is in the selected-id list. The adapter never changes the selection
 * itself. A click only reports the option to the optional OptionClickListener, and the check marks
 * change only when rows are bound again after setSelectedOptionList.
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
import com.norrilia.db.entity.OtherFields;

import java.util.List;

public class OtherOptionAdapter extends RecyclerView.Adapter<OtherOptionAdapter.OtherOption> {

    private Context context;
    private List<OtherFields> optionList;
    private OptionClickListener listener;
    /**
     * Ids of the checked options, compared with getOtherFieldId; null or empty means no row is
     * checked.
     */
    private List<Integer> selectedOptionList;

    public OtherOptionAdapter(Context context, List<OtherFields> optionList) {

        this.context = context;
        this.optionList = optionList;
    }

    /**
     * Takes effect as each row is next bound; this call does not redraw rows already on screen.
     */
    public void setSelectedOptionList(List<Integer> selectedOptionList) {

        this.selectedOptionList = selectedOptionList;
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OtherOption onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_other_option, parent, false);
        return new OtherOption(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherOption holder, int position) {

        final OtherFields otherFields = optionList.get(position);
        holder.optionText.setText(otherFields.getOtherFieldTitle());

        if (selectedOptionList != null && selectedOptionList.size() > 0) {

            // For example, a selection of [1, 6] checks the rows whose option ids are 1 and 6.
            if (selectedOptionList.contains(otherFields.getOtherFieldId())) {

                holder.checkedImageIcon.setImageResource(R.mipmap.white_check);
            } else {

                // Resource 0 clears the icon; this is needed because a recycled row may still show
                // the check of its earlier option.
                holder.checkedImageIcon.setImageResource(0);
            }
        } else {

            holder.checkedImageIcon.setImageResource(0);
        }

        // The handler captures this row's OtherFields, so a click reports the option the row
        // showed when it was last bound.
        holder.clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    listener.optionClicked(otherFields);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (optionList != null && optionList.size() > 0) {

            return optionList.size();
        }
        return 0;
    }

    public class OtherOption extends RecyclerView.ViewHolder {

        @BindView(R.id.checked_image_icon)
        public ImageView checkedImageIcon;
        @BindView(R.id.clicked_layout)
        public LinearLayout clickedLayout;
        @BindView(R.id.option_text)
        public TextView optionText;

        public OtherOption(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OptionClickListener {

        void optionClicked(OtherFields otherFields);
    }
}
