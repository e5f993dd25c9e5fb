/*
 * Shows a numbered ranking of AlsaniaSortBean entries, each with its nickname and count. The row
 * whose user ID equals the uid stored in DBSharedPreferences is coloured differently. Rows have no
 * click handling, and the position tag is not read anywhere in this file.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.AlsaniaSortBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.utils.AppUtils;

import java.util.List;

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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_create_order_queue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The rank is 1-based, so position 0 shows "1"; the int sum is worked out before the
        // string is appended because evaluation runs left to right.
        holder.tv_position.setText(position + 1 + "");
        AlsaniaSortBean bean = alsaniaSortBeans.get(position);
        if (null != bean) {
            //当前用户高亮显示
            String user_id = AppUtils.checkBlankSpace(bean.getUser_id()) ? "0" : bean.getUser_id();
            // The stored uid is read again for every bound row; when none is stored the empty
            // default is used.
            String uid = DBSharedPreferences.getPreferences().getResultString("uid", "");
            // Both colour branches are needed, or a recycled holder would keep the highlight of an
            // earlier row.
            if (user_id.equals(uid)) {
                holder.tv_username.setTextColor(ContextCompat.getColor(context, R.color.btn_end));
            } else {
                holder.tv_username.setTextColor(ContextCompat.getColor(context, R.color.c26));
            }
            holder.tv_username.setText(AppUtils.checkBlankSpace(bean.getNickname()) ? "" : bean.getNickname());
            // The count gets the suffix 个哇呱币, and a blank count shows as 0 with the same suffix.
            holder.tv_alsania.setText(AppUtils.checkBlankSpace(bean.getNum()) ? "0个哇呱币" : bean.getNum() + "个哇呱币");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return null == alsaniaSortBeans ? 0 : alsaniaSortBeans.size();
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tv_position;
        @BindView(R.id.tv_alsania)
        TextView tv_alsania;
        @BindView(R.id.tv_username)
        TextView tv_username;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
