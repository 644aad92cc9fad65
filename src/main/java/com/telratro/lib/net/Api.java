package com.telratro.lib.net;

import com.telratro.lib.net.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import r.a0.l_2;
import retrofit2.http.Body;

/**
 * This interface sends json request bodies to the server.
 */

public interface Api {
    /**
     * get init configuration
     * @param requestBody RequestBody
     * @return ResponseBody
     */
    @l_2("init")
    Observable<BaseResponse<InitResponseBody>> doInit(@Body InitRequestBody requestBody);

    /**
     * Each path is resolved against the configured base URL and sent with a JSON body produced by
     * the request converter.
     */
    @l_2("doOcr")
    Observable<BaseResponse<OcrResponseBody>> doOcr(@Body OcrRequestBody requestBody);

    @l_2("active")
    Observable<BaseResponse<ActiveResponseBody>> doActive(@Body ActiveRequestBody requestBody);

    @l_2("wechatLogin")
    Observable<BaseResponse<WeChatLoginResponseBody>> wechatLogin(@Body WeChatLoginRequestBody requestBody);

    @l_2("sessionLogin")
    Observable<BaseResponse<SessionLoginResponseBody>> sessionLogin(@Body SessionLoginRequestBody requestBody);

    /**
     * The four query endpoints below and above take no body, so only the headers and URL
     * parameters added by the interceptor identify the caller.
     */
    @l_2("queryDevicePay")
    Observable<BaseResponse<QueryDevicePayResponseBody>> queryDevicePay();

    @l_2("queryPayConfig")
    Observable<BaseResponse<QueryPayConfigResponseBody>> queryPayConfig();

    @l_2("queryUser")
    Observable<BaseResponse<QueryUserResponseBody>> queryUser();

    /**
     * Alipay and WeChat orders, user and device variants, share one request and one response type,
     * so a field change affects both variants.
     */
    @l_2("createAlipayOrder")
    Observable<BaseResponse<CreateAlipayOrderResponseBody>> doAlipay(@Body CreateAlipayOrderRequestBody requestBody);

    @l_2("createDeviceAlipayOrder")
    Observable<BaseResponse<CreateAlipayOrderResponseBody>> doDeviceAlipay(@Body CreateAlipayOrderRequestBody requestBody);

    @l_2("createWechatPayOrder")
    Observable<BaseResponse<CreateWechatPayOrderResponseBody>> doWechatPay(@Body CreateWechatPayOrderRequestBody requestBody);

    @l_2("createDeviceWechatPayOrder")
    Observable<BaseResponse<CreateWechatPayOrderResponseBody>> doDeviceWechatPay(@Body CreateWechatPayOrderRequestBody requestBody);

    @l_2("queryOrderState")
    Observable<BaseResponse<QueryOrderStateResponseBody>> queryOrderState(@Body QueryOrderStateRequestBody requestBody);

    @l_2("queryDeviceOrderState")
    Observable<BaseResponse<QueryOrderStateResponseBody>> queryDeviceOrderState(@Body QueryOrderStateRequestBody requestBody);

    @l_2("queryEvaluations")
    Observable<BaseResponse<QueryEvaluationResponseBody>> queryEvaluations(@Body QueryEvaluationRequestBody requestBody);

    @l_2("deviceUseCoupon")
    Observable<BaseResponse<UseCouponResponseBody>> useDeviceCoupon(@Body UseCouponRequestBody requestBody);
}
