package com.alsania.app.http;

/**
 * Server base address and endpoint paths. Paths are relative, with no leading slash, and BASE_URL
 * has no trailing slash, so joining them needs a separator. Segments are sent exactly as written:
 * case differs between entries, such as api/Log and api/log or api/News, and each must stay as it
 * is.
 */
public class ReqConstants {

    /**
     * 基准接口地址
     */
    public static final String BASE_URL = "https://www.shop-server.example";

    /**
     * 上传
     */
    public static final String UPLOAD_IMG = "api/upload/upload";//上传

    /**
     * 系统
     */
    public static final String INDEX_HOME = "api/index/index";//首页
    public static final String INDEX_CATE = "api/index/Showlist";//分类
    public static final String GET_VERSION = "api/index/get_version";//更新
    public static final String RECHARGE_MONEY = "api/index/recharge";//充值金额设置
    public static final String FEEDBACK = "api/index/feedback";//意见反馈
    public static final String USER_LOGOUT = "api/user/logout";//退出登录
    public static final String SYSTEM_DATA = "api/index/data";//系统数据

    public static final String API_PEI = "api/index/api_pie";//api配额
    public static final String CHE_PEI = "api/index/che_pei";//车配额
    /**
     * Paged: AlsaniaFragment sends a one-based "page" parameter and appends each page it gets back.
     */
    public static final String NEWS = "api/News/data";//新闻

    public static final String GRON_LIST = "api/goods/gron_list";//团购商品列表

    /**
     * 账户
     */
    public static final String RECORD_WG = "api/log/scorelist";//玩瓜娃细记录
    public static final String RECORD_CONSUMPTION = "api/Log/index";//消费记录

    public static final String USER_LOGIN = "api/user/login";//登录
    public static final String USER_LOGIN_CODE = "api/user/mobilelogin";//手机登录
    public static final String USER_REGISTER = "api/user/register";//注册
    public static final String USER_FORGET = "api/user/resetpwd";//忘记密码
    public static final String SEND_MSM = "api/base/send_message";//发送短信
    public static final String USER_INFO = "api/user/index";//用户信息
    public static final String USER_UPDATE = "api/user/profile";//更新用户信息
    public static final String USER_UPDATE_MOBILE = "api/user/changemobile";//更改手机
    public static final String USER_MESSAGE = "api/user/message";//通知
    public static final String USER_PAY_PWD = "api/user/user_pay";//设置支付密码

    public static final String MONEY_ADD = "api/pay/money_add";//充值
    public static final String PAYMENT = "api/pay/payment";//支付

    /**
     * 商品
     */
    public static final String SEARCH_GOODS = "api/goods/get_keyword";//搜索商品
    public static final String GOODS_LIST = "api/goods/goodslist";//商品列表
    /**
     * AlsaniaFragment requests this with an empty parameter map and shows the whole returned list in
     * one horizontal row.
     */
    public static final String GOODS_YS = "api/goods/salelist";//商品预售列表
    public static final String GOODS_CATE = "api/goods/category_goods";//商品分类列表
    public static final String GOODS_DETAIL = "api/goods/detail";//商品详情

    public static final String ORDER_COMMENT_LIST = "api/goods/goods_common";//订单评论列表
    public static final String USER_COLLECT_LIST = "api/user/goodslist";//商品收藏
    public static final String USER_COLLECT_ADD = "api/user/usergoodsadd";//收藏商品
    public static final String USER_COLLECT_DEL = "api/user/goodsdel";//取消收藏
    public static final String USER_GURN = "api/order/user_gurn";//我的拼团

    public static final String BIND_WX = "api/user/user_w";//绑定微信

    /**
     * 购物车
     */
    public static final String CAR_LIST = "api/Cart/getlists";//购物车列表
    public static final String CAR_ADD = "api/Cart/add";//加入购物车
    public static final String CAR_DEL = "api/Cart/delete";//删除购物车商品
    public static final String CAR_COUNT = "api/Cart/sub";//购物车增加/减少数量
    public static final String CAR_CHOOSE = "api/Cart/edit_cart";//购物车商品编辑
    public static final String CAR_TOTAL = "api/Cart/getTotalNum";//购物车数量合计
    public static final String CAR_ORDER = "api/Cart/get_user_cart";//订单

    /**
     * 收货地址
     */
    public static final String ADDRESS_LIST = "api/adress/lists";//收货地址
    public static final String ADDRESS_ADD = "api/adress/add";//收货地址添加
    public static final String ADDRESS_EDIT = "api/adress/edit";//收货地址编辑
    public static final String ADDRESS_DEL = "api/adress/del";//收货地址删除

    /**
     * 微信登录
     */
    public static final String WX_LOGIN = "api/user/wxlogin";//微信登录

    /**
     * 订单
     */
    public static final String ORDER_CAL = "api/order/buyNow";//计算订单金额

    public static final String ORDER_CREATE = "api/order/buyNow_pay";//生成订单并支付
    public static final String ORDER_CREATE_CAR = "api/order/order_add";//车订单
    public static final String ORDER_PAY = "api/pay/order_pay";//微信订单支付
    public static final String ORDER_LIST = "api/order/data";//获取订单数据
    public static final String ORDER_LIS = "api/order/order_lis";//获取拼凑数据
    public static final String ORDER_DETAILS = "api/order/detail";//订单数据详情
    public static final String ORDER_CANCEL = "api/order/cancel";//订单取消
    public static final String ORDER_DEL = "api/order/orderdel";//订单删除
    public static final String ORDER_RECEIVING = "api/order/receiving";//确认收货
    public static final String ORDER_ADD_SALE_AFTER = "api/order/oeder_sale";//售后
    public static final String ORDER_COMMENT_ADD = "api/order/oder_reply";//订单评论

    public static final String ORDER_WAKE = "api/order/freight";//预约提醒发送确认收货

}
