/*
 * Holds a process-wide Retrofit instance. init builds it from a Config by wiring OkHttp timeouts,
 * the header interceptor, TLS settings and optional body logging, then adding the custom Gson
 * converter and the RxJava 3 call adapter. getService creates API proxies from that instance, so
 * init must run first.
 */
package com.telratro.lib.net.core;

import com.telratro.lib.net.Interceptor.HttpHeaderInterceptor;
import com.telratro.lib.net.Interceptor.IEncipher;
import com.telratro.lib.net.Interceptor.IHttpHeader;
import com.telratro.lib.net.converter.CusGsonConverterFactory;
import com.telratro.lib.net.response.IHttpResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * retrofit manager used to init retrofit.
 */

public class RetrofitManager {
    /**
     * This stays null until init runs.
     */
    private Retrofit mRetrofit;

    private RetrofitManager() {}

    /**
     * The holder class is loaded only on the first get(), which gives lazy, thread-safe creation
     * without locking.
     */
    private static class RetrofitManagerHolder {
        private static RetrofitManager mInstance = new RetrofitManager();
    }

    public static RetrofitManager get() {
        return RetrofitManagerHolder.mInstance;
    }

    public <T> T getService(Class<T> service) {
        // Before init this throws NullPointerException, because mRetrofit is still null.
        return mRetrofit.create(service);
    }

    /**
     * init all
     * @param config Config
     */
    public void init(Config config) {
        // Build okhttp client.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The Config values are in seconds, so the default of 15 means a 15-second limit for each
        // phase.
        okHttpBuilder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so this rewrite happens before
        // the logger below sees the request.
        okHttpBuilder.addInterceptor(new HttpHeaderInterceptor(config.header, config.encipher));
        okHttpBuilder.sslSocketFactory(DefaultSSLFactory.createSSLSocketFactory(), DefaultSSLFactory.createTrustManager());
        // OkHttp may silently retry a request after a connection failure.
        okHttpBuilder.retryOnConnectionFailure(true);
        okHttpBuilder.hostnameVerifier(DefaultSSLFactory.hostnameVerifier);

        // Log interceptor if needs.
        if (config.printLog) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // At BODY level, every header, including the session header, and every body is logged.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(logInterceptor);
        }

        // create retrofit.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpBuilder.build());
        // Every service built from this instance shares the same IHttpResponse through the
        // converter factory.
        builder.addConverterFactory(CusGsonConverterFactory.create(config.response));
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        // Retrofit throws if the base URL is null or invalid, or if its path does not end with a
        // slash.
        builder.baseUrl(config.baseUrl);

        // Calling init again replaces the instance, but proxies created earlier keep the old
        // client.
        mRetrofit = builder.build();
    }

    /**
     * retrofit Config.
     */
    public static class Config {
        /**
         * There is no default, so this must be set before init.
         */
        String baseUrl;
        int connectTimeout = 15;
        int readTimeout = 15;
        int writeTimeout = 15;
        /**
         * Logging is on by default, and it must be turned off explicitly.
         */
        boolean printLog = true;
        /**
         * When this is null, the interceptor leaves headers and URL unchanged.
         */
        IHttpHeader header;
        IEncipher encipher;
        IHttpResponse response;

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Config setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Config setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Config setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Config setPrintLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public Config setHeader(IHttpHeader header) {
            this.header = header;
            return this;
        }

        public Config setEncipher(IEncipher encipher) {
            this.encipher = encipher;
            return this;
        }

        public Config setResponse(IHttpResponse response) {
            this.response = response;
            return this;
        }
    }
}
