/*
 * Fills a RecyclerView with product comments, one row per GoodsCommentBean. Each row shows the
 * avatar, nickname, formatted time, comment text, a five-star score, an optional merchant reply
 * and a three-column grid of pictures. onCreateViewHolder inflates the row and onBindViewHolder
 * fills it. The row position is stored as the tag of the tel icon, so the single click listener
 * set in the holder constructor can report the tapped row to telOnClickListener.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.GoodsCommentBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.GlideUtils;
import com.alsania.app.utils.UnixTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.ViewHolder>{
    /**
     * Used to load images and to build the nested picture grid.
     */
    private Context context;
    /**
     * Caller's list, held by reference; getItemCount treats null as empty, and null entries leave
     * their row unfilled.
     */
    private List<GoodsCommentBean> commentBeans;
    /**
     * Receives taps on the tel icon together with the row position.
     */
    private MyOnClickListener telOnClickListener;

    public GoodsCommentAdapter(Context context, List<GoodsCommentBean> commentBeans, MyOnClickListener telOnClickListener) {
        this.context = context;
        this.commentBeans = commentBeans;
        this.telOnClickListener = telOnClickListener;
    }

    @Override
    public GoodsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsCommentAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_goods_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsCommentAdapter.ViewHolder holder, int position) {
        // The tag is set before the bean is read, so even a row with a null bean reports its
        // current position when tapped.
        holder.iv_tel.setTag(position);
        GoodsCommentBean bean = commentBeans.get(position);
        if(bean!=null){
            GlideUtils.glideLoad(context, bean.getAvatar(), holder.iv_head);
            holder.tv_nickname.setText(TextUtils.isEmpty(bean.getNickname())?"":bean.getNickname());
            holder.tv_comment_content.setText(TextUtils.isEmpty(bean.getComment())?"":bean.getComment());
            // An empty add_time shows a blank; otherwise the stored timestamp text is formatted
            // with the given date pattern.
            holder.tv_time.setText(TextUtils.isEmpty(bean.getAdd_time())?"":UnixTimeUtils.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            // Scores "1" to "4" light that many stars. Any other non-empty value, such as "5" or
            // "0", lights all five, and an empty score lights none. All five views are set in each
            // branch because holders are recycled.
            if(!TextUtils.isEmpty(bean.getProduct_score())){
                if(bean.getProduct_score().equals("1")){
                    holder.iv_star1.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star2.setImageResource(R.mipmap.icon_start);
                    holder.iv_star3.setImageResource(R.mipmap.icon_start);
                    holder.iv_star4.setImageResource(R.mipmap.icon_start);
                    holder.iv_star5.setImageResource(R.mipmap.icon_start);
                }else if(bean.getProduct_score().equals("2")){
                    holder.iv_star1.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star2.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star3.setImageResource(R.mipmap.icon_start);
                    holder.iv_star4.setImageResource(R.mipmap.icon_start);
                    holder.iv_star5.setImageResource(R.mipmap.icon_start);
                }else if(bean.getProduct_score().equals("3")){
                    holder.iv_star1.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star2.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star3.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star4.setImageResource(R.mipmap.icon_start);
                    holder.iv_star5.setImageResource(R.mipmap.icon_start);
                }else if(bean.getProduct_score().equals("4")){
                    holder.iv_star1.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star2.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star3.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star4.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star5.setImageResource(R.mipmap.icon_start);
                }else{
                    holder.iv_star1.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star2.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star3.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star4.setImageResource(R.mipmap.icon_start_sel);
                    holder.iv_star5.setImageResource(R.mipmap.icon_start_sel);
                }
            }else{
                holder.iv_star1.setImageResource(R.mipmap.icon_start);
                holder.iv_star2.setImageResource(R.mipmap.icon_start);
                holder.iv_star3.setImageResource(R.mipmap.icon_start);
                holder.iv_star4.setImageResource(R.mipmap.icon_start);
                holder.iv_star5.setImageResource(R.mipmap.icon_start);
            }
            // Only an is_reply of "1" shows the reply block. Any other value hides it with GONE,
            // so it takes no space in the row.
            if(bean.getIs_reply().equals("1")){
                holder.layout_reply.setVisibility(View.VISIBLE);
                holder.tv_reply_content.setText(!TextUtils.isEmpty(bean.getMerchant_reply_content())?bean.getMerchant_reply_content():"");
            }else{
                holder.layout_reply.setVisibility(View.GONE);
            }
            // pics holds comma-separated picture paths. For example, "a.jpg,b.jpg,c.jpg,d.jpg"
            // gives four cells, laid out in the three-column grid as one full row and one cell
            // below it.
            if(!TextUtils.isEmpty(bean.getPics())){
                List<String> imgsg2 = new ArrayList<>();
                imgsg2.addAll(Arrays.asList(bean.getPics().split(",")));
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                // With nested scrolling off, the inner grid does not scroll on its own inside the
                // outer list.
                holder.recyclerView.setNestedScrollingEnabled(false);
                // A new SaleAfterAdapter is built on every bind. Its click callback is empty, so
                // tapping a picture does nothing here.
                SaleAfterAdapter saleAfterAdapter = new SaleAfterAdapter(context, imgsg2, new MyOnClickListener() {
                    @Override
                    public void onClickListener(View v, int position) {

                    }
                });
                holder.recyclerView.setAdapter(saleAfterAdapter);
            }else{
                // Clearing the adapter keeps a recycled row from showing the previous comment's
                // pictures.
                holder.recyclerView.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return commentBeans==null?0:commentBeans.size();
    }

    /**
     * Declared as an inner class, not a static one, so its click lambda can reach the adapter's
     * telOnClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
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


        public ViewHolder(View itemView){
            super(itemView);
            // Fills the annotated fields from itemView by means of the generated ViewBinding
            // class.
            ButterKnife.bind(this, itemView);

            // Set once per holder. The tag is read at click time, so after recycling it gives the
            // latest bound position; the Integer cast relies on onBindViewHolder having set the
            // tag.
            iv_tel.setOnClickListener(v->telOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }
}
