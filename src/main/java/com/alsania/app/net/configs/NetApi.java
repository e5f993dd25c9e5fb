/*
 * Holds the server's root address and, as string constants, the relative paths of server
 * endpoints, grouped under banner comments into home, cart, messages, user centre, system data,
 * points, orders, order services and payment. It has no state or behaviour. Each path has no
 * leading slash, so a full URL comes from joining it to BASE_URL.
 */
package com.alsania.app.net.configs;

/**
 * Every field is a public static final String set from a literal, so Java treats each as a
 * compile-time constant inlined into the classes that read it; after editing a value, rebuild
 * those classes too or they keep the old string.
 */
public class NetApi {

    /**
     * The base ends in a slash and no path starts with one, so joining them gives the base
     * followed by api/index/index for INDEX_HOME. A URL under this host does not start with the
     * WeChat prefix checked in RequestCallbacks, so that class handles its successful replies as a
     * code/msg envelope.
     */
    public static final String BASE_URL = "https://www.shop.example/";

    //上传图片
    public static final String UPLOAD_IMG = "api/upload/upload";

    /*******************************************首页***********************************************************/

    //首页
    public static final String INDEX_HOME = "api/index/index";
    //品牌汽车
    public static final String GOODS_LIST = "api/goods/goodslist";
    //品牌汽车
    public static final String GRON_LIST = "api/goods/gron_list";
    //马上配
    public static final String API_PEI = "api/index/api_pie";
    //轮胎车牌号
    public static final String CHE_PEI = "api/index/che_pei";
    //查询汽车配件
    public static final String INDEX_CATE = "api/index/Showlist";
    //搜索推荐关键字
    public static final String HOT_SEARCH = "api/index/hot";
    //获取门店
    public static final String GET_STORE = "api/index/getStore";
    //搜索
    public static final String SEARCH_GOODS = "api/goods/get_keyword";
    //人气爆款/商品详情
    public static final String GOODS_YS = "api/goods/salelist";
    //品牌汽车/商品详情
    public static final String GOODS_DETAIL = "api/goods/detail";
    //分类产品
    public static final String GOODS_CATE = "api/goods/category_goods";
    //商品评价
    public static final String ORDER_COMMENT_LIST = "api/goods/goods_common";
    //获取版本信息
    public static final String GET_VERSION = "api/index/get_version";
    //意见反馈
    public static final String FEEDBACK = "api/index/feedback";
    //发送短信
    public static final String SEND_MSM = "api/base/send_message";
    //更新用户信息
    public static final String USER_UPDATE = "api/user/profile";
    //充值
    public static final String RECHARGE_MONEY = "api/index/recharge";
    //推荐商品
    public static final String CAR_RECOMMEND_GOODS = "api/goods/recommend_goods";
    //获取分享链接
    public static final String SHARE_URL = "api/user/shareUrl";
    //认证购车
    public static final String USER_GURN = "api/order/user_gurn";
    //收益记录
    public static final String INCOME = "api/user/income";

    /**********************************************************************************************/


    /*******************************************购物车*********************************************************/

    //加入购物车：
    public static final String CAR_ADD = "api/Cart/add";
    //购物车列表
    public static final String CAR_LIST = "api/Cart/getlists";
    //购物车总数
    public static final String CAR_TOTAL = "api/Cart/getTotalNum";
    //购物车删除
    public static final String CAR_DEL = "api/Cart/delete";
    //加减数量
    public static final String CAR_COUNT = "api/Cart/sub";
    //勾选商品提交订单
    public static final String CAR_ORDER = "api/Cart/get_user_cart";
    //生成订单
    public static final String ORDER_CREATE_CAR = "api/order/order_add";
    //选中商品(勾住,取消勾住)
    public static final String CAR_CHOOSE = "api/Cart/edit_cart";

    /**********************************************************************************************/


    /*******************************************消息***********************************************************/
    //我的消息
    public static final String USER_MESSAGE = "api/user/message";
    /**********************************************************************************************/


