/*
 * Lists the goods of one order, each row showing the first image from a comma-separated image
 * string, the name, the spec, the quantity and the price. onBindViewHolder stores the position as
 * the row's tag. The single item listener gets that position back when the row is tapped.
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
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单详情的商品adapter
 */
public class OrderDetailsGoodsAdapter extends RecyclerView.Adapter<OrderDetailsGoodsAdapter.ViewHolder> {

    private Context context;
    private List<OrderDetailsGoodsBean> goodsBeans;

    /**
     * Receives each row tap with the row's position; it is called without a null check.
     */
    private MyOnClickListener itemOnClickListener;

    public OrderDetailsGoodsAdapter(Context context, List<OrderDetailsGoodsBean> goodsBeans, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.goodsBeans = goodsBeans;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_order_details_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        OrderDetailsGoodsBean goodsBean = goodsBeans.get(position);

        if (goodsBean != null) {
            List<String> imageList = new ArrayList<>();
            // getImages must not be null. Example: "a.jpg,b.jpg" splits into two entries and only
            // "a.jpg" is loaded. The size check matters only when the string is made of commas
            // alone, because split drops trailing empty strings and then returns an empty array.
            imageList.addAll(Arrays.asList(goodsBean.getImages().split(",")));

            if (imageList.size() > 0) {
                // The image is center-cropped, then passed through GlideRoundTransform with an
                // argument of 5, and loaded as a bitmap into the row image.
                Glide.with(context)
                        .asBitmap()
                        .load(AppUtils.checkUrl(imageList.get(0)))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transform(new GlideRoundTransform(context, 5)))
                        .into(holder.iv_img);
            }

            // Blank values become empty text, and a non-blank spec gets a 规格： prefix. Example:
            // total_num blank gives "X 1", while "3" gives "X 3".
            holder.tv_goodsname.setText(AppUtils.checkBlankSpace(goodsBean.getGoods_name()) ? "" : goodsBean.getGoods_name());
            holder.tv_spec.setText(AppUtils.checkBlankSpace(goodsBean.getGoods_attr()) ? "" : "规格：" + goodsBean.getGoods_attr());
            holder.tv_number.setText("X " + (AppUtils.checkBlankSpace(goodsBean.getTotal_num()) ? "1" : goodsBean.getTotal_num()));
            holder.tv_money.setText("¥ " + AppUtils.formatPrice(goodsBean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the order list adapter, a null list here yields zero rows instead of an
        // exception.
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    /**
     * Inner class so the click handler can reach the adapter's itemOnClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;

        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;

        @BindView(R.id.tv_spec)
        TextView tv_spec;

        @BindView(R.id.tv_number)
        TextView tv_number;

        @BindView(R.id.tv_price)
        TextView tv_money;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the position stored as the row's tag during the last bind.
                    itemOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

        }
    }
}
