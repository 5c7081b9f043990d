/*
 * Declares the app's HTTP calls for Retrofit. Each method maps to a request, and relative paths
 * resolve against the Retrofit base URL. Each call returns an RxJava Observable, mostly of
 * ResultBean<T>, which RxSubscribe unwraps into onSuccess or onFailed by its code. Paged lists
 * take page and limit and come wrapped in ListBean. Most POSTs take a RequestBody the caller
 * builds, so the caller picks the content format. robot returns TulinRobotBean without the
 * ResultBean wrapper, so RxSubscribe cannot observe it.
 */
package com.ixvalio.eg.net;

import com.ixvalio.eg.bean.AccountInfoBean;
import com.ixvalio.eg.bean.ChatDetailsBean;
import com.ixvalio.eg.bean.ChatListBean;
import com.ixvalio.eg.bean.ConfigBean;
import com.ixvalio.eg.bean.CustomReplyBean;
import com.ixvalio.eg.bean.FeaturesBean;
import com.ixvalio.eg.bean.FriendBean;
import com.ixvalio.eg.bean.GroupInfoBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.bean.ResultBean;
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.bean.RobotConfigBean;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.bean.TimingPushBean;
import com.ixvalio.eg.bean.UserBean;
import com.ixvalio.eg.bean.WelfareBean;
import com.ixvalio.eg.bean.robot.TulinRobotBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * ApiService 描述：api 接口管理类
 */
public interface ApiService {

    //获取验证码
    @GET("sms/getcode")
    Observable<ResultBean<String>> getCode(@Query("phone") String phone);

    //验证验证码
    @GET("sms/check")
    Observable<ResultBean<String>> checkCode(@Query("phone") String phone,@Query("code") String code);

    //登录
    @POST("account/smsLogin")
    Observable<ResultBean<UserBean>> login(@Body RequestBody body);

    //微信登录
    @GET("account/wxlogin")
    Observable<ResultBean<UserBean>> wxlogin(@Query("code") String code);

    //登录
    @POST("account/login3")
    Observable<ResultBean<UserBean>> login3(@Body RequestBody body);

    //获取单个群信息
    @GET("group/info")
    Observable<ResultBean<GroupInfoBean>> getGroupInfo(@Query("id") String targetId);

    //刷新群列表
    @GET("group/list")
    Observable<ResultBean<List<GroupInfoBean>>> getGroupList(@Query("type") int type, @Query("keyword") String keyword);

    //刷新直播间列表
    @GET("room/list")
    Observable<ResultBean<ListBean<RoomBean>>> getRoomList(@Query("type") int type, @Query("getType") int getType, @Query("keyword") String keyword, @Query("page") int page, @Query("limit") int limit);

    //进入直播间
    @POST("room/enter")
    Observable<ResultBean<RoomBean>> enterRoom(@Body RequestBody body);

    //刷新账号列表
    @GET("account/list")
    Observable<ResultBean<List<FriendBean>>> getAccountList(@Query("type") int type, @Query("keyword") String keyword);

    //刷新机器人列表
    @GET("robot/list")
    Observable<ResultBean<ListBean<RobotBean>>> getRobotList(@Query("page") int page, @Query("limit") int limit);

    /**
     * The absolute URL replaces the base URL for this call only. star and duration go in the query
     * string, not the POST body.
     */
    @POST("http://star-service.example/wxpublic/app/star")
    Observable<ResultBean<String>> star(@Query("star") String star, @Query("duration") String duration);

    //图灵机器人接口
    @POST("http://openapi.tuling123.com/openapi/api/v2")
    Observable<TulinRobotBean> robot(@Body RequestBody body);

    //获取房间
    @GET("room/getroom")
    Observable<ResultBean<GroupInfoBean>> getroom();

    //获取版本功能列表
    @GET("sysappversion/list")
    Observable<ResultBean<List<FeaturesBean>>> getFeaturesList();

    //发送chat接口
    @POST("chat/save")
    Observable<ResultBean<ChatDetailsBean>> sendChat(@Body RequestBody body);

    //删除房间
    @POST("room/del")
    Observable<ResultBean<Object>> del(@Body RequestBody body);

