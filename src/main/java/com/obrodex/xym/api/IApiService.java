/*
 * Declares the app's REST calls for Retrofit, which builds the implementation from the
 * annotations. Every method returns void and delivers its result asynchronously through the
 * trailing Callback, so callers must handle both success and failure there. GET calls take paging
 * and filters as query parameters. Most POST calls send form-encoded fields, and file uploads use
 * multipart. Single results arrive wrapped in ApiPostResponse, where callers check isSuccess, and
 * list endpoints return ApiListResponse pages.
 */
package com.obrodex.xym.api;

import com.obrodex.xym.bean.Article;
import com.obrodex.xym.bean.Hospital;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.bean.ZhenciLog;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Calls on the current account or baby, such as vaccinate, changeBabyName, changePassword and
 * selectBabyHospital, carry no user or baby id in their parameters. Dates and birthdays are plain
 * Strings, so callers format them before the call. rate sends its zhenciId argument under the form
 * name id. The notify switches in saveNotifySetting go as int fields. uploadAvatar's result is a
 * String.
 */
public interface IApiService {

    /* 方针地图相关 start */
    @GET("/api/vaccines/")
    void getVaccines(Callback<List<Vaccine>> callback);

    /**
     * page and page_size go in the URL. Each entry of query is added as one more query parameter,
     * so new filters need no new method signature.
     */
    @GET("/api/articles/")
    void getArticles(@Query("page") int page, @Query("page_size") int pageSize,
                     @QueryMap Map<String, String> query,
                     Callback<ApiListResponse<Article>> callback);

    /**
     * Same paging and filter map as getArticles, but the response type also carries
     * selectHospitalId and histories next to the page of hospitals.
     */
    @GET("/api/hospitals/")
    void getHospitals(@Query("page") int page, @Query("page_size") int pageSize,
                      @QueryMap Map<String, String> query,
                      Callback<ApiHospitalResponse> callback);

    /**
     * Search variant of getHospitals. Its response is a plain page, with no selected id or history
     * fields.
     */
    @GET("/api/hospitals/search/")
    void searchHospitals(@Query("page") int page, @Query("page_size") int pageSize,
                         @QueryMap Map<String, String> query,
                         Callback<ApiListResponse<Hospital>> callback);
    /* 方针地图相关 end */

    /* 注册登录相关 start */
    //检查手机号码是否已绑定
    @FormUrlEncoded
    @POST("/api/account/phone/check/")
    void checkPhone(@Field("phone") String phone,
                    Callback<ApiPostResponse<Boolean>> callback);

    /**
     * Phone and password go as form fields in the request body, not in the URL. The result field
     * is deserialized as a User.
     */
    @FormUrlEncoded
    @POST("/api/account/login/")
    void login(@Field("phone") String phone, @Field("password") String password,
               Callback<ApiPostResponse<User>> callback);

    /**
     * Takes the same fields as login and also yields a User. A phone can be checked first with
     * checkPhone.
     */
    @FormUrlEncoded
    @POST("/api/account/register/")
    void register(@Field("phone") String phone, @Field("password") String password,
                  Callback<ApiPostResponse<User>> callback);

    /**
     * Signs in with a third-party identity: open_id and an integer open_type, no phone or
     * password. bindPhone can attach a phone afterwards.
     */
    @FormUrlEncoded
    @POST("/api/account/social/")
    void socialLogin(@Field("open_id") String openId, @Field("open_type") int openType,
                     Callback<ApiPostResponse<User>> callback);

    //完善宝宝信息
    @FormUrlEncoded
    @POST("/api/account/complete/")
    void completeBabyInfo(@FieldMap Map<String, String> fields,
                          Callback<ApiPostResponse<User>> callback);

    //注册后绑定手机号
    @FormUrlEncoded
    @POST("/api/account/bind/phone/")
    void bindPhone(@Field("phone") String phone,
                   Callback<ApiPostResponse<Void>> callback);
    /* 注册登录相关 end */

    /* 接种宝贝相关 start */
    //检查接种状态
    @FormUrlEncoded
    @POST("/api/baby/vaccinate/check/")
    void checkVaccinate(@Field("zhenci") int zhenci,
                        Callback<ApiPostResponse<ZhenciLog>> callback);

    //提交接种日志
    @FormUrlEncoded
    @POST("/api/baby/vaccinate/create/")
    void vaccinate(@Field("zhenci") int zhenci, @Field("date") String date,
                   Callback<ApiPostResponse<Integer>> callback);

    //取消接种
    @FormUrlEncoded
    @POST("/api/baby/vaccinate/cancel/")
    void cancelVccinate(@Field("id") int id,
                        Callback<ApiPostResponse<Void>> callback);

    //修改接种日期
    @FormUrlEncoded
    @POST("/api/baby/vaccinate/date/change/")
    void changeVaccinateDate(@Field("zhenci") int zhenci, @Field("date") String date,
                             Callback<ApiPostResponse<Void>> callback);

