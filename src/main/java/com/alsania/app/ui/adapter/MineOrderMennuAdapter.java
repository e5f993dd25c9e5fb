/*
 * Shows a fixed menu as a list, pairing the icon and the title at the same index of two parallel
 * arrays. Each bound row stores its position as the row view's tag. The single click listener set
 * up in the holder reads that tag back, so the callback receives the row's current index.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.impl.MyOnClickListener;

public class MineOrderMennuAdapter extends RecyclerView.Adapter<MineOrderMennuAdapter.ViewHolder> {

    private Context                context;
    private String[]               titles;
    /**
     * Drives the row count, so titles must have at least as many entries as icons.
     */
    private int[]               icons;
    private MyOnClickListener itemOnClickListener;

    public MineOrderMennuAdapter(Context context, String[] titles, int[] icons,
                                 MyOnClickListener itemOnClickListener) {
        super ();
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder (LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.rv_item_mine_order_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind because holders are reused; the click lambda casts this tag to Integer
        // at click time.
        holder.itemView.setTag (position);
        holder.iv_icon.setImageResource (icons[position]);
        holder.tv_title.setText (titles[position]);


    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super (itemView);
            ButterKnife.bind (this, itemView);

            // Registered once per holder; the index comes from the tag rather than the holder, so
            // the callback gets whatever position was bound last. itemOnClickListener is called
            // directly, so it must be non-null.
            itemView.setOnClickListener (v -> itemOnClickListener.onClickListener (v, (Integer) v.getTag ()));

        }
    }
}
