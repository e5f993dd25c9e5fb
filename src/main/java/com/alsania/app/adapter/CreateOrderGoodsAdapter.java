/*
 * Lists the goods of an order being created, one row per CreateOrderGoodsBean. Each row shows the
 * first image, name, quantity and price, and for spec type "2" also the SKU attributes and a
 * struck-through line price. The row view carries its position as a tag, which the click handler
 * created with the holder reads and forwards to the item listener. The holder's constructor sets
 * the strike-through flag once, so binding only changes the text.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.alsania.app.bean.CreateOrderGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateOrderGoodsAdapter extends RecyclerView.Adapter<CreateOrderGoodsAdapter.ViewHolder> {
    private Context context;
    private List<CreateOrderGoodsBean> goods;
    private MyOnClickListener itemOnClickListener;

    public CreateOrderGoodsAdapter(Context context, List<CreateOrderGoodsBean> goods, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.goods = goods;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_create_order_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag lets the single click handler made in the ViewHolder constructor know which row
        // a recycled view shows now.
        holder.itemView.setTag(position);
        CreateOrderGoodsBean bean = goods.get(position);
        if (null != bean) {
            //显示图片
            List<String> imgs = new ArrayList<>();
            // A null images string leaves the list empty, and url then stays empty.
            if (bean.getImages() != null) {
                imgs.addAll(Arrays.asList(bean.getImages().split(",")));
            }
            // After the loop url holds the first image, or stays empty when there are none; for
            // "a.jpg,b.jpg" it ends as a.jpg.
            String url = "";
            for (int i = 0; i < imgs.size(); i++) {
                url = imgs.get(0);
            }
            // A blank url clears the image view instead, so a recycled row does not keep another
            // row's picture.
            if (!AppUtils.checkBlankSpace(url)) {
                Glide.with(context)
                        .asBitmap()
                        .load(AppUtils.checkUrl(url))
                        .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                        .into(holder.iv_img);
            } else {
                Glide.with(context).clear(holder.iv_img);
            }
            holder.tv_name.setText(AppUtils.checkBlankSpace(bean.getGoods_name()) ? "" : bean.getGoods_name());
            // Spec and old price are reset first because a recycled holder keeps the text of the
            // row it showed before.
            holder.tv_spec.setText("");
            holder.tv_money_old.setText("");
            // Only spec type "2" with a non-null SKU fills these two fields; in every other case
            // both stay empty.
            if (bean.getSpec_type().equals("2")) {
                if (bean.getGoods_sku() != null) {
                    // Attributes "Red" show as "规格：Red"; blank attributes give an empty text.
                    holder.tv_spec.setText(AppUtils.checkBlankSpace(bean.getGoods_sku().getGoods_attr()) ? "" : "规格：" + bean.getGoods_sku().getGoods_attr());
                    // A blank line price shows ￥0.00; otherwise the raw string gets a ￥ prefix
                    // without formatting.
                    holder.tv_money_old.setText(AppUtils.checkBlankSpace(bean.getGoods_sku().getLine_price()) ? "￥0.00" : "￥" + bean.getGoods_sku().getLine_price());
                }
            } else {
                holder.tv_spec.setText("");
            }
            // The quantity appears as "x " followed by the total, e.g. "x 2".
            holder.tv_number.setText("x " + bean.getTotal_num());
            // The current price is formatted by AppUtils.formatPrice and, unlike the line price,
            // gets no ￥ prefix here.
            holder.tv_money.setText(AppUtils.formatPrice(bean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        return null == goods ? 0 : goods.size();
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_spec)
        TextView tv_spec;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_money_old)
        TextView tv_money_old;

        public ViewHolder(View view) {
            super(view);
            // Binding comes first, since tv_money_old, used below for the strike-through, is null
            // until then.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast reads the Integer position tag set in onBindViewHolder.
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
            //设置中划线
            tv_money_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
