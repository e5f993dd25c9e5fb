/*
 * Shows one media item of a product detail page, either a playable video or a still image, based
 * on arguments set by newsInstance. The factory stores url, index and type in the arguments
 * bundle. onCreateView reads them back, binds the views and shows only the matching view, loading
 * the url through AppUtils.checkUrl into Glide or the video player. Pausing, or calling
 * stopVideos, releases the video players. onDestroy unbinds the views bound in onCreateView.
 */
package com.alsania.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.alsania.app.utils.AppUtils;
import com.alsania.app.weight.MyJZVideoPlayerStandard;

/**
 * 商品详情图片/视频
 */

public class GoodsDetailsImgVideoFragment extends BaseFragment {
    @BindView(R.id.videoPlayer)
    MyJZVideoPlayerStandard videoPlayer;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    private View viewParent;
    private Activity activity;
    private Unbinder unbinder;
    private String url;
    private int index;  //目前是第几张
    private int type;   //1视频  其他图片
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_goods_details_img_video, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);

        // These reads expect arguments set by newsInstance; with no arguments bundle,
        // getArguments() returns null and these calls throw.
        this.index = getArguments().getInt("index");
        this.type = getArguments().getInt("type");
        this.url = getArguments().getString("url");
        // Only type 1 shows the video; any other value shows the image, including 0 when the key
        // is absent.
        if(type == 1){
            videoPlayer.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            videoPlayer.setUp(AppUtils.checkUrl(url), 1, "");
            // The same url is loaded into the player's thumbnail, so a frame shows before playback
            // starts.
            Glide.with(getActivity()).load(AppUtils.checkUrl(url)).into(videoPlayer.thumbImageView);
        }else {
            videoPlayer.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(AppUtils.checkUrl(url))
                   .into(iv_img);
        }
        return viewParent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This static call releases players globally, so leaving the page stops playback even if
        // the user switches away mid-video.
        JZVideoPlayer.releaseAllVideos();
    }

    public void stopVideos(){
        JZVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with ButterKnife.bind in onCreateView and releases the bound view references.
        unbinder.unbind();
    }

    /**
     * Use this instead of the constructor so the bundle survives fragment recreation.
     */
    public static GoodsDetailsImgVideoFragment newsInstance(String url, int index , int type) {
        GoodsDetailsImgVideoFragment f = new GoodsDetailsImgVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        bundle.putInt("index", index);
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }
}
