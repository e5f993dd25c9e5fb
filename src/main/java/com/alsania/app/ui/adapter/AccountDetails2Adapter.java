/*
 * Turns a list of balance records into rows. onCreateViewHolder inflates one row per holder, the
 * ViewHolder binds its three TextViews, and onBindViewHolder fills them from the record at that
 * position.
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
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.List;

/**
 * Recharge records. It shows the caller's own list, so changes to that list appear after a notify
 * call.
 */
public class AccountDetails2Adapter extends RecyclerView.Adapter<AccountDetails2Adapter.ViewHolder> {

    private Context context;
    private List<BalanceDetailsBean> balanceDetails;

    public AccountDetails2Adapter(Context context, List<BalanceDetailsBean> balanceDetails) {
        this.context = context;
        this.balanceDetails = balanceDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_account_details1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BalanceDetailsBean balanceDetail = balanceDetails.get(position);
        // A null record skips all three setText calls, so the holder keeps the text of the row it
        // last showed.
        if (balanceDetail != null) {
            // When AppUtils.checkBlankSpace reports the memo as blank, an empty string is shown
            // instead.
            holder.tv_title.setText(AppUtils.checkBlankSpace(balanceDetail.getMemo()) ? "" : balanceDetail.getMemo());
            // The stored time goes through UnixTimeUtils.TimeStamp2Date with a full date-and-time
            // pattern; a blank value shows as empty text.
            holder.tv_time.setText(AppUtils.checkBlankSpace(balanceDetail.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(balanceDetail.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
            // A recharge adds to the balance, so the amount carries a plus sign, e.g. "+50.00元".
            holder.tv_money.setText("+" + (AppUtils.checkBlankSpace(balanceDetail.getMoney()) ? "0.00" : balanceDetail.getMoney()) + "元");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return balanceDetails != null ? balanceDetails.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the BindView fields from this row's views, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

}
