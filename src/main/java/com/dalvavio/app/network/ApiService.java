/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit builds the implementation,
 * and paths are resolved against whatever base URL that instance was built with (AppInfoManager
 * gets one from ApiClient.getService(context)). Each method only returns a Call, and nothing is
 * sent until the caller runs execute() or enqueue(). Most replies are decoded into the
 * Models.ApiResponse envelope. The types Models.User, Models.Wallet, Models.GovtServiceItem and
 * Models.GovtTrackingData are used where the shape is fixed, and Object is used elsewhere, which
 * leaves the casting of the data to each caller. A few endpoints return a bare Map with no
 * envelope. Request bodies are plain maps that the configured converter serializes, so field names
 * and types are set by the caller, not by this interface.
 */
package com.dalvavio.app.network;

import com.dalvavio.app.model.Models;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    // ==================== Auth ====================
    @POST("api/auth/login")
    Call<Models.ApiResponse<Object>> login(@Body Map<String, Object> body);

    /**
     * Like most POST methods here, the whole Map becomes the JSON request body, so a missing or
     * misspelled key reaches the server unchanged, with no local check.
     */
    @POST("api/auth/register")
    Call<Models.ApiResponse<Object>> register(@Body Map<String, Object> body);

    @POST("api/auth/direct-change-password")
    Call<Models.ApiResponse<Object>> directChangePassword(@Body Map<String, Object> body);

    @POST("api/auth/send-otp")
    Call<Models.ApiResponse<Object>> sendOtp(@Body Map<String, Object> body);

    @POST("api/auth/verify-otp")
    Call<Models.ApiResponse<Object>> verifyOtp(@Body Map<String, Object> body);

    @GET("api/auth/verify-referral")
    Call<Models.ApiResponse<Object>> verifyReferral(@Query("code") String code);

    @POST("api/auth/forgot-password")
    Call<Models.ApiResponse<Object>> forgotPassword(@Body Map<String, Object> body);

    @POST("api/auth/reset-password")
    Call<Models.ApiResponse<Object>> resetPassword(@Body Map<String, Object> body);

    @POST("api/auth/find-partner-id")
    Call<Models.ApiResponse<Object>> findPartnerId(@Body Map<String, Object> body);

    // ==================== Profile ====================
    @GET("api/profile")
    Call<Models.ApiResponse<Models.User>> getProfile();

    @POST("api/profile/update")
    Call<Models.ApiResponse<Object>> updateProfile(@Body Map<String, Object> body);

    @POST("api/profile/change-password")
    Call<Models.ApiResponse<Object>> changePassword(@Body Map<String, Object> body);

    @GET("api/ai-support/history")
    Call<Models.ApiResponse<Object>> getAiChatHistory();

    @POST("api/ai-support/chat")
    Call<Models.ApiResponse<Object>> sendAiChat(@Body Map<String, Object> body);

    @POST("api/ai-support/feedback")
    Call<Models.ApiResponse<Object>> submitAiFeedback(@Body Map<String, Object> body);

    // ==================== Wallets & Services ====================
    @GET("api/wallet?include_transactions=1")
    Call<Models.ApiResponse<List<Models.Wallet>>> getWallets();

    @GET("api/wallet?include_transactions=1")
    Call<Models.ApiResponse<List<Models.Wallet>>> getWalletsByUser(@Query("userId") String userId);

    /**
     * This is the same request as getWalletsByUser, but it is decoded as Object, so the caller has
     * to walk the parsed data itself instead of getting typed Wallet objects.
     */
    @GET("api/wallet?include_transactions=1")
    Call<Models.ApiResponse<Object>> getWallet(@Query("userId") String userId);

    @GET("api/services")
    Call<Models.ApiResponse<Object>> getServices(@Query("type") String type, @Query("userId") String userId);

    /**
     * This overload adds a provider filter. Java picks the overload by argument count, so
     * two-argument callers never send provider.
     */
    @GET("api/services")
    Call<Models.ApiResponse<Object>> getServices(@Query("type") String type, @Query("provider") String provider, @Query("userId") String userId);

    @POST("api/services")
    Call<Models.ApiResponse<Object>> submitService(@Body Map<String, Object> body);

    @POST("api/wallet/transfer")
    Call<Models.ApiResponse<Object>> transferWallet(@Body Map<String, Object> body);

    @POST("api/wallet/transfer/verify-user")
    Call<Models.ApiResponse<Object>> verifyTransferUser(@Body Map<String, Object> body);

    @POST("api/wallet/settle")
    Call<Models.ApiResponse<Object>> settleWallet(@Body Map<String, Object> body);

    // ==================== Downline & Notifications ====================
    @GET("api/users")
    Call<Models.ApiResponse<Object>> getDownlineUsers(@QueryMap Map<String, String> params);

    /**
     * It shares its path with getDownlineUsers, and only the HTTP method tells listing apart from
     * creating.
     */
    @POST("api/users")
    Call<Models.ApiResponse<Object>> createDownlineUser(@Body Map<String, Object> body);

    /**
     * Each notification is left as a raw key/value map, so field names are read by string in the
     * caller.
     */
    @GET("api/notifications")
    Call<Models.ApiResponse<List<Map<String, Object>>>> getNotifications();

    @POST("api/notifications/read")
    Call<Models.ApiResponse<Object>> markNotificationsRead(@Body Map<String, Object> body);

    // ==================== Support & Misc ====================
    @GET("api/support")
    Call<Models.ApiResponse<Object>> getSupportTickets();

    @POST("api/support")
    Call<Models.ApiResponse<Object>> createSupportTicket(@Body Map<String, Object> body);

    @POST("api/support/feedback")
    Call<Models.ApiResponse<Object>> submitTicketFeedback(@Body Map<String, Object> body);

    // ==================== Dynamic Banking & Banners ====================
    @GET("api/banking")
    Call<Models.ApiResponse<Object>> getBankingOffers(@Query("type") String type);

    @POST("api/banking")
    Call<Models.ApiResponse<Object>> submitBankingLead(@Body Map<String, Object> body);

    /**
     * Unlike the banking methods above, the reply is decoded straight into a Map with no
     * ApiResponse envelope, so callers read the top-level fields themselves.
     */
    @GET("api/banking-offers")
    Call<Map<String, Object>> getBankingOfferFeed();

    @GET("api/banners")
    Call<Models.ApiResponse<Object>> getBanners();

    @GET("api/popup/active")
    Call<Models.ApiResponse<Object>> getActivePopup();

    // ==================== Govt Services ====================
    @GET("api/govt-services/services")
    Call<Models.ApiResponse<List<Models.GovtServiceItem>>> getGovtServices();

    @POST("api/govt-services/apply")
    Call<Models.ApiResponse<Models.GovtTrackingData>> submitGovtLead(@Body Map<String, Object> body);

    @GET("api/govt-services/track")
    Call<Models.ApiResponse<Models.GovtTrackingData>> trackGovtLead(@Query("tracking_no") String trackingNo);

    // ==================== Courier Services ====================
    @POST("api/courier")
    Call<Models.ApiResponse<Object>> submitCourier(@Body Map<String, Object> body);

    // ==================== FCM Registration ====================
    @POST("api/fcm/register")
    Call<Models.ApiResponse<Object>> registerFcmToken(@Body Map<String, Object> body);

    @POST("api/fcm/remove")
    Call<Models.ApiResponse<Object>> removeFcmToken(@Body Map<String, Object> body);

    // ==================== Utilities & KYC Tools ====================
    @POST("api/payment/verify-utr")
    Call<Models.ApiResponse<Object>> verifyUtr(@Body Map<String, Object> body);

    @POST("api/payment/create")
    Call<Models.ApiResponse<Object>> createPayment(@Body Map<String, Object> body);

    @GET("api/payment/status")
    Call<Models.ApiResponse<Object>> checkPaymentStatus(@Query("txnId") String txnId);

    /**
     * This overload also sends an orderid parameter, in lowercase unlike txnId. The server sees
     * exactly these names, so renaming either parameter changes the request.
     */
    @GET("api/payment/status")
    Call<Models.ApiResponse<Object>> checkPaymentStatus(@Query("txnId") String txnId, @Query("orderid") String orderId);

    /**
     * The reply is a flat Map with no envelope. AppInfoManager.syncWithServer stores every
     * non-null entry of this map as a string setting.
     */
    @GET("api/settings")
    Call<Map<String, Object>> getAppInfo();

    /**
     * The service key goes in the query string, and the result is a raw Map, so the caller reads
     * the gate flags directly.
     */
    @GET("api/service/status")
    Call<Map<String, Object>> getServiceGateStatus(@Query("service_key") String serviceKey);

    /**
     * The body is forwarded as given, and the reply is a raw Map like getServiceGateStatus.
     */
    @POST("api/service/activate")
    Call<Map<String, Object>> activateService(@Body Map<String, Object> body);

    @POST("api/settings/update")
    Call<Models.ApiResponse<Object>> updateSettings(@Body Map<String, Object> body);

    // ==================== Bill Payment Endpoints ====================

    @GET("api/bill/categories")
    Call<Models.ApiResponse<Object>> getBillCategories();

    @POST("api/bill/fetch")
    Call<Models.ApiResponse<Object>> fetchBill(@Body Map<String, Object> body);

    @POST("api/bill/pay")
    Call<Models.ApiResponse<Object>> payBill(@Body Map<String, Object> body);

    /**
     * Its path is api/user/profile, not api/profile, and it is decoded as Object. It is a separate
     * request from getProfile, which returns a typed User.
     */
    @GET("api/user/profile")
    Call<Models.ApiResponse<Object>> getUserProfile();

    @GET("api/bill/parameters")
    Call<Models.ApiResponse<Object>> getBillParameters(
            @Query("category") String category,
            @Query("operator_code") String operatorCode);

    @GET("api/bill/states-and-cities")
    Call<Models.ApiResponse<Object>> getStatesAndCities();

    @GET("api/bill/district-codes")
    Call<Models.ApiResponse<Object>> getElectricityDistrictCodes();

    // ==================== Security & Auth utilities ====================

    @POST("api/auth/qr-login/authorize")
    Call<Models.ApiResponse<Object>> authorizeQrLogin(@Body Map<String, Object> body);

    @POST("api/user/toggle-2fa")
    Call<Models.ApiResponse<Object>> toggle2FA(@Body Map<String, Object> body);

    // ==================== Dynamic Recharge APIs ====================
    @POST("api/recharge/detect-operator")
    Call<Models.ApiResponse<Object>> detectOperator(@Body Map<String, String> body);

    /**
     * The recharge lookup methods from here through getMobileInfo take Map<String, String> bodies,
     * so every value must already be text. submitRecharge takes Object values instead.
     */
    @POST("api/recharge/detect-dth-operator")
    Call<Models.ApiResponse<Object>> detectDthOperator(@Body Map<String, String> body);

    @POST("api/recharge/fetch-roffer")
    Call<Models.ApiResponse<Object>> fetchRoffer(@Body Map<String, String> body);

    @POST("api/recharge/fetch-plans")
    Call<Models.ApiResponse<Object>> fetchPlans(@Body Map<String, String> body);

    @POST("api/recharge/fetch-dth-plans")
    Call<Models.ApiResponse<Object>> fetchDthPlans(@Body Map<String, String> body);

    @POST("api/recharge/fetch-dth-basic-info")
    Call<Models.ApiResponse<Object>> fetchDthBasicInfo(@Body Map<String, String> body);

    @POST("api/recharge/fetch-dth-info")
    Call<Models.ApiResponse<Object>> fetchDthInfo(@Body Map<String, String> body);

    @POST("api/recharge/fetch-dth-info-last-recharge")
    Call<Models.ApiResponse<Object>> fetchDthInfoWithLastRecharge(@Body Map<String, String> body);

    @POST("api/recharge/last-recharge")
    Call<Models.ApiResponse<Object>> fetchLastRecharge(@Body Map<String, String> body);

    @POST("api/recharge/recharge-expiry")
    Call<Models.ApiResponse<Object>> fetchRechargeExpiry(@Body Map<String, String> body);

    @POST("api/recharge/mobile-info")
    Call<Models.ApiResponse<Object>> getMobileInfo(@Body Map<String, String> body);

    /**
     * The body allows Object values, so numbers and booleans reach the server as JSON numbers and
     * booleans rather than strings.
     */
    @POST("api/recharge/submit")
    Call<Models.ApiResponse<Object>> submitRecharge(@Body Map<String, Object> body);

    @POST("api/recharge/raise-complaint")
    Call<Models.ApiResponse<Object>> raiseComplaint(@Body Map<String, Object> body);

    @GET("api/recharge/rates")
    Call<Models.ApiResponse<Object>> getCommissionRates();

    @GET("api/recharge/my-history")
    Call<Models.ApiResponse<Object>> getRechargeHistory();

    @POST("api/kyc/initiate")
    Call<Models.ApiResponse<Object>> initiateKyc(@Body Map<String, Object> body);

    /**
     * It sends no body and returns a raw Map with no ApiResponse envelope, so success has to be
     * read from the map's own fields.
     */
    @POST("api/kyc/pay-fee")
    Call<Map<String, Object>> payKycFee();

    @POST("api/kyc/aadhaar-otp/send")
    Call<Models.ApiResponse<Object>> sendAadhaarOtp(@Body Map<String, Object> body);

    @POST("api/kyc/aadhaar-otp/verify")
    Call<Models.ApiResponse<Object>> verifyAadhaarOtp(@Body Map<String, Object> body);

    /**
     * The PAN request body takes only string values, like the recharge lookups.
     */
    @POST("api/pan-verification/submit")
    Call<Models.ApiResponse<Object>> verifyPan(@Body Map<String, String> body);

    @GET("api/pan-verification/history")
    Call<Models.ApiResponse<Object>> getPanHistory();
}
