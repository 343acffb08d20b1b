/*
 * Retrofit interface whose methods each map to one form-encoded POST path, with the names in
 * @Field used as the form keys. Every method returns an RxJava Observable of BaseResponse, and
 * Retrofit's RxJava adapter sends the request only when that Observable is subscribed.
 */
package remote;

import com.tellevan.minghuicalc.api.BaseResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * The app's backend API (base https://www.calcserver.example:9010/appserver/api/), as served by
 * app.ApiClient. Every call is a form POST answering {"success":b,"message":s,"data":"<JSON>"}.
 * The six log methods are one endpoint, as are calculate/calculateTrack and
 * queryPayment/reportPayFailure.
 */
public interface BackendApi {
    /**
     * Nine form fields, sent under the names shown: time is a long and userId an int, so both are
     * always present, while a null String argument leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("add_log")
    Observable<BaseResponse> log(@Field("time") long time, @Field("platform") int platform, @Field("logType") int logType,
                                 @Field("content") String content, @Field("userId") int userId, @Field("userName") String userName,
                                 @Field("phoneNo") String phoneNo, @Field("deviceId") String deviceId, @Field("clientInfo") String clientInfo);

    /**
     * Same signature as log, field for field, so a caller can switch between these names without
     * changing its arguments.
     */
    @FormUrlEncoded
    @POST("add_log")
    Observable<BaseResponse> addLog(@Field("time") long time, @Field("platform") int platform, @Field("logType") int logType,
                                    @Field("content") String content, @Field("userId") int userId, @Field("userName") String userName,
                                    @Field("phoneNo") String phoneNo, @Field("deviceId") String deviceId, @Field("clientInfo") String clientInfo);

    @FormUrlEncoded
    @POST("add_log")
    Observable<BaseResponse> uploadLog(@Field("time") long time, @Field("platform") int platform, @Field("logType") int logType,
                                       @Field("content") String content, @Field("userId") int userId, @Field("userName") String userName,
                                       @Field("phoneNo") String phoneNo, @Field("deviceId") String deviceId, @Field("clientInfo") String clientInfo);

    @FormUrlEncoded
    @POST("add_log")
    Observable<BaseResponse> logClientEvent(@Field("time") long time, @Field("platform") int platform, @Field("logType") int logType,
                                            @Field("content") String content, @Field("userId") int userId, @Field("userName") String userName,
                                            @Field("phoneNo") String phoneNo, @Field("deviceId") String deviceId, @Field("clientInfo") String clientInfo);

    @FormUrlEncoded
    @POST("add_log")
    Observable<BaseResponse> reportLog(@Field("time") long time, @Field("platform") int platform, @Field("logType") int logType,
                                       @Field("content") String content, @Field("userId") int userId, @Field("userName") String userName,
                                       @Field("phoneNo") String phoneNo, @Field("deviceId") String deviceId, @Field("clientInfo") String clientInfo);

    @FormUrlEncoded
    @POST("add_log")
    Observable<BaseResponse> report(@Field("time") long time, @Field("platform") int platform, @Field("logType") int logType,
                                    @Field("content") String content, @Field("userId") int userId, @Field("userName") String userName,
                                    @Field("phoneNo") String phoneNo, @Field("deviceId") String deviceId, @Field("clientInfo") String clientInfo);

    /** The licence decision for a calculation; params are the track parameters (plus calcId). */
    @FormUrlEncoded
    @POST("calc_info")
    Observable<BaseResponse> calculateTrack(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("calc_info")
    Observable<BaseResponse> calculate(@FieldMap Map<String, String> params);

    /**
     * Doubles are form-encoded through their string form, so a total length of 400 goes as
     * "400.0"; all five double fields are always sent, since primitives cannot be null.
     */
    @FormUrlEncoded
    @POST("use_times_card")
    Observable<BaseResponse> requestRaceData(@Field("token") String token, @Field("calcId") int calcId,
                                             @Field("timesCardBuyId") int timesCardBuyId, @Field("trackType") int trackType,
                                             @Field("totalTrackLength") double totalTrackLength,
                                             @Field("straightTrackLength") double straightTrackLength,
                                             @Field("trackRadius") double trackRadius, @Field("trackRadius2") double trackRadius2,
                                             @Field("trackRectWidth") double trackRectWidth);

    /**
     * The boolean goes as the text true or false.
     */
    @FormUrlEncoded
    @POST("calc_report")
    Observable<BaseResponse> reportUsage(@Field("token") String token, @Field("calcId") int calcId,
                                         @Field("success") boolean success);

    /**
     * Only the token is sent; the reply's data carries whatever device details the backend
     * returns.
     */
    @FormUrlEncoded
    @POST("device_info")
    Observable<BaseResponse> queryDeviceInfo(@Field("token") String token);

    /**
     * Five int fields, all primitives, so none of them can be left out of the form.
     */
    @FormUrlEncoded
    @POST("wxpay_order")
    Observable<BaseResponse> createOrder(@Field("userId") int userId, @Field("orderType") int orderType,
                                         @Field("calcTimes") int calcTimes, @Field("payType") int payType,
                                         @Field("platform") int platform);

    /**
     * Sends a prepayId with a caller-chosen time stamp and nonce string; the three values travel
     * exactly as given, with no processing in this interface.
     */
    @FormUrlEncoded
    @POST("wxpay_sign")
    Observable<BaseResponse> getWxPaySign(@Field("timeStamp") long timeStamp, @Field("nonceStr") String nonceStr,
                                          @Field("prepayId") String prepayId, @Field("platform") int platform);

    /**
     * Asks about one order by its id, together with the token.
     */
    @FormUrlEncoded
    @POST("query_pay_result")
    Observable<BaseResponse> queryPayResult(@Field("token") String token, @Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("pay_fail")
    Observable<BaseResponse> queryPayment(@Field("token") String token, @Field("orderId") int orderId,
                                          @Field("failType") int failType, @Field("code") String code);

    /**
     * Same request as queryPayment: failType and code pass through unchanged, and a null code is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("pay_fail")
    Observable<BaseResponse> reportPayFailure(@Field("token") String token, @Field("orderId") int orderId,
                                              @Field("failType") int failType, @Field("code") String code);
}
