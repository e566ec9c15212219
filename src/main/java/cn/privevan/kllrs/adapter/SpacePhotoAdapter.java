/*
 * Shows photo thumbnails in a RecyclerView, loading each small URL with Glide using center crop
 * and a gray placeholder. When isMe is true and there are fewer than 10 photos, an add cell comes
 * first and every photo shifts one position down. getItemCount and onBindViewHolder apply that
 * same condition and must stay in step. Taps go to OnItemClickListener: onUpdate for the add cell,
 * onLargeImage with the photoList index for a photo.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.PhotoBean;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class SpacePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the constructor, so the add cell's presence depends on this flag and the current
     * list size.
     */
    private boolean isMe = false;
    private Context context;
    private List<PhotoBean> photoList;
    private OnItemClickListener onItemClickListener;


    public SpacePhotoAdapter(Context context, List<PhotoBean> photoList, boolean isMe) {
        this.context = context;
        this.photoList = photoList;
        this.isMe = isMe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_space_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        // For the owner with fewer than 10 photos, the first cell is an "add photo" button
        if (isMe && photoList.size() < 10) {
            // For example, isMe with 4 photos gives 5 items: position 0 is the add cell and
            // position 3 shows photoList.get(2).
            if (position == 0) {
                ((PhotoViewHolder) holder).view.setVisibility(View.GONE);
                photoViewHolder.ivPhoto.setImageResource(R.mipmap.icon_space_add);
                photoViewHolder.ivPhoto.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        onItemClickListener.onUpdate();
                    }
                });
            } else {
                ((PhotoViewHolder) holder).view.setVisibility(View.VISIBLE);
                // Subtracts one to skip the add cell at position 0.
                PhotoBean item = photoList.get(position - 1);
                Glide.with(context).load(item.getSmall_url()).centerCrop().placeholder(R.color.bg_gray).into(photoViewHolder.ivPhoto);
                photoViewHolder.ivPhoto.setOnClickListener(new ViewListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // Reports the photoList index rather than the adapter position, so the
                        // listener can index the list directly.
                        onItemClickListener.onLargeImage(position - 1);
                    }
                });
            }
        } else {
            ((PhotoViewHolder) holder).view.setVisibility(View.VISIBLE);
            // With no add cell, positions map one-to-one onto the list. This also covers isMe with
            // 10 or more photos.
            final PhotoBean item = photoList.get(position);
            Glide.with(context).load(item.getSmall_url()).centerCrop().placeholder(R.color.bg_gray).into(photoViewHolder.ivPhoto);
            photoViewHolder.ivPhoto.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    onItemClickListener.onLargeImage(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Must match the condition in onBindViewHolder: isMe with 9 photos gives 10 items, and
        // with 10 photos gives 10 items and no add cell.
        return isMe && photoList.size() < 10 ? photoList.size() + 1 : photoList.size();
    }

    /**
     * Fields are package-private so the binder class in the same package can assign them.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView ivPhoto;
        @Bind(R.id.view)
        View view;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onUpdate();

        void onLargeImage(int position);
    }

    /**
     * Must be called before any cell is tapped, since every click handler calls this listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
