package com.telratro.lib.net;

/**
 * the return code from the server where 0 shows success but negative value shows failure.
 * and the definition of the value shows the fail reason.
 */

public enum ReturnCode {
    /**
     * Zero is the only success value; every failure code is negative.
     */
    SUCCESS(0),
    //1.基础错误序号
    //服务器内部发生错误
    ERR_SYSTEM(-1),
    //客户端时间戳错误
    ERR_INVALID_STAMP(-2),
    //客户端请求参数非法
    ERR_INVALID_REQUEST(-3),
    //数据库错误
    ERR_DATABASE(-4),
    //微信授权错误
    ERR_WECHAT_AUTH(-5),
    //微信Token刷新出错
    ERR_WECHAT_REFRESH_TOKEN(-6),
    //Mob授权错误
    ERR_MOB_AUTH(-7),
    //会话无效 login_expired
    ERR_INVALID_SESSION(-8),
    //用户未登录 login_expired
    ERR_LOGIN_EXPIRED(-9),
    //用户不存在
    ERR_USER_NOT_EXIST(-10),
    //无效的用户ID
    ERR_INVALID_USERID(-11),
    //不是新用户 init_user_other
    ERR_INIT_USER_OTHER(-12),
    //无效的状态值 invalid_state
    ERR_INVALID_STATE(-13),
    //无效的手机号
    ERR_INVALID_MOBILE(-14),
    //参数错误
    ERR_INVALID_PARAM(-15),
    //获取用户Ip错误
    ERR_CANT_GET_CLIENTIP(-16),
    //2.用户操作错误序号-50~-70
    //已经是好友关系 already_friend
    ERR_ALREADY_FRIEND(-50),
    //已经申请加为好友 invalid_operate
    ERR_ALREADY_APPLIED(-51),
    //已存在同名用户，替换UserId
    ERR_IS_EXIST_USER(-52),
    //邀请用户过多
    ERR_INVITE_TOO_MANY_USER(-53),
    //已经添加紧急联系人
    ERR_ALREADY_EMERGENCY_CONTACT(-61),
    //领取时间间隔过短
    ERR_INVALID_INTERVAL(-81),
    //操作投票时间过短
    ERR_INVALID_TIME(-82),
    //活动信息不存在
    ERR_INVALID_MESSAGEID(-101),
    //Action类型不支持
    ERR_INVALID_ACTION(-101),
    //Action参数错误
    ERR_INVALID_ACTION_PARAMS(-102),

    //无权操作
    ERR_ISNOT_VIP(-150),
    //无法生成订单
    ERR_CANT_CREATE_ORDER(-151),
    //无效ProductId
    ERR_INVALID_PRODUCT_ID(-152),
    //无需支付 HasActivePass
    ERR_NO_NEED_PAY(-153),
    //短信请求过于频繁
    ERR_TOO_FREQUNT(-170),
    //发送验证码失败
    ERR_SEND_SMS_ERROR(-171),
    //无效的验证码
    ERR_INVALID_VERIFY_CODE(-172),

    //手机号已被绑定
    ERR_MOBILE_BOUND_BY_OTHER(-1000),
    //该用户已经绑定手机号
    ERR_USER_ALREADY_BIND_MOBILE(-1001),
    //微信号已经被绑定
    ERR_WECHAT_BOUND_BY_OTHER(-1002),
    //用户已经绑定了微信
    ERR_USER_ALREADY_BIND_WECHAT(-1003);

    /**
     * Codes are matched by this number, not by ordinal, because the values are sparse.
     */
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
