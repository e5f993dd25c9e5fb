/*
 * Shows shopping-cart rows in a RecyclerView from a caller-owned list of CarGoodsBean and forwards
 * five kinds of taps to listeners passed to the constructor. onBindViewHolder writes the row
 * position into the tag of the row and of four icons. The click handlers are attached once when
 * each holder is made and read that tag back, so a recycled holder reports the position of its
 * current item. One edit flag, changed through setEdit, switches every row between a read-only
 * count and an editor with minus, plus and delete controls, and also changes which field drives
 * the check icon.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.bean.CarGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; changes the caller makes later show up only after the adapter
     * is notified.
     */
    private List<CarGoodsBean> cars;
    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener delOnClickListener;
    private MyOnClickListener chooseOnClickListener;
    private MyOnClickListener subOnClickListener;
    private MyOnClickListener addOnClickListener;
    /**
     * False at start, so rows open in view mode.
     */
    private boolean isEdit = false;

    public CarAdapter(Context context, List<CarGoodsBean> cars, MyOnClickListener itemOnClickListener, MyOnClickListener chooseOnClickListener, MyOnClickListener delOnClickListener,
                      MyOnClickListener subOnClickListener, MyOnClickListener addOnClickListener) {
        this.context = context;
        this.cars = cars;
        this.itemOnClickListener = itemOnClickListener;
        this.chooseOnClickListener = chooseOnClickListener;
        this.delOnClickListener = delOnClickListener;
        this.subOnClickListener = subOnClickListener;
        this.addOnClickListener = addOnClickListener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Every row is rebound because the flag changes visibility in rows already on screen.
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags are rewritten on every bind; without this, a reused holder would report the
        // position it was first bound to.
        holder.itemView.setTag(position);
        holder.iv_choose.setTag(position);
        holder.iv_del.setTag(position);
        holder.iv_sub.setTag(position);
        holder.iv_add.setTag(position);
        // Both branches set every visibility, since a recycled holder may still carry the other
        // mode's state.
        if (isEdit) {
            holder.layout_editer_number.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
        } else {
            holder.layout_editer_number.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
            holder.tv_number.setVisibility(View.VISIBLE);
        }
        CarGoodsBean car = cars.get(position);
        if (car != null) {

            // In edit mode the check icon follows the bean's choose flag; in view mode it shows as
            // selected only when getState() equals the string "1".
            if (isEdit) {
                if (car.isChoose()) {
                    holder.iv_choose.setImageResource(R.drawable.icon_choose_sel);
                } else {
                    holder.iv_choose.setImageResource(R.drawable.icon_choose);
                }
            } else {
                if (car.getState().equals("1")) {
                    holder.iv_choose.setImageResource(R.drawable.icon_choose_sel);
                } else {
                    holder.iv_choose.setImageResource(R.drawable.icon_choose);
                }
            }

            // Example: a total_num of 3 shows "x 3" in view mode and "3" in the edit field.
            holder.tv_number.setText("x " + car.getTotal_num());
            holder.tv_edit_number.setText(car.getTotal_num() + "");
            Glide.with(context).asBitmap().load(car.getImages()).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5))).into(holder.iv_img);
            // A blank name is shown as an empty string instead of the raw value.
            holder.tv_goodsname.setText(AppUtils.checkBlankSpace(car.getGoods_name()) ? "" : car.getGoods_name());
            // The price goes through AppUtils.formatPrice and gets a yuan sign in front.
            holder.tv_price.setText("￥" + AppUtils.formatPrice(car.getGoods_price()));
            // The spec text is cleared when no sku object exists. A blank attribute gives an
            // empty line; otherwise the label is prefixed.
            if (car.getGoods_sku() != null) {
                holder.tv_spec.setText(AppUtils.checkBlankSpace(car.getGoods_sku().getGoods_attr()) ? "" : "规格：" + car.getGoods_sku().getGoods_attr());
            } else {
                holder.tv_spec.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return cars == null ? 0 : cars.size();
    }

    /**
     * Row holder for rv_item_car; ButterKnife.bind fills its fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_choose)
        ImageView iv_choose;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        @BindView(R.id.layout_editer_number)
        LinearLayout layout_editer_number;
        @BindView(R.id.iv_sub)
        ImageView iv_sub;
        @BindView(R.id.tv_edit_number)
        TextView tv_edit_number;
        @BindView(R.id.iv_add)
        ImageView iv_add;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_spec)
        TextView tv_spec;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listener setup below uses the bound icons.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position stored by the most recent bind; it is unboxed to
                    // int and passed, with the tapped view, to the matching listener.
                    itemOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });
            iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });
            iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addOnClickListener.onClickListener(view, (int) view.getTag());
                }
            });

        }
    }

}
