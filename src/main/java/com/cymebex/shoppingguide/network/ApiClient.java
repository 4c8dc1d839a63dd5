/*
 * A call site gets a service from getApi, builds the query with params and passes the resulting
 * Observable to request. Services are cached per resolved URL, so repeated getApi calls for one
 * address reuse a single Retrofit instance and its Gson and RxJava setup.
 */
package com.cymebex.shoppingguide.network;

import android.content.Context;

import com.cymebex.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ApiClient {
    public static final String HOST = "http://mapi.shopguide.example/";
    /** 系统属性：设置后所有请求发往该地址（如本机的替身服务器） */
    public static final String API_URL_SETTING = "shopguide.api.url";

    /**
     * Keyed by the resolved URL, not the argument; getApi being synchronized serializes every read
     * and write.
     */
    private static final Map<String, ApiService> apis = new HashMap<>();

    public static synchronized ApiService getApi(String baseUrl) {
        // Because the property is resolved before the lookup, an override set later gets its own
        // cached service; Retrofit requires the URL to end with a slash, as HOST does.
        String url = System.getProperty(API_URL_SETTING, baseUrl);
        ApiService api = apis.get(url);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apis.put(url, api);
        }
        return api;
    }

    /**
     * 路由与参数（键、值交替）编码并签名
     */
    public static Map<String, String> params(Context context, String route, String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // The route sits under the empty-string key, which the TreeMap in RequestSigner puts first
        // in the signed text.
        map.put("", RequestSigner.encode(route));
        // The i + 1 bound drops a trailing unpaired key; for example, three strings give one pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], RequestSigner.encode(keyValues[i + 1]));
        }
        return RequestSigner.sign(map, context);
    }

    /** 失败时无需处理（ApiClient.request 已记录日志） */
    public static final Action1<String> IGNORE_ERROR = new Action1<String>() {
        @Override
        public void call(String msg) {
        }
    };

    /**
     * io 线程请求、主线程回调：status 为 0 时交给 onData，否则交给 onError（服务器的提示；网络错误时为 null）
     */
    public static <T> Subscription request(Observable<? extends ApiResponse<T>> observable,
                                           final Action1<T> onData, final Action1<String> onError) {
        // Unsubscribing the returned Subscription stops both callbacks.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<T>>() {
                    @Override
                    public void call(ApiResponse<T> response) {
                        if (response.getStatus() == 0) {
                            onData.call(response.getData());
                        } else {
                            onError.call(response.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("ApiClient--request-->" + throwable);
                        onError.call(null);
                    }
                });
    }
}
