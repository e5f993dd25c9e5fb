/*
 * Shows ordered goods in a RecyclerView, one row per OrderGoodsBean, with a thumbnail, name, spec,
 * quantity and price. onCreateViewHolder inflates the row layout. The ViewHolder binds the views
 * and installs one click handler per holder. onBindViewHolder fills in the row and stores its
 * position in the item view's tag, which is how that handler reports the tapped row. The adapter
 * reads the caller's list directly by position instead of keeping a copy.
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
import com.alsania.app.bean.OrderGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    /**
     * The caller's list, indexed by row position. If it is null, getItemCount reports zero rows.
     */
    private List<OrderGoodsBean> goodsBeans;
    private Context context;
    /**
     * Receives the tapped item view and the row position read from its tag.
     */
    private MyOnClickListener itemOnClickListener;

    public OrderGoodsAdapter(Context context, List<OrderGoodsBean> goodsBeans, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.goodsBeans = goodsBeans;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public OrderGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_order_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderGoodsAdapter.ViewHolder viewHolder, int i) {

        // The click listener is created once per holder and cannot otherwise know which row it
        // serves. Rebinding a recycled holder overwrites this tag with the new position.
        viewHolder.itemView.setTag(i);

        OrderGoodsBean goodsBean = goodsBeans.get(i);
        if (goodsBean != null) {

            List<String> imgs = new ArrayList<>();
            // Images arrive as one comma-separated string and only the first entry is loaded. For
            // example, "a.jpg,b.jpg" splits into two entries and only a.jpg is shown, with a
            // centre crop and corners rounded by GlideRoundTransform with radius 5.
            imgs.addAll(Arrays.asList(goodsBean.getImages().split(",")));

            /*设置图片*/
            if (imgs.size() > 0)
                Glide.with(context).asBitmap()
                        .load(AppUtils.checkUrl(imgs.get(0)))
                        .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                        .into(viewHolder.iv_img);
            // A name that checkBlankSpace reports as blank is shown as empty text instead of the
            // raw value.
            viewHolder.tv_goodsname.setText(AppUtils.checkBlankSpace(goodsBean.getGoods_name()) ? "" : goodsBean.getGoods_name());
            // The spec text gets a fixed label prefix only when the attribute is present.
            // Otherwise the field is left empty.
            viewHolder.tv_spec.setText(AppUtils.checkBlankSpace(goodsBean.getGoods_attr()) ? "" : "规格：" + goodsBean.getGoods_attr());
            // A blank total_num falls back to 1, so the row reads "X 1". A value of "3" gives "X
            // 3".
            viewHolder.tv_number.setText("X " + (AppUtils.checkBlankSpace(goodsBean.getTotal_num()) ? "1" : goodsBean.getTotal_num()));
            // The number is formatted by AppUtils.formatPrice, and this line prepends the currency
            // sign and a space.
            viewHolder.tv_money.setText("¥ " + AppUtils.formatPrice(goodsBean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        @BindView(R.id.tv_spec)
        TextView tv_spec;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position that onBindViewHolder stored on this same item view, and
                    // casts it back to int.
                    itemOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });

        }

    }
}
