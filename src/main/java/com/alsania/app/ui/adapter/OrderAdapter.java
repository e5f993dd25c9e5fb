/*
 * Lists a user's orders, one row per OrderBean, each with its goods in a nested list, its freight,
 * discount and total prices, a status label and an action bar. onBindViewHolder walks the order's
 * status strings through a decision tree that picks the label text and which of six action buttons
 * stays visible. Every bound row stamps its position as the tag of the row and of each button. The
 * listeners wired once in the holder read that tag back, so the matching callback passed to the
 * constructor receives the clicked order's index.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.OrderBean;
import com.alsania.app.bean.OrderGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Used to build each nested goods adapter and each holder's layout manager.
     */
    private Context                context;
    /**
     * Must be non-null, since getItemCount reads its size without a check; the adapter holds the
     * caller's list reference, not a copy.
     */
    private List<OrderBean> orderBeans;
    private MyOnClickListener itemOnClickListener;
    /**
     * One callback per action button; each must be non-null because the holder's click lambdas
     * call it directly.
     */
    private MyOnClickListener payOnClickListener;
    private MyOnClickListener cancelOnClickListener;
    private MyOnClickListener reminderOnClickListener;
    private MyOnClickListener confirmOnClickListener;
    private MyOnClickListener commentOnClickListener;
    private MyOnClickListener detailsOnClickListener;

    public OrderAdapter(Context context, List<OrderBean> orderBeans,
                        MyOnClickListener itemOnClickListener,
                        MyOnClickListener payOnClickListener,
                        MyOnClickListener cancelOnClickListener,
                        MyOnClickListener reminderOnClickListener,
                        MyOnClickListener confirmOnClickListener,
                        MyOnClickListener commentOnClickListener,
                        MyOnClickListener detailsOnClickListener) {
        super ();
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        return new ViewHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.rv_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tags are rewritten on every bind because holders are recycled; a tag left from an
        // earlier position would send clicks to the wrong order.
        holder.itemView.setTag (position);
        holder.btn_cancel.setTag (position);
        holder.btn_pay.setTag (position);
        holder.btn_reminder.setTag (position);
        holder.btn_confirm.setTag (position);
        holder.btn_comment.setTag (position);
        holder.btn_details.setTag (position);
        // A null entry leaves the row's views untouched.
        OrderBean bean = orderBeans.get (position);

        if (bean != null) {

            if (bean.getGoods() != null) {
                List<OrderGoodsBean> goodsBeans = bean.getGoods ();
                //加载商品
                OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter (context, goodsBeans);
                // A fresh goods adapter is built on every bind, so the nested list shows this
                // order's goods.
                holder.rv_goods.setAdapter (goodsAdapter);
            } else {
                // Clearing the adapter stops a recycled row from still listing the goods of the
                // order it showed before.
                holder.rv_goods.setAdapter (null);
            }

            //运费
            holder.tv_freight.setText ("￥" + AppUtils.formatPrice (bean.getExpress_price ()));
            //优惠劵费用
            holder.tv_discount.setText ("￥" + AppUtils.formatPrice (bean.getTicket_price ()));
            //合计价格
            holder.tv_total_money.setText (AppUtils.formatPrice (bean.getPay_price ()));

            //			状态：-订单状态1=正常2=已取消3=完成4=退款/售后
            if (bean.getOrder_status ().equals ("1")) {
                // Within a normal order, is_topay "0" goes through the payment check first, while
                // "1" skips it and goes straight to the shipment checks. Every status getter in
                // this tree has equals called on its result, so those fields must be non-null.
                if (bean.getIs_topay ().equals ("0")) {
                    //0待支付，2已支付
                    if (bean.getPay_status ().equals ("2")) {
                        //待发货状态0未发货1部分发货2已发货
                        if (bean.getFreight_status ().equals ("2")) {
                            //待收货状态0未收货1部分收货2全部收货|已收货
                            if (!bean.getReceipt_status ().equals ("2")) {
                                // Shipped but not fully received (receipt_status other than "2"):
                                // only the confirm-receipt button is shown. When receipt_status is
                                // "2", the labels are cleared and the bar is hidden.
                                holder.tv_status1.setText ("");
                                // Example: order_status "1", is_topay "0", pay_status "2",
                                // freight_status "2", receipt_status "1" lands here, showing "待收货"
                                // (awaiting receipt) with only the confirm button.
                                holder.tv_status2.setText ("待收货");
                                holder.layout_bottom.setVisibility (View.VISIBLE);
                                holder.btn_pay.setVisibility (View.GONE);
                                holder.btn_cancel.setVisibility (View.GONE);
                                holder.btn_reminder.setVisibility (View.GONE);
                                holder.btn_confirm.setVisibility (View.VISIBLE);
                                holder.btn_comment.setVisibility (View.GONE);
                                holder.btn_details.setVisibility (View.GONE);
                                
                            } else {
                                holder.tv_status1.setText ("");
                                holder.tv_status2.setText ("");
                                // With the bar gone, button visibilities left from a previous bind
                                // are not seen, so they are not reset here.
                                holder.layout_bottom.setVisibility (View.GONE);
                            }
                        } else {
                            holder.tv_status1.setText ("");
                            // Reached when paid but freight_status is not "2", e.g. "0" or "1"
                            // (not or partly shipped): "待发货" (awaiting shipment) with only the
                            // reminder button.
                            holder.tv_status2.setText ("待发货");
                            holder.layout_bottom.setVisibility (View.VISIBLE);
                            holder.btn_pay.setVisibility (View.GONE);
                            holder.btn_cancel.setVisibility (View.GONE);
                            holder.btn_reminder.setVisibility (View.VISIBLE);
                            holder.btn_confirm.setVisibility (View.GONE);
                            holder.btn_comment.setVisibility (View.GONE);
                            holder.btn_details.setVisibility (View.GONE);
                            // freight_is "2" labels the reminder button "已提醒" (already reminded),
                            // and any other value gives "提醒发货" (remind to ship). Both paths set
                            // the text because a recycled button may carry either label.
                            if(bean.getFreight_is().equals ("2")){
                                holder.btn_reminder.setText ("已提醒");
                            }else{
                                holder.btn_reminder.setText ("提醒发货");
                            }
                            
                        }
                    } else {
                        holder.tv_status1.setText ("");
                        // Any pay_status other than "2" counts as unpaid here, showing "待付款"
                        // (awaiting payment) with the pay and cancel buttons.
                        holder.tv_status2.setText ("待付款");
                        holder.layout_bottom.setVisibility (View.VISIBLE);
                        holder.btn_pay.setVisibility (View.VISIBLE);
                        holder.btn_cancel.setVisibility (View.VISIBLE);
                        holder.btn_reminder.setVisibility (View.GONE);
                        holder.btn_confirm.setVisibility (View.GONE);
                        holder.btn_comment.setVisibility (View.GONE);
                        holder.btn_details.setVisibility (View.GONE);
                    }
                } else if (bean.getIs_topay ().equals ("1")) {
                    //待发货状态0未发货1部分发货2已发货
                    if (bean.getFreight_status ().equals ("2")) {
                        //待收货状态0未收货1部分收货2全部收货|已收货
                        if (!bean.getReceipt_status ().equals ("2")) {
                            // Mirrors the paid path of the is_topay "0" branch, so both copies
                            // need the same edits for rows to look alike.
                            holder.tv_status1.setText ("");
                            holder.tv_status2.setText ("待收货");
                            holder.layout_bottom.setVisibility (View.VISIBLE);
                            holder.btn_pay.setVisibility (View.GONE);
                            holder.btn_cancel.setVisibility (View.GONE);
                            holder.btn_reminder.setVisibility (View.GONE);
                            holder.btn_confirm.setVisibility (View.VISIBLE);
                            holder.btn_comment.setVisibility (View.GONE);
                            holder.btn_details.setVisibility (View.GONE);
                        } else {
                            holder.tv_status1.setText ("");
                            holder.tv_status2.setText ("");
                            holder.layout_bottom.setVisibility (View.GONE);
                        }
                    } else {
                        holder.tv_status1.setText ("");
                        holder.tv_status2.setText ("待发货");
                        holder.layout_bottom.setVisibility (View.VISIBLE);
                        holder.btn_pay.setVisibility (View.GONE);
                        holder.btn_cancel.setVisibility (View.GONE);
                        holder.btn_reminder.setVisibility (View.VISIBLE);
                        holder.btn_confirm.setVisibility (View.GONE);
                        holder.btn_comment.setVisibility (View.GONE);
                        holder.btn_details.setVisibility (View.GONE);
                        if(bean.getFreight_is().equals ("2")){
                            holder.btn_reminder.setText ("已提醒");
                        }else{
                            holder.btn_reminder.setText ("提醒发货");
                        }
                    }
                }
            } else if (bean.getOrder_status ().equals ("2")) {
                // Cancelled order: "交易关闭" (transaction closed) in grey, with no action bar.
                holder.tv_status1.setText ("交易关闭");
                holder.tv_status1.setTextColor (Color.parseColor ("#7c7c7c"));
                holder.tv_status2.setText ("");
                holder.layout_bottom.setVisibility (View.GONE);
            } else if (bean.getOrder_status ().equals ("3")) {
                // A completed order starts with "交易成功" (transaction successful) in red and no bar;
                // the check below may overwrite all of that.
                holder.tv_status1.setText ("交易成功");
                holder.tv_status1.setTextColor (Color.parseColor ("#ff2b24"));
                holder.tv_status2.setText ("");
                holder.layout_bottom.setVisibility (View.GONE);
    
                //待评价状态0未评价1部分评价2全部评价|已评价
                if (!bean.getEvaluate_status ().equals ("2")) {
                    holder.tv_status1.setText ("");
                    holder.tv_status2.setText ("待评价");
                    holder.layout_bottom.setVisibility (View.VISIBLE);
                    holder.btn_pay.setVisibility (View.GONE);
                    holder.btn_cancel.setVisibility (View.GONE);
                    holder.btn_reminder.setVisibility (View.GONE);
                    holder.btn_confirm.setVisibility (View.GONE);
                    holder.btn_comment.setVisibility (View.VISIBLE);
                    holder.btn_details.setVisibility (View.GONE);
                }
            } else if (bean.getOrder_status ().equals ("4")) {
                // Refund or after-sales order: the details button is the only action shown.
                holder.tv_status1.setText ("");
                holder.tv_status2.setText ("退款/售后");
                holder.layout_bottom.setVisibility (View.VISIBLE);
                holder.btn_pay.setVisibility (View.GONE);
                holder.btn_cancel.setVisibility (View.GONE);
                holder.btn_reminder.setVisibility (View.GONE);
                holder.btn_confirm.setVisibility (View.GONE);
                holder.btn_comment.setVisibility (View.GONE);
                holder.btn_details.setVisibility (View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return orderBeans.size ();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //运费
        @BindView(R.id.tv_freight)
        TextView tv_freight;

        //商品总费用
        @BindView(R.id.tv_total_money)
        TextView tv_total_money;

        //订单状态1
        @BindView(R.id.tv_status1)
        TextView tv_status1;

        //订单操作栏
        @BindView(R.id.layout_bottom)
        LinearLayout layout_bottom;

        //订单状态2
        @BindView(R.id.tv_status2)
        TextView tv_status2;

        //去支付按钮
        @BindView(R.id.btn_pay)
        Button btn_pay;

        //取消按钮
        @BindView(R.id.btn_cancel)
        Button btn_cancel;

        //提醒按钮
        @BindView(R.id.btn_reminder)
        Button btn_reminder;

        //确认收货按钮
        @BindView(R.id.btn_confirm)
        Button btn_confirm;

        //评价按钮
        @BindView(R.id.btn_comment)
        Button btn_comment;

        //查看详情
        @BindView(R.id.btn_details)
        Button btn_details;

        //商品列表
        @BindView(R.id.rv_goods)
        RecyclerView rv_goods;

        //优惠
        @BindView(R.id.tv_discount)
        TextView     tv_discount;

        /**
         * ButterKnife.bind must run first, since the listener and layout-manager lines below use
         * the bound fields.
         */
        public ViewHolder(View itemView) {
            super (itemView);

            ButterKnife.bind (this, itemView);

            // Listeners are attached once per holder and read the position from the clicked view's
            // tag, which onBindViewHolder refreshes; the Integer cast relies on that tag having
            // been set.
            itemView.setOnClickListener (v -> itemOnClickListener.onClickListener (v, (Integer) v.getTag ()));
            btn_pay.setOnClickListener (v -> payOnClickListener.onClickListener (v, (Integer) v.getTag ()));
            btn_cancel.setOnClickListener (v -> cancelOnClickListener.onClickListener (v, (Integer) v.getTag ()));
            btn_reminder.setOnClickListener (v -> reminderOnClickListener.onClickListener (v, (Integer) v.getTag ()));
            btn_confirm.setOnClickListener (v -> confirmOnClickListener.onClickListener (v, (Integer) v.getTag ()));
            btn_comment.setOnClickListener (v -> commentOnClickListener.onClickListener (v, (Integer) v.getTag ()));
            btn_details.setOnClickListener (v -> detailsOnClickListener.onClickListener (v, (Integer) v.getTag ()));



            //加载商品
            LinearLayoutManager manager = new LinearLayoutManager (context, RecyclerView.VERTICAL, false);
            // The layout manager is set once per holder, before any bind assigns the goods
            // adapter; it is vertical and uses the adapter's context, which this inner class can
            // reach.
            rv_goods.setLayoutManager (manager);
        }
    }
}
