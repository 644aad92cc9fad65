/*
 * Singleton that wraps the app's HTTP API as RxJava Observables and sets up shared startup state.
 * init must run first: it keeps the context that every MyObservableTransformer receives, builds
 * the database and storage directory, starts the other singletons, configures RetrofitManager and
 * registers for EventBus. activate caches an activation id in PrefStore, and initDevice sends that
 * id with device details. initDevice also keeps the returned config list for the config lookups
 * and saves the device id and code on first run. The pay, OCR, login and coupon calls each build a
 * request body and pass the response through the shared transformer.
 */
package com.telratro.scanbox.account;

import android.content.Context;

import com.telratro.lib.net.ActiveDeviceBean;
import com.telratro.lib.net.ActiveRequestBody;
import com.telratro.lib.net.ActiveResponseBody;
import com.telratro.lib.net.Api;
import com.telratro.lib.net.ConfigBean;
import com.telratro.lib.net.CreateWechatPayOrderRequestBody;
import com.telratro.lib.net.CreateWechatPayOrderResponseBody;
import com.telratro.lib.net.DeviceBean;
import com.telratro.lib.net.InitRequestBody;
import com.telratro.lib.net.InitResponseBody;
import com.telratro.lib.net.OcrRequestBody;
import com.telratro.lib.net.OcrResponseBody;
import com.telratro.lib.net.QueryDevicePayResponseBody;
import com.telratro.lib.net.QueryEvaluationRequestBody;
import com.telratro.lib.net.QueryEvaluationResponseBody;
import com.telratro.lib.net.QueryOrderStateRequestBody;
import com.telratro.lib.net.QueryOrderStateResponseBody;
import com.telratro.lib.net.QueryPayConfigResponseBody;
import com.telratro.lib.net.QueryUserResponseBody;
import com.telratro.lib.net.SessionLoginRequestBody;
import com.telratro.lib.net.SessionLoginResponseBody;
import com.telratro.lib.net.UseCouponRequestBody;
import com.telratro.lib.net.UseCouponResponseBody;
import com.telratro.lib.net.WeChatLoginRequestBody;
import com.telratro.lib.net.WeChatLoginResponseBody;
import com.telratro.lib.net.core.DefaultHttpHeader;
import com.telratro.lib.net.core.MyObservableTransformer;
import com.telratro.lib.net.core.RetrofitManager;
import com.telratro.lib.net.response.BaseResponse;
import com.telratro.lib.net.response.CommonHttpResponse;
import com.telratro.scanbox.layer.data.db.DatabaseProvider;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.scanbox.common.util.DeviceInfo;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.logic.core.init.StorageClient;

import app.pay.event.PaySuccessEvent;

