/*
 * Shows a list of NewsBean entries as RecyclerView rows with an image, title, author and time, and
 * reports row clicks to a MyOnClickListener with the row's position. onBindViewHolder stores the
 * position as the row view's tag, and the click handler set in ViewHolder reads it back. Images
 * load asynchronously through Glide, so each holder remembers the bean it was last bound to and
 * ignores a bitmap that arrives after the row was reused. The adapter keeps the list it was given,
 * so the caller owns and updates it.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alsania.app.R;
import com.alsania.app.bean.NewsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.ScreenUtils;

import java.util.List;

public class AlsaniaArtAdapter extends RecyclerView.Adapter<AlsaniaArtAdapter.ViewHolder> {

    private Context context;
    private List<NewsBean> newsBeans;
    private MyOnClickListener itemOnClickListener;
    private int[] icons;

    public AlsaniaArtAdapter(Context context, List<NewsBean> newsBeans, MyOnClickListener itemOnClickListener){
        this.context = context;
        this.newsBeans = newsBeans;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_alsania_art, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The click handler in ViewHolder casts this tag back to Integer, so the tag must be set
        // on every bind.
        viewHolder.itemView.setTag(position);
        NewsBean newsBean = newsBeans.get(position);
        if(newsBean != null){

            // This is recorded before the load starts so the callback below can tell whether the
            // holder has been rebound since.
            viewHolder.boundNews = newsBean;
            Glide.with(context).asBitmap()
                    .load(newsBean.getImage_input())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // This compares by identity. If the row was recycled and bound to
                            // another bean while loading, this bitmap is stale and is dropped.
                            if (viewHolder.boundNews != newsBean) {
                                return;
                            }
                            int bitmap_width = resource.getWidth();
                            int bitmap_height = resource.getHeight();
                            // The target width is the screen width minus 30 dp, both in pixels.
                            int screen_width = ScreenUtils.getScreenWidthPx(context) - ScreenUtils.dip2px(context, 30.0F);
                            ViewGroup.LayoutParams layoutParams = viewHolder.iv_img.getLayoutParams();
                            layoutParams.width = screen_width;
                            // The height keeps the bitmap's aspect ratio in integer pixels. For a
                            // 1000x500 bitmap and a 1020 px width: 1020 * 500 / 1000 = 510.
                            // Multiplying first avoids losing precision before the division.
                            layoutParams.height = screen_width * bitmap_height / bitmap_width;
                            viewHolder.iv_img.setLayoutParams(layoutParams);
                            viewHolder.iv_img.setImageBitmap(resource);
                        }
                    });

            // A null or empty title or author shows blank text, which also replaces whatever a
            // recycled row showed.
            viewHolder.tv_title.setText(TextUtils.isEmpty(newsBean.getTitle()) ?
                    "" : newsBean.getTitle());
            viewHolder.tv_author.setText(TextUtils.isEmpty(newsBean.getAuthor()) ?
                    "" : newsBean.getAuthor());
            // The time text is AppUtils.timeLong of updatetime; a null or empty value gives blank
            // text.
            viewHolder.tv_time.setText(!TextUtils.isEmpty(newsBean.getUpdatetime()) ?
                    AppUtils.timeLong(newsBean.getUpdatetime()) : "");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return newsBeans == null ? 0 : newsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_time)
        TextView tv_time;
        /**
         * This is the bean last bound into this holder; the image callback compares against it.
         */
        NewsBean boundNews;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click passes the row view and the position tag from onBindViewHolder to the
            // adapter's listener.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(
                    v, (Integer) v.getTag()));
        }
    }
}
