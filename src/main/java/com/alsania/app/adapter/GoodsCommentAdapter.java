/*
 * Lists goods comments in a RecyclerView, one row per GoodsCommentBean, showing avatar, nickname,
 * time, a five-star score, an optional merchant reply and a nested three-column grid of pictures.
 * onCreateViewHolder inflates rv_item_goods_comment, and the ViewHolder binds its views and sets
 * up the phone icon's click handler once. onBindViewHolder then fills those views for each
 * position. During binding the row position is stored as the phone icon's tag, and the click
 * handler reads it back, so the listener passed to the constructor receives the position of the
 * tapped row.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.bean.GoodsCommentBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.UnixTimeUtils;
import com.alsania.app.weight.divider.GridDividerItemDecoration3_5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored as passed in, without a copy. A null list is treated as empty by getItemCount.
     */
    private List<GoodsCommentBean> commentBeans;
    /**
     * Called when the phone icon is tapped, with that row's position.
     */
    private MyOnClickListener telOnClickListener;

    public GoodsCommentAdapter(Context context, List<GoodsCommentBean> commentBeans, MyOnClickListener telOnClickListener) {
        this.context = context;
        this.commentBeans = commentBeans;
        this.telOnClickListener = telOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_goods_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag is set before the null check, so the phone click handler, which casts the tag to
        // int, always finds this row's position.
        holder.iv_tel.setTag(position);
        GoodsCommentBean bean = commentBeans.get(position);
        if (bean != null) {
            // The avatar URL first goes through AppUtils.checkUrl, and the loaded bitmap is
            // cropped to a circle.
            Glide.with(context).asBitmap().load(AppUtils.checkUrl(bean.getAvatar())).apply(new RequestOptions().circleCrop()).into(holder.iv_head);
            // Each text view is overwritten on every bind, with an empty string when
            // AppUtils.checkBlankSpace reports blank. This keeps a recycled row from showing an
            // earlier comment's text.
            holder.tv_nickname.setText(AppUtils.checkBlankSpace(bean.getNickname()) ? "" : bean.getNickname());
            holder.tv_comment_content.setText(AppUtils.checkBlankSpace(bean.getComment()) ? "" : bean.getComment());
            // add_time is converted by UnixTimeUtils.TimeStamp2Date using a year-month-day
            // hour:minute:second pattern.
            holder.tv_time.setText(AppUtils.checkBlankSpace(bean.getAdd_time()) ? "" : UnixTimeUtils.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            // The score string decides how many stars, counting from iv_star1, get the selected
            // icon. "1" to "4" light that many stars, any other non-blank value lights all five,
            // and a blank score lights none. For example, "3" lights stars 1 to 3 and resets 4 and
            // 5 to the plain icon. Every branch sets all five stars because holders are recycled.
            if (!AppUtils.checkBlankSpace(bean.getProduct_score())) {
                if (bean.getProduct_score().equals("1")) {
                    holder.iv_star1.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star2.setImageResource(R.drawable.icon_start);
                    holder.iv_star3.setImageResource(R.drawable.icon_start);
                    holder.iv_star4.setImageResource(R.drawable.icon_start);
                    holder.iv_star5.setImageResource(R.drawable.icon_start);
                } else if (bean.getProduct_score().equals("2")) {
                    holder.iv_star1.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star2.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star3.setImageResource(R.drawable.icon_start);
                    holder.iv_star4.setImageResource(R.drawable.icon_start);
                    holder.iv_star5.setImageResource(R.drawable.icon_start);
                } else if (bean.getProduct_score().equals("3")) {
                    holder.iv_star1.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star2.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star3.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star4.setImageResource(R.drawable.icon_start);
                    holder.iv_star5.setImageResource(R.drawable.icon_start);
                } else if (bean.getProduct_score().equals("4")) {
                    holder.iv_star1.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star2.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star3.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star4.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star5.setImageResource(R.drawable.icon_start);
                } else {
                    holder.iv_star1.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star2.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star3.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star4.setImageResource(R.drawable.icon_start_sel);
                    holder.iv_star5.setImageResource(R.drawable.icon_start_sel);
                }
            } else {
                holder.iv_star1.setImageResource(R.drawable.icon_start);
                holder.iv_star2.setImageResource(R.drawable.icon_start);
                holder.iv_star3.setImageResource(R.drawable.icon_start);
                holder.iv_star4.setImageResource(R.drawable.icon_start);
                holder.iv_star5.setImageResource(R.drawable.icon_start);
            }
            // The reply block is shown only for the exact string "1"; any other value hides it.
            if (bean.getIs_reply().equals("1")) {
                holder.layout_reply.setVisibility(View.VISIBLE);
                holder.tv_reply_content.setText(AppUtils.checkBlankSpace(bean.getMerchant_reply_content()) ? "" : bean.getMerchant_reply_content());
            } else {
                holder.layout_reply.setVisibility(View.GONE);
            }
            // A non-blank pics string is split on commas, and each URL becomes one cell of the
            // nested grid. For example, "a,b,c,d" gives four cells: three in the first row and one
            // in the second.
            if (!AppUtils.checkBlankSpace(bean.getPics())) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                String[] urlsTemp = bean.getPics().split(",");
                list.addAll(Arrays.asList(urlsTemp));
                // Layout params, layout manager and adapter are all created anew on each bind,
                // replacing whatever a recycled holder had before.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.recyclerView.setLayoutParams(params);
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                // Nested scrolling is turned off so the inner grid does not scroll on its own
                // inside the outer list.
                holder.recyclerView.setNestedScrollingEnabled(false);
                // Picture clicks go to an empty listener, so tapping a picture does nothing here.
                SaleAfterAdapter adapter = new SaleAfterAdapter(context, list, new MyOnClickListener() {
                    @Override
                    public void onClickListener(View v, int position) {

                    }
                });
                holder.recyclerView.setAdapter(adapter);
            } else {
                // Removing the adapter drops an earlier comment's pictures from this recycled
                // holder before the grid is hidden.
                holder.recyclerView.setAdapter(null);
                holder.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return commentBeans == null ? 0 : commentBeans.size();
    }

    /**
     * An inner, non-static class: it reads the adapter's context and telOnClickListener, so each
     * holder is tied to the adapter that created it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_star1)
        ImageView iv_star1;
        @BindView(R.id.iv_star2)
        ImageView iv_star2;
        @BindView(R.id.iv_star3)
        ImageView iv_star3;
        @BindView(R.id.iv_star4)
        ImageView iv_star4;
        @BindView(R.id.iv_star5)
        ImageView iv_star5;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_comment_content)
        TextView tv_comment_content;
        @BindView(R.id.rv)
        RecyclerView recyclerView;
        @BindView(R.id.layout_reply)
        RelativeLayout layout_reply;
        @BindView(R.id.iv_tel)
        ImageView iv_tel;
        @BindView(R.id.tv_reply_content)
        TextView tv_reply_content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The divider is added once per holder here, not in onBindViewHolder, so rebinding
            // does not stack decorations on the nested grid.
            recyclerView.addItemDecoration(new GridDividerItemDecoration3_5(context));
            iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position stored during the most recent bind, so the result
                    // stays correct after recycling.
                    telOnClickListener.onClickListener(v, (int) v.getTag());
                }
            });
        }
    }
}
