/*
 * Shows SearchGoodsBean entries as RecyclerView rows with the first image, the name and the price,
 * and sends clicks on a row's content layout to a MyOnClickListener with that row's position.
 * Before filling data, binding toggles two side images depending on whether the row is first,
 * last, both or neither. The position travels from onBindViewHolder to the click handler as the
 * tag on layout_content.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.SearchGoodsBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlsaniaYSGoodsAdapter extends RecyclerView.Adapter<AlsaniaYSGoodsAdapter.ViewHolder> {

    private Context context;
    private List<SearchGoodsBean> goods;
    private MyOnClickListener itemOnClickListener;

    public AlsaniaYSGoodsAdapter(Context context, List<SearchGoodsBean> goods, MyOnClickListener itemOnClickListener){
        this.context = context;
        this.goods = goods;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_alsania_ys_goods, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The tag goes on layout_content, not itemView, because that is the view the click handler
        // is attached to.
        viewHolder.layout_content.setTag(position);
        // The first row shows iv_left, the last row shows iv_right, and every other row hides both.
        // A list with one item takes the first branch and shows both.
        if(position == 0){
            viewHolder.iv_left.setVisibility(View.VISIBLE);
            viewHolder.iv_right.setVisibility(getItemCount() == 1 ? View.VISIBLE : View.GONE);
        }else if(position == getItemCount()-1){
            viewHolder.iv_left.setVisibility(View.GONE);
            viewHolder.iv_right.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_left.setVisibility(View.GONE);
            viewHolder.iv_right.setVisibility(View.GONE);
        }
        SearchGoodsBean goodsBean = goods.get(position);
        if(goodsBean != null){
            List<String> images = new ArrayList<>();
            // getImages() holds names separated by commas. For "a.jpg,b.jpg" the list is [a.jpg,
            // b.jpg], and only a.jpg is shown.
            images.addAll(Arrays.asList(goodsBean.getImages().split(",")));

            if(images.size() > 0){
                GlideUtils.glideLoad(context, images.get(0), viewHolder.iv_img);
            }
            viewHolder.tv_goodsname.setText(TextUtils.isEmpty(goodsBean.getGoods_name()) ?
                    "" : goodsBean.getGoods_name());
            // The price text is a fixed currency character followed by AppUtils.formatPrice of
            // goods_price.
            viewHolder.tv_price.setText("\uffe5" + AppUtils.formatPrice(goodsBean.getGoods_price()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.iv_right)
        ImageView iv_right;
        @BindView(R.id.tv_goodsname)
        TextView tv_goodsname;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.layout_content)
        RelativeLayout layout_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click reads back the position tag set on layout_content during binding.
            layout_content.setOnClickListener(v -> itemOnClickListener.onClickListener(
                    v, (Integer) v.getTag()));
        }
    }
}
