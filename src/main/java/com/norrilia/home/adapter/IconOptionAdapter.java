/*
 * Shows a list of drawable resource ids as tappable images in a RecyclerView and reports a tapped
 * image by its position to an IconOptionClickListener. Each row is inflated from
 * adapter_icon_option, with its image view bound through ButterKnife. onBindViewHolder sets the
 * image and attaches the click handler.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;

import java.util.List;

public class IconOptionAdapter extends RecyclerView.Adapter<IconOptionAdapter.IconOptionView> {

    private Context context;
    /**
     * Each entry is passed to setImageResource, so it must be a drawable resource id.
     */
    private List<Integer> iconList;
    private IconOptionClickListener listener;

    public IconOptionAdapter(Context context, List<Integer> iconList) {
        this.context = context;
        this.iconList = iconList;
    }

    public void setIconOptionClickListener(IconOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IconOptionView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_icon_option, parent, false);
        return new IconOptionView(view);
    }

    @Override
    public void onBindViewHolder(IconOptionView holder, final int position) {
        // There is no null guard here; binding relies on getItemCount having returned zero for a
        // null or empty list.
        holder.iconImageView.setImageResource(iconList.get(position));
        // The final position is captured at bind time, and the listener is checked when the tap
        // happens.
        holder.iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.iconOptionClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list or an empty list.
        if (iconList != null && iconList.size() > 0) {
            return iconList.size();
        }
        return 0;
    }

    public class IconOptionView extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_image_view)
        public ImageView iconImageView;

        public IconOptionView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the list index of the tapped icon; the caller maps it back to its own resource id.
     */
    public interface IconOptionClickListener {
        public void iconOptionClickListener(int position);
    }
}
