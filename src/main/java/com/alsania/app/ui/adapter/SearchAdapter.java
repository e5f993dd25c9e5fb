/*
 * Lists search results, one row per SearchGoodsBean, showing the first image, the name and the
 * formatted price, plus a per-person limit and a countdown for goods type "2". Rows alternate
 * between a left and a right decoration by position. Both the whole row and the add-to-cart icon
 * carry the row position as a tag set at bind time, and the holder's listeners hand that tag to
 * the item and add-cart listeners given to the constructor. Notifying with payload "1" reruns only
 * the type-"2" limit and countdown, so these can refresh without reloading images.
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
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context context;
    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener addCarOnClickListener;
    /**
     * Held by reference and may be null, in which case the item count is zero.
     */
    private List<SearchGoodsBean> searchGoods;

    public SearchAdapter(Context context, List<SearchGoodsBean> searchGoods, MyOnClickListener itemOnClickListener, MyOnClickListener addCarOnClickListener) {
        this.context = context;
        this.searchGoods = searchGoods;
        this.itemOnClickListener = itemOnClickListener;
        this.addCarOnClickListener = addCarOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both tags are set before the bean check, so clicks on a row with a null bean still
        // report its position.
        holder.itemView.setTag(position);
        holder.iv_add_car.setTag(position);
        SearchGoodsBean bean = searchGoods.get(position);
        if (bean != null) {
            List<String> imgs = new ArrayList<>();
            // Images is a comma-separated list: "a.jpg,b.jpg" yields two entries, and only the
            // first is shown. An empty string splits into one empty entry, which is still passed
            // to Glide.
            imgs.addAll(Arrays.asList(bean.getImages().split(",")));
            // The old image is cleared first so that a recycled holder does not show another
            // product's picture while the new one loads.
            holder.iv_img.setImageDrawable(null);
            if (imgs.size() > 0) {
                GlideUtils.glideLoad(context, imgs.get(0), holder.iv_img);
            }
            holder.tv_goodsname.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
            // The price is passed through formatPrice and then prefixed with the currency sign.
            holder.tv_price.setText("￥" + AppUtils.formatPrice(bean.getGoods_price()));
            if (bean.getGoods_type().equals("2")) {//秒杀商品
                // A parse failure of either number jumps to the empty catch, leaving the limit and
                // countdown views in whatever state the holder already had.
                try {
                    // An empty limit becomes "0", which hides the limit label.
                    String l = TextUtils.isEmpty(bean.getLimit_num()) ? "0" : bean.getLimit_num();
                    Integer limitNum = Integer.parseInt(l);
                    if (limitNum > 0) {
                        holder.tv_limit_num.setVisibility(View.VISIBLE);
                        holder.tv_limit_num.setText("每人限购：" + limitNum + "份");
                    } else {
                        holder.tv_limit_num.setVisibility(View.GONE);
                    }
                    // An empty expiry is treated as 0, so any current timestamp at or past zero
                    // shows the ended label.
                    String expireT = TextUtils.isEmpty(bean.getExpiretime()) ? "0" : bean.getExpiretime();
                    long expire = Long.parseLong(expireT);
                    long curTime = UnixTimeUtils.getCurrentTimeStamp();
                    // Unlike ScoreStoreAdapter, this check counts the equal case as ended, so an
                    // expiry equal to now shows the ended label.
                    if (curTime >= expire) {//已结束
                        holder.tv_down_timer.setText("已结束");
                    } else {
                        // The remaining time is expiry minus now; for example, 5000 - 4400 = 600,
                        // which secToTimeHour1 then formats.
                        long diffTime = expire - curTime;
                        holder.tv_down_timer.setText("" + AppUtils.secToTimeHour1(diffTime));
                    }
                    holder.tv_down_timer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                // Rows that are not type "2" hide both labels, which a recycled holder may have
                // shown for an earlier type-"2" product.
                holder.tv_down_timer.setVisibility(View.GONE);
                holder.tv_limit_num.setVisibility(View.GONE);
            }
        }
        // The 1-based index picks the side. Position 0 gives 1 % 2 = 1 and shows iv_right;
        // position 1 gives 2 % 2 = 0 and shows iv_left. This runs even for a null bean.
        if ((position + 1) % 2 == 0) {
            holder.iv_left.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.GONE);
        } else {
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read and cast to String. Payload "1" repeats the type-"2"
            // limit and countdown logic of the full bind and touches nothing else.
            String type = (String) payloads.get(0);
            if (type.equals("1")) {
                SearchGoodsBean bean = searchGoods.get(position);
                if (bean != null) {
                    if (bean.getGoods_type().equals("2")) {//秒杀商品
                        try {
                            String l = TextUtils.isEmpty(bean.getLimit_num()) ? "0" : bean.getLimit_num();
                            Integer limitNum = Integer.parseInt(l);
                            if (limitNum > 0) {
                                holder.tv_limit_num.setVisibility(View.VISIBLE);
                                holder.tv_limit_num.setText("每人限购：" + limitNum + "份");
                            } else {
                                holder.tv_limit_num.setVisibility(View.GONE);
                            }
                            String expireT = TextUtils.isEmpty(bean.getExpiretime()) ? "0" : bean.getExpiretime();
                            long expire = Long.parseLong(expireT);
                            long curTime = UnixTimeUtils.getCurrentTimeStamp();
                            if (curTime >= expire) {//已结束
                                holder.tv_down_timer.setText("已结束");
                            } else {
                                long diffTime = expire - curTime;
                                holder.tv_down_timer.setText("" + AppUtils.secToTimeHour1(diffTime));
                            }
                            holder.tv_down_timer.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }
            }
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
        @BindView(R.id.iv_right)
        ImageView iv_right;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.tv_down_timer)
        TextView tv_down_timer;
        @BindView(R.id.tv_limit_num)
        TextView tv_limit_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both listeners read the tag at click time, so they report the position from this
            // holder's most recent bind.
            itemView.setOnClickListener((View v) -> {
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            });
            iv_add_car.setOnClickListener((View v) -> {
                addCarOnClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
