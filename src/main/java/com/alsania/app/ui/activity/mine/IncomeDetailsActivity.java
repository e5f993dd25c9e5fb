/*
 * Shows a paged list of income records with pull-to-refresh and load-more. page is shared state:
 * refresh resets it to 1, load-more increments it, and getIncome copies it into requestPage so
 * each response knows which page it answers. A page-1 response replaces the list and later pages
 * append. A failure on a page above 1 moves page back so the next load-more asks for the same page
 * again.
 */
package com.alsania.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alsania.app.R;
import com.alsania.app.base.BaseTitleActivity;
import com.alsania.app.bean.IncomeBean;
import com.alsania.app.net.RestClient;
import com.alsania.app.net.result.BaseDataResponse;
import com.alsania.app.net.result.PageBean;
import com.alsania.app.ui.adapter.IncomeDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:收益明细
 */
public class IncomeDetailsActivity extends BaseTitleActivity {

    private Activity activity;

    //下拉刷新控件
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    //列表控件
    @BindView(R.id.rv_income_details)
    RecyclerView rv_income_details;
    //适配器
    private IncomeDetailsAdapter adapter;
    //列表数据
    private List<IncomeBean> incomes=new ArrayList<>();
    //一页加载多少条
    private int limit=15;
    //第几页
    private int page;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("收益明细");
        setIBtnLeft(R.mipmap.icon_back);

        rv_income_details.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new IncomeDetailsAdapter(activity, incomes);
        rv_income_details.setAdapter(adapter);

        // finishRefresh(500) stops the spinner after a fixed delay, not when the request finishes.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getIncome();
            refreshLayout.finishRefresh(500);
        });

        // The increment happens before the request, so with page at 2 a load-more asks for page 3.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getIncome();
            refreshLayout.finishLoadMore(500);
        });
        page = 1;
        getIncome();
    }

    //获取收益明细
    private void getIncome(){
        HashMap<String, Object> params = new HashMap<>();
        // The callbacks use this copy, so they act on the page this request asked for even if page
        // changes before the response arrives.
        final int requestPage = page;
        params.put("page",requestPage);//页码
        params.put("limit",limit);//每页显示条数
        RestClient.builder()
                .url("api/user/income")
                .params(params)
                .success(result -> {
                    BaseDataResponse<PageBean<IncomeBean>> baseBean = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<IncomeBean>>>() {});
                    // The list is cleared only when a page-1 response arrives, so the old rows
                    // stay visible during a refresh.
                    if(requestPage==1)
                        incomes.clear();
                    if(baseBean.getData()!=null){
                        //分页模型
                        PageBean<IncomeBean> pageBean=baseBean.getData();
                        //如果当前页大于等于最后一页，那么就禁用上拉加载
                        if(requestPage>=pageBean.getLast_page())
                            refresh.setNoMoreData(true);
                        if(pageBean.getData()!=null){
                            incomes.addAll(pageBean.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                    // Rolls back only if no later load-more has moved page since this request. A
                    // failed request for page 3 while page is still 3 sets it to 2, so the next
                    // load-more asks for 3 again. A page-1 failure leaves page at 1.
                    if(requestPage>1 && page==requestPage)
                        page--;
                })
                .failure(() -> {
                    if(requestPage>1 && page==requestPage)
                        page--;
                })
                .build()
                .post();
    }
}
