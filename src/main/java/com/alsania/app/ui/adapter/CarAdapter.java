/*
 * Shows the shopping cart in a RecyclerView, one row per CarGoodsBean with image, name, price,
 * spec, quantity and an availability label. The caller supplies the list and five click callbacks.
 * Each bind tags the row's clickable views with its position, and the ViewHolder's listeners read
 * that tag back and pass it to the matching callback. A shared isEdit flag switches every row
 * between a plain quantity text and an editor with minus, plus and delete. The flag also decides
 * which bean field drives the check icon, and setEdit rebinds all rows when it changes.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.CarGoodsBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.List;

//购物车
public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, so changes made by the caller only show once the adapter is
     * notified.
     */
    private List<CarGoodsBean> cars;

    /**
     * The holder calls these listeners without a null check, so all five must be set. Each
     * receives the clicked view and the row position read from that view's tag.
     */
    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener chooseOnClickListener;
    private MyOnClickListener delOnClickListener;
    private MyOnClickListener subOnClickListener;
    private MyOnClickListener addOnClickListener;

    /**
     * The flag is read on every bind, so a change only shows after rows are rebound, which setEdit
     * does.
     */
    private boolean isEdit = false;//是否在编辑状态

    public CarAdapter(Context context, List<CarGoodsBean> cars, MyOnClickListener itemOnClickListener, MyOnClickListener chooseOnClickListener, MyOnClickListener delOnClickListener, MyOnClickListener subOnClickListener, MyOnClickListener addOnClickListener) {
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

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinding all rows is needed because the flag changes both the visible controls and the
        // source of the check icon in every row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's click listeners cast these tags back to int. They are rewritten on every
        // bind, so a recycled holder always reports the row it currently shows.
        holder.itemView.setTag(position);
        holder.iv_choose.setTag(position);
        holder.iv_del.setTag(position);
        holder.iv_sub.setTag(position);
        holder.iv_add.setTag(position);

        //编辑状态改变
        if (isEdit) {
            holder.layout_editer_number.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
        } else {
            holder.layout_editer_number.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
            holder.tv_number.setVisibility(View.VISIBLE);
        }
        // Visibility is set before the bean is read, so even a null entry gets controls that match
        // isEdit.
        CarGoodsBean bean = cars.get(position);
        if (bean != null) {
            //是否为选中状态
            if (isEdit) {//编辑状态
                //是否选中状态
                if (bean.isChoose()) {//是否选中状态
                    holder.iv_choose.setImageResource(R.mipmap.icon_choose_sel);
                } else {
                    holder.iv_choose.setImageResource(R.mipmap.icon_choose);
                }
            } else {//非编辑状态
                // Outside edit mode the icon follows the bean's state, and only the string "1"
                // counts as selected. In edit mode it follows the choose flag instead, so edit
                // selections stay apart from the stored state.
                if (bean.getState().equals("1")) {//是否选中状态
                    holder.iv_choose.setImageResource(R.mipmap.icon_choose_sel);
                } else {
                    holder.iv_choose.setImageResource(R.mipmap.icon_choose);
                }
            }
            // The same total is written twice: a total of 3 gives "x 3" in the plain text and "3"
            // in the editor. Only one of the two is visible, depending on isEdit.
            holder.tv_number.setText("x " + bean.getTotal_num());//商品数量
            holder.tv_edit_number.setText(bean.getTotal_num() + "");//商品数量

            // The image is cleared first so a recycled row doesn't keep the previous item's
            // picture when this bean has no image.
            holder.iv_img.setImageDrawable(null);
            if (!TextUtils.isEmpty(bean.getImages())) {
                // Images is comma-separated and only the first entry is loaded, so "a.jpg,b.jpg"
                // loads a.jpg. The length check covers text made only of commas, which splits to
                // an empty array.
                String[] images = bean.getImages().split(",");
                if(images.length > 0){
                    GlideUtils.glideLoad(context, images[0], holder.iv_img);//商品图片
                }
            }

            holder.tv_goodsname.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());//商品名称
            holder.tv_price.setText("￥" + AppUtils.formatPrice(bean.getGoods_price()));
            // stock stays 0 unless the SKU's stock text parses as an integer. A missing SKU, empty
            // text (parseInt throws and the exception is swallowed) or non-numeric text all leave
            // 0, which later shows the sold-out label.
            Integer stock = 0;//最大库存
            if (bean.getGoods_sku() != null) {
                holder.tv_spec.setText(TextUtils.isEmpty(bean.getGoods_sku().getGoods_attr())? "" : "规格：" + bean.getGoods_sku().getGoods_attr());
                //库存
                try {
                    stock = Integer.parseInt(TextUtils.isEmpty(bean.getGoods_sku().getStock_num()) ? "" : bean.getGoods_sku().getStock_num());
                } catch (Exception e) {
                }
            } else {
                holder.tv_spec.setText("");
            }

            // The saved store id is compared as text with the bean's store id, which is turned
            // into a string by appending "". An item from a different store gets the
            // out-of-service-area label, and the other checks are skipped.
            String storeId = DBSharedPreferences.getPreferences().getResultString("store_id", "");
            //判断是否在服务区内
            if (!storeId.equals(bean.getStore_id() + "")) {
                holder.tv_status.setText("不在服务区");
                holder.tv_status.setVisibility(View.VISIBLE);
            } else {
                // The checks run in order. First, any goods_status other than "1", including an
                // empty one, marks the item as delisted. Next, stock <= 0 marks it as sold out.
                // Only an item that passes both hides the label.
                String goods_status = TextUtils.isEmpty(bean.getGoods_status()) ? "" : bean.getGoods_status();
                //判断是否下架
                if (!goods_status.equals("1")) {
                    holder.tv_status.setText("已下架");
                    holder.tv_status.setVisibility(View.VISIBLE);
                } else if (stock <= 0) {//判断是否售罄
                    holder.tv_status.setText("已售罄");
                    holder.tv_status.setVisibility(View.VISIBLE);
                } else {
                    // GONE is set explicitly because a recycled holder may still show a label from
                    // an earlier row.
                    holder.tv_status.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return cars == null ? 0 : cars.size();
    }


    /**
     * The class is non-static so its listeners can reach the adapter's callback fields.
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
        @BindView(R.id.tv_status)
        TextView tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills the @BindView fields, and it must run before the listeners below touch
            // iv_choose and the other views.
            ButterKnife.bind(this, itemView);

            // Listeners are attached once per holder and read the position from the tag at click
            // time. They report whatever row was bound last, not a value captured here.
            itemView.setOnClickListener(v -> {
                itemOnClickListener.onClickListener(v, (int) v.getTag());
            });
            iv_choose.setOnClickListener(v -> {
                chooseOnClickListener.onClickListener(v, (int) v.getTag());
            });
            iv_del.setOnClickListener(v -> {
                delOnClickListener.onClickListener(v, (int) v.getTag());
            });
            iv_sub.setOnClickListener(v -> {
                subOnClickListener.onClickListener(v, (int) v.getTag());
            });
            iv_add.setOnClickListener(v -> {
                addOnClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }
}
