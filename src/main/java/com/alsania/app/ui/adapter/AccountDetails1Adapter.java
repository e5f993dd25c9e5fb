/*
 * Lists account records in a RecyclerView from one of two lists the adapter owns: balance entries
 * or AlsaniaDetailsBean entries. The index field chooses which list getItemCount and
 * onBindViewHolder read. Each setter empties both lists and then fills one, so after either call
 * only the passed items remain. setIndex must point at the filled list, or no rows appear. Every
 * row shows the memo, a formatted time and an amount with a leading minus sign.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.BalanceDetailsBean;
import com.alsania.app.bean.AlsaniaDetailsBean;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountDetails1Adapter extends RecyclerView.Adapter<AccountDetails1Adapter.ViewHolder> {

    private Context context;
    private List<BalanceDetailsBean> balanceDetails = new ArrayList<>();
    private List<AlsaniaDetailsBean> alsaniaDetailsBeans = new ArrayList<>();
    /**
     * Starts at 0, so the balance list is shown until setIndex changes it.
     */
    private int index = 0;

    public AccountDetails1Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_account_details2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Index 0 selects the balance list. Any other value selects the AlsaniaDetailsBean list,
        // here and in getItemCount.
        if (index == 0) {
            BalanceDetailsBean balanceDetail = balanceDetails.get(position);
            if (balanceDetail != null) {
                holder.tv_title.setText(AppUtils.checkBlankSpace(balanceDetail.getMemo()) ? "" : balanceDetail.getMemo());
                // A blank timestamp shows as empty; any other is formatted by
                // UnixTimeUtils.TimeStamp2Date with a date-and-time pattern.
                holder.tv_time.setText(AppUtils.checkBlankSpace(balanceDetail.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(balanceDetail.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
                // Example: a money of "12.50" shows "-12.50元", and a blank money shows "-0.00元".
                holder.tv_money.setText("-" + (AppUtils.checkBlankSpace(balanceDetail.getMoney()) ? "0.00" : balanceDetail.getMoney()) + "元");
                holder.tv_way.setText("余额");
            }
        } else {
            AlsaniaDetailsBean alsaniaDetailsBean = alsaniaDetailsBeans.get(position);
            if (alsaniaDetailsBean != null) {
                holder.tv_title.setText(AppUtils.checkBlankSpace(alsaniaDetailsBean.getMemo()) ? "" : alsaniaDetailsBean.getMemo());
                holder.tv_time.setText(AppUtils.checkBlankSpace(alsaniaDetailsBean.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(alsaniaDetailsBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
                // A blank score falls back to "0" and a different unit follows it, so a score of
                // "5" shows "-5个".
                holder.tv_money.setText("-" + (AppUtils.checkBlankSpace(alsaniaDetailsBean.getScore()) ? "0" : alsaniaDetailsBean.getScore()) + "个");
                holder.tv_way.setText("哇呱币");
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<BalanceDetailsBean> getBalanceDetails() {
        return balanceDetails;
    }

    /**
     * The elements are copied into the owned list, so later changes to the argument list do not
     * reach the adapter.
     */
    public void setBalanceDetails(List<BalanceDetailsBean> balanceDetails) {
        this.balanceDetails.clear();
        this.alsaniaDetailsBeans.clear();
        this.balanceDetails.addAll(balanceDetails);
        notifyDataSetChanged();
    }

    public List<AlsaniaDetailsBean> getAlsaniaDetailsBeans() {
        return alsaniaDetailsBeans;
    }

    public void setAlsaniaDetailsBeans(List<AlsaniaDetailsBean> alsaniaDetailsBeans) {
        this.balanceDetails.clear();
        this.alsaniaDetailsBeans.clear();
        this.alsaniaDetailsBeans.addAll(alsaniaDetailsBeans);
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Changing the source list changes the row count, so every row is rebound.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (index == 0) {
            return balanceDetails != null ? balanceDetails.size() : 0;
        }
        return alsaniaDetailsBeans != null ? alsaniaDetailsBeans.size() : 0;
    }

    /**
     * Holder for rv_item_account_details2 rows; ButterKnife.bind fills its four text fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_way)
        TextView tv_way;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
