/*
 * Lists saved favourite goods, one row per CollectGoodsBean showing its first image, name and
 * price. Row clicks and delete-button clicks go to two caller-supplied callbacks along with the
 * row position. Each bind stores that position as the view's tag, and the holder's listeners read
 * it back.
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
import com.alsania.app.bean.CollectGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.Arrays;
import java.util.List;

//个人中心—>收藏
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, so removing an item after a delete callback needs an adapter
     * notification from the caller.
     */
    private List<CollectGoodsBean> goodsBeans;

    private MyOnClickListener itemOnClickListener;
    private MyOnClickListener delOnClickListener;

    public CollectAdapter(Context context, List<CollectGoodsBean> goodsBeans, MyOnClickListener itemOnClickListener, MyOnClickListener delOnClickListener) {
        this.context = context;
        this.goodsBeans = goodsBeans;
        this.itemOnClickListener = itemOnClickListener;
        this.delOnClickListener = delOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags are rewritten on every bind so a recycled holder reports its current row to both
        // listeners.
        holder.itemView.setTag(position);
        holder.iv_del.setTag(position);
        CollectGoodsBean bean = goodsBeans.get(position);
        if (bean != null) {
            // Clearing first keeps a recycled row from showing a previous item's picture when this
            // bean has no image.
            holder.iv_img.setImageDrawable(null);
            if(!TextUtils.isEmpty(bean.getImages())){
                // Only the first comma-separated URL is loaded. The size check matters because
                // text made only of commas, such as ",", splits to an empty list.
                List<String> urls = Arrays.asList(bean.getImages().split(","));
                if(urls.size() > 0){
                    GlideUtils.glideLoad(context, urls.get(0), holder.iv_img);
                }
            }
            holder.tv_goods_name.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
            holder.tv_goods_money.setText("￥" + AppUtils.formatPrice(bean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return goodsBeans == null ? 0 : goodsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_money)
        TextView tv_goods_money;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_img)
        ImageView iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both listeners call their callback without a null check and cast the tag set in
            // onBindViewHolder to int.
            itemView.setOnClickListener(v -> {
                itemOnClickListener.onClickListener(v, (int) v.getTag());
            });
            iv_del.setOnClickListener(v -> {
                delOnClickListener.onClickListener(v, (int) v.getTag());
            });
        }
    }
}
