/*
 * Collects device identifiers and hardware and OS details, and packs them into ActiveDeviceBean or
 * DeviceBean objects that are delivered through RxJava Observables. attachContext must run first,
 * because nearly every getter reads appContext. PrefStore must also be initialized, because the
 * OAID and the derived UUID are cached there. Both bean builders first resolve the OAID through
 * fetchOaid, then read the other values synchronously inside its callback, and use an empty OAID
 * when the lookup fails. IMEI and MAC address are kept in fields after the first non-empty read
 * and reused from then on.
 */
package com.telratro.scanbox.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.telratro.lib.net.ActiveDeviceBean;
import com.telratro.lib.net.DeviceBean;

import com.github.gzuliyujiang.oaid.IGetter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

/**
 *
 * 设备识别码
 */
public class DeviceInfo {
    /**
     * Application context set by attachContext; it stays null until then, so any getter that uses
     * it fails if called earlier.
     */
    private Context appContext;

    /**
     * Cached IMEI; the telephony lookup runs again only while this is null or empty.
     */
    private String imei;
    private String macAddress;
    /**
     * Distribution channel; it holds "myself" until attachContext reads one, and falls back to
     * "myself" when the reader returns null.
     */
    private String channel = "myself";

    /**
     * Holder idiom: the JVM creates INSTANCE when this nested class is first loaded, which happens
     * on the first getInstance call, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder{
        private static DeviceInfo INSTANCE = new DeviceInfo();
    }
    public static DeviceInfo getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Emits one OAID and completes, or signals an error. A value already stored under the "oaid"
     * key is emitted at once. Otherwise the OAID library is queried, and a successful result is
     * stored before it is emitted, so later calls skip the lookup. An unsupported device and a
     * failed lookup both end in onError.
     */
    private Observable<String> fetchOaid(){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                String oaid = PrefStore.getString("oaid", null);
                if (oaid!=null){
                    emitter.onNext(oaid);
                    emitter.onComplete();
                }else {
                    com.github.gzuliyujiang.oaid.IOAID supplier = com.github.gzuliyujiang.oaid.impl.OAIDFactory.create(appContext);
                    if (supplier.supported()) {
                        supplier.doGet(new IGetter() {
                            @Override
                            public void onOAIDGetComplete(@NonNull String oaid) {
                                PrefStore.putString("oaid", oaid);
                                emitter.onNext(oaid);
                                emitter.onComplete();
                            }

                            @Override
                            public void onOAIDGetError(@NonNull Exception exception) {
                                emitter.onError(exception);
                            }
                        });
                    } else {
                        emitter.onError(new Exception("does not support oaid"));
                    }
                }
            }
        });
    }

    /**
     * Builds one ActiveDeviceBean per subscription. It subscribes to fetchOaid inside, and both
     * the onNext and onError paths build the bean and emit it followed by onComplete. An OAID
     * failure therefore yields a bean with an empty OAID field instead of an error. Unlike
     * getDeviceBean, this bean carries the WebView user agent and no device UUID.
     */
    public Observable<ActiveDeviceBean> getActiveDeviceBean(){
        return Observable.create(new ObservableOnSubscribe<ActiveDeviceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ActiveDeviceBean> emitter) {
                fetchOaid()
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(String oaid) {
                                String oaidString = "OAID = " + oaid;
                                PackageInfo packageInfo = getPackageInfo();
                                ActiveDeviceBean activeDevice = new ActiveDeviceBean(
                                        getImei(), getAndroidId(), "", oaid, getMacAddress(), getModel(),
                                        getManufacturer(), getBrand(),
                                        0,
                                        getSdkVersion(), getOsVersion(), packageInfo.packageName, getUserAgent());
                                emitter.onNext(activeDevice);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The OAID error is only logged; the bean is still built, with ""
                                // in the OAID slot.
                                e.printStackTrace();
                                PackageInfo packageInfo = getPackageInfo();
                                ActiveDeviceBean activeDevice = new ActiveDeviceBean(
                                        getImei(), getAndroidId(), "", "", getMacAddress(), getModel(),
                                        getManufacturer(), getBrand(),
                                        0,
                                        getSdkVersion(), getOsVersion(), packageInfo.packageName, getUserAgent());
                                emitter.onNext(activeDevice);
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    /**
     * Same flow as getActiveDeviceBean, but produces a DeviceBean that starts with getDeviceUuid()
     * and has "" in the last slot, where the active bean has the user agent. On first use
     * getDeviceUuid also calls getImei and writes the result to PrefStore.
     */
    public Observable<DeviceBean> getDeviceBean(){
        return Observable.create(new ObservableOnSubscribe<DeviceBean>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceBean> emitter) {
                fetchOaid()
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(String oaid) {
                                PackageInfo packageInfo = getPackageInfo();
                                DeviceBean deviceBean = new DeviceBean(getDeviceUuid(),
                                        getImei(), getAndroidId(), "", oaid, getMacAddress(), getModel(),
                                        getManufacturer(), getBrand(),
                                        0,
                                        getSdkVersion(), getOsVersion(), packageInfo.packageName, "");;
                                emitter.onNext(deviceBean);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Here the OAID failure is not logged; the bean simply gets "" for
                                // the OAID.
                                PackageInfo packageInfo = getPackageInfo();
                                DeviceBean deviceBean = new DeviceBean(getDeviceUuid(),
                                        getImei(), getAndroidId(), "", "", getMacAddress(), getModel(),
                                        getManufacturer(), getBrand(),
                                        0,
                                        getSdkVersion(), getOsVersion(), packageInfo.packageName, "");;
                                emitter.onNext(deviceBean);
                                emitter.onComplete();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    /**
     * 设备厂商品牌
     */
    public String getBrand(){
        return Build.BRAND;
    }

    /**
     * 设备制造商
     */
    public String getManufacturer(){
        return Build.MANUFACTURER;
    }

    /**
     * 国际移动设备识别码
     */
    public String getImei(){
        // Returns the cached value when it is non-empty. On API 23 and above the value is read
        // only when READ_PHONE_STATE is granted, using getImei on API 26+ and getDeviceId on 23 to
        // 25. Without the permission the field is left as it is, so a first call returns null. Any
        // Throwable from these calls makes the method return the Android ID instead, and that
        // fallback is not cached.
        try {
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            TelephonyManager manager =
                    (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (appContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // A null TelephonyManager stores "", which TextUtils.isEmpty treats as
                        // empty, so the lookup is tried again on the next call.
                        imei = manager == null ? "" : manager.getImei();
                    }else {
                        imei = manager == null ? "" : manager.getDeviceId();
                    }
                }
            }else {
                imei = manager == null ? "" : manager.getDeviceId();
            }
        }catch (Throwable e){
            return getAndroidId();
        }
        return imei;
    }

    /**
     * 獲取手機 Mac 地址
     */
    public String getMacAddress(){
        // Only a non-empty cached value skips the read.
        if (!TextUtils.isEmpty(macAddress)){
            return macAddress;
        }
        // Reads the first line of the wlan0 sysfs node. If the read fails or the file is empty,
        // the result stays null or the previous value, and it is retried next call. The process
        // and its streams are closed either way.
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader reader = new LineNumberReader(ir);
            String line = "";
            while (line != null){
                line = reader.readLine();
                if (line != null){
                    // Only the first line is used; trim strips the surrounding whitespace from the
                    // sysfs value.
                    macAddress = line.trim();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (process != null) process.destroy();
        }

        return macAddress;
    }

    /**
     * PackageInfo 包信息
     */
    public PackageInfo getPackageInfo(){
        // Looks up this app's own package with no extra flags, and returns null if that throws
        // NameNotFoundException.
        PackageManager packageManager = appContext.getPackageManager();
        try {
            return packageManager.getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 唯一的设备标识码
     */
    public String getAndroidId(){
        // Reads Settings.Secure.ANDROID_ID and turns null, empty or the literal string "null" into
        // "", so callers get a non-null string.
        String androidId = null;
        ContentResolver contentResolver = appContext.getContentResolver();
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || "null".equals(androidId))
            androidId = "";
        return androidId;
    }

    /**
     * 手机的型号
     */
    public String getModel(){
        return Build.MODEL;
    }

    /**
     * 获取系统版本 SDK 数字
     */
    public int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统版本
     */
    public String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前设备 uuid
     */
    @SuppressLint("HardwareIds")
    public String getDeviceUuid(){
        // Once the "uuid" key exists, its stored value is returned without recomputing.
        if (PrefStore.contains("uuid")){
            String uuid = PrefStore.getString("uuid", "");
            return uuid;
        }
        String uuid = null;
        try {
            String androidId = getAndroidId();
            // The seed is the prefix "1001280", then one digit per Build field (that field's
            // length mod 10), then the Android ID and the IMEI. For example, a BOARD of "msm8998"
            // (7 characters) adds "7", and a 12-character MODEL adds "2".
            String id = "1001280"
                    + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.HARDWARE.length() % 10)
                    + (Build.ID.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10)
                    + (Build.SERIAL.length() % 10)
                    + (androidId != null ? androidId : "")
                    + (getImei() != null ? getImei() : "");
            // The seed's String.hashCode becomes the most significant 64 bits and Build.SERIAL's
            // hashCode the least significant. Each int is sign-extended to a long, so equal inputs
            // always give the same UUID string.
            uuid = new UUID(id.hashCode(), Build.SERIAL.hashCode()).toString();
        }catch (Exception e){
            // On any exception the method returns "" and stores nothing, so the derivation is
            // tried again on the next call.
            e.printStackTrace();
            return "";
        }
        // Storing the value keeps it the same on later calls, even if inputs such as IMEI
        // availability change.
        PrefStore.putString("uuid", uuid);
        return uuid;
    }

    /**
     * 获取默认的 UA
     */
    public String getUserAgent(){
        // Delegates to WebSettings for the system WebView's default user agent string.
        return WebSettings.getDefaultUserAgent(appContext);
    }

    public void attachContext(Context context){
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in.
        this.appContext = context.getApplicationContext();
        // The Walle library reads the channel from the given context's package; a null result
        // means no channel was found.
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(context);
        this.channel = channel;
        if (channel == null){
            this.channel = "myself";
        }
    }

    public String getChannel() {
        return channel;
    }
}
