/*
 * Shows the user's orders in a RecyclerView. Each row holds a nested list of the order's goods,
 * freight, discount and paid amounts, a status label and a bar of action buttons. onBindViewHolder
 * writes the row position as a tag on the row view and on each of the six buttons. The click
 * handlers, attached once per holder, read that tag back and hand it to the matching listener from
 * the constructor, so callers find the order by index in their own list. The status text and the
 * visible buttons come from string codes on the order, checked in order status, payment method,
 * payment, freight, receipt and evaluation order.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.OrderBean;
import com.alsania.app.bean.OrderGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;

import java.util.List;

/**
 * 我的订单
 */

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Used for the nested goods adapter, the nested layout manager and color lookups.
     */
    private Context context;
    /**
     * Indexed by adapter position; getItemCount calls size() on it directly, so the list must not
     * be null.
     */
    private List<OrderBean> orderBeans;

    /**
     * One listener per clickable target, each called with the clicked view and its bound position;
     * the click handlers call these without a null check, so each must be set for any view that
     * can be clicked.
     */
    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener payOnClickListener;
    private MyOnClickListener cancelOnClickListener;
    private MyOnClickListener reminderOnClickListener;
    private MyOnClickListener confirmOnClickListener;
    private MyOnClickListener commentOnClickListener;
    private MyOnClickListener detailsOnClickListener;

    public OrderAdapter(Context context, List<OrderBean> orderBeans, MyOnClickListener itemOnClickListener, MyOnClickListener payOnClickListener, MyOnClickListener cancelOnClickListener, MyOnClickListener reminderOnClickListener, MyOnClickListener confirmOnClickListener, MyOnClickListener commentOnClickListener, MyOnClickListener detailsOnClickListener) {
        this.context = context;
        this.orderBeans = orderBeans;
        this.itemOnClickListener = itemOnClickListener;
        this.payOnClickListener = payOnClickListener;
        this.cancelOnClickListener = cancelOnClickListener;
        this.reminderOnClickListener = reminderOnClickListener;
        this.confirmOnClickListener = confirmOnClickListener;
        this.commentOnClickListener = commentOnClickListener;
        this.detailsOnClickListener = detailsOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags are written on every bind because holders are recycled across positions; the click
        // handlers rely on these tags to report which order was tapped.
        holder.itemView.setTag(position);
        holder.btn_cancel.setTag(position);
        holder.btn_pay.setTag(position);
        holder.btn_reminder.setTag(position);
        holder.btn_confirm.setTag(position);
        holder.btn_comment.setTag(position);
        holder.btn_details.setTag(position);

        // If the entry is null, nothing below runs, and the recycled holder keeps whatever the
        // previous order bound to it.
        OrderBean orderBean = orderBeans.get(position);
        if (orderBean != null) {

            if (orderBean.getGoods() != null) {
                List<OrderGoodsBean> goodsBeans = orderBean.getGoods();
                // A new goods adapter is built on each bind with a listener that does nothing, so
                // taps on individual goods are not reported; when goods is null the nested list
                // keeps its previous adapter.
                OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, goodsBeans, new MyOnClickListener() {
                    @Override
                    public void onClickListener(View view, int tag) {

                    }
                });
                holder.rv_goods.setAdapter(adapter);
            }

            // Freight and discount get a currency sign here, but the total below does not; the
            // number format itself comes from AppUtils.formatPrice.
            holder.tv_freight.setText("￥" + AppUtils.formatPrice(orderBean.getExpress_price()));
            holder.tv_discount.setText("￥" + AppUtils.formatPrice(orderBean.getDiscount_price()));
            holder.tv_total_money.setText(AppUtils.formatPrice(orderBean.getPay_price()));

            // The codes are compared with the getter on the left, so a null order status throws
            // here. "1" splits further by payment method, "2", "3" and "4" are handled below, and
            // any other value leaves the views as previously bound.
            if (orderBean.getOrder_status().equals("1")) {

                // "0" checks payment before shipping, while "1" below skips the payment check; any
                // other value sets none of the views.
                if (orderBean.getIs_topay().equals("0")) {
                    // 线上支付
                    if (orderBean.getPay_status().equals("2")) {
                        // 已付款
                        if (orderBean.getFreight_status().equals("2")) {
                            // 已发货
                            if (!orderBean.getReceipt_status().equals("2")) {
                                // In every pending state tv_status1 is cleared and tv_status2
                                // carries the label; only the closed and success branches put text
                                // in tv_status1.
                                holder.tv_status1.setText("");
                                holder.tv_status2.setText("待收货");
                                holder.layout_bottom.setVisibility(View.VISIBLE);
                                holder.btn_pay.setVisibility(View.GONE);
                                holder.btn_cancel.setVisibility(View.GONE);
                                holder.btn_reminder.setVisibility(View.GONE);
                                // While an order awaits delivery, confirm is the only visible
                                // action.
                                holder.btn_confirm.setVisibility(View.VISIBLE);
                                holder.btn_comment.setVisibility(View.GONE);
                                holder.btn_details.setVisibility(View.GONE);
                            }
                        } else {
                            // 未发货
                            holder.tv_status1.setText("");
                            holder.tv_status2.setText("待发货");
                            holder.layout_bottom.setVisibility(View.VISIBLE);
                            holder.btn_pay.setVisibility(View.GONE);
                            holder.btn_cancel.setVisibility(View.GONE);
                            // Example: is_topay "0", pay_status "2", freight_status "1" gives 待发货
                            // with only the reminder button, labelled by the check below.
                            holder.btn_reminder.setVisibility(View.VISIBLE);
                            holder.btn_confirm.setVisibility(View.GONE);
                            holder.btn_comment.setVisibility(View.GONE);
                            holder.btn_details.setVisibility(View.GONE);

                            // A freight_is of "2" means a reminder was already sent, so the label
                            // changes to 已提醒; the button stays visible and clickable either way,
                            // and the listener decides what to do.
                            if (orderBean.getFreight_is().equals("2")) {
                                holder.btn_reminder.setText("已提醒");
                            } else {
                                holder.btn_reminder.setText("提醒发货");
                            }

                        }
                    } else {
                        // 未付款
                        holder.tv_status1.setText("");
                        holder.tv_status2.setText("待付款");
                        holder.layout_bottom.setVisibility(View.VISIBLE);
                        // An unpaid online order shows both pay and cancel, and nothing else.
                        holder.btn_pay.setVisibility(View.VISIBLE);
                        holder.btn_cancel.setVisibility(View.VISIBLE);
                        holder.btn_reminder.setVisibility(View.GONE);
                        holder.btn_confirm.setVisibility(View.GONE);
                        holder.btn_comment.setVisibility(View.GONE);
                        holder.btn_details.setVisibility(View.GONE);
                    }
                } else if (orderBean.getIs_topay().equals("1")) {
                    // 线下支付
                    if (orderBean.getFreight_status().equals("2")) {
                        // 已发货
                        if (!orderBean.getReceipt_status().equals("2")) {
                            holder.tv_status1.setText("");
                            holder.tv_status2.setText("待收货");
                            holder.layout_bottom.setVisibility(View.VISIBLE);
                            holder.btn_pay.setVisibility(View.GONE);
                            holder.btn_cancel.setVisibility(View.GONE);
                            holder.btn_reminder.setVisibility(View.GONE);
                            holder.btn_confirm.setVisibility(View.VISIBLE);
                            holder.btn_comment.setVisibility(View.GONE);
                            holder.btn_details.setVisibility(View.GONE);
                        }
                    } else {
                        // 未发货
                        holder.tv_status1.setText("");
                        holder.tv_status2.setText("待发货");
                        holder.layout_bottom.setVisibility(View.VISIBLE);
                        holder.btn_pay.setVisibility(View.GONE);
                        holder.btn_cancel.setVisibility(View.GONE);
                        holder.btn_reminder.setVisibility(View.VISIBLE);
                        holder.btn_confirm.setVisibility(View.GONE);
                        holder.btn_comment.setVisibility(View.GONE);
                        holder.btn_details.setVisibility(View.GONE);

                        if (orderBean.getFreight_is().equals("2")) {
                            holder.btn_reminder.setText("已提醒");
                        } else {
                            holder.btn_reminder.setText("提醒发货");
                        }

                    }
                }
            } else if (orderBean.getOrder_status().equals("2")) {
                // 交易关闭
                holder.tv_status1.setText("交易关闭");
                // Closed orders use tv_status1 with its own color and hide the whole button bar.
                holder.tv_status1.setTextColor(ContextCompat.getColor(context, R.color.c7c));
                holder.layout_bottom.setVisibility(View.GONE);
            } else if (orderBean.getOrder_status().equals("3")) {
                // 交易成功
                holder.tv_status1.setText("交易成功");
                holder.tv_status1.setTextColor(ContextCompat.getColor(context, R.color.cff2b24));
                // The bar is hidden first and then shown again below when the evaluation is
                // pending. Example: evaluate_status "1" gives an empty tv_status1, 待评价 and only
                // the comment button, while "2" keeps 交易成功 with no bar.
                holder.layout_bottom.setVisibility(View.GONE);
                // 待评价
                if (!orderBean.getEvaluate_status().equals("2")) {
                    holder.tv_status1.setText("");
                    holder.tv_status2.setText("待评价");
                    holder.layout_bottom.setVisibility(View.VISIBLE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_cancel.setVisibility(View.GONE);
                    holder.btn_reminder.setVisibility(View.GONE);
                    holder.btn_confirm.setVisibility(View.GONE);
                    holder.btn_comment.setVisibility(View.VISIBLE);
                    holder.btn_details.setVisibility(View.GONE);
                }
            } else if(orderBean.getOrder_status().equals("4")){
                // 售后
                holder.tv_status1.setText("");
                // After-sale orders show only the details button.
                holder.tv_status2.setText("退款/售后");
                holder.layout_bottom.setVisibility(View.VISIBLE);
                holder.btn_pay.setVisibility(View.GONE);
                holder.btn_cancel.setVisibility(View.GONE);
                holder.btn_reminder.setVisibility(View.GONE);
                holder.btn_confirm.setVisibility(View.GONE);
                holder.btn_comment.setVisibility(View.GONE);
                holder.btn_details.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return orderBeans.size();
    }

    /**
     * Non-static inner class so the click handlers below can reach the adapter's listener fields
     * and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_goods)
        RecyclerView rv_goods;

        @BindView(R.id.tv_discount)
        TextView tv_discount;

        @BindView(R.id.tv_freight)
        TextView tv_freight;

        @BindView(R.id.tv_total_money)
        TextView tv_total_money;

        @BindView(R.id.tv_status1)
        TextView tv_status1;

        @BindView(R.id.layout_bottom)
        LinearLayout layout_bottom;

        @BindView(R.id.tv_status2)
        TextView tv_status2;

        @BindView(R.id.btn_pay)
        Button btn_pay;

        @BindView(R.id.btn_cancel)
        Button btn_cancel;

        @BindView(R.id.btn_reminder)
        Button btn_reminder;

        @BindView(R.id.btn_confirm)
        Button btn_confirm;

        @BindView(R.id.btn_comment)
        Button btn_comment;

        @BindView(R.id.btn_details)
        Button btn_details;

        public ViewHolder(View view) {
            super(view);

            // Must run before the listener setup below, because the button and list fields stay
            // null until ButterKnife fills them.
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the position written in onBindViewHolder and is unboxed from
                    // Integer here.
                    itemOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            btn_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reminderOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            btn_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });

            // The vertical layout manager is set once per holder rather than per bind. Nested
            // scrolling is turned off so the goods list moves with the outer order list instead of
            // scrolling on its own.
            rv_goods.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_goods.setNestedScrollingEnabled(false);

        }
    }
}
