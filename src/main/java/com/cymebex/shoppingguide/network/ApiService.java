/*
 * Every method sends a GET to the same "api" path with only a query map, so the route inside the
 * signed parameters selects the server action. The methods differ only in the result type Gson
 * parses into.
 */
package com.cymebex.shoppingguide.network;

import com.cymebex.shoppingguide.model.Goods;
import com.cymebex.shoppingguide.model.RushBuyRoundBean;
import com.cymebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cymebex.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 接口：路由放在参数 "" 中，参数经 RequestSigner 编码并签名
 */
public interface ApiService {

    /**
     * Returns ResponseCategoryPro, an ApiResponse subclass, so the Observable still fits
     * ApiClient.request.
     */
    @GET("api")
    Observable<ResponseCategoryPro> getCategories(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<Goods>>> getGoods(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<Map<String, String>>>> getList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<Map<String, String>>> getInfo(@QueryMap Map<String, String> params);
}
