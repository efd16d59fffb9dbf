/*
 * Declares the payment gateways' calls: an order is created with an Authorization header and JSON
 * body, the same order is read back by its id, and a form post submits a deposit whose reply Gson
 * maps into PaymentResponse.
 */
package app.api;

import app.model.PaymentResponse;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The payment gateways' calls: order API and status check (payment_base_url), page deposit (imb_base_url). */
public interface PaymentApi {
    @POST("orders")
    Call<JsonObject> postDeposit(@Header("Authorization") String authorization, @Body JsonObject params);

    /**
     * orderId fills {id} and Retrofit URL-encodes it, so an id containing "/" stays a single path
     * segment.
     */
    @GET("orders/{id}")
    Call<JsonObject> checkPaymentStatus(@Header("Authorization") String authorization, @Path("id") String orderId);

    /**
     * Form fields whose value is null are left out of the encoded body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("deposit")
    Call<PaymentResponse> submitDeposit(@Field("customer_mobile") String mobile, @Field("user_token") String gatewayKey,
            @Field("amount") String amount, @Field("order_id") String orderId, @Field("redirect_url") String redirectUrl,
            @Field("remark1") String userName, @Field("remark2") String remark);
}
