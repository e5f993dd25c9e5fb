/*
 * Edits a list of product comments, one row per item, each with an image, a five-star score, a
 * text box with a length counter and a grid of pictures. Star taps, typing and picture removal are
 * written straight into the beans in the adapter's own list, which getCommentBeans returns so the
 * caller can read the result. Star buttons find their row through position tags set on each bind.
 * Each bind also swaps the text box's watcher, so typing only updates the bean of the row
 * currently shown.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.PublicCommentBean;
import com.alsania.app.impl.MyItemOnClickListener;
import com.alsania.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicCommentAdapter extends RecyclerView.Adapter<PublicCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list: setCommentBeans copies entries into it, and getCommentBeans
     * returns this same list, so callers see later edits.
     */
    private List<PublicCommentBean> commentBeans = new ArrayList<>();
    /**
     * Receives picture clicks together with the row position and the picture position.
     */
    private MyItemOnClickListener itemOnClickListener;

    public PublicCommentAdapter(Context context, MyItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.itemOnClickListener = itemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_public_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PublicCommentAdapter.ViewHolder holder, int position) {
        // Star listeners are set once per holder, so they read the row from these tags; a recycled
        // holder must get the new position here before any tap.
        holder.btn_star1.setTag(position);
        holder.btn_star2.setTag(position);
        holder.btn_star3.setTag(position);
        holder.btn_star4.setTag(position);
        holder.btn_star5.setTag(position);

        PublicCommentBean bean = commentBeans.get(position);
        if (bean != null){
            GlideUtils.glideLoad(context, bean.getGood_img(), holder.iv_img);
        }

        // The old watcher has to come off before setText; otherwise filling the box with this
        // row's text would fire the previous row's watcher and copy that text into the previous
        // row's bean.
        if (holder.textWatcher != null) {
            holder.et_content.removeTextChangedListener(holder.textWatcher);
        }
        holder.et_content.setText(bean.getComment());
        // The counter shows the current length over 50, for example 12 characters gives "12/50".
        holder.tv_content_length.setText(holder.et_content.getText().toString().length() + "/50");
        // A star is selected when the score reaches its number, so a score of 3 selects stars one
        // to three and leaves four and five plain; a score below 1 selects none.
        holder.btn_star1.setBackgroundResource(bean.getScore() >= 1 ? R.mipmap.icon_start_sel : R.mipmap.icon_start);
        holder.btn_star2.setBackgroundResource(bean.getScore() >= 2 ? R.mipmap.icon_start_sel : R.mipmap.icon_start);
        holder.btn_star3.setBackgroundResource(bean.getScore() >= 3 ? R.mipmap.icon_start_sel : R.mipmap.icon_start);
        holder.btn_star4.setBackgroundResource(bean.getScore() >= 4 ? R.mipmap.icon_start_sel : R.mipmap.icon_start);
        holder.btn_star5.setBackgroundResource(bean.getScore() >= 5 ? R.mipmap.icon_start_sel : R.mipmap.icon_start);

        // The new watcher captures this bind's holder, bean and position.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.et_content.removeTextChangedListener(this);
                // Each change writes the whole text into the bean and refreshes the counter. The
                // watcher detaches itself while doing this and attaches again afterwards.
                holder.tv_content_length.setText(s.toString().length() + "/50");
                bean.setComment(s.toString());
                commentBeans.set(position, bean);

                holder.et_content.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.et_content.addTextChangedListener(holder.textWatcher);

        // The picture list is passed to a child adapter that is rebuilt on every bind.
        List<String> imgs = bean.getPics();
        // Its first callback does nothing, and the second forwards a click with this row's
        // position and the picture position.
        FeedbackAdapter adapter = new FeedbackAdapter(context, imgs,
                (view, pos) -> {

                }, (view, pos) -> {
            itemOnClickListener.onClickListener(view, position, pos);
        }, (view, pos) -> {
            // The third removes the picture at pos, stores the list back on the bean and rebinds
            // every row, which rebuilds each child adapter from the updated beans.
            imgs.remove(pos);
            bean.setPics(imgs);
            commentBeans.set(position, bean);
            notifyDataSetChanged();
        });
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return commentBeans == null ? 0 : commentBeans.size();
    }

    public List<PublicCommentBean> getCommentBeans() {
        return commentBeans;
    }

    /**
     * Clears the owned list and copies the new entries into it, so the caller's list is never
     * kept; a null argument makes addAll throw.
     */
    public void setCommentBeans(List<PublicCommentBean> commentBeans) {
        this.commentBeans.clear();
        this.commentBeans.addAll(commentBeans);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views and the current watcher; the star and grid setup runs once per holder,
     * not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.btn_star1)
        ImageButton btn_star1;
        @BindView(R.id.btn_star2)
        ImageButton btn_star2;
        @BindView(R.id.btn_star3)
        ImageButton btn_star3;
        @BindView(R.id.btn_star4)
        ImageButton btn_star4;
        @BindView(R.id.btn_star5)
        ImageButton btn_star5;
        @BindView(R.id.tv_content_length)
        TextView tv_content_length;
        @BindView(R.id.et_content)
        EditText et_content;
        @BindView(R.id.rv)
        RecyclerView recyclerView;
        // The watcher added by the last bind, removed before the next one.
        TextWatcher textWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Each star paints itself and the stars below it as selected and those above it as
            // plain, then stores its number as the score of the tagged row. For example, star 4
            // leaves star 5 plain and sets the score to 4, without a rebind.
            btn_star1.setOnClickListener(v -> {
                btn_star1.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star2.setBackgroundResource(R.mipmap.icon_start);
                btn_star3.setBackgroundResource(R.mipmap.icon_start);
                btn_star4.setBackgroundResource(R.mipmap.icon_start);
                btn_star5.setBackgroundResource(R.mipmap.icon_start);

                PublicCommentBean bean = commentBeans.get((int) v.getTag());
                bean.setScore(1);
                commentBeans.set((int) v.getTag(), bean);
            });
            btn_star2.setOnClickListener(v -> {
                btn_star1.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star2.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star3.setBackgroundResource(R.mipmap.icon_start);
                btn_star4.setBackgroundResource(R.mipmap.icon_start);
                btn_star5.setBackgroundResource(R.mipmap.icon_start);

                PublicCommentBean bean = commentBeans.get((int) v.getTag());
                bean.setScore(2);
                commentBeans.set((int) v.getTag(), bean);
            });
            btn_star3.setOnClickListener(v -> {
                btn_star1.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star2.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star3.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star4.setBackgroundResource(R.mipmap.icon_start);
                btn_star5.setBackgroundResource(R.mipmap.icon_start);

                PublicCommentBean bean = commentBeans.get((int) v.getTag());
                bean.setScore(3);
                commentBeans.set((int) v.getTag(), bean);
            });
            btn_star4.setOnClickListener(v -> {
                btn_star1.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star2.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star3.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star4.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star5.setBackgroundResource(R.mipmap.icon_start);

                PublicCommentBean bean = commentBeans.get((int) v.getTag());
                bean.setScore(4);
                commentBeans.set((int) v.getTag(), bean);
            });
            btn_star5.setOnClickListener(v -> {
                btn_star1.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star2.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star3.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star4.setBackgroundResource(R.mipmap.icon_start_sel);
                btn_star5.setBackgroundResource(R.mipmap.icon_start_sel);

                PublicCommentBean bean = commentBeans.get((int) v.getTag());
                bean.setScore(5);
                commentBeans.set((int) v.getTag(), bean);
            });

            // The three-column grid is set once per holder, while the adapter it lays out is
            // replaced on each bind.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }
}
