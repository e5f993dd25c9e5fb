/*
 * Builds one row per address. onCreateViewHolder inflates the row, and the ViewHolder binds its
 * views and attaches two click listeners once. onBindViewHolder writes the current position into
 * tags and fills the text. Because the listeners read the position from the tag at click time, a
 * recycled holder reports the row it now shows. Null or empty text fields show as empty strings.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.alsania.app.bean.AddressBean;
import com.alsania.app.impl.MyOnClickListener;

import java.util.List;

/**
 * Delivery addresses. A tap on the row goes to itemOnClickListener, a tap on the edit icon to
 * editOnClickListener; both get the row position.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private Context context;
    private List<AddressBean> addressBeans;
    /**
     * Both listeners are called without a null check, so each must be non-null by the time a row
     * is clicked.
     */
    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener editOnClickListener;

    public AddressAdapter(Context context, List<AddressBean> addressBeans, MyOnClickListener itemOnClickListener,
                          MyOnClickListener editOnClickListener) {
        this.context = context;
        this.addressBeans = addressBeans;
        this.itemOnClickListener = itemOnClickListener;
        this.editOnClickListener = editOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both click listeners read the row position back from these tags.
        holder.itemView.setTag(position);
        // The tags are set even when the record is null, so a click on such a row still reports
        // its position.
        holder.iv_edit.setTag(position);
        AddressBean address = addressBeans.get(position);
        // A null record leaves the text and the default badge as they were for the row the holder
        // last showed.
        if (address != null) {
            holder.tv_name.setText(TextUtils.isEmpty(address.getName()) ? "" : address.getName());
            holder.tv_phone.setText(TextUtils.isEmpty(address.getPhone()) ? "" : address.getPhone());
            // Province, city and region run together, followed by the detail line.
            String area = address.getArea() != null ? (TextUtils.isEmpty(address.getArea().getProvince()) ? "" : address.getArea().getProvince())
                    + (TextUtils.isEmpty(address.getArea().getCity()) ? "" : address.getArea().getCity())
                    + (TextUtils.isEmpty(address.getArea().getRegion()) ? "" : address.getArea().getRegion()) : "";
            // Example: province A, city B, region C and detail D give ABCD with no separators; a
            // null area leaves just the detail.
            holder.tv_address.setText(area + (TextUtils.isEmpty(address.getDetail()) ? "" : address.getDetail()));
            // Only "1" marks the default address.
            holder.tv_default.setVisibility("1".equals(address.getIsdefault()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return addressBeans != null ? addressBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.tv_default)
        TextView tv_default;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder here, not in onBindViewHolder. The cast unboxes the tag, so a
            // click before any bind has set the tag would throw.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(v, (Integer) v.getTag()));
            iv_edit.setOnClickListener(v -> editOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
