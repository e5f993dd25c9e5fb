/*
 * Shows one row per ordered goods item in a RecyclerView. onCreateViewHolder inflates the row
 * layout, the holder binds its views through ButterKnife, and onBindViewHolder fills them from the
 * list entry at that position. The list is kept as passed in and is not copied, so a caller that
 * changes it must notify the adapter for rows to redraw.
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
import com.alsania.app.bean.OrderGoodsBean;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    private Context context;
    private List<OrderGoodsBean> goodsBeans;

    public OrderGoodsAdapter(Context context, List<OrderGoodsBean> goodsBeans) {
        this.context = context;
        this.goodsBeans = goodsBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderGoodsAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        OrderGoodsBean bean = goodsBeans.get(position);
        // For a null entry nothing is written, so a recycled row keeps what its last bind showed.
        if (bean != null) {
            List<String> list = new ArrayList<>();
            // The images value is split on commas and only the first part is loaded; "a,b" loads
            // "a". The size check matters because "," splits to an empty array, which loads
            // nothing.
            list.addAll(Arrays.asList(bean.getImages().split(",")));
            if (list.size() > 0) {
                GlideUtils.glideLoad(context, list.get(0), holder.iv_img);
            }

            holder.tv_goodsname.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
            // An empty attribute gives empty text; otherwise the attribute follows a fixed prefix.
            holder.tv_spec.setText(TextUtils.isEmpty(bean.getGoods_attr()) ? "" : "规格：" + bean.getGoods_attr());
            // The count defaults to 1 when empty, so "3" shows "X 3" and an empty count shows "X
            // 1".
            holder.tv_number.setText("X " + (TextUtils.isEmpty(bean.getTotal_num()) ? "1" : bean.getTotal_num()));
            holder.tv_money.setText("¥ " + AppUtils.formatPrice(bean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    /**
     * Holds the row's five views, which ButterKnife binds from the inflated item view by their
     * ids.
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
        @BindView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
