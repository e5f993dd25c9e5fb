/*
 * Lists exchange records in a RecyclerView with two kinds of row. Records whose goods type is "3"
 * use a goods layout with receiver name, phone and address; all others use a layout with title,
 * score, an icon and a status button. getItemViewType picks the kind, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. A second onBindViewHolder takes the payload
 * "1" to refresh only the countdown part of type "2" rows, and posts "exchange_score_success" once
 * a bidding record has passed its expiry. Row clicks report the bound position through the
 * listener given to the constructor.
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

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.alsania.app.R;
import com.alsania.app.bean.ExchangeBean;
import com.alsania.app.bean.ScoreGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ExchangeBean> exchanges;
    /**
     * Receives every row click of both kinds, with the row view and its bound position. It must be
     * non-null, because both holders call it without a check.
     */
    private MyOnClickListener itemOnClickListener;

    public ExchangeAdapter(Context context, List<ExchangeBean> exchanges, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.exchanges = exchanges;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only 1 or 2, so any value other than
        // 1 gets the goods-and-address layout.
        if (viewType == 1) {
            return new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_exchange, parent, false));
        } else {
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_exchange_goods, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, final int position) {
        ExchangeBean item = exchanges.get(position);
        if (item != null) {
            // Type 2 means goods type "3", so getGoods() was non-null when getItemViewType checked
            // this same record.
            if (getItemViewType(position) == 2) {
                ViewHolder2 holder = (ViewHolder2) holder0;
                // The position stored as the tag is what the click listener in each holder reads
                // back.
                holder.itemView.setTag(position);
                ScoreGoodsBean good = item.getGoods();
                GlideUtils.glideLoad(context, good.getImage(), holder.iv_img);
                holder.tv_title.setText(TextUtils.isEmpty(good.getName()) ? "" : good.getName());
                // An empty score shows as "0". The labels on the next three lines are shown even
                // when their value is empty.
                holder.tv_score.setText(TextUtils.isEmpty(good.getScore()) ? "0" : good.getScore());
                holder.tv_name.setText(TextUtils.isEmpty(item.getName()) ? "收货人：" : ("收货人：" + item.getName()));
                holder.tv_mobile.setText(TextUtils.isEmpty(item.getMobile()) ? "联系方式：" : ("联系方式：" + item.getMobile()));
                holder.tv_address.setText(TextUtils.isEmpty(item.getAddress()) ? "收货地址：" : ("收货地址：" + item.getAddress()));
            } else {
                ViewHolder1 holder = (ViewHolder1) holder0;
                holder.itemView.setTag(position);
                // For these rows the goods type selects the icon and the status selects the button
                // text. Type "1" handles statuses 1 and 3, and type "2" handles 1, 2, 3 and 4.
                // Other types set only the title and score.
                int status = item.getStatus();
                if (item.getGoods() != null) {
                    ScoreGoodsBean good = item.getGoods();
                    holder.tv_title.setText(TextUtils.isEmpty(good.getName()) ? "" : good.getName());
                    holder.tv_money.setText(TextUtils.isEmpty(good.getScore()) ? "0" : good.getScore());
                    // Mapping a null type to "" lets the equals checks below run without a null
                    // check; an empty type then falls through both branches.
                    String type = TextUtils.isEmpty(good.getType()) ? "" : good.getType();
                    if (type.equals("1")) {
                        holder.iv_img.setImageResource(R.mipmap.icon_yhq);
                        holder.tv_count1.setVisibility(View.GONE);
                        holder.tv_count2.setVisibility(View.GONE);
                        if (status == 1) {
                            holder.tv_btn.setText("未使用");
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            holder.iv_used.setVisibility(View.GONE);
                        } else if (status == 3) {
                            // Status 3 also shows the iv_used overlay, which status 1 hides.
                            holder.tv_btn.setText("已使用");
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            holder.iv_used.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equals("2")) {
                        // iv_used is hidden for every type "2" record, whatever its status.
                        holder.iv_used.setVisibility(View.GONE);
                        holder.iv_img.setImageResource(R.mipmap.icon_czq);
                        if (status == 2) {
                            holder.tv_btn.setText("竞价中");
                            holder.tv_count1.setVisibility(View.VISIBLE);
                            holder.tv_count2.setVisibility(View.VISIBLE);
                            holder.tv_count1.setText("竞价倒计时");
                            long curTime = UnixTimeUtils.getCurrentTimeStamp();
                            // The remaining time is the expiry minus the current timestamp; for
                            // example, expiry 1000 and now 940 give 60 for the formatter. Here the
                            // value is negative once the expiry has passed, since only the payload
                            // bind checks for that case.
                            long expire = good.getExpire_time() - curTime;
                            holder.tv_count2.setText(AppUtils.secToTimeHour1(expire));
                            holder.tv_count2.setVisibility(View.VISIBLE);
                            holder.tv_btn.setVisibility(View.VISIBLE);
                        } else if (status == 4) {
                            holder.tv_count1.setText("竞价失败");
                            holder.tv_count1.setVisibility(View.VISIBLE);
                            holder.tv_count2.setVisibility(View.GONE);
                            // Status 4 hides the button and leaves only the failure label.
                            holder.tv_btn.setVisibility(View.GONE);
                        } else if (status == 3) {
                            holder.tv_btn.setText("已充值");
                            holder.tv_count1.setVisibility(View.GONE);
                            holder.tv_count2.setVisibility(View.GONE);
                            holder.tv_btn.setVisibility(View.VISIBLE);
                        } else if (status == 1) {
                            holder.tv_btn.setText("未充值");
                            holder.tv_count1.setVisibility(View.GONE);
                            holder.tv_count2.setVisibility(View.GONE);
                            holder.tv_btn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind; any payload leads to the partial update below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, as a String. Anything other than "1", and any row of
            // type 2, leaves the views as they are.
            if (((String) payloads.get(0)).equals("1") && getItemViewType(position) == 1) {
                ExchangeBean item = exchanges.get(position);
                if (item.getGoods() != null) {
                    ScoreGoodsBean good = item.getGoods();
                    String type = TextUtils.isEmpty(good.getType()) ? "" : good.getType();
                    // Only goods type "2" shows a countdown, so other types need no refresh.
                    if (type.equals("2")) {
                        int status = item.getStatus();
                        ViewHolder1 holder1 = (ViewHolder1) holder;
                        if (status == 2) {
                            long curTime = UnixTimeUtils.getCurrentTimeStamp();
                            // Once the current timestamp passes the expiry,
                            // "exchange_score_success" is posted with an empty string and the
                            // row's views are not touched. This happens again on every payload
                            // bind while the record's status is still 2.
                            if (curTime > good.getExpire_time()) {
                                LiveEventBus.get("exchange_score_success").post("");
                            } else {
                                holder1.tv_btn.setText("竞价中");
                                holder1.tv_count1.setVisibility(View.VISIBLE);
                                holder1.tv_count2.setVisibility(View.VISIBLE);
                                holder1.tv_count1.setText("竞价倒计时");
                                // This is the same countdown as the full bind; for example, expiry
                                // 500 and now 380 pass 120 to secToTimeHour1.
                                long expire = good.getExpire_time() - curTime;
                                holder1.tv_count2.setText(AppUtils.secToTimeHour1(expire));
                                holder1.tv_count2.setVisibility(View.VISIBLE);
                                holder1.tv_btn.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 4) {
                            // The other statuses repeat the full bind's settings, so a payload
                            // refresh shows the same state.
                            holder1.tv_count1.setText("竞价失败");
                            holder1.tv_count1.setVisibility(View.VISIBLE);
                            holder1.tv_count2.setVisibility(View.GONE);
                            holder1.tv_btn.setVisibility(View.GONE);
                        } else if (status == 3) {
                            holder1.tv_btn.setText("已充值");
                            holder1.tv_count1.setVisibility(View.GONE);
                            holder1.tv_count2.setVisibility(View.GONE);
                            holder1.tv_btn.setVisibility(View.VISIBLE);
                        } else if (status == 1) {
                            holder1.tv_btn.setText("未充值");
                            holder1.tv_count1.setVisibility(View.GONE);
                            holder1.tv_count2.setVisibility(View.GONE);
                            holder1.tv_btn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null record or null goods falls back to 1, and only goods type "3" yields 2. The
        // constant comes first in equals, so a null type also gives 1.
        ExchangeBean exchange = exchanges.get(position);
        if (exchange == null) {
            return 1;
        }
        if (exchange.getGoods() == null) {
            return 1;
        }
        if ("3".equals(exchange.getGoods().getType())) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Unlike DeliveryAdapter, this adapter needs a non-null list here.
        return exchanges.size();
    }

    /**
     * Row for records other than goods type "3": status button, countdown labels, title, score,
     * icon and used overlay.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_btn)
        TextView tv_btn;
        @BindView(R.id.tv_count1)
        TextView tv_count1;
        @BindView(R.id.tv_count2)
        TextView tv_count2;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_used)
        ImageView iv_used;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tag read here is the position written by the last onBindViewHolder for this row.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }

    /**
     * Row for goods type "3" records: goods image, name and score, plus receiver name, mobile and
     * address.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_score)
        TextView tv_score;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_mobile)
        TextView tv_mobile;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clicks report the position tagged at the last bind, as in ViewHolder1.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
