/*
 * Shows spec groups as rows, each with a group name and a four-column grid of its items filled by
 * SpecNextAdapter. A click inside a grid reaches the constructor's listener with both the group
 * position and the item index. setAttrs replaces the contents and redraws every row.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.Spec_attr;
import com.alsania.app.impl.MyItemOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter owns this list. setAttrs copies into it and getAttrs returns it live, so changes
     * made through getAttrs appear after the next notify.
     */
    private List<Spec_attr> attrs = new ArrayList<>();
    private MyItemOnClickListener itemOnClickListener;

    public SpecAdapter(Context context, MyItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.itemOnClickListener = itemOnClickListener;
    }

    public List<Spec_attr> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<Spec_attr> spec_attrs) {
        this.attrs.clear();
        this.attrs.addAll(spec_attrs);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The group position is stored on the nested RecyclerView and read at click time, so after
        // the holder is rebound a click reports the new position.
        holder.rv_spec.setTag(i);
        Spec_attr attr = attrs.get(i);
        if (attr != null) {
            holder.tv_spec_name.setText(TextUtils.isEmpty(attr.getGroup_name()) ? "" : attr.getGroup_name());
            if (attr.getSpec_items() != null && attr.getSpec_items().size() > 0) {
                // A new inner adapter is built on every bind. i1 is the item index within the
                // group.
                SpecNextAdapter adapter = new SpecNextAdapter(context, attr.getSpec_items(), (view, i1) -> {
                    itemOnClickListener.onClickListener(view, (Integer) holder.rv_spec.getTag(), i1);
                });
                holder.rv_spec.setAdapter(adapter);
            } else {
                // Clearing the adapter stops a recycled holder from showing another group's items
                // when this group has none.
                holder.rv_spec.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return attrs == null ? 0 : attrs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_spec_name)
        TextView tv_spec_name;
        @BindView(R.id.rv_spec)
        RecyclerView rv_spec;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The grid layout is set once per holder and uses the outer adapter's context.
            rv_spec.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }
}
