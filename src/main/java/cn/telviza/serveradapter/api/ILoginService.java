/*
 * Declares the login server's endpoints as Retrofit calls; each returns a Call that the caller
 * enqueues or executes. Data-bearing answers arrive as Response, where code tells success and data
 * holds the payload. Logout gets the bare ResponseEmpty because it returns no data.
 */
package cn.telviza.serveradapter.api;

import cn.telviza.serveradapter.model.LoginData;
import cn.telviza.serveradapter.model.LoginEntity;
import cn.telviza.serveradapter.model.OrderData;
import cn.telviza.serveradapter.model.OrderEntity;
import cn.telviza.serveradapter.model.ProductData;
import cn.telviza.serveradapter.model.Response;
import cn.telviza.serveradapter.model.ResponseEmpty;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The login server: users, VIP products and their orders. The signed-in user's token goes in the
 * X-Auth-Token header.
 */
public interface ILoginService {
    @POST("user/login")
    Call<Response<LoginData>> login(@Body LoginEntity loginEntity);

    @GET("user/sms-code")
    Call<Response<String>> getSmsCode(@Query("tel") String tel);

    /**
     * Unlike the other calls, this one sends the token as a query parameter.
     */
    @GET("user/info")
    Call<Response<LoginData>> getUserInfo(@Query("token") String token);

    @POST("user/logout")
    Call<ResponseEmpty> logout();

    @GET("product/list")
    Call<Response<List<ProductData>>> getProductList();

    @POST("order/create")
    Call<Response<OrderData>> createOrder(@Body OrderEntity orderEntity);
}
