/*
 * Shows photos, given as path strings, in a RecyclerView, loading each one with Glide and offering
 * delete and edit icons on every row. Clicks pass the path, and for edit also its index, to an
 * optional PhotoViewClickListener. setPhotoPathList only swaps the list reference, so the adapter
 * must be notified before the rows change.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norrilia.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoView> {

    private Context context;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    private List<String> photoPathList;
    private PhotoViewClickListener listener;

    public PhotoAdapter(Context context, List<String> photoPathList) {

        this.context = context;
        this.photoPathList = photoPathList;
    }

    public void setPhotoPathList(List<String> photoPathList) {

        this.photoPathList = photoPathList;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_photo, parent, false);
        return new PhotoView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoView holder, final int position) {

        // With both the memory and the disk cache skipped, Glide reads the file at this path again
        // on every bind, so a changed file at the same path shows its new content.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context).load(photoPathList.get(position)).apply(options).into(holder.photoImageView);

        // Both handlers look the path up at click time using the position captured at bind time,
        // so the list and that index must still match when the click happens.
        holder.deletePhotoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    listener.deletePhotoClicked(photoPathList.get(position));
                }
            }
        });

        holder.editPhotoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {

                    listener.editPhotoClicked(photoPathList.get(position), position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (photoPathList != null && photoPathList.size() > 0) {

            return photoPathList.size();
        }
        return 0;
    }

    /**
     * ButterKnife fills these fields from the annotated ids when the holder is built, and every id
     * must exist in the row layout.
     */
    public class PhotoView extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_image_view)
        public ImageView photoImageView;
        @BindView(R.id.delete_photo_icon)
        public ImageView deletePhotoIcon;
        @BindView(R.id.edit_photo_icon)
        public ImageView editPhotoIcon;

        public PhotoView(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * deletePhotoClicked receives the path alone; editPhotoClicked also receives the index that
     * path had when the row was bound.
     */
    public interface PhotoViewClickListener {

        void deletePhotoClicked(String photoPath);

        void editPhotoClicked(String photoPath, int pathPosition);
    }
}
