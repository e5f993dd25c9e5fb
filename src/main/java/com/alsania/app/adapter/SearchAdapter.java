/*
 * Lists search results in a RecyclerView, one SearchGoodsBean per row, showing the first image,
 * the name and the price. Each row has two tap targets: the whole item view and the iv_add_car
 * icon. Each target gets one listener per holder, and each listener reads the row position from
 * the tag that onBindViewHolder sets on its own view. The adapter reads the caller's list directly
 * by position and treats a null list as empty.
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
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private List<SearchGoodsBean> searchGoods;
    private Context context;
    private MyOnClickListener itemOnClickListener;
    /**
     * Receives taps on the iv_add_car icon, separately from itemOnClickListener, which handles the
     * rest of the row.
     */
    private MyOnClickListener addCarOnClickListener;

    public SearchAdapter(Context context, List<SearchGoodsBean> searchGoods,  MyOnClickListener itemOnClickListener, MyOnClickListener addCarOnClickListener) {
        this.context = context;
        this.searchGoods = searchGoods;
        this.itemOnClickListener = itemOnClickListener;
        this.addCarOnClickListener = addCarOnClickListener;
    }

    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder viewHolder, int i) {

        // Both views get the position tag because each listener reads the tag of the view it was
        // attached to, not the row's.
        viewHolder.itemView.setTag(i);
        viewHolder.iv_add_car.setTag(i);

        SearchGoodsBean goodsBean = searchGoods.get(i);

        if (goodsBean != null) {
            List<String> imgs = new ArrayList<>();
            // Only the first comma-separated entry is loaded. For example, "x.png,y.png" shows
            // x.png, centre-cropped with corners rounded by GlideRoundTransform with radius 5.
            imgs.addAll(Arrays.asList(goodsBean.getImages().split(",")));

            /*设置图片*/
            if (imgs.size() > 0)
                Glide.with(context).asBitmap()
                        .load(AppUtils.checkUrl(imgs.get(0)))
                        .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                        .into(viewHolder.iv_img);
            // A name that checkBlankSpace reports as blank is shown as empty text.
            viewHolder.tv_goodsname.setText(AppUtils.checkBlankSpace(goodsBean.getGoods_name()) ? "" : goodsBean.getGoods_name());
            // The number is formatted by AppUtils.formatPrice, and this line prepends a full-width
            // yen sign with no space.
            viewHolder.tv_price.setText("￥" + AppUtils.formatPrice(goodsBean.getGoods_price()));
        }

    }

    @Override
    public int getItemCount() {
        return searchGoods == null ? 0 : searchGoods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.iv_add_car)
        ImageView iv_add_car;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });

            // A tap on the icon goes to this listener rather than the row's, and the view passed
            // on is the icon, whose tag holds the same row position.
            iv_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCarOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });
        }
    }
}
