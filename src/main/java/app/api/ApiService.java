/*
 * Declares the game server's endpoints for Retrofit: each method POSTs its JsonObject body to its
 * own relative path under the client's base URL, with the request time and its signature in the
 * timestamp and signature headers. ApiClient builds the implementation through
 * retrofit(baseUrl).create, so the body goes out as the Gson text the signature covers, and each
 * answer comes back as a raw JsonObject on the main thread. Nothing is sent until the returned
 * Call is executed or enqueued, and each Call runs only once; clone() gives a fresh one for a
 * retry.
 */
package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Every call of the game's API: POST {base_url}<method name> with a signed JSON body. */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's own path; a base
     * ending in /api/ sends this call to /api/addBankDetails, and a base without the trailing
     * slash is rejected when the Retrofit is built.
     */
    @POST("addBankDetails")
    Call<JsonObject> addBankDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * A null timestamp or signature drops that header from the request rather than sending it
     * empty, while a null params makes the request fail to build, which an enqueued call reports
     * through onFailure.
     */
    @POST("addPoints")
    Call<JsonObject> addPoints(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("adminContact")
    Call<JsonObject> adminContact(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * A non-2xx reply gives a Response whose body() is null and whose text sits in errorBody(), so
     * a caller that reads only body() sees nothing for server errors.
     */
    @POST("checkUserId")
    Call<JsonObject> checkUserId(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * The reply is converted into one JsonObject; a reply that is a JSON array or not JSON at all
     * fails conversion and reaches the callback's onFailure rather than onResponse.
     */
    @POST("fetchAppData")
    Call<JsonObject> fetchAppData(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchAppSettings")
    Call<JsonObject> fetchAppSettings(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchBankChangeHistory")
    Call<JsonObject> fetchBankChangeHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchBankDetails")
    Call<JsonObject> fetchBankDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchDepositHistory")
    Call<JsonObject> fetchDepositHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchUserData")
    Call<JsonObject> fetchUserData(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchUserSettings")
    Call<JsonObject> fetchUserSettings(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("fetchWallet")
    Call<JsonObject> fetchWallet(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("forgotMpin")
    Call<JsonObject> forgotMpin(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("games")
    Call<JsonObject> games(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getActiveGames")
    Call<JsonObject> getActiveGames(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getAppDetails")
    Call<JsonObject> getAppDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * Retrofit checks each method's annotations the first time that method is called, so a
     * malformed annotation added here surfaces only when that call is first made.
     */
    @POST("getAppKey")
    Call<JsonObject> getAppKey(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getBalance")
    Call<JsonObject> getBalance(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getBidHistory")
    Call<JsonObject> getBidHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * The URL comes from the annotation, not the method name, so renaming a method keeps its path;
     * getBidHistory and getBitHistory post to two different paths that differ by one letter.
     */
    @POST("getBitHistory")
    Call<JsonObject> getBitHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getFundHistory")
    Call<JsonObject> getFundHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getGameStatus")
    Call<JsonObject> getGameStatus(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getJackpotBids")
    Call<JsonObject> getJackpotBids(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getJackpotInfo")
    Call<JsonObject> getJackpotInfo(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getPassbook")
    Call<JsonObject> getPassbook(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getRates")
    Call<JsonObject> getRates(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * getRatesAlt posts to its own path rather than passing a flag to getRates, so the two can
     * answer differently.
     */
    @POST("getRatesAlt")
    Call<JsonObject> getRatesAlt(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getResult")
    Call<JsonObject> getResult(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * getResult and getResults are likewise separate paths, told apart only by the final "s".
     */
    @POST("getResults")
    Call<JsonObject> getResults(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getStarlineChart")
    Call<JsonObject> getStarlineChart(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getStarlineGameData")
    Call<JsonObject> getStarlineGameData(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getStarlineGames")
    Call<JsonObject> getStarlineGames(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getStarlineList")
    Call<JsonObject> getStarlineList(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getStarlineResults")
    Call<JsonObject> getStarlineResults(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getUserDetails")
    Call<JsonObject> getUserDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("getWithdrawOptions")
    Call<JsonObject> getWithdrawOptions(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("languages")
    Call<JsonObject> languages(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("login")
    Call<JsonObject> login(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("loginWithMpin")
    Call<JsonObject> loginWithMpin(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("notices")
    Call<JsonObject> notices(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("refreshToken")
    Call<JsonObject> refreshToken(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("register")
    Call<JsonObject> register(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("resendOtp")
    Call<JsonObject> resendOtp(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("sendMobile")
    Call<JsonObject> sendMobile(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("sendOtp")
    Call<JsonObject> sendOtp(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("sendTicketMessage")
    Call<JsonObject> sendTicketMessage(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("setMpin")
    Call<JsonObject> setMpin(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("setNotificationStatus")
    Call<JsonObject> setNotificationStatus(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("submitBid")
    Call<JsonObject> submitBid(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("submitIdea")
    Call<JsonObject> submitIdea(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("submitJackpotBid")
    Call<JsonObject> submitJackpotBid(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("submitStarlineBid")
    Call<JsonObject> submitStarlineBid(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("supportQuestions")
    Call<JsonObject> supportQuestions(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * Declaration order has no effect on Retrofit, so createTicket sitting outside the
     * alphabetical run changes nothing in the requests.
     */
    @POST("createTicket")
    Call<JsonObject> createTicket(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("supportTickets")
    Call<JsonObject> supportTickets(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("ticketMessages")
    Call<JsonObject> ticketMessages(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("videos")
    Call<JsonObject> videos(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    @POST("walletBalance")
    Call<JsonObject> walletBalance(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);

    /**
     * Every method has the same shape, two headers and a JSON body, so a new endpoint needs only
     * another annotated method here and a caller that signs its body.
     */
    @POST("withdrawRequest")
    Call<JsonObject> withdrawRequest(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body JsonObject params);
}