    /*******************************************用户个人中心模块***********************************************************/
    //验证码登录
    public static final String USER_LOGIN_CODE = "api/user/mobilelogin";
    //用户登录
    public static final String USER_LOGIN = "api/user/login";
    //用户注册
    public static final String USER_REGISTER = "api/user/register";
    //用户忘记密码
    public static final String USER_FORGET = "api/user/resetpwd";
    //用户个人信息
    public static final String USER_INFO = "api/user/index";
    //绑定微信
    public static final String BIND_WX = "api/user/user_w";
    //订单列表
    public static final String ORDER_LIS = "api/order/order_lis";
    //增加我的足迹
    public static final String USER_COLLECT_ADD = "api/user/usergoodsadd";
    //删除我的足迹
    public static final String USER_COLLECT_DEL = "api/user/goodsdel";
    //我的足迹列表
    public static final String USER_COLLECT_LIST = "api/user/goodslist";
    //收货地址列表
    public static final String ADDRESS_LIST = "api/adress/lists";
    //添加收货地址
    public static final String ADDRESS_ADD = "api/adress/add";
    //删除收货地址
    public static final String ADDRESS_DEL = "api/adress/del";
    //编辑收货地址
    public static final String ADDRESS_EDIT = "api/adress/edit";
    //地区
    public static final String AREA = "api/common/area";
    //微信登录
    public static final String WX_LOGIN = "api/user/wxlogin";
    //积分赚取记录
    public static final String RECORD_WG = "api/log/scorelist";
    //退出登录
    public static final String USER_LOGOUT = "api/user/logout";
    //绑定手机号
    public static final String USER_UPDATE_MOBILE = "api/user/changemobile";
    //设置支付密码
    public static final String USER_PAY_PWD = "api/user/user_pay";
    //消费记录
    public static final String RECORD_CONSUMPTION = "api/Log/index";
    //系统消息列表
    public static final String NEWS = "api/News/data";
    //消息 (用户留言列表)
    public static final String MESSAGE_SERVICE_LIST = "api/user/serviceList";
    //消息 (发送用户留言)
    public static final String MESSAGE_SERVICE_SEND = "api/user/serviceAdd";
    //消息 (获取用户留言信息详情)
    public static final String MESSAGE_SERVICE = "api/user/messageService";


    /***********************************************获取系统信息***************************************************************/
    public static final String SYSTEM_DATA = "api/index/data";

    /*******************************************积分中心***********************************************************/
    public static final String MESSAGE = "api/user/message";
    /**
     * MESSAGE, just above, holds the same path as USER_MESSAGE in the messages group, so both
     * constants reach one endpoint and editing one leaves the other unchanged. SCORE_STORE starts
     * the Scoregoods paths that the next four constants continue.
     */
    public static final String SCORE_STORE = "api/Scoregoods/index";
    /*******************************************积分商城***********************************************************/
    public static final String SCORE_EXCHANGE_1 = "api/Scoregoods/discount";
    /**
     * The numeric suffixes live only in the constant names and are never sent; the paths differ
     * only in their last segment: discount, voucher and goods.
     */
    public static final String SCORE_EXCHANGE_2 = "api/Scoregoods/voucher";
    /**
     * Scoregoods keeps its capital S in all five points paths, and since the string is sent as
     * written, a lower-case copy would name a different path.
     */
    public static final String SCORE_EXCHANGE_3 = "api/Scoregoods/goods";
    /**
     * Case varies between groups and even within one resource, for example api/Log/index beside
     * api/log/scorelist, plus camel-case exchangeList here; copy the case of an existing sibling
     * when adding a path.
     */
    public static final String SCORE_EXCHANGE_RECORD = "api/Scoregoods/exchangeList";
    /*******************************************订单***********************************************************/
    //获取订单详情
    public static final String ORDER_DETAILS = "api/order/detail";
    //订单列表
    public static final String ORDER_LIST = "api/order/data";
    //取消订单
    public static final String ORDER_CANCEL = "api/order/cancel";
    //运费
    public static final String ORDER_WAKE = "api/order/freight";
    //签收订单(确认收货)
    public static final String ORDER_RECEIVING = "api/order/receiving";
    //删除订单
    public static final String ORDER_DEL = "api/order/orderdel";

    //订单计算商品数据 单品
    public static final String ORDER_CAL = "api/order/buyNow";
    //创建订单
    public static final String ORDER_CREATE = "api/order/buyNow_pay";

    /***************************************增加或提交用户订单服务***************************************************/
    public static final String ORDER_COMMENT_ADD = "api/order/oder_reply";
    /**
     * The segments oder_reply and oeder_sale are requested exactly as spelled, so respelling
     * either one would target a different path.
     */
    public static final String ORDER_ADD_SALE_AFTER = "api/order/oeder_sale";

    //获取用户红包
    public static final String BETTER_COUPON = "api/user/betterTicket";

    /**
     * PAYMENT, MONEY_ADD and ORDER_PAY share the api/pay prefix, while RECHARGE_MONEY in the home
     * group sits under api/index. ORDER_LIS and ORDER_LIST are likewise separate paths,
     * api/order/order_lis and api/order/data, despite their near-identical names.
     */
    public static final String PAYMENT = "api/pay/payment";

    //获取充值金额
    public static final String MONEY_ADD = "api/pay/money_add";

    //支付
    public static final String ORDER_PAY = "api/pay/order_pay";
    /**********************************************************************************************************/
}
