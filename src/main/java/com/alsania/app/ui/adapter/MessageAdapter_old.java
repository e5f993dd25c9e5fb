/*
 * Feeds a RecyclerView with messages. Each row's holder is created in onCreateViewHolder, bound
 * through ButterKnife and given one click listener for its whole life. onBindViewHolder stores the
 * position in the row view's tag and then fills the texts, showing blank titles and times as
 * empty. On a tap the listener reads that tag and passes the view and position to the
 * MyOnClickListener given to the constructor.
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
import com.alsania.app.bean.MessageBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.List;

/**
 * Message list: each row shows the title and the time, and a tap reports the row position.
 */
public class MessageAdapter_old extends RecyclerView.Adapter<MessageAdapter_old.ViewHolder> {

    private Context context;
    private List<MessageBean> messageBeans;
    /**
     * Receives every row tap, with the tapped view and the position most recently bound to it.
     */
    private MyOnClickListener itemOnClickListener;

    public MessageAdapter_old(Context context, List<MessageBean> messageBeans, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.messageBeans = messageBeans;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener reads the row position back from this tag.
        holder.itemView.setTag(position);
        MessageBean messageBean = messageBeans.get(position);
        // A null message leaves the texts of a recycled row unchanged, but its tag already holds
        // the new position.
        if (messageBean != null) {
            holder.tv_title.setText(AppUtils.checkBlankSpace(messageBean.getTitle()) ? "" : messageBean.getTitle());
            holder.tv_time.setText(AppUtils.checkBlankSpace(messageBean.getCreatetime()) ? "" : UnixTimeUtils.TimeStamp2Date(messageBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public int getItemCount() {
        return messageBeans != null ? messageBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, not on each bind, so the position must come
            // from the tag: a holder first bound at 0 and later rebound at 7 reports 7.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
