/*
 * Shows category entries as icon-and-title cells and reports taps to itemOnClickListener, with the
 * position taken from the item view's tag. When type is 1, the list is capped at eight cells and
 * the cell at position 7 shows a fixed "more" icon and label in place of a category. Any other
 * type shows every entry.
 */
package com.alsania.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsania.app.R;
import com.alsania.app.bean.CateBean;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.GlideUtils;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder>{
    private Context context;
    /**
     * Selects the layout mode; only the value 1 changes behaviour.
     */
    private int type;
    private List<CateBean> cateBeans;
    private MyOnClickListener itemOnClickListener;

    public HomeMenuAdapter(Context context,int type, List<CateBean> cateBeans, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.type = type;
        this.cateBeans = cateBeans;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public HomeMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeMenuAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeMenuAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if(type==1){
            // With ten categories, the count is 8: positions 0 to 6 show categories 0 to 6 and
            // position 7 shows "more". With exactly eight categories, the eighth one is replaced
            // by "more". With five or fewer, position 7 is never bound.
            if(position==7){
                GlideUtils.glideLoad(context, R.mipmap.icon_more, holder.iv_icon);
                holder.tv_title.setText("更多>>");
            }else{
                CateBean bean = cateBeans.get(position);
                holder.tv_title.setText(TextUtils.isEmpty(bean.getName())?"":bean.getName());
                GlideUtils.glideLoad(context, bean.getImage(), holder.iv_icon);
            }
        }else{
            CateBean bean = cateBeans.get(position);
            // A null entry leaves whatever the recycled holder last showed.
            if(bean!=null){
                holder.tv_title.setText(TextUtils.isEmpty(bean.getName())?"":bean.getName());
                GlideUtils.glideLoad(context, bean.getImage(), holder.iv_icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(type==1){
            // Returns the smaller of the list size and 8, for example 8 for twelve entries and 3
            // for three.
            return cateBeans.size()<=8?cateBeans.size(): 8;
        }
        return cateBeans==null?0:cateBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read from the tag at click time, so it matches the most recent bind.
            itemView.setOnClickListener(v -> itemOnClickListener.onClickListener(v, (Integer) v.getTag()));
        }
    }

}
