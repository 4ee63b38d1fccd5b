/*
 * Retrofit declaration of the doctor app's HTTP endpoints, covering account, patient, order,
 * product and app-level calls under relative api-doctor paths. Each call returns an RxJava
 * Observable, and the request runs only once a caller subscribes. Most replies are wrapped in
 * BaseResponse, and list replies in BaseResponse of ListDataNet. POST bodies are plain maps that
 * the Retrofit converter serialises.
 */
package com.jalroto.yuejiankang.mvp.model.api.service;

import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.LoginInfo;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;
import com.jalroto.yuejiankang.mvp.model.entity.ProductDetail;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @POST("api-doctor/doctor/send-code")
    Observable<BaseResponse> sendCode(@Body Map<String, String> map);

    /**
     * Unlike sendCode, the login body map allows values that are not strings.
     */
    @POST("api-doctor/doctor/login")
    Observable<BaseResponse<LoginInfo>> login(@Body Map<String, Object> map);

    @GET("api-doctor/doctor/profile")
    Observable<BaseResponse<Doctor>> getDoctorProfile();

    /**
     * Retrofit leaves out any query parameter passed as null, so each filter here is optional, and
     * all values are sent as strings.
     */
    @GET("api-doctor/doctor/order-list")
    Observable<BaseResponse<ListDataNet<OrderDetail>>> getDoctorOrders(@Query("q") String q,
                                                                       @Query("order_time_begin") String orderTimeBegin,
                                                                       @Query("order_time_end") String orderTimeEnd,
                                                                       @Query("order_status") String orderStatus);

    @POST("api-doctor/doctor/change-passwd")
    Observable<BaseResponse> changePassword(@Body Map<String, String> map);

    @POST("api-doctor/doctor/reset-passwd")
    Observable<BaseResponse> resetPassword(@Body Map<String, String> map);

    /**
     * Logout and logoff both send an empty POST, and only the path tells them apart.
     */
    @POST("api-doctor/doctor/logout")
    Observable<BaseResponse> logout();

    @POST("api-doctor/doctor/logoff")
    Observable<BaseResponse> logoff();

    @GET("api-doctor/patient/search")
    Observable<BaseResponse<ListDataNet<PatientInfo>>> searchPatients(@Query("q") String q);

    /**
     * The patient id is sent as the id query parameter, the same way as in the patient order-list
     * call below.
     */
    @GET("api-doctor/patient/detail")
    Observable<BaseResponse<PatientInfo>> getPatientDetail(@Query("id") String id);

    @POST("api-doctor/patient/add-tag")
    Observable<BaseResponse> addPatientTag(@Body Map<String, String> map);

    @GET("api-doctor/patient/order-list")
    Observable<BaseResponse<ListDataNet<OrderDetail>>> getPatientOrders(@Query("id") String id);

    /**
     * Takes the same four filters as getDoctorOrders, but under the order search path.
     */
    @GET("api-doctor/order/search")
    Observable<BaseResponse<ListDataNet<OrderDetail>>> searchOrders(@Query("q") String q,
                                                                    @Query("order_time_begin") String orderTimeBegin,
                                                                    @Query("order_time_end") String orderTimeEnd,
                                                                    @Query("order_status") String orderStatus);

    @GET("api-doctor/order/detail")
    Observable<BaseResponse<OrderDetail>> getOrderDetail(@Query("id") String id);

    /**
     * Order creation returns a loose map rather than an entity, so callers must pull fields out by
     * key.
     */
    @POST("api-doctor/order/create")
    Observable<BaseResponse<Map<String, Object>>> createOrder(@Body Map<String, Object> map);

    @POST("api-doctor/order/pay")
    Observable<BaseResponse> payOrder(@Body Map<String, String> map);

    @POST("api-doctor/order/cancel")
    Observable<BaseResponse> cancelOrder(@Body Map<String, String> map);

    /**
     * Search results and collections use the nested product-list bean type, while the index
     * returns whole ProductInfo groups.
     */
    @GET("api-doctor/product/search")
    Observable<BaseResponse<ListDataNet<ProductInfo.ChildrenBean.ProductListBean>>> searchProducts(@Query("q") String q);

    @GET("api-doctor/product/tubes")
    Observable<BaseResponse<ListDataNet<TubeInfo>>> getTubes(@Query("ids") String ids);

    @GET("api-doctor/product/detail")
    Observable<BaseResponse<ProductDetail>> getProductDetail(@Query("id") String id);

    @GET("api-doctor/product/collection")
    Observable<BaseResponse<ListDataNet<ProductInfo.ChildrenBean.ProductListBean>>> getCollectedProducts();

    @GET("api-doctor/product/index")
    Observable<BaseResponse<ListDataNet<ProductInfo>>> getProductIndex();

    @POST("api-doctor/product/collect")
    Observable<BaseResponse> collectProduct(@Body Map<String, String> map);

    @POST("api-doctor/product/cancel-collect")
    Observable<BaseResponse> cancelCollect(@Body Map<String, String> map);

    /**
     * Summary data arrives as a map from keys to lists of strings.
     */
    @GET("api-doctor/app/summary")
    Observable<BaseResponse<Map<String, List<String>>>> getSummary();

    @GET("api-doctor/app/upgrade")
    Observable<BaseResponse<Map<String, Object>>> checkUpgrade();

    /**
     * Takes a full or relative URL at call time and skips the BaseResponse wrapper. The caller
     * gets the status, the headers and the raw body, which it has to read or close.
     */
    @GET
    Observable<Response<ResponseBody>> fetchUrl(@Url() String url);

}
