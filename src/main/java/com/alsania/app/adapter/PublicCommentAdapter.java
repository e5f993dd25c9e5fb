/*
 * Edits one comment entry per PublicCommentBean. Each row has an image, a five-star score, a text
 * field with a "/50" length counter, and a three-column grid of pictures run by a nested
 * FeedbackAdapter. The adapter owns the commentBeans list, and setCommentBeans copies entries into
 * it. Star taps, typed text and picture removals are written back into those beans, so
 * getCommentBeans returns the edited state. Row positions reach the once-per-holder star listeners
 * through view tags set in onBindViewHolder. Picture taps go out through itemOnClickListener with
 * both the row index and the picture index.
 */
package com.alsania.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alsania.app.R;
import com.alsania.app.bean.PublicCommentBean;
import com.alsania.app.impl.MyItemOnClickListener;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.GlideRoundTransform;
import com.alsania.app.weight.divider.GridDividerItemDecoration3_10;

import java.util.ArrayList;
import java.util.List;

public class PublicCommentAdapter extends RecyclerView.Adapter<PublicCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Created once here and never reassigned. setCommentBeans only clears and refills it, so a
     * reference returned earlier by getCommentBeans keeps showing the current entries.
     */
    private List<PublicCommentBean> commentBeans = new ArrayList<>();
    /**
     * Called with the clicked view, the row index and the picture index within that row.
     */
    private MyItemOnClickListener itemOnClickListener;

    public PublicCommentAdapter(Context context, MyItemOnClickListener onClickListener) {
        this.context = context;
        this.itemOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PublicCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_public_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PublicCommentAdapter.ViewHolder viewHolder, int i) {

        // The star listeners are created once in the ViewHolder, so each button carries the
        // current row position to find the right bean after the holder is recycled.
        viewHolder.btn_star1.setTag(i);
        viewHolder.btn_star2.setTag(i);
        viewHolder.btn_star3.setTag(i);
        viewHolder.btn_star4.setTag(i);
        viewHolder.btn_star5.setTag(i);

        PublicCommentBean commentBean = commentBeans.get(i);
        if (commentBean != null) {
            // The image loads only for a non-null bean: centre-cropped, with corners rounded by
            // GlideRoundTransform with radius 5.
            Glide.with(context).asBitmap()
                    .load(AppUtils.checkUrl(commentBean.getGood_img()))
                    .apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 5)))
                    .into(viewHolder.iv_img);
        }

        // The previous row's watcher must be detached before setText. Otherwise loading this row's
        // text would fire the old watcher, and that watcher would write this text into the bean it
        // captured.
        if (viewHolder.contentWatcher != null) {
            viewHolder.et_content.removeTextChangedListener(viewHolder.contentWatcher);
        }
        viewHolder.et_content.setText(commentBean.getComment());
        // The counter shows the current length over 50. For example, a 12-character comment shows
        // "12/50".
        viewHolder.tv_content_length.setText(viewHolder.et_content.getText().toString().length() + "/50");
        // Star n is filled when the score is at least n. A score of 3 fills stars 1 to 3 and
        // leaves 4 and 5 empty, and a score of 0 leaves all five empty.
        viewHolder.btn_star1.setBackgroundResource(commentBean.getScore() >= 1 ? R.drawable.icon_start_sel : R.drawable.icon_start);
        viewHolder.btn_star2.setBackgroundResource(commentBean.getScore() >= 2 ? R.drawable.icon_start_sel : R.drawable.icon_start);
        viewHolder.btn_star3.setBackgroundResource(commentBean.getScore() >= 3 ? R.drawable.icon_start_sel : R.drawable.icon_start);
        viewHolder.btn_star4.setBackgroundResource(commentBean.getScore() >= 4 ? R.drawable.icon_start_sel : R.drawable.icon_start);
        viewHolder.btn_star5.setBackgroundResource(commentBean.getScore() >= 5 ? R.drawable.icon_start_sel : R.drawable.icon_start);
        // The watcher captures this bind's position i and bean, so each bind makes a new one. It
        // is stored on the holder so the next bind can detach it.
        viewHolder.contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The watcher is detached while it updates the counter and the bean, then
                // re-attached at the end of the callback.
                viewHolder.et_content.removeTextChangedListener(this);
                viewHolder.tv_content_length.setText(charSequence.toString().length() + "/50");
                // Every keystroke writes the whole current text into the bean and puts the bean
                // back at position i, so commentBeans stays current without a separate save step.
                commentBean.setComment(charSequence.toString());
                commentBeans.set(i, commentBean);
                viewHolder.et_content.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        viewHolder.et_content.addTextChangedListener(viewHolder.contentWatcher);


        // The delete callback below edits this same list object and then stores it on the bean
        // again with setPics.
        List<String> imgs = commentBean.getPics();
        // Three callbacks are passed. The first does nothing, the second forwards a picture index
        // with this row's index, and the third removes a picture and redraws all rows.
        FeedbackAdapter adapter = new FeedbackAdapter(context, imgs, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int i) {

            }
        }, new MyOnClickListener() {
                    @Override
                    public void onClickListener(View view, int j) {
                        // Adds the row index i, captured at bind time, to the picture index j that
                        // FeedbackAdapter supplies.
                        PublicCommentAdapter.this.itemOnClickListener.onClickListener(view, i, j);
                    }
                }, new MyOnClickListener() {
                    @Override
                    public void onClickListener(View view, int j) {
                        // Removes picture j and stores the list on the bean. notifyDataSetChanged
                        // then rebinds every row, which rebuilds this row's nested adapter from
                        // the shorter list.
                        imgs.remove(j);
                        commentBean.setPics(imgs);
                        PublicCommentAdapter.this.commentBeans.set(i, commentBean);
                        PublicCommentAdapter.this.notifyDataSetChanged();
                    }
                }
        );
        // Each bind creates a fresh FeedbackAdapter that replaces the one from the previous bind.
        viewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return commentBeans == null ? 0 : commentBeans.size();
    }

    public List<PublicCommentBean> getCommentBeans() {
        return commentBeans;
    }

    /**
     * Copies the entries into the owned list instead of keeping the argument, so later changes to
     * the caller's list are not seen here. A null argument makes addAll throw.
     */
    public void setCommentBeans(List<PublicCommentBean> commentBeans) {
        this.commentBeans.clear();
        this.commentBeans.addAll(commentBeans);
        notifyDataSetChanged();
    }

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
        /**
         * The watcher currently attached to et_content. It is null until the first bind and
         * replaced on every bind.
         */
        TextWatcher contentWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);


            // Each star listener redraws all five stars itself and writes its score into the bean
            // at the tagged position, with no notify call. Tapping star 3, for example, fills
            // stars 1 to 3, clears 4 and 5, and sets the score to 3.
            btn_star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_star1.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star2.setBackgroundResource(R.drawable.icon_start);
                    btn_star3.setBackgroundResource(R.drawable.icon_start);
                    btn_star4.setBackgroundResource(R.drawable.icon_start);
                    btn_star5.setBackgroundResource(R.drawable.icon_start);
                    // view is the tapped star button, and its tag holds the row position set in
                    // onBindViewHolder.
                    PublicCommentBean commentBean = commentBeans.get((int) view.getTag());
                    commentBean.setScore(1);
                    commentBeans.set((int) view.getTag(), commentBean);

                }
            });
            btn_star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_star1.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star2.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star3.setBackgroundResource(R.drawable.icon_start);
                    btn_star4.setBackgroundResource(R.drawable.icon_start);
                    btn_star5.setBackgroundResource(R.drawable.icon_start);
                    PublicCommentBean commentBean = commentBeans.get((int) view.getTag());
                    commentBean.setScore(2);
                    commentBeans.set((int) view.getTag(), commentBean);
                }
            });
            btn_star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_star1.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star2.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star3.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star4.setBackgroundResource(R.drawable.icon_start);
                    btn_star5.setBackgroundResource(R.drawable.icon_start);
                    PublicCommentBean commentBean = commentBeans.get((int) view.getTag());
                    commentBean.setScore(3);
                    commentBeans.set((int) view.getTag(), commentBean);
                }
            });
            btn_star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_star1.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star2.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star3.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star4.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star5.setBackgroundResource(R.drawable.icon_start);
                    PublicCommentBean commentBean = commentBeans.get((int) view.getTag());
                    commentBean.setScore(4);
                    commentBeans.set((int) view.getTag(), commentBean);
                }
            });
            btn_star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_star1.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star2.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star3.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star4.setBackgroundResource(R.drawable.icon_start_sel);
                    btn_star5.setBackgroundResource(R.drawable.icon_start_sel);
                    PublicCommentBean commentBean = commentBeans.get((int) view.getTag());
                    commentBean.setScore(5);
                    commentBeans.set((int) view.getTag(), commentBean);
                }
            });


            // The nested list fills the row's width and sizes its height to its content,
            // overriding the layout params from the XML.
            RelativeLayout.LayoutParams lp_files = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(lp_files);
            // 定义一个纵向的布局管理器
            GridLayoutManager fllmanagerinfo = new GridLayoutManager(context, 3);
            // 设置布局管理器
            recyclerView.setLayoutManager(fllmanagerinfo);
            // The grid has three columns. The divider decoration is added here in the constructor,
            // so rebinding never stacks extra decorations. Nested scrolling is disabled so the
            // grid grows with the outer list instead of scrolling on its own.
            recyclerView.addItemDecoration(new GridDividerItemDecoration3_10(context));
            // 不能滚动
            recyclerView.setNestedScrollingEnabled(false);
        }

    }
}
