/*
 * Shows the goods of an order as a RecyclerView list, one row per OrderDetailsGoodsBean.
 * onCreateViewHolder inflates the row layout, and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills the image, name, quantity and spec from the item at
 * that position. The list passed in is stored as given, so changes the caller makes to it appear
 * after the adapter is notified.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.utils.GlideUtils;

import java.util.Arrays;
import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.ViewHolder> {
    private Context context;
    private List<OrderDetailsGoodsBean> goods;

    public DeliveryAdapter(Context context, List<OrderDetailsGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_delivery_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDetailsGoodsBean item = goods.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getImages())) {
                // images holds comma-separated URLs and only the first is loaded; for example,
                // "a.jpg,b.jpg" loads a.jpg. When images is empty, the image view is not set here.
                List<String> strings = Arrays.asList(item.getImages().split(","));
                if (strings.size() > 0) {
                    GlideUtils.glideLoad(context, strings.get(0), holder.iv_img);
                }
            }
            holder.tv_goods_name.setText(TextUtils.isEmpty(item.getGoods_name()) ? "" : item.getGoods_name());
            // A missing total number is displayed as a quantity of 1.
            holder.tv_goods_num.setText("数量：" + (TextUtils.isEmpty(item.getTotal_num()) ? "1" : item.getTotal_num()));
            holder.tv_goods_spec.setText("规格：" + (!TextUtils.isEmpty(item.getGoods_attr()) ? item.getGoods_attr() : ""));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return goods == null ? 0 : goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_spec)
        TextView tv_goods_spec;
        @BindView(R.id.tv_goods_num)
        TextView tv_goods_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
