/*
 * Lists the user's orders page by page, filtered by a type passed in through newsInstance, and
 * lets each row be paid, cancelled, confirmed as received, nudged about freight, commented on or
 * opened in detail. onCreateView wires the adapter's seven row callbacks and the refresh and
 * load-more gestures, then calls initData, which clears orderBeans, resets page and has getOrder
 * fetch page 1. Each server-side change that reports success reloads the list from page 1 rather
 * than patching the row. Payment goes three ways: balance through a six-character password dialog,
 * Alipay on a worker thread whose result returns via mHandler, and WeChat, whose result arrives
 * later as a wx_pay_callback broadcast.
 */
package com.alsania.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.alsania.app.R;
import com.alsania.app.activity.mine.OrderDetailsActivity;
import com.alsania.app.activity.mine.PublishCommentActivity;
import com.alsania.app.activity.mine.PwdActivity;
import com.alsania.app.adapter.OrderAdapter;
import com.alsania.app.application.MyApplication;
import com.alsania.app.base.BaseFragment;
import com.alsania.app.bean.OrderBean;
import com.alsania.app.bean.alipay.AplipaySignBean;
import com.alsania.app.bean.alipay.PayResult;
import com.alsania.app.bean.wx.WXPayData;
import com.alsania.app.bean.wx.WXSignBean;
import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.http.BaseRequestInfo;
import com.alsania.app.http.BaseRequestListInfo;
import com.alsania.app.http.ReqCallBack;
import com.alsania.app.http.RequestManager;
import com.alsania.app.impl.MyOnClickListener;
import com.alsania.app.utils.AppUtils;
import com.alsania.app.utils.MD5;
import com.alsania.app.utils.MyDialog;
import com.alsania.app.utils.MyToast;
import com.alsania.app.weight.ProgressDialog;
import com.alsania.app.weight.PwdInputView;
import com.alsania.app.weight.wheelview.SelectDefineDialog;
import com.alsania.app.weight.wheelview.SelectInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private Activity activity;
    private Unbinder unbinder;
    private View viewParent;
    private ProgressDialog progressDialog;
    /**
     * Order filter read from the arguments bundle; 0 means getOrder sends no type key at all.
     */
    private int type;
    /**
     * Page size sent to the server, and also the threshold getOrder uses to decide whether another
     * page may exist.
     */
    private int limit = 10;
    /**
     * 1-based page index: initData resets it to 1, load-more increments it before fetching, and a
     * failed fetch past page 1 steps it back.
     */
    private int page = 1;
    /**
     * The same list instance is handed to OrderAdapter, so it is mutated in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<OrderBean> orderBeans = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Message.what tag marking an Alipay result posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_order, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        progressDialog = new ProgressDialog(activity);
        // Requires an arguments bundle, as set by newsInstance; the value then selects which
        // orders getOrder requests.
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter receives seven row callbacks in a fixed order; each gets the adapter
        // position and reads the matching OrderBean from orderBeans.
        adapter = new OrderAdapter(activity, orderBeans, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Request code 1 is shared with the comment screen; onActivityResult checks only
                // resultCode, so either screen finishing with result 1 reloads the list.
                startActivityForResult(new Intent(activity, OrderDetailsActivity.class).putExtra("order_id", orderBeans.get(position).getId()), 1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Order_type "1" or "2" with paytype "1" opens the balance password dialog, and
                // any other paytype goes to pay with that type. Order_type "3" always uses the
                // password dialog, and other order types do nothing.
                OrderBean orderBean = orderBeans.get(position);
                if (orderBean.getOrder_type().equals("1") || orderBean.getOrder_type().equals("2")) {
                    if (orderBean.getPaytype().equals("1")) {
                        showPwd(orderBean.getOrder_no());
                    } else {
                        pay(orderBean.getPaytype(), orderBean.getId());
                    }
                } else if (orderBean.getOrder_type().equals("3")) {
                    showPwd(orderBean.getOrder_no());
                }
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Cancelling goes through a confirm dialog before any request is sent.
                showCancelOrder(position);
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // The freight request is sent only when freight_is is not "0"; a row with "0"
                // ignores the tap.
                if (!orderBeans.get(position).getFreight_is().equals("0")) {
                    wake(position);
                }
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Is_topay "0" means the row only needs receipt confirmation. With "1", the user
                // first picks a method: balance maps to the password dialog, Alipay to pay type
                // "2" and WeChat to pay type "3", the same codes pay branches on.
                if (orderBeans.get(position).getIs_topay().equals("0")) {
                    showReceiving(position);
                } else if (orderBeans.get(position).getIs_topay().equals("1")) {
                    new SelectDefineDialog(activity, new SelectInterface() {
                        @Override
                        public void selectedResult(String msg) {
                            if (msg.equals("余额")) {
                                showPwd(orderBeans.get(position).getOrder_no());
                            } else if (msg.equals("支付宝")) {
                                pay("2", orderBeans.get(position).getId());
                            } else if (msg.equals("微信")) {
                                pay("3", orderBeans.get(position).getId());
                            }
                        }
                    }, new String[]{"余额", "支付宝", "微信"}).showDialog();
                }
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // The comment screen gets the order id under the key "id", unlike the detail
                // screen's "order_id".
                startActivityForResult(new Intent(activity, PublishCommentActivity.class).putExtra("id", orderBeans.get(position).getId()), 1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }, new MyOnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                startActivityForResult(new Intent(activity, OrderDetailsActivity.class).putExtra("order_id", orderBeans.get(position).getId()), 1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Both gestures wait 2000 ms before acting. finishRefresh and finishLoadmore are
                // called right after the request is issued, so the spinner stops before the
                // response is applied.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page advances before getOrder reads it. If that request fails,
                        // onReqFailed moves it back: page 3 failing returns page to 2, so the next
                        // load-more asks for 3 again.
                        page++;
                        getOrder();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        // The first load comes after the adapter exists, because initData does nothing while
        // adapter is null.
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay_callback");
        // The receiver lives from view creation until onDestroy unregisters it.
        // RECEIVER_NOT_EXPORTED keeps it from receiving broadcasts sent by other apps.
        activity.registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        return viewParent;
    }

    /**
     * Empties the shared list and notifies the adapter before the network call, so old rows vanish
     * at once; getOrder then appends the fresh first page. The null check makes calls before
     * onCreateView a no-op.
     */
    public void initData() {
        if (adapter != null) {
            page = 1;
            orderBeans.clear();
            adapter.notifyDataSetChanged();
            getOrder();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyToast.showCenterShort(activity, "支付成功");
                        // On success it repeats initData's reset inline: page 1, cleared list,
                        // fresh fetch.
                        page = 1;
                        orderBeans.clear();
                        adapter.notifyDataSetChanged();
                        getOrder();
                    } else {
                        MyToast.showCenterShort(activity, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the WeChat payment outcome, which arrives as a wx_pay_callback broadcast after pay
     * hands the request to MyApplication.iwxapi.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_pay_callback")) {
                // A missing extra defaults to -1, which falls into the generic error branch. 0 is
                // success and reloads the list; -2 is a user cancel and leaves the list as it is.
                int errCode = intent.getIntExtra("errcode", -1);
                if (errCode == 0) {
                    MyToast.showCenterShort(activity, "支付成功");
                    initData();
                } else if (errCode == -2) {
                    MyToast.showCenterShort(activity, "支付取消");
                } else {
                    MyToast.showCenterShort(activity, "支付错误");
                }
            }
        }
    };

    /**
     * Asks the server to prepare payment for one order; paytype "2" is treated as Alipay and every
     * other value as WeChat. The response is parsed twice: first untyped to read code and msg,
     * then again with the data type of the chosen channel.
     */
    private void pay(final String paytype, String id) {
        progressDialog.show();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pay_id", paytype);
        hashMap.put("orderid", id);
        RequestManager.getInstance(activity).requestAsyn("api/pay/order_pay", 1, hashMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // Only code "1" starts a payment. Any other code shows the server's msg; the + ""
                // concatenation turns a null msg into the text "null".
                if (baseRequestInfo.getCode().equals("1")) {
                    if (paytype.equals("2")) {//支付宝
                        final BaseRequestInfo<AplipaySignBean> baseRequestInfo1 = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<AplipaySignBean>>() {
                        });
                        if (baseRequestInfo1.getData() != null) {
                            // payV2 does not return until the Alipay flow ends, so it runs on a
                            // new thread, and the returned map goes back through mHandler under
                            // SDK_PAY_FLAG.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(baseRequestInfo1.getData().getSign(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        BaseRequestInfo<WXPayData> wxpayData = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo<WXPayData>>() {
                        });
                        if (wxpayData.getData() != null) {
                            PayReq req = new PayReq();
                            WXSignBean sign = wxpayData.getData().getSign();
                            req.appId = sign.getAppid();
                            req.partnerId = sign.getPartnerid();
                            req.prepayId = sign.getPrepayid();
                            req.packageValue = sign.getPack();
                            req.nonceStr = sign.getNoncestr();
                            req.timeStamp = sign.getTimestamp();
                            req.sign = sign.getSign();
                            // The payment outcome does not come back through this call; it arrives
                            // later at myBroadcastReceiver.
                            MyApplication.iwxapi.sendReq(req);
                        }
                    }
                } else {
                    MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                }
            }

            // A network failure only closes the progress dialog; no message is shown.
            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Confirm-receipt dialog. The request is sent only on confirm, and the dialog stays open when
     * the server returns a code other than "1", so the user can retry.
     */
    private void showReceiving(final int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_title.setText("确认收货？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", orderBeans.get(position).getId());
                RequestManager.getInstance(activity).requestAsyn("api/order/receiving", 1, hashMap, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        // The server msg is shown for both outcomes, unlike wake, which shows it
                        // only on failure.
                        MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                        if (baseRequestInfo.getCode().equals("1")) {
                            dialog.dismiss();
                            initData();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();

                    }
                });
            }
        });
    }

    /**
     * Same flow as showReceiving, but posts to api/order/cancel.
     */
    private void showCancelOrder(final int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_title.setText("确认取消此订单？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", orderBeans.get(position).getId());
                RequestManager.getInstance(activity).requestAsyn("api/order/cancel", 1, hashMap, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        progressDialog.dismiss();
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                        if (baseRequestInfo.getCode().equals("1")) {
                            dialog.dismiss();
                            initData();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        progressDialog.dismiss();

                    }
                });
            }
        });
    }


    /**
     * Balance payment: the entered password must be exactly 6 characters and is sent only as its
     * MD5 hash under paymd5. order_no, not the row id, goes as orderid.
     */
    private void showPwd(final String order_no) {
        View view = getLayoutInflater().inflate(R.layout.dialog_pwd, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, view);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        final PwdInputView pwd_dialog = view.findViewById(R.id.pwd_dialog);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other length is rejected locally with the wrong-password toast, and no
                // request is sent.
                if (pwd_dialog.getText().toString().length() == 6) {
                    progressDialog.show();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("paymd5", MD5.md5(pwd_dialog.getText().toString()));
                    hashMap.put("orderid", order_no);
                    RequestManager.getInstance(activity).requestAsyn("api/pay/payment", 1, hashMap, new ReqCallBack<Object>() {
                        @Override
                        public void onReqSuccess(Object result) {
                            progressDialog.dismiss();
                            BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                            });
                            MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                            if (baseRequestInfo.getCode().equals("1")) {
                                initData();
                                dialog.dismiss();
                            } else if (baseRequestInfo.getCode().equals("2")) {
                                AppUtils.startActivity(activity, new Intent(activity, PwdActivity.class).putExtra("type", 2), false);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            progressDialog.dismiss();

                        }
                    });
                } else {
                    MyToast.showCenterShort(activity, "支付密码错误");
                }
            }
        });
    }

    /**
     * Sends the freight request for one row; success reloads silently, and failure shows the
     * server msg.
     */
    private void wake(final int position) {
        progressDialog.show();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", orderBeans.get(position).getId());
        RequestManager.getInstance(activity).requestAsyn("api/order/freight", 1, hashMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                progressDialog.dismiss();
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.getCode().equals("1")) {
                    initData();
                } else {
                    MyToast.showCenterShort(activity, baseRequestInfo.getMsg() + "");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Fetches one page using the stored token, or an empty string if none is stored. Rows are
     * appended to orderBeans rather than replacing them, so callers must clear the list first for
     * a fresh load.
     */
    private void getOrder() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        if (type != 0) {
            hashMap.put("type", type);
        }
        RequestManager.getInstance(activity).requestAsyn("api/order/data", 1, hashMap, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestListInfo baseRequestListInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestListInfo<OrderBean>>() {
                });
                // A null data list, or a code other than "1", leaves both the list and the
                // load-more state untouched.
                if (baseRequestListInfo.getCode().equals("1") && baseRequestListInfo.getData() != null) {
                    orderBeans.addAll(baseRequestListInfo.getData());
                    adapter.notifyDataSetChanged();
                    // A full page means more may follow: with limit 10, 10 rows keeps load-more
                    // enabled while 7 rows marks it finished. The refresh null checks cover a
                    // response that arrives after ButterKnife has unbound the views.
                    if (baseRequestListInfo.getData().size() >= limit) {
                        if (refresh != null) {
                            refresh.setLoadmoreFinished(false);
                        }
                    } else {
                        if (refresh != null) {
                            refresh.setLoadmoreFinished(true);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Undoes the increment made by load-more; page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Builds the fragment with type stored in its arguments, which onCreateView reads.
     */
    public static Fragment newsInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views to null, which is why getOrder checks refresh for null.
        unbinder.unbind();
        // Pairs with the registerReceiver call in onCreateView.
        activity.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 triggers a reload. requestCode is not checked, so the detail and
        // comment screens are handled alike.
        if (resultCode == 1) {
            initData();
        }
    }
}
