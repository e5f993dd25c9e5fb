/*
 * Shows a four-column grid of categories loaded from the server and opens a goods screen for the
 * tapped one. initView sets up the title, the grid and an adapter over the shared cateBeans list,
 * then calls getCate. When getCate succeeds, it appends the parsed entries to that same list and
 * refreshes the adapter. When a launched screen returns result code 797, this screen passes that
 * code back and closes.
 */
package com.alsania.app.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.CateBean;
import com.alsania.app.bean.HomeCateBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.ui.adapter.HomeMenuAdapter;
import com.alsania.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CateActivity extends BaseTitleActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private Activity activity;

    private List<CateBean> cateBeans = new ArrayList<>();
    private HomeMenuAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        //标题
        setOnTitle("分类");
        setIBtnLeft(R.mipmap.icon_back);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // The callback's integer is used as an index into cateBeans, so it must match the
        // adapter's position in that same list. The tapped CateBean goes out as the "cate" extra
        // with request code 1.
        adapter = new HomeMenuAdapter(activity, 2, cateBeans, (view, integer) -> {
            AppUtils.startActivityForResult(activity, new Intent(
                    activity, CateGoodsActivity.class).putExtra("cate", cateBeans.get(integer)), 1, false);
        });
        recyclerView.setAdapter(adapter);

        // The fetch starts only after the adapter is attached, so notifyDataSetChanged in the
        // success callback redraws a bound view.
        getCate();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 797 is forwarded upward, and any other result leaves this screen open.
        if (resultCode == 797) {
            setResult(797);
            AppUtils.finishActivity(activity);
        }
    }

    private void getCate() {
        RestClient.builder()
                .url("api/index/Showlist")
                .success(result -> {
                    BaseDataResponse<HomeCateBean> baseResult =
                            JSON.parseObject(result, new TypeReference<BaseDataResponse<HomeCateBean>>() {
                            });
                    if (baseResult != null && baseResult.getData() != null &&
                            baseResult.getData().getData() != null) {
                        // Entries are appended, not replaced. A null response, null data or null
                        // inner list leaves the grid unchanged.
                        cateBeans.addAll(baseResult.getData().getData());
                        adapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build().post();
    }
}
