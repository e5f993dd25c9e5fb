/*
 * Lists goods as cards with the first image, name, price and one status. The status is "out of
 * service area" when the goods' store_id differs from the stored "store_id" preference, and "taken
 * down" when goods_status is not "1". Otherwise, goods_type "2" shows a purchase limit and a
 * countdown to expiretime, and any other type shows "sold out" when stock is zero or less. The
 * two-argument onBindViewHolder does the full bind. The payload overload with "1" refreshes only
 * the limit and countdown, so a caller can tick the timer through notifyItemChanged(position, "1")
 * without reloading the image.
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
import com.alsania.app.bean.GoodsBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.List;

public class HomeYsAdapter extends RecyclerView.Adapter<HomeYsAdapter.ViewHolder>{
    private Context context;
    /**
     * Caller's list, held by reference; null counts as empty in getItemCount.
     */
    private List<GoodsBean> goods;
    private MyOnClickListener itemOnClickListener;

    public HomeYsAdapter(Context context, List<GoodsBean> goods, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.goods = goods;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public HomeYsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeYsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_home_ys, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeYsAdapter.ViewHolder holder, int position) {
        // The click listener in ViewHolder reads this tag as the position.
        holder.itemView.setTag(position);
        GoodsBean bean = goods.get(position);
        if(bean!=null){
            // Cleared first, so a recycled card does not keep the previous image while loading or
            // when there are no images.
            holder.iv_img.setImageDrawable(null);
            if(!TextUtils.isEmpty(bean.getImages())){
                // Only the first comma-separated path is loaded, for example a.jpg from
                // "a.jpg,b.jpg". A string of only commas splits to an empty array, which the
                // length check skips.
                String[] images = bean.getImages().split(",");
                if(images.length>0){
                    GlideUtils.glideLoad(context, images[0], holder.iv_img);
                }
            }
            holder.tv_goodsname.setText(TextUtils.isEmpty(bean.getGoods_name())?"":bean.getGoods_name());
            holder.tv_price.setText("￥"+ AppUtils.formatPrice(bean.getGoods_price()));
            // String concatenation makes this a text comparison, so a store id of 12 matches only
            // the preference "12". A missing preference defaults to "" and never matches a
            // non-empty id.
            if(!DBSharedPreferences.getPreferences().getResultString("store_id", "").equals(""+bean.getStore_id())){
                holder.tv_status.setText("不在服务区");
                holder.tv_status.setVisibility(View.VISIBLE);

                holder.tv_limit_num.setVisibility(View.GONE);
                holder.tv_down_timer.setVisibility(View.GONE);
            }else{
                // A null or empty status becomes "", which is not "1" and so shows the taken-down
                // label.
                String status = TextUtils.isEmpty(bean.getGoods_status())?"":bean.getGoods_status();
                if(!status.equals("1")){
                    holder.tv_status.setText("已下架");
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_limit_num.setVisibility(View.GONE);
                    holder.tv_down_timer.setVisibility(View.GONE);
                }else{
                    String goods_type = bean.getGoods_type();
                    if(goods_type.equals("2")){
                        holder.tv_status.setVisibility(View.GONE);
                        // A limit or expiretime that fails to parse jumps to the empty catch and
                        // skips the remaining steps, so those views keep what an earlier bind
                        // left.
                        try{
                            // An empty limit counts as 0 and hides the limit line. For example,
                            // "3" shows the per-person limit text with 3 in it.
                            Integer limit_num = Integer.parseInt(TextUtils.isEmpty(bean.getLimit_num())?"0":bean.getLimit_num());
                            if(limit_num>0){
                                holder.tv_limit_num.setVisibility(View.VISIBLE);
                                holder.tv_limit_num.setText("每人限购："+limit_num+"份");
                            }else{
                                holder.tv_limit_num.setVisibility(View.GONE);
                            }
                            // An empty expiretime parses as 0, so the current timestamp is always
                            // at or past it and the ended label shows. With end 1000 and now 940,
                            // the difference of 60 is passed to secToTimeHour1.
                            long end_time = Long.parseLong(TextUtils.isEmpty(bean.getExpiretime())?"0":bean.getExpiretime());
                            long timeStamp = UnixTimeUtils.getCurrentTimeStamp();
                            if(timeStamp>=end_time){
                                holder.tv_down_timer.setText("已结束");
                            }else{
                                holder.tv_down_timer.setText(""+ AppUtils.secToTimeHour1(end_time-timeStamp));
                            }
                            holder.tv_down_timer.setVisibility(View.VISIBLE);
                        }catch (Exception ex){

                        }
                    }else if(goods_type.equals("1")){
                        holder.tv_down_timer.setVisibility(View.GONE);
                        holder.tv_limit_num.setVisibility(View.GONE);

                        // An empty stock_num parses "" and throws, which the catch ignores, so
                        // stock stays 0 and the card shows sold out.
                        Integer stock_num=0;
                        try{
                            stock_num = Integer.parseInt(TextUtils.isEmpty(bean.getStock_num())?"":bean.getStock_num());
                        }catch (Exception ex){

                        }
                        if(stock_num<=0){
                            holder.tv_status.setText("已售罄");
                            holder.tv_status.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_status.setVisibility(View.GONE);
                        }

                    }else{
                        // Any goods_type other than "1" and "2" gets the same stock check as type
                        // "1".
                        holder.tv_down_timer.setVisibility(View.GONE);
                        holder.tv_limit_num.setVisibility(View.GONE);

                        Integer stock_num=0;
                        try{
                            stock_num = Integer.parseInt(TextUtils.isEmpty(bean.getStock_num())?"":bean.getStock_num());
                        }catch (Exception ex){

                        }
                        if(stock_num<=0){
                            holder.tv_status.setText("已售罄");
                            holder.tv_status.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_status.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(HomeYsAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            // payload "1" refreshes only the limit and countdown views
            if(((String) payloads.get(0)).equals("1")){
                GoodsBean bean = goods.get(position);
                if(bean!=null){
                    String goods_type = bean.getGoods_type();
                    // Only type "2" has a countdown. The store and status checks of the full bind
                    // are not repeated here, so this path updates the limit and timer without
                    // looking at them.
                    if(goods_type.equals("2")){
                        try{
                            Integer limit_num = Integer.parseInt(TextUtils.isEmpty(bean.getLimit_num())?"0":bean.getLimit_num());
                            if(limit_num>0){
                                holder.tv_limit_num.setVisibility(View.VISIBLE);
                                holder.tv_limit_num.setText("每人限购："+limit_num+"份");
                            }else{
                                holder.tv_limit_num.setVisibility(View.GONE);
                            }
                            long end_time = Long.parseLong(TextUtils.isEmpty(bean.getExpiretime())?"0":bean.getExpiretime());
                            long timeStamp = UnixTimeUtils.getCurrentTimeStamp();
                            if(timeStamp>=end_time){
                                holder.tv_down_timer.setText("已结束");
                            }else{
                                holder.tv_down_timer.setText(""+ AppUtils.secToTimeHour1(end_time-timeStamp));
                            }
                            holder.tv_down_timer.setVisibility(View.VISIBLE);
                        }catch (Exception ex){
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        return goods==null?0:goods.size();
    }

    /**
     * Declared as an inner class, not a static one, so its click lambda can reach
     * itemOnClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_down_timer)
        TextView tv_down_timer;
        @BindView(R.id.tv_limit_num)
        TextView tv_limit_num;
        @BindView(R.id.tv_status)
        TextView tv_status;

        public ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);


            // Reads the position tag at click time, so the reported position matches the latest
            // bind of this recycled holder.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(v, (Integer) v.getTag()));

        }
    }

}
