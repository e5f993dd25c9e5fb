/*
 * Feeds a RecyclerView with income records, one row per record showing its memo, time and amount.
 * onCreateViewHolder inflates a row whose holder binds its three text views through ButterKnife.
 * onBindViewHolder fills those views from the record at that position, and any blank field shows
 * as empty text or a zero amount.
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
import com.alsania.app.bean.IncomeBean;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.List;

/**
 * 收益明细. It shows the caller's own list, so rows added there appear after a notify call.
 */
public class IncomeDetailsAdapter extends RecyclerView.Adapter<IncomeDetailsAdapter.ViewHolder> {

    private Context context;
    private List<IncomeBean> incomes;

    public IncomeDetailsAdapter(Context context, List<IncomeBean> incomes) {
        this.context = context;
        this.incomes = incomes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are read from the layout file.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_income_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IncomeBean income = incomes.get(position);
        // A null entry skips all three setText calls, so a recycled row keeps the texts of
        // whatever record it showed before.
        if (income != null) {
            holder.tv_title.setText(AppUtils.checkBlankSpace(income.getMemo()) ? "" : income.getMemo());
            // A blank createtime shows nothing; otherwise it is read as seconds and formatted, and
            // a value that is not a number also ends as "" inside TimeStamp2Date.
            holder.tv_time.setText(AppUtils.checkBlankSpace(income.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(income.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
            // An income is always shown as a gain, e.g. "+5.00元"; a blank amount shows "+0.00元".
            holder.tv_money.setText("+" + (AppUtils.checkBlankSpace(income.getMoney()) ? "0.00" : income.getMoney()) + "元");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than an exception.
        return incomes != null ? incomes.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