    //支付宝授权
    @POST("account/alipayAuth")
    Observable<ResultBean<String>> alipayAuth();

    //获取系统配置
    @GET("config/appConfigs")
    Observable<ResultBean<List<ConfigBean>>> getConfig();

    //创建群聊
    @POST("group/save")
    Observable<ResultBean<Object>> createGroup(@Body RequestBody body);

    //修改个人信息
    @POST("account/update")
    Observable<ResultBean<Object>> changeAccountInfo(@Body RequestBody body);

    //上传图片
    @Multipart
    @POST("common/upload")
    Observable<ResultBean<String>> upload(@PartMap Map<String, RequestBody> file);

    //获取福利中心列表
    @GET("welfare/list")
    Observable<ResultBean<List<WelfareBean>>> getWelfareList();

    //获取个人信息
    @GET("account/accountinfo")
    Observable<ResultBean<AccountInfoBean>> getAccountInfo();

    //聊天列表load
    @GET("chat/list")
    Observable<ResultBean<List<ChatListBean>>> getChatList();

    /**
     * Paged and filtered by type, returning a ListBean, unlike getAccountList, which returns a
     * plain List.
     */
    @GET("accountrelation/list")
    Observable<ResultBean<ListBean<FriendBean>>> getFriendList(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);

    /**
     * Looks up a single relation record by the aid query parameter.
     */
    @GET("accountrelation/info")
    Observable<ResultBean<FriendBean>> getFriendInfo(@Query("aid") String aid);

    /**
     * The caller-built body carries the target; data is typed Object, so callers act on the code
     * alone.
     */
    @POST("accountrelation/save")
    Observable<ResultBean<Object>> follow(@Body RequestBody body);

    /**
     * Posts a game action under the chat path with a caller-built body and an untyped result.
     */
    @POST("chat/game")
    Observable<ResultBean<Object>> playGame(@Body RequestBody body);

    /**
     * Same shape as follow: a caller-built body and an Object payload.
     */
    @POST("room/change")
    Observable<ResultBean<Object>> changeRoom(@Body RequestBody body);

    /**
     * Fetches one robot's configuration, keyed by the robotId query parameter.
     */
    @GET("robotconfig/info")
    Observable<ResultBean<RobotConfigBean>> getRobtConfig(@Query("robotId") String robotId);

    /**
     * Saves a robot configuration; the reply data is a String.
     */
    @POST("robotconfig/save")
    Observable<ResultBean<String>> saveRobotConfig(@Body RequestBody body);

    /**
     * Creates or updates a robot; the body decides which, and the reply is a String.
     */
    @POST("robot/save")
    Observable<ResultBean<String>> saveRobot(@Body RequestBody body);

    /**
     * Deletes a robot identified inside the caller-built body.
     */
    @POST("robot/delete")
    Observable<ResultBean<String>> deleteRobot(@Body RequestBody body);

    /**
     * Pages a robot's custom replies; the Java parameter id is sent as robotId.
     */
    @GET("customreply/list")
    Observable<ResultBean<ListBean<CustomReplyBean>>> getCustomReplyList(@Query("robotId") String id, @Query("page") int page, @Query("limit") int limit);

    /**
     * Saves one custom reply from a caller-built body.
     */
    @POST("customreply/save")
    Observable<ResultBean<String>> saveCustomReply(@Body RequestBody body);

    /**
     * Deletes a custom reply identified in the body.
     */
    @POST("customreply/delete")
    Observable<ResultBean<String>> deleteCustomReply(@Body RequestBody body);

    /**
     * Saves a timed push entry from a caller-built body.
     */
    @POST("timingpush/save")
    Observable<ResultBean<String>> saveTimingPushReply(@Body RequestBody body);

    /**
     * Deletes a timed push entry identified in the body.
     */
    @POST("timingpush/delete")
    Observable<ResultBean<String>> deleteTimingPushReply(@Body RequestBody body);

    /**
     * Pages one robot's timed push entries by robotId, page and limit.
     */
    @GET("timingpush/list")
    Observable<ResultBean<ListBean<TimingPushBean>>> getTimingPushList(@Query("robotId") String robotId, @Query("page") int page, @Query("limit") int limit);

}
