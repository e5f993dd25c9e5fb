/*
 * Shows the queue order on the order confirmation screen, where each AlsaniaSortBean row gets its
 * 1-based rank, the user's nickname and a coin count. The current user's row is picked out by
 * comparing the bean's user id with the uid saved in shared preferences. The rows have no click
 * handling.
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
import com.alsania.app.bean.AlsaniaSortBean;
import com.alsania.app.db.DBSharedPreferences;

import java.util.List;

//确认订单中排队模式待选中的哇呱顺序
public class CreateOrderQueueAdapter extends RecyclerView.Adapter<CreateOrderQueueAdapter.ViewHolder> {

    private Context context;
    private List<AlsaniaSortBean> alsaniaSortBeans;

    public CreateOrderQueueAdapter(Context context, List<AlsaniaSortBean> alsaniaSortBeans) {
        this.context = context;
        this.alsaniaSortBeans = alsaniaSortBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_create_order_queue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The rank is position + 1, so the first row shows 1. It is set before the bean is read,
        // so even a null entry gets a rank.
        holder.tv_position.setText((position+1)+"");
        AlsaniaSortBean bean = alsaniaSortBeans.get(position);
        if(bean != null){
            // An empty user id becomes "0" before the comparison, so such a row is highlighted
            // only when the saved uid is also "0".
            String userId = TextUtils.isEmpty(bean.getUser_id()) ? "0" : bean.getUser_id();
            if(userId.equals(DBSharedPreferences.getPreferences().getResultString("uid", ""))){
                // Both branches set a color because holders are recycled. Without the else branch,
                // a highlighted color would carry over to other users' rows.
                holder.tv_username.setTextColor(Color.parseColor("#f24430"));
            }else{
                holder.tv_username.setTextColor(Color.parseColor("#262626"));
            }
            holder.tv_username.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
            // An empty count shows 0 with the coin suffix, and a num of "5" shows 5 with the same
            // suffix.
            holder.tv_alsania.setText(TextUtils.isEmpty(bean.getNum()) ? "0个哇呱币" : bean.getNum()+"个哇呱币");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return alsaniaSortBeans == null ? 0 : alsaniaSortBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tv_position;
        @BindView(R.id.tv_alsania)
        TextView tv_alsania;
        @BindView(R.id.tv_username)
        TextView tv_username;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // There are no listeners, so binding the three text views is all the holder needs.
            ButterKnife.bind(this, itemView);
        }
    }
}
