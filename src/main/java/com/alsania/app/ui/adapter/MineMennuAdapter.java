package com.alsania.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;

/**
 * A fixed menu built from parallel arrays of titles and icon resources. Index 5 also shows the
 * version text.
 */
public class MineMennuAdapter extends RecyclerView.Adapter<MineMennuAdapter.ViewHolder> {

    private Context context;
    private String[] titles;
    private int[] icons;
    private MyOnClickListener itemOnClickListener;
    /**
     * Starts empty, so row 5 shows nothing until setVersion is called.
     */
    private String version = "";

    public MineMennuAdapter(Context context, String[] titles, int[] icons, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Rebinds every row so the new version text reaches row 5.
     */
    public void setVersion(String version) {
        this.version = version;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_mine_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(titles[position]);
        // Only index 5 shows the version. The other rows clear tv_content so a recycled holder
        // does not keep it.
        if (position == 5) {
            holder.tv_content.setText(AppUtils.checkBlankSpace(version) ? "" : version);
        } else {
            holder.tv_content.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows icons, so titles must be at least as long or binding throws.
        return icons.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener passed to the constructor must not be null when a row is tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        }
    }
}
