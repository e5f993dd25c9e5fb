/*
 * Shows goods in a RecyclerView, each row with a rounded image, the goods name and a price
 * prefixed with ￥. onBindViewHolder stores the position as the row view's tag. The click listener,
 * set once in the ViewHolder, passes that tag to the listener given to the constructor.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.bean.GoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;

import java.util.List;

public class HomeYsAdapter extends RecyclerView.Adapter<HomeYsAdapter.ViewHolder> {

    private Context context;
    private List<GoodsBean> goods;
    private MyOnClickListener itemOnClickListener;

    public HomeYsAdapter(Context context, List<GoodsBean> goods, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.goods = goods;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_home_ys, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Set before the null check, so tapping a row with a null bean still reports its position.
        holder.itemView.setTag(position);
        GoodsBean bean = goods.get(position);
        if (bean != null) {
            // The first image is centre-cropped and then given rounded corners by
            // GlideRoundTransform, which is passed 5.
            Glide.with(context).asBitmap().load(AppUtils.checkUrl(bean.getImageFrist())).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5))).into(holder.iv_img);
            holder.tv_goodsname.setText(AppUtils.checkBlankSpace(bean.getGoods_name()) ? "" : bean.getGoods_name());
            // The ￥ prefix is always added; turning the value into text is left to
            // AppUtils.formatPrice.
            holder.tv_price.setText("￥" + AppUtils.formatPrice(bean.getGoods_price()));
        } else {
            // A null bean resets the row. Clearing the Glide request first keeps an earlier load
            // from landing in this recycled image view; after that the image and texts are
            // emptied.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setImageDrawable(null);
            holder.tv_goodsname.setText("");
            holder.tv_price.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return goods == null ? 0 : goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder. The position comes from the tag refreshed on each bind, so it
            // stays correct after recycling.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        }
    }
}
