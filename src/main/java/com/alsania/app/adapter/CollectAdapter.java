/*
 * Shows a list of saved goods in a RecyclerView, one row per CollectGoodsBean, with a thumbnail,
 * name, price and delete icon. onBindViewHolder stores the row's position as the tag of both the
 * row view and the delete icon. The click handlers are created once per holder; they read that tag
 * back and pass it to the item or delete listener given to the constructor. The list reference is
 * kept rather than copied, so the caller's changes show up once the adapter is notified.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.bean.CollectGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    private Context context;
    private List<CollectGoodsBean> goodsBeans;
    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener delOnClickListener;

    public CollectAdapter(Context context, List<CollectGoodsBean> goodsBeans, MyOnClickListener itemOnClickListener, MyOnClickListener delOnClickListener) {
        this.context = context;
        this.goodsBeans = goodsBeans;
        this.itemOnClickListener = itemOnClickListener;
        this.delOnClickListener = delOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position goes into a tag because the click handlers are attached once in the
        // ViewHolder constructor and must learn on each click which row the recycled view shows
        // now.
        holder.itemView.setTag(position);
        holder.iv_del.setTag(position);
        CollectGoodsBean bean = goodsBeans.get(position);
        if (null != bean) {
            //显示图片
            Glide.with(context).clear(holder.iv_img);
            if (!AppUtils.checkBlankSpace(bean.getImages())) {
                // Images is a comma-separated string and only its first entry is loaded; for
                // "a.jpg,b.jpg" only a.jpg is shown, centre-cropped and passed through
                // GlideRoundTransform with 5.
                List<String> imgs = Arrays.asList(bean.getImages().split(","));
                if (imgs.size() > 0) {
                    Glide.with(context)
                            .asBitmap()
                            .load(AppUtils.checkUrl(imgs.get(0)))
                            .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                            .into(holder.iv_img);
                }
            }
            // A blank name becomes an empty string instead of leaving stale text from a recycled
            // row.
            holder.tv_goods_name.setText(AppUtils.checkBlankSpace(bean.getGoods_name()) ? "" : bean.getGoods_name());
            // The formatted price gets a ￥ prefix.
            holder.tv_goods_money.setText("￥" + AppUtils.formatPrice(bean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return null == goodsBeans ? 0 : goodsBeans.size();
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind from the matching layout IDs.
         */
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_money)
        TextView tv_goods_money;

        public ViewHolder(View view) {
            super(view);
            // Binding must run before the listeners below, because iv_del is null until then.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast reads the Integer tag set in onBindViewHolder, so the listener gets
                    // the row's position.
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon carries its own position tag, so this listener gets the same
                    // position as a tap on the row would.
                    delOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        }
    }
}
