/*
 * Supplies the view for a goods-comment screen: onCreateView inflates the layout and binds the
 * list and refresh fields into it, and onDestroy releases those bindings, so the fields are usable
 * only between these two calls.
 */
package com.alsania.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.ui.adapter.GoodsCommentAdapter;
import com.alsania.app.base.BaseFragment;

/**
 * Inflates fragment_goods_comment and binds rv and refresh through ButterKnife.
 */
public class GoodsCommentFragment extends BaseFragment {
    /**
     * Root of the inflated layout; ButterKnife searches inside it for the annotated view ids.
     */
    private View viewParent;
    /**
     * Set by the bind in onCreateView and used once in onDestroy to release the bound fields.
     */
    private Unbinder unbinder;
    private Activity activity;

    /**
     * Assigned by ButterKnife during bind from the view with id rv; null before onCreateView runs.
     */
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private GoodsCommentAdapter commentAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_goods_comment, null);
        // Host activity cached at view creation; getActivity returns null while the fragment is
        // not attached.
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        return viewParent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound view references. unbind throws on a second call, so it must run
        // exactly once per bind.
        unbinder.unbind();
    }
}
