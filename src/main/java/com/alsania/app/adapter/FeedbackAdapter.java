/*
 * Shows the chosen feedback images as square tiles. While fewer than three images are chosen, one
 * extra add tile follows them. getItemCount and onBindViewHolder share one rule: with n images
 * below three there are n + 1 rows and the last is the add tile, while with three or more every
 * row is an image with a delete icon. Each clickable view carries its position as a tag, and the
 * handlers created once per holder pass it to the image, add or delete listener.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.ScreenUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    private Context context;
    private List<String> imgs;
    /**
     * Listeners for taps on a picture tile, on the add tile and on a delete icon; each receives
     * the tapped view and its position.
     */
    private MyOnClickListener imgOnClickListener;

    private MyOnClickListener addOnClickListener;
    private MyOnClickListener delOnClickListener;

    public FeedbackAdapter(Context context, List<String> imgs, MyOnClickListener imgOnClickListener, MyOnClickListener addOnClickListener, MyOnClickListener delOnClickListener) {
        this.context = context;
        this.imgs = imgs;
        this.imgOnClickListener = imgOnClickListener;
        this.addOnClickListener = addOnClickListener;
        this.delOnClickListener = delOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All three clickable views get the position tag, since each has its own listener that
        // reads it.
        holder.itemView.setTag(position);
        holder.iv_del.setTag(position);
        holder.layout_add.setTag(position);

        // With three or more images there is no add tile, so every position indexes imgs directly.
        if (imgs.size() >= 3) {
            Glide.with(context)
                    .asBitmap()
                    .load(AppUtils.checkUrl(imgs.get(position)))
                    .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                    .into(holder.iv_img);
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.layout_add.setVisibility(View.GONE);
        } else {
            // Below three images the last position is the add tile; with two images, positions 0
            // and 1 show pictures and position 2 shows the add tile.
            if (position < getItemCount() - 1) {
                Glide.with(context)
                        .asBitmap()
                        .load(AppUtils.checkUrl(imgs.get(position)))
                        .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                        .into(holder.iv_img);
                holder.iv_img.setVisibility(View.VISIBLE);
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.layout_add.setVisibility(View.GONE);
            } else {
                // The add tile hides the picture and delete icon and shows layout_add in their
                // place.
                holder.iv_img.setVisibility(View.GONE);
                holder.iv_del.setVisibility(View.GONE);
                holder.layout_add.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Three is the count at which the add tile disappears; this check must match the one in
        // onBindViewHolder.
        if (imgs.size() >= 3) {
            return imgs.size();
        } else {
            // With no images this returns 1, so only the add tile is shown.
            return imgs.size() + 1;
        }
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_content)
        RelativeLayout layout_content;
        @BindView(R.id.layout_add)
        LinearLayout layout_add;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_del)
        ImageView iv_del;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each tile is a square one third of the screen width minus 40dp; on a 1080px screen
            // where 40dp is 120px, the side is (1080 - 120) / 3 = 320px, and integer division
            // drops any remainder.
            int itemWidth = (ScreenUtils.getScreenWidthPx(context) - ScreenUtils.dip2px(context, 40.0F)) / 3;
            ViewGroup.LayoutParams params = layout_content.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            // The size is set once per holder, since every tile shares it.
            layout_content.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture listener gets the position, which indexes imgs for any picture
                    // tile.
                    imgOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon's tag holds the same position as its row.
                    delOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
            layout_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the add tile the position equals imgs.size(), the index a new image
                    // would take.
                    addOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        }
    }
}
