/*
 * Declares the server's POST endpoints as Retrofit methods. Each path is resolved against the base
 * URL given to RetrofitManager, and each request object is turned into a JSON body by the custom
 * Gson converter. Each reply is parsed into a BaseResponse that wraps an endpoint-specific body.
 * Because these are Retrofit Observables, nothing is sent until something subscribes.
 */
package com.telratro.lib.net;

import com.telratro.lib.net.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.POST;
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
    @POST("init")
    Observable<BaseResponse<InitResponseBody>> doInit(@Body InitRequestBody requestBody);

    /**
     * The OCR request and its result travel in the same JSON envelope as every other call.
     */
    @POST("doOcr")
    Observable<BaseResponse<OcrResponseBody>> doOcr(@Body OcrRequestBody requestBody);

    @POST("active")
    Observable<BaseResponse<ActiveResponseBody>> doActive(@Body ActiveRequestBody requestBody);

    @POST("wechatLogin")
    Observable<BaseResponse<WeChatLoginResponseBody>> wechatLogin(@Body WeChatLoginRequestBody requestBody);

    @POST("sessionLogin")
    Observable<BaseResponse<SessionLoginResponseBody>> sessionLogin(@Body SessionLoginRequestBody requestBody);

    /**
     * The three query endpoints below take no body, so only the headers and URL
     * parameters added by the interceptor identify the caller.
     */
    @POST("queryDevicePay")
    Observable<BaseResponse<QueryDevicePayResponseBody>> queryDevicePay();

    @POST("queryPayConfig")
    Observable<BaseResponse<QueryPayConfigResponseBody>> queryPayConfig();

    @POST("queryUser")
    Observable<BaseResponse<QueryUserResponseBody>> queryUser();

    /**
     * The account and device Alipay calls share request and response types and differ only in the
     * path they post to.
     */
    @POST("createAlipayOrder")
    Observable<BaseResponse<CreateAlipayOrderResponseBody>> doAlipay(@Body CreateAlipayOrderRequestBody requestBody);

    @POST("createDeviceAlipayOrder")
    Observable<BaseResponse<CreateAlipayOrderResponseBody>> doDeviceAlipay(@Body CreateAlipayOrderRequestBody requestBody);

    /**
     * Like the Alipay pair, the account and device WeChat Pay calls use the same types for request
     * and response.
     */
    @POST("createWechatPayOrder")
    Observable<BaseResponse<CreateWechatPayOrderResponseBody>> doWechatPay(@Body CreateWechatPayOrderRequestBody requestBody);

    @POST("createDeviceWechatPayOrder")
    Observable<BaseResponse<CreateWechatPayOrderResponseBody>> doDeviceWechatPay(@Body CreateWechatPayOrderRequestBody requestBody);

    /**
     * Order state is queried with the same request and response types whether the order was
     * created for the account or for the device.
     */
    @POST("queryOrderState")
    Observable<BaseResponse<QueryOrderStateResponseBody>> queryOrderState(@Body QueryOrderStateRequestBody requestBody);

    @POST("queryDeviceOrderState")
    Observable<BaseResponse<QueryOrderStateResponseBody>> queryDeviceOrderState(@Body QueryOrderStateRequestBody requestBody);

    @POST("queryEvaluations")
    Observable<BaseResponse<QueryEvaluationResponseBody>> queryEvaluations(@Body QueryEvaluationRequestBody requestBody);

    /**
     * Only a device variant of coupon use is declared here.
     */
    @POST("deviceUseCoupon")
    Observable<BaseResponse<UseCouponResponseBody>> useDeviceCoupon(@Body UseCouponRequestBody requestBody);
}
