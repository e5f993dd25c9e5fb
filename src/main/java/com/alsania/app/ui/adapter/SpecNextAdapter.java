/*
 * Lists Spec_items as selectable text chips in a RecyclerView and reports chip clicks to a
 * MyOnClickListener with the position. Each bind shows spec_value and styles the chip from
 * isChoose(), so changing a selection means updating the beans and rebinding. The position is
 * passed to the click handler through the item view's tag.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.Spec_items;
import com.alsania.app.impl.MyOnClickListener;

import java.util.List;

public class SpecNextAdapter extends RecyclerView.Adapter<SpecNextAdapter.ViewHolder> {

    private Context context;

    private List<Spec_items> spec_items;

    private MyOnClickListener itemOnClickListener;

    public SpecNextAdapter(Context context, List<Spec_items> spec_items, MyOnClickListener itemOnClickListener){
        this.context = context;
        this.spec_items = spec_items;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_spec_next, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The click handler casts this tag back to Integer.
        viewHolder.itemView.setTag(position);
        Spec_items spec_item = spec_items.get(position);
        if(spec_item != null){
            viewHolder.tv_spec_name.setText(TextUtils.isEmpty(spec_item.getSpec_value()) ?
                    "" : spec_item.getSpec_value());
            // Both branches set background and text color, so a recycled row never keeps the
            // previous item's chosen style. Chosen items get round_stroke_end_15 with #f24430
            // text; others get round_stroke_cb3_15 with black text.
            if(spec_item.isChoose()){
                viewHolder.tv_spec_name.setBackgroundResource(R.drawable.round_stroke_end_15);
                viewHolder.tv_spec_name.setTextColor(Color.parseColor("#f24430"));
            }else{
                viewHolder.tv_spec_name.setBackgroundResource(R.drawable.round_stroke_cb3_15);
                viewHolder.tv_spec_name.setTextColor(Color.parseColor("#000000"));
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return spec_items == null ? 0 : spec_items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_spec_name)
        TextView tv_spec_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click reports the position stored as the tag in onBindViewHolder.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(
                    v, (Integer) v.getTag()));
        }
    }
}
