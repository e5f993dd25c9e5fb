/*
 * Lists account records in a RecyclerView from one of two lists the adapter owns: balance entries
 * or AlsaniaDetailsBean entries. The index field decides which list both getItemCount and
 * onBindViewHolder use. Either setter empties both lists and then copies in the new items, so the
 * caller must also set index to match the filled list. Rows show the memo, a formatted time and an
 * amount with a leading plus sign.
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

public class AccountDetails3Adapter extends RecyclerView.Adapter<AccountDetails3Adapter.ViewHolder> {

    private Context context;
    private List<BalanceDetailsBean> balanceDetails = new ArrayList<>();
    private List<AlsaniaDetailsBean> alsaniaDetailsBeans = new ArrayList<>();
    /**
     * Starts at 0, so balance rows are shown until setIndex is called.
     */
    private int index = 0;

    public AccountDetails3Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout must contain tv_money, tv_title and tv_time for the holder's binding
        // to succeed.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_account_details1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Index 0 binds from the balance list. Any other value binds from the AlsaniaDetailsBean
        // list, matching getItemCount.
        if (index == 0) {
            BalanceDetailsBean balanceDetail = balanceDetails.get(position);
            if (balanceDetail != null) {
                holder.tv_title.setText(AppUtils.checkBlankSpace(balanceDetail.getMemo()) ? "" : balanceDetail.getMemo());
                holder.tv_time.setText(AppUtils.checkBlankSpace(balanceDetail.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(balanceDetail.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
                // Example: a money of "8.00" shows "+8.00元", and a blank money shows "+0.00元".
                holder.tv_money.setText("+" + (AppUtils.checkBlankSpace(balanceDetail.getMoney()) ? "0.00" : balanceDetail.getMoney()) + "元");
            }
        } else {
            AlsaniaDetailsBean alsaniaDetailsBean = alsaniaDetailsBeans.get(position);
            if (alsaniaDetailsBean != null) {
                holder.tv_title.setText(AppUtils.checkBlankSpace(alsaniaDetailsBean.getMemo()) ? "" : alsaniaDetailsBean.getMemo());
                holder.tv_time.setText(AppUtils.checkBlankSpace(alsaniaDetailsBean.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(alsaniaDetailsBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
                // A blank score falls back to "0", and a fixed unit label is appended, so a score
                // of "5" shows "+5" followed by that label.
                holder.tv_money.setText("+" + (AppUtils.checkBlankSpace(alsaniaDetailsBean.getScore()) ? "0" : alsaniaDetailsBean.getScore()) + "哇呱币");
            }
        }
    }

    public List<BalanceDetailsBean> getBalanceDetails() {
        return balanceDetails;
    }

    /**
     * Clearing the other list as well leaves only this data; the elements are copied, so later
     * edits to the argument are not seen.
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

    /**
     * Empties the balance list too, then copies in the given items, so index must be non-zero for
     * them to show.
     */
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
     * The count and source both depend on index, so every row is rebound.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with index 1 right after setBalanceDetails, the count is 0, because that setter
        // emptied the other list.
        if (index == 0) {
            return balanceDetails != null ? balanceDetails.size() : 0;
        }
        return alsaniaDetailsBeans != null ? alsaniaDetailsBeans.size() : 0;
    }

    /**
     * Holder whose three text fields ButterKnife.bind fills from the inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
