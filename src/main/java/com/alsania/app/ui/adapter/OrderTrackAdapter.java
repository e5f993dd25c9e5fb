/*
 * Shows exactly one row of the order track layout. getItemCount returns 1 and onBindViewHolder
 * writes nothing, so the title and time views keep whatever the inflated layout gives them.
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

public class OrderTrackAdapter extends RecyclerView.Adapter<OrderTrackAdapter.ViewHolder> {

    private Context context;

    public OrderTrackAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_order_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTrackAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the row shows whether or not there is any data.
        return 1;
    }

    /**
     * Binds the two text views; nothing in this adapter sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
