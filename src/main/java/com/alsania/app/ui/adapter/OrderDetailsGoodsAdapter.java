/*
 * Shows the goods of one order in the details screen, one row per OrderDetailsGoodsBean, with its
 * first image, name, spec, quantity and price. onBindViewHolder turns the bean's raw strings into
 * display text and puts defaults in place of empty values. A null list counts as empty.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.OrderDetailsGoodsBean;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailsGoodsAdapter extends RecyclerView.Adapter<OrderDetailsGoodsAdapter.ViewHolder> {

    private Context                      context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<OrderDetailsGoodsBean> goodsBeans;

    public OrderDetailsGoodsAdapter(Context context, List<OrderDetailsGoodsBean> goodsBeans) {
        super ();
        this.context = context;
        this.goodsBeans = goodsBeans;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder (LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.rv_item_order_details_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderDetailsGoodsBean bean = goodsBeans.get (position);
        if (bean != null) {
            List<String> images = new ArrayList<> ();
            // getImages must be non-null; it holds a comma-separated list, e.g. "a.jpg,b.jpg"
            // gives two entries and only the first is loaded.
            images.addAll (Arrays.asList (bean.getImages ().split (",")));
            //加载商品图片
            if (images.size () > 0) {
                GlideUtils.glideLoad (context, images.get (0), holder.iv_img);
            }
            //标题
            String title = TextUtils.isEmpty (bean.getGoods_name ()) ? "" : bean.getGoods_name ();
            holder.tv_goodsname.setText (title);
            //规格
            String spec = TextUtils.isEmpty (bean.getGoods_attr ()) ? "" : "规格：" + bean.getGoods_attr ();
            // The "规格：" (spec:) prefix is added only when an attribute is present; otherwise the
            // label is blank.
            holder.tv_spec.setText (spec);
            //数量
            String number = "X " + (TextUtils.isEmpty (bean.getTotal_num ()) ? "1" : bean.getTotal_num ());
            // Example: total_num "3" shows "X 3", and a null or empty value falls back to "X 1".
            holder.tv_number.setText (number);
            //价格
            holder.tv_money.setText ("¥ " + AppUtils.formatPrice (bean.getGoods_price ()));
        }
    }

    @Override
    public int getItemCount() {
        return goodsBeans == null ? 0 : goodsBeans.size ();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        @BindView(R.id.iv_img)
        ImageView iv_img;
        //商品名称
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        //规格
        @BindView(R.id.tv_spec)
        TextView tv_spec;
        //数量
        @BindView(R.id.tv_number)
        TextView tv_number;
        //		商品价格
        @BindView(R.id.tv_price)
        TextView tv_money;

        /**
         * No click handling is attached; these rows are display only.
         */
        public ViewHolder(View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);

        }
    }
}
