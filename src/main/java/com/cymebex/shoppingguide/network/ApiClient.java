package com.cymebex.shoppingguide.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {
    public static final String HOST = "http://mapi.shopguide.example/";
    /** 系统属性：设置后所有请求发往该地址（如本机的替身服务器） */
    public static final String API_URL_SETTING = "shopguide.api.url";

    private static final Map<String, ApiService> apis = new HashMap<>();

    public static synchronized ApiService getApi(String baseUrl) {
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
        map.put("", RequestSigner.encode(route));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], RequestSigner.encode(keyValues[i + 1]));
        }
        return RequestSigner.sign(map, context);
    }

    public static <T> Observable.Transformer<T, T> onMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
