/*
 * Lists recharge amounts as selectable chips, drawing the row at position choose highlighted and
 * every other row plain. A tap only reports the row position to the listener. The highlight moves
 * when the caller calls setChoose, which redraws every row.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.RechargeMoneyBean;
import com.alsania.app.impl.MyOnClickListener;

import java.util.List;

public class RechageAdapter extends RecyclerView.Adapter<RechageAdapter.ViewHolder> {

    private Context context;
    private List<RechargeMoneyBean> moneyBeans;
    private MyOnClickListener itemOnClickListener;
    /**
     * -1 means nothing is chosen, since no row position equals it.
     */
    private int choose = -1;

    public RechageAdapter(Context context, List<RechargeMoneyBean> moneyBeans, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.moneyBeans = moneyBeans;
        this.itemOnClickListener = itemOnClickListener;
    }

    public int getChoose() {
        return choose;
    }

    /**
     * There is no range check; any value outside 0 to count minus 1 highlights no row.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_rechage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RechageAdapter.ViewHolder holder, int position) {
        // The click listener reads this tag to report which amount was tapped.
        holder.tv_money.setTag(position);

        RechargeMoneyBean bean = moneyBeans.get(position);
        if (bean != null) {
            // An empty amount shows a fixed zero text; otherwise the amount is shown with the same
            // unit suffix appended.
            holder.tv_money.setText(TextUtils.isEmpty(bean.getMoney()) ? "0.00元" : (bean.getMoney()+"元"));
        }

        // Both branches set the background and the text color, so a recycled row never keeps
        // another row's highlight.
        if (position == choose){
            holder.tv_money.setBackgroundResource(R.drawable.round_stroke_btnend_20);
            holder.tv_money.setTextColor(Color.parseColor("#f24430"));
        }else {
            holder.tv_money.setBackgroundResource(R.drawable.round_stroke_cc_20);
            holder.tv_money.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return moneyBeans == null ? 0 : moneyBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Set once per holder, so it reports the position from the tag written by the latest
            // bind.
            tv_money.setOnClickListener(v -> {
                itemOnClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }
}
