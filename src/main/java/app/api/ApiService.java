package app.api;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Every call of the game's API: POST {base_url}<method name> with a signed JSON body. */
public interface ApiService {

    @POST("addBankDetails")
    Call<RequestParams> addBankDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("addPoints")
    Call<RequestParams> addPoints(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("adminContact")
    Call<RequestParams> adminContact(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("checkUserId")
    Call<RequestParams> checkUserId(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchAppData")
    Call<RequestParams> fetchAppData(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchAppSettings")
    Call<RequestParams> fetchAppSettings(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchBankChangeHistory")
    Call<RequestParams> fetchBankChangeHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchBankDetails")
    Call<RequestParams> fetchBankDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchDepositHistory")
    Call<RequestParams> fetchDepositHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchUserData")
    Call<RequestParams> fetchUserData(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchUserSettings")
    Call<RequestParams> fetchUserSettings(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("fetchWallet")
    Call<RequestParams> fetchWallet(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("forgotMpin")
    Call<RequestParams> forgotMpin(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("games")
    Call<RequestParams> games(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getActiveGames")
    Call<RequestParams> getActiveGames(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getAppDetails")
    Call<RequestParams> getAppDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getAppKey")
    Call<RequestParams> getAppKey(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getBalance")
    Call<RequestParams> getBalance(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getBidHistory")
    Call<RequestParams> getBidHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getBitHistory")
    Call<RequestParams> getBitHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getFundHistory")
    Call<RequestParams> getFundHistory(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getGameStatus")
    Call<RequestParams> getGameStatus(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getJackpotBids")
    Call<RequestParams> getJackpotBids(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getJackpotInfo")
    Call<RequestParams> getJackpotInfo(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getPassbook")
    Call<RequestParams> getPassbook(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getRates")
    Call<RequestParams> getRates(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getRatesAlt")
    Call<RequestParams> getRatesAlt(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getResult")
    Call<RequestParams> getResult(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getResults")
    Call<RequestParams> getResults(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getStarlineChart")
    Call<RequestParams> getStarlineChart(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getStarlineGameData")
    Call<RequestParams> getStarlineGameData(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getStarlineGames")
    Call<RequestParams> getStarlineGames(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getStarlineList")
    Call<RequestParams> getStarlineList(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getStarlineResults")
    Call<RequestParams> getStarlineResults(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getUserDetails")
    Call<RequestParams> getUserDetails(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("getWithdrawOptions")
    Call<RequestParams> getWithdrawOptions(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("languages")
    Call<RequestParams> languages(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("login")
    Call<RequestParams> login(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("loginWithMpin")
    Call<RequestParams> loginWithMpin(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("notices")
    Call<RequestParams> notices(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("refreshToken")
    Call<RequestParams> refreshToken(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("register")
    Call<RequestParams> register(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("resendOtp")
    Call<RequestParams> resendOtp(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("sendMobile")
    Call<RequestParams> sendMobile(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("sendOtp")
    Call<RequestParams> sendOtp(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("sendTicketMessage")
    Call<RequestParams> sendTicketMessage(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("setMpin")
    Call<RequestParams> setMpin(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("setNotificationStatus")
    Call<RequestParams> setNotificationStatus(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("submitBid")
    Call<RequestParams> submitBid(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("submitIdea")
    Call<RequestParams> submitIdea(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("submitJackpotBid")
    Call<RequestParams> submitJackpotBid(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("submitStarlineBid")
    Call<RequestParams> submitStarlineBid(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("supportQuestions")
    Call<RequestParams> supportQuestions(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("createTicket")
    Call<RequestParams> createTicket(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("supportTickets")
    Call<RequestParams> supportTickets(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("ticketMessages")
    Call<RequestParams> ticketMessages(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("videos")
    Call<RequestParams> videos(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("walletBalance")
    Call<RequestParams> walletBalance(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);

    @POST("withdrawRequest")
    Call<RequestParams> withdrawRequest(@Header("timestamp") String timestamp, @Header("signature") String signature, @Body RequestParams params);
}
