/*
 * Shows a list of image addresses as thumbnails, loading each one through GlideUtils, and reports
 * a tap with the row position to the listener. The list is kept as passed in, so changes made by
 * the caller show only after a notify call.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.GlideUtils;

import java.util.List;

public class SaleAfterAdapter extends RecyclerView.Adapter<SaleAfterAdapter.ViewHolder> {

    private Context context;
    private List<String> imgs;
    private MyOnClickListener itemOnClickListener;

    public SaleAfterAdapter(Context context, List<String> imgs, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.imgs = imgs;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_sale_after, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SaleAfterAdapter.ViewHolder holder, int position) {
        // The click listener, set once per holder, reads this tag, so it always reports the
        // position of the latest bind.
        holder.itemView.setTag(position);
        GlideUtils.glideLoad(context, imgs.get(position), holder.iv_img);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return imgs == null ? 0 : imgs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The whole row view is the tap target, not only the image.
            itemView.setOnClickListener(v -> {
                itemOnClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }
}
