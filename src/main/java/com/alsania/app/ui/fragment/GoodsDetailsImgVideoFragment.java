/*
 * Shows one media item of a goods detail page, either a video or a still image, chosen by the
 * arguments set in newsInstance. onCreateView inflates the layout, binds iv_img and videoPlayer,
 * reads url and type, and makes exactly one of the two views visible. Video playback is released
 * on pause and through stopVideos.
 */
package com.alsania.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.alsania.app.R;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.weight.MyJZVideoPlayerStandard;

public class GoodsDetailsImgVideoFragment extends BaseFragment {
    private View viewParent;
    private Activity activity;
    private int type;
    private String url;
    private int index;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.videoPlayer)
    MyJZVideoPlayerStandard videoPlayer;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_goods_details_img_video, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);

        // getArguments is null unless the fragment was built with newsInstance, and then
        // bundle.getInt would throw, so create this fragment only through that factory.
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        type = bundle.getInt("type");
        url = bundle.getString("url");

        // type 1 means video: the player is set up with url, and Glide draws the same url into the
        // player's thumbnail. Any other type treats url as an image.
        if (type == 1){
            videoPlayer.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            videoPlayer.setUp(url, 1, "");
            Glide.with(getActivity()).load(url).into(videoPlayer.thumbImageView);
        }else {
            videoPlayer.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(activity).load(url).into(iv_img);
        }
        return viewParent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // releaseAllVideos is static, so it stops every JZ player in the process, not only this
        // fragment's.
        JZVideoPlayer.releaseAllVideos();
    }

    public void stopVideos(){
        JZVideoPlayer.releaseAllVideos();
    }
    public static GoodsDetailsImgVideoFragment newsInstance(String url,int index,int type) {
        GoodsDetailsImgVideoFragment goodsDetailsImgVideoFragment = new GoodsDetailsImgVideoFragment();
        Bundle bundle = new Bundle();
        // url is stored with putSerializable but read back with getString in onCreateView, which
        // works because the value is a String.
        bundle.putSerializable("url", url);
        bundle.putInt("index",index);
        bundle.putInt("type",type);
        goodsDetailsImgVideoFragment.setArguments(bundle);
        return goodsDetailsImgVideoFragment;
    }
}
