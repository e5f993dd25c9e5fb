/*
 * Shows score-store goods in a RecyclerView, one row per ScoreGoodsBean, with the row layout
 * chosen by the bean's type string: "1" coupon, "2" bidding, "3" score goods. onBindViewHolder
 * fills a whole row, and the payload overload refreshes only the bidding countdown when a caller
 * notifies with payload "1". At bind time each row's button stores its position as a tag, and the
 * holder's click listener passes that tag to the listener given to the constructor. The goods list
 * is held rather than copied, so the caller's changes show after a notify call.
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
import com.alsania.app.bean.ScoreGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.List;

public class ScoreStoreAdapter extends RecyclerView.Adapter<ScoreStoreAdapter.ViewHolder> {
    private Context context;
    /**
     * Read on every bind and count, and must be non-null because getItemCount calls size() on it
     * directly.
     */
    private List<ScoreGoodsBean> goods;
    private MyOnClickListener itemOnClickListener;

    public ScoreStoreAdapter(Context context, List<ScoreGoodsBean> goods, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.goods = goods;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_score_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag is set before the null check, so the button carries the current position even
        // when the bean is null.
        holder.tv_btn.setTag(position);
        ScoreGoodsBean bean = goods.get(position);
        if (bean != null) {
            // A null or empty type becomes "", which matches no branch, so only the title and
            // price are set.
            String type = TextUtils.isEmpty(bean.getType()) ? "" : bean.getType();
            if (type.equals("1")) {//优惠券
                holder.iv_img.setImageResource(R.mipmap.icon_yhq);
                // Strike-through is added to the paint flags. Type "2" takes it off again because
                // holders are reused across types.
                holder.tv_count1.setPaintFlags(holder.tv_count1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The taken count is the total minus the remainder; for example, num 10 and
                // surplus_num 3 give 7.
                holder.tv_count1.setText("已抢" + (bean.getNum() - bean.getSurplus_num()));
                holder.tv_count2.setText("剩余：" + bean.getSurplus_num());
                // A remaining count of zero or below shows the exhausted label instead of the
                // exchange label.
                if (bean.getSurplus_num() <= 0) {
                    holder.tv_btn.setText("已兑完");
                } else {
                    holder.tv_btn.setText("兑换");
                }
                // Visibility is restored here because an expired bidding row may have hidden these
                // views in this recycled holder.
                holder.tv_count2.setVisibility(View.VISIBLE);
                holder.tv_btn.setVisibility(View.VISIBLE);
            } else if (type.equals("2")) {//竞价
                holder.tv_count1.setPaintFlags(holder.tv_count1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.iv_img.setImageResource(R.mipmap.icon_czq);
                long curTime = UnixTimeUtils.getCurrentTimeStamp();
                // Once the current time passes expire_time, the countdown and button are hidden.
                // At exactly expire_time the countdown branch still runs, with a difference of
                // zero.
                if (curTime > bean.getExpire_time()) {
                    holder.tv_count1.setText("竞价已结束");
                    holder.tv_count2.setVisibility(View.GONE);
                    holder.tv_btn.setVisibility(View.GONE);
                } else {
                    holder.tv_count1.setText("竞价倒计时");
                    holder.tv_btn.setText("参与");
                    // The remaining time is expire_time minus now, in whatever unit the two share;
                    // for example, 1000 - 940 = 60, which secToTimeHour1 then formats.
                    long diffTime = bean.getExpire_time() - curTime;
                    holder.tv_count2.setText(AppUtils.secToTimeHour1(diffTime));
                    holder.tv_count2.setVisibility(View.VISIBLE);
                    holder.tv_btn.setVisibility(View.VISIBLE);
                }
            } else if (type.equals("3")) {//积分商品
                // Score goods load their own image URL through Glide instead of a fixed icon.
                GlideUtils.glideLoad(context, bean.getImage(), holder.iv_img);
                holder.tv_count1.setPaintFlags(holder.tv_count1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_count1.setText("已抢" + (bean.getNum() - bean.getSurplus_num()));
                holder.tv_count2.setText("剩余：" + bean.getSurplus_num());
                if (bean.getSurplus_num() <= 0) {
                    holder.tv_btn.setText("已兑完");
                } else {
                    holder.tv_btn.setText("兑换");
                }
                holder.tv_count2.setVisibility(View.VISIBLE);
                holder.tv_btn.setVisibility(View.VISIBLE);
            }
            // Title and price are set for every non-null bean, whatever its type.
            holder.tv_title.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            holder.tv_money.setText(TextUtils.isEmpty(bean.getScore()) ? "" : bean.getScore());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a String or the cast throws. Payload
            // "1" repeats only the bidding branch of the full bind and leaves other row types and
            // fields untouched.
            String type = (String) payloads.get(0);
            if (type.equals("1")) {
                ScoreGoodsBean bean = goods.get(position);
                if (bean != null) {
                    String goodsType = TextUtils.isEmpty(bean.getType()) ? "" : bean.getType();
                    if (goodsType.equals("2")) {//竞价
                        holder.tv_count1.setPaintFlags(holder.tv_count1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.iv_img.setImageResource(R.mipmap.icon_czq);
                        long curTime = UnixTimeUtils.getCurrentTimeStamp();
                        if (curTime > bean.getExpire_time()) {
                            holder.tv_count1.setText("竞价已结束");
                            holder.tv_count2.setVisibility(View.GONE);
                            holder.tv_btn.setVisibility(View.GONE);
                        } else {
                            holder.tv_count1.setText("竞价倒计时");
                            holder.tv_btn.setText("参与");
                            long diffTime = bean.getExpire_time() - curTime;
                            holder.tv_count2.setText(AppUtils.secToTimeHour1(diffTime));
                            holder.tv_count2.setVisibility(View.VISIBLE);
                            holder.tv_btn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count1)
        TextView tv_count1;
        @BindView(R.id.tv_count2)
        TextView tv_count2;
        @BindView(R.id.tv_btn)
        TextView tv_btn;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position comes from the tag set in onBindViewHolder, so it is the one from this
            // holder's most recent bind.
            tv_btn.setOnClickListener((View v) -> {
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            });
        }
    }
}
