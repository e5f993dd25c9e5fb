/*
 * Shows the read-only goods list on the order confirmation screen, one row per
 * CreateOrderGoodsBean. Each row has an image, name, quantity and price, and multi-spec goods also
 * get the SKU attribute and a struck-through line price. There are no click callbacks. The holder
 * applies the strike-through paint flag once, and each bind only fills in text and the image.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.alsania.app.bean.CreateOrderGoodsBean;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//确认订单
public class CreateOrderGoodsAdapter extends RecyclerView.Adapter<CreateOrderGoodsAdapter.ViewHolder> {

    private Context context;
    private List<CreateOrderGoodsBean> goods;

    public CreateOrderGoodsAdapter(Context context, List<CreateOrderGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @NonNull
    @Override
    public CreateOrderGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreateOrderGoodsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_create_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CreateOrderGoodsAdapter.ViewHolder holder, int position) {
        CreateOrderGoodsBean bean = goods.get(position);
        if(null != bean){
            // A null images value leaves the list empty rather than failing at split.
            List<String> images = new ArrayList<>();
            if(bean.getImages() != null){
                images.addAll(Arrays.asList(bean.getImages().split(",")));
            }
            String url = "";
            // The loop reads index 0 on every pass, so url ends up as the first image whenever the
            // list is non-empty and stays empty otherwise.
            for(int i = 0; i < images.size(); i++){
                url = images.get(0);
            }
            holder.iv_img.setImageDrawable(null);
            if(!TextUtils.isEmpty(url)){
                GlideUtils.glideLoad(context, url, holder.iv_img);
            }

            holder.tv_name.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
            // Both extra labels are blanked first, so a recycled row keeps no spec or old price
            // when this bean is single-spec or has no SKU.
            holder.tv_spec.setText("");
            holder.tv_money_old.setText("");
            // Only spec type "2" shows SKU details. The line price falls back to ￥0.00 when empty
            // and is otherwise shown exactly as stored, without formatPrice.
            if(bean.getSpec_type().equals("2")){//多规格
                if(bean.getGoods_sku() != null){
                    holder.tv_spec.setText(TextUtils.isEmpty(bean.getGoods_sku().getGoods_attr())? "" : "规格："+bean.getGoods_sku().getGoods_attr());
                    holder.tv_money_old.setText(TextUtils.isEmpty(bean.getGoods_sku().getLine_price())? "￥0.00" : "￥" + bean.getGoods_sku().getLine_price());
                }
            }else{
                holder.tv_spec.setText("");
            }
            // A total of 2 gives "x 2".
            holder.tv_number.setText("x "+bean.getTotal_num() + "");
            // Unlike the cart and favourites rows, no currency sign is added to this price.
            holder.tv_money.setText(AppUtils.formatPrice(bean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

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


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The strike-through is OR-ed into the existing flags once per holder, so it stays on
            // through every rebind while other paint flags are kept.
            tv_money_old.setPaintFlags(tv_money_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
        }
    }
}