    //评价医院
    @FormUrlEncoded
    @POST("/api/hospital/rate/")
    void rate(@Field("id") int zhenciId, @Field("rate_1") int rate1,
              @Field("rate_2") int rate2, @Field("rate_3") int rate3,
              Callback<ApiPostResponse<Void>> callback);

    //获取评价日志
    @FormUrlEncoded
    @POST("/api/hospital/rate/logs/")
    void getRateLogs(@Field("hospital_id") int hospitalId,
                     Callback<ApiPostResponse<List<ZhenciLog>>> callback);

    //修改接种宝贝名称
    @FormUrlEncoded
    @POST("/api/baby/name/change/")
    void changeBabyName(@Field("name") String name,
                        Callback<ApiPostResponse<Void>> callback);

    //修改接种宝贝昵称
    @FormUrlEncoded
    @POST("/api/baby/nick/change/")
    void changeBabyNick(@Field("nick") String nick,
                        Callback<ApiPostResponse<Void>> callback);

    //修改接种宝贝性别
    @FormUrlEncoded
    @POST("/api/baby/gender/change/")
    void changeBabyGender(@Field("gender") int gender,
                          Callback<ApiPostResponse<Void>> callback);

    //修改接种宝贝生日
    @FormUrlEncoded
    @POST("/api/baby/birthday/change/")
    void changeBabyBirthday(@Field("birthday") String birthday,
                            Callback<ApiPostResponse<Void>> callback);

    //上传宝贝头像
    @Multipart
    @POST("/api/baby/avatar/upload/")
    void uploadAvatar(@Part("avatar") TypedFile avatar,
                      Callback<ApiPostResponse<String>> callback);
    /* 接种宝贝相关 end */

    /* 个人中心相关 start */

    // 获取医院历史记录数
    @FormUrlEncoded
    @POST("/api/hospital/history/count/")
    void getHospitalHistoryCount(@Field("id") int id,
                                 Callback<ApiPostResponse<Integer>> callback);

    // 修改用户密码
    @FormUrlEncoded
    @POST("/api/account/password/change/")
    void changePassword(@Field("password") String password, @Field("new_password") String newPassword,
                        Callback<ApiPostResponse<Void>> callback);

    // 重置用户密码
    @FormUrlEncoded
    @POST("/api/account/password/reset/")
    void resetPassword(@Field("phone") String phone, @Field("new_password") String newPassword,
                       Callback<ApiPostResponse<Void>> callback);

    // 绑定宝宝接种医院
    @FormUrlEncoded
    @POST("/api/baby/hospital/select/")
    void selectBabyHospital(@Field("hospital_id") int hospitalId,
                            Callback<ApiPostResponse<Void>> callback);

    // 保存个人设置/通知设置
    @FormUrlEncoded
    @POST("/api/account/setting/notify/save/")
    void saveNotifySetting(@Field("is_notify_vaccinate_before") int isNotifyVaccinateBefore,
                           @Field("is_notify_vaccinate_after") int isNotifyVaccinateAfter,
                           @Field("notify_vaccinate_pre_time") String notifyVaccinatePreTime,
                           @Field("notify_vaccinate_current_time") String notifyVaccinateCurrentTime,
                           Callback<ApiPostResponse<Void>> callback);

    // 提交接种后疑似反应
    @Multipart
    @POST("/api/feedback/vaccine/")
    void uploadSideEffect(@Part("side_effect") TypedString sideEffect, @Part("ps") TypedString ps,
                          @Part("pic") TypedFile pic,
                          Callback<ApiPostResponse<Void>> callback);

    /**
     * Overload of the multipart uploadSideEffect for reports without a picture. It posts to the
     * same endpoint as form fields with no pic part.
     */
    @FormUrlEncoded
    @POST("/api/feedback/vaccine/")
    void uploadSideEffect(@Field("side_effect") String sideEffect,
                          @Field("ps") String ps,
                          Callback<ApiPostResponse<Void>> callback);

    // 提交接种补偿
    @Multipart
    @POST("/api/feedback/compensation/")
    void uploadCompensation(@Part("desc") TypedString desc, @Part("pic") TypedFile pic,
                            Callback<ApiPostResponse<Void>> callback);

    /**
     * Overload for a compensation request with no image: the same endpoint, with desc sent as a
     * form field instead of a multipart part.
     */
    @FormUrlEncoded
    @POST("/api/feedback/compensation/")
    void uploadCompensation(@Field("desc") String desc,
                            Callback<ApiPostResponse<Void>> callback);

    // 功能建议
    @FormUrlEncoded
    @POST("/api/feedback/")
    void feedback(@Field("email") String email, @Field("content") String content,
                  Callback<ApiPostResponse<Void>> callback);

    // 修改用户昵称
    @FormUrlEncoded
    @POST("/api/account/nick/change/")
    void changeNick(@Field("nick") String nick,
                    Callback<ApiPostResponse<Void>> callback);

    /* 个人中心相关 end */
}