import module.storage.file.StorageDirectory;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class ServerApi {

    /**
     * Built lazily on the first getInstance call and kept for the rest of the process.
     */
    private static ServerApi instance;
    /**
     * Set only by init and handed to every MyObservableTransformer, so a request built before init
     * passes a null context.
     */
    private Context context;

    private StorageDirectory fileManager;
    private DatabaseProvider database;
    /**
     * Gives image file names a day prefix; createImageFile appends the current milliseconds so
     * names from the same day differ.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Replaced by the list from a successful initDevice response; until then it is empty, so
     * getConfigBoolean and hasConfig return false.
     */
    private List<ConfigBean> configs = new ArrayList<>();

    private ServerApi() {
    }

    public static ServerApi getInstance() {

        if (instance == null) {
            instance = new ServerApi();
        }

        return instance;
    }

    /**
     * Emits the stored activation id without a request when one exists; otherwise it requests
     * activation with device details and caches only a positive id. Example: with no stored id,
     * the stored value reads -1, so a request is sent; a response with code 0 and id 17 saves and
     * emits 17. A response with code 0 and id 0 emits 0 but saves nothing, so the next call asks
     * again.
     */
    public Observable<Integer> activate() {
        int activeId = PrefStore.getInt("activeId", -1);

        String msg = "activeId = " + activeId;
        // Zero passes this check, but the map below never stores an id of zero or less.
        if (activeId >= 0) {
            return Observable.just(activeId);
        }

        //返回 -1 表示失败
        return DeviceInfo.getInstance().getActiveDeviceBean()
                .flatMap(new Function<ActiveDeviceBean, ObservableSource<BaseResponse<ActiveResponseBody>>>() {
                    @Override
                    public ObservableSource<BaseResponse<ActiveResponseBody>> apply(ActiveDeviceBean bean) {
                        ActiveRequestBody body = new ActiveRequestBody(bean);
                        return RetrofitManager.get().getService(Api.class).doActive(body)
                                .compose(new MyObservableTransformer<>(context));
                    }
                })
                .map(new Function<BaseResponse<ActiveResponseBody>, Integer>() {
                    @Override
                    public Integer apply(BaseResponse<ActiveResponseBody> b) {
                        // Any non-zero code is turned into the value -1 rather than an error, so
                        // subscribers must check the emitted number.
                        if (b.code == 0) {
                            int id = b.result.getActiveId();
                            if (id > 0) {
                                PrefStore.putInt("activeId", id);
                            }
                            return id;
                        } else {
                            return -1;
                        }
                    }
                });

    }

    /**
     * 必须在调用activate() 之后执行
     */
    public Observable<BaseResponse<InitResponseBody>> initDevice() {

        // Read when initDevice is called, not when the result is subscribed; if activate has not
        // stored an id yet, -1 is sent.
        final int activeId = PrefStore.getInt("activeId", -1);

        return DeviceInfo.getInstance().getDeviceBean()
                .flatMap(new Function<DeviceBean, ObservableSource<BaseResponse<InitResponseBody>>>() {
                    @Override
                    public ObservableSource<BaseResponse<InitResponseBody>> apply(DeviceBean deviceBean) {
                        InitRequestBody body = new InitRequestBody(deviceBean, activeId);
                        return RetrofitManager.get().getService(Api.class).doInit(body)
                                .compose(new MyObservableTransformer<>(context))
                                .map(new Function<BaseResponse<InitResponseBody>, BaseResponse<InitResponseBody>>() {
                                    @Override
                                    public BaseResponse<InitResponseBody> apply(BaseResponse<InitResponseBody> b) {
                                        if (b.code == 0) {
                                            // Replaces the whole list, so a key missing from the
                                            // latest response is no longer found.
                                            configs = b.result.getConfig();
                                            // The device id and code are written only while no
                                            // deviceId is stored, so later responses never
                                            // overwrite them.
                                            if (!PrefStore.contains("deviceId")) {
                                                //第一次登录，保存下来
                                                ServerApi.getInstance().saveDevice(b.result.getDevice(), b.result.getDeviceCode());
                                            }
                                        }
                                        // The response is passed on unchanged, failures included,
                                        // so callers can still read its code.
                                        return b;
                                    }
                                });

                    }
                });

    }

    public Observable<OcrResponseBody> recognize(EScanPictureType type, String base64) {


        // The picture type supplies both the OCR action and its extra parameters.
        OcrRequestBody body = new OcrRequestBody(base64, type.getOcrAction(), type.getParams());

        // A non-zero code arrives as a result with nothing recognized.
        return RetrofitManager.get().getService(Api.class).doOcr(body)
                .compose(new MyObservableTransformer<>(context))
                .map(b -> b.code == 0 ? b.result : new OcrResponseBody(null));
    }

    public Observable<BaseResponse<QueryDevicePayResponseBody>> queryDevicePay2() {
        return RetrofitManager.get().getService(Api.class).queryDevicePay()
                .compose(new MyObservableTransformer<BaseResponse<QueryDevicePayResponseBody>>(context));
    }

    public Observable<BaseResponse<QueryPayConfigResponseBody>> queryPayConfig() {
        return RetrofitManager.get().getService(Api.class).queryPayConfig()
                .compose(new MyObservableTransformer<BaseResponse<QueryPayConfigResponseBody>>(context));
    }

    /**
     * Device orders are paid for the device (trial mode), the others for the signed-in user.
     */
    public Observable<BaseResponse<CreateWechatPayOrderResponseBody>> createPayOrder(int payOptionId, boolean isDevicePay) {
        CreateWechatPayOrderRequestBody body = new CreateWechatPayOrderRequestBody(payOptionId);
        Api api = RetrofitManager.get().getService(Api.class);
        return (isDevicePay ? api.doDeviceWechatPay(body) : api.doWechatPay(body))
                .compose(new MyObservableTransformer<BaseResponse<CreateWechatPayOrderResponseBody>>(context));
    }

    public Observable<BaseResponse<QueryOrderStateResponseBody>> queryOrderState(int orderId, boolean isDevicePay) {
        QueryOrderStateRequestBody body = new QueryOrderStateRequestBody(orderId);
        Api api = RetrofitManager.get().getService(Api.class);
        // Chooses the device or user order-state endpoint by the flag, in the same way
        // createPayOrder chooses where to create the order.
        return (isDevicePay ? api.queryDeviceOrderState(body) : api.queryOrderState(body))
                .compose(new MyObservableTransformer<BaseResponse<QueryOrderStateResponseBody>>(context));
    }

    public Observable<BaseResponse<QueryEvaluationResponseBody>> queryEvaluations(int count) {
        return RetrofitManager.get().getService(Api.class).queryEvaluations(new QueryEvaluationRequestBody(count))
                .compose(new MyObservableTransformer<BaseResponse<QueryEvaluationResponseBody>>(context));
    }

    public Observable<BaseResponse<SessionLoginResponseBody>> loginSession() {
        SessionLoginRequestBody body = new SessionLoginRequestBody(0);
        return RetrofitManager.get().getService(Api.class).sessionLogin(body)
                .compose(new MyObservableTransformer<BaseResponse<SessionLoginResponseBody>>(context));
    }

    public Observable<UseCouponResponseBody> useCoupon(String couponCode) {

        UseCouponRequestBody body = new UseCouponRequestBody(couponCode);
        return RetrofitManager.get().getService(Api.class).useDeviceCoupon(body)
                .compose(new MyObservableTransformer<BaseResponse<UseCouponResponseBody>>(context))
                .map(b -> b.code == 0 ? b.result : null);
    }

    /**
     * Sends two requests in sequence: the WeChat login, then a user query. A non-zero login code
     * throws, which ends the stream with onError before the user query is sent. On success,
     * AccountManager records the login result before the user query is built. The header provider
     * reads userId and session from AccountManager at request time, so that query sees the updated
     * account state.
     */
    public Observable<BaseResponse<QueryUserResponseBody>> loginWithWeChat(String code, String appId) {

        WeChatLoginRequestBody body = new WeChatLoginRequestBody(code, appId);
        return RetrofitManager.get().getService(Api.class).wechatLogin(body)
                .compose(new MyObservableTransformer<>(context))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap(new Function<BaseResponse<WeChatLoginResponseBody>, ObservableSource<BaseResponse<QueryUserResponseBody>>>() {
                    @Override
                    public ObservableSource<BaseResponse<QueryUserResponseBody>> apply(BaseResponse<WeChatLoginResponseBody> b) throws Throwable {

                        if (b.code != 0) {
                            throw new Throwable("Error Happend when login");
                        }
                        AccountManager.getInstance().updateWeChatLogin(b.result);

                        return RetrofitManager.get().getService(Api.class).queryUser()
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .compose(new MyObservableTransformer<>(context));
                    }
                });
    }

    /**
     * Returns the value of the first matching key, cast to boolean. A missing key gives false, and
     * a value that is not a Boolean throws ClassCastException.
     */
    public boolean getConfigBoolean(String key) {

        for (ConfigBean b : configs) {
            if (b.getKey().equals(key)) {
                return (boolean) b.getValue();
            }
        }
        return false;
    }

    public File createImageFile() {
        // The name is the formatted day followed by the current epoch milliseconds, for example
        // the day, then 13 digits, then .jpeg. fileManager is null until init runs.
        return new File(fileManager.getWorkDir(), dateFormat.format(new Date()) + System.currentTimeMillis() + ".jpeg");
    }

    /**
     * The empty default means initDevice has not yet saved a device code.
     */
    public String getDeviceCode() {
        return PrefStore.getString("deviceCode", "");
    }

    /**
     * The default -1 means no device id has been saved yet; the deviceId request header then also
     * carries -1.
     */
    public int getDeviceId() {
        return PrefStore.getInt("deviceId", -1);
    }

    public Date getLastLoginTime() {
        return AccountManager.getInstance().getPayExpiredTime2();
    }

    /**
     * BACKGROUND thread mode makes EventBus deliver this event off the posting thread. Events
     * arrive only after init has registered this instance.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPaySuccess(PaySuccessEvent event) {
        String msg = "receive paySuccessEvent ... " + event;
        AccountManager.getInstance().applyPayOption(event.getPayOption());
    }

    public StorageDirectory getFileManager() {
        return fileManager;
    }

    public DatabaseProvider getDatabase() {
        return database;
    }


    /**
     * Checks only whether a key is present. Unlike getConfigBoolean, it guards against a null
     * list, which results when a successful init response carries no config.
     */
    public boolean hasConfig(String key) {

        if (configs == null) {
            return false;
        } else {
            for (ConfigBean configBean : configs) {
                if (configBean.getKey().equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The order matters: the database and storage directory must exist before the repositories at
     * the end of this method fetch them through getDatabase and getFileManager. RetrofitManager
     * must be configured before any request is built.
     */
    public void init(Context context) {

        this.context = context;

        //1.初始化数据库
        database = new DatabaseProvider(context);
        //2.初始化文件管理
        fileManager = new StorageDirectory(context);
        //3.初始化AccountManager
        AccountManager.getInstance().init(context);
        //4.初始化DeviceInfo
        DeviceInfo.getInstance().attachContext(context);

        StorageClient.getInstance().init(context);
        //初始化网络配置
        RetrofitManager.get().init(new RetrofitManager.Config()
                .setConnectTimeout(10)
                .setReadTimeout(40)
                .setWriteTimeout(70)
                .setPrintLog(true)
                .setEncipher(null)
                .setHeader(new DefaultHttpHeader(new DefaultHttpHeader.ValueProvider() {
                    // Header values are looked up by name for each request, so changes to the
                    // device id, user or session apply without reconfiguring. Any other name gets
                    // an empty string. The base URL set just below comes from the scanbox.api
                    // system property when that property is set.
                    @Override
                    public Object getValue(String name) {

                        if (name.equals("deviceId")) return PrefStore.getInt("deviceId", -1);
                        if (name.equals("userId")) return AccountManager.getInstance().getUserId();
                        if (name.equals("session")) return AccountManager.getInstance().getSession();
                        if (name.equals("channel"))
                            return DeviceInfo.getInstance().getChannel();
                        return "";
                    }
                })).setBaseUrl(System.getProperty("scanbox.api", "https://api.example/scanbox/api/"))
                .setResponse(new CommonHttpResponse()));

        //register evenBus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // These run after the database and storage directory exist; SignRepository.init reads both
        // from this object.
        DocumentManager.getInstance().init(context);
        LockSettings.getInstance().init(context);
        SignRepository.getInstance().init(context);
        DocumentRepository.getInstance().init(context);

    }

    public boolean isSessionActive() {
        return AccountManager.getInstance().isPayDisabled();
    }

    public boolean isPayActive() {
        return AccountManager.getInstance().isPaidUser();
    }

    public boolean isTrialActive() {
        return AccountManager.getInstance().isVipForever();
    }

    /**
     * Allows use when AccountManager reports either isPaidUser or isPayDisabled as true;
     * isVipForever, which isTrialActive returns, is not checked.
     */
    public boolean canUseApp() {
        return isPayActive() || isSessionActive();
    }

    /**
     * initDevice calls this only while no deviceId is stored; once the id is written, later
     * initDevice calls skip saving.
     */
    public void saveDevice(int id, String code) {
        PrefStore.putInt("deviceId", id);
        PrefStore.putString("deviceCode", code);
    }
}
