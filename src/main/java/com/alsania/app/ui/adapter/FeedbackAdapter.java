/*
 * Shows picked feedback images in a RecyclerView, with a trailing add tile while fewer than three
 * are present. getItemCount decides whether that extra row exists. At each position,
 * onBindViewHolder shows either an image with a delete icon or the add tile. Image, add and delete
 * clicks go to three separate listeners, each given the view and its bound position.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.GlideUtils;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    private Context context;
    private List<String> imgs;
    private MyOnClickListener imgOnClickListener;
    private MyOnClickListener addOnClickListener;
    /**
     * All three listeners are called without a null check when their view is clicked.
     */
    private MyOnClickListener delOnClickListener;

    public FeedbackAdapter(Context context, List<String> imgs, MyOnClickListener imgOnClickListener,
                           MyOnClickListener addOnClickListener, MyOnClickListener delOnClickListener) {
        this.context = context;
        this.imgs = imgs;
        this.imgOnClickListener = imgOnClickListener;
        this.addOnClickListener = addOnClickListener;
        this.delOnClickListener = delOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The same position is tagged on the row, the delete icon and the add tile, because each
        // listener reads the tag of the view it is set on.
        holder.itemView.setTag(position);
        holder.iv_del.setTag(position);
        holder.layout_add.setTag(position);
        // With three or more images every position is an image, so imgs.get(position) stays in
        // range.
        if (imgs.size() >= 3) {
            GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img);
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.layout_add.setVisibility(View.GONE);
        } else {
            // Only the last position is the add tile. For example, two images give three rows: 0
            // and 1 show images and 2 shows the add tile. An empty list gives a single add tile.
            if (position < getItemCount() - 1) {
                GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img);
                holder.iv_img.setVisibility(View.VISIBLE);
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.layout_add.setVisibility(View.GONE);
            } else {
                holder.iv_img.setVisibility(View.GONE);
                holder.iv_del.setVisibility(View.GONE);
                holder.layout_add.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 images give 3 rows and 5 give 5, with no add tile, while 2 give 3.
        if (imgs.size() >= 3) {
            return imgs.size();
        }
        return imgs.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_add)
        LinearLayout layout_add;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_del)
        ImageView iv_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> imgOnClickListener.onClickListener(v, (Integer) v.getTag()));
            iv_del.setOnClickListener(v -> delOnClickListener.onClickListener(v, (Integer) v.getTag()));
            layout_add.setOnClickListener(v -> addOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
