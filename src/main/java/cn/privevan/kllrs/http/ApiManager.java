package cn.privevan.kllrs.http;

import java.util.List;
import java.util.Map;

import cn.privevan.kllrs.bean.AchievementBean;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.bean.BackpackGiftBean;
import cn.privevan.kllrs.bean.BackpackPrivilegedBean;
import cn.privevan.kllrs.bean.BannerBean;
import cn.privevan.kllrs.bean.BaseResponse2;
import cn.privevan.kllrs.bean.ChatRoomListBean;
import cn.privevan.kllrs.bean.DailyTaskBean;
import cn.privevan.kllrs.bean.FriendinfoBean;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.GiftRecordBean;
import cn.privevan.kllrs.bean.HeartBean;
import cn.privevan.kllrs.bean.HistoryBattleBean;
import cn.privevan.kllrs.bean.PayPointBean;
import cn.privevan.kllrs.bean.PhotoBean;
import cn.privevan.kllrs.bean.PopularityGroupBean;
import cn.privevan.kllrs.bean.RankResultBean;
import cn.privevan.kllrs.bean.RankTopFiveBean;
import cn.privevan.kllrs.bean.RedeemCodePrizeBean;
import cn.privevan.kllrs.bean.ReplayInformationBean;
import cn.privevan.kllrs.bean.ResultOkBean;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.RoomRateBean;
import cn.privevan.kllrs.bean.STSTokenBean;
import cn.privevan.kllrs.bean.ServerBean;
import cn.privevan.kllrs.bean.StoreItemBean;
import cn.privevan.kllrs.bean.StoreLimitBuyBean;
import cn.privevan.kllrs.bean.SystemMailBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.bean.VersionBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 接口定义（Retrofit）。路径相对于 HttpUtil 的 baseUrl（TIMConstant.BASE_URL，以 "/" 结尾），
 * 请求体为调用方用 Gson 生成的 JSON，令牌由 HttpUtil 的拦截器加在 Authorization 头上。
 * 除版本配置外，响应都是 {"result":{"code","message","data"}} 外壳。
 */
public interface ApiManager {

    // ---------------- 登录 / 用户 ----------------

    /** 登录服务器列表，body: {open_id} */
    @POST("server/list")
    Observable<BaseResponse2<List<ServerBean>>> getServerList(@Body RequestBody body);

    /** 平台账号登录，body: {uid, uname, timestamp, sign, server_id, header}；返回含 access_token 的用户信息 */
    @POST("user/login")
    Observable<BaseResponse2<UserInfo>> getIqiyiInfo(@Body RequestBody body);

    /** 退出登录 */
    @POST("user/logout")
    Observable<BaseResponse2<Map<String, String>>> loginOut();

    /** 用户信息 */
    @GET("user/{user_id}")
    Observable<BaseResponse2<UserInfo>> getUserInfo(@Path("user_id") String userId);

    /** 修改自己的资料（个人设置：accept_* 开关、宣言、标签；首次登录：nickname、header），返回修改后的用户 */
    @POST("user/update")
    Observable<BaseResponse2<UserInfo>> updateUserInfo(@Body RequestBody body);

    /** 心跳，body: {friendscount, share_flag} 或 {guide} */
    @POST("user/heart")
    Observable<BaseResponse2<HeartBean>> heart(@Body RequestBody body);

    /** 上报位置，body: {lx, ly} */
    @POST("user/location")
    Observable<BaseResponse2<ResultOkBean>> syncLocation(@Body RequestBody body);

    /** 附近的人 */
    @GET("user/nearby")
    Observable<BaseResponse2<List<UserInfo>>> getNearBy(@Query("sex") int sex, @Query("lx") double lx, @Query("ly") double ly);

    /** 人气榜（送礼给该用户最多的人） */
    @GET("user/{user_id}/popularity")
    Observable<BaseResponse2<List<PopularityGroupBean>>> getPopularityGroup(@Path("user_id") String userId);

    /** 好友在线状态，body: {friend_ids: [..]} */
    @POST("friend/online")
    Observable<BaseResponse2<Map<String, FriendinfoBean>>> getOnlineInfo(@Body RequestBody body);

    /** 宣言列表 */
    @GET("declaration/list")
    Observable<BaseResponse2<List<String>>> getDeclarationList();

    /** 相册，body: {user_id} */
    @POST("album/list")
    Observable<BaseResponse2<List<PhotoBean>>> getAlbums(@Body RequestBody body);

    /** 更新相册，body: {photos: [url..]} */
    @POST("album/update")
    Observable<BaseResponse2<String>> updateAlbums(@Body RequestBody body);

    /** OSS 上传用的临时凭证 */
    @GET("oss/sts_token")
    Observable<BaseResponse2<STSTokenBean>> getSTSToken();

    /** 举报，body: {user_id, target_id, content} */
    @POST("report")
    Observable<BaseResponse2<String>> report(@Body RequestBody body);

    /** 意见反馈，body: {content, phone_or_qq, type, picture} */
    @POST("feedback")
    Observable<BaseResponse2<String>> feedback(@Body RequestBody body);

    /** 行为统计上报，body: {events: [{event, time, type}..]} */
    @POST("action/events")
    Observable<BaseResponse2<Object>> summitActionInfo(@Body RequestBody body);

    // ---------------- 房间 / 对局 ----------------

    /** 创建房间 */
    @POST("room/create")
    Observable<BaseResponse2<RoomBean>> createRoom(@Query("type") int type, @Query("password") String password);

    /** 按房间号加入 */
    @POST("room/{room_id}/join")
    Observable<BaseResponse2<RoomBean>> joinRoomById(@Path("room_id") String roomId);

    /** 快速匹配：按房间类型排队，返回轮询间隔 */
    @POST("room/match")
    Observable<BaseResponse2<RoomRateBean>> joinRoomDirectlty(@Query("type") int type);

    /** 查询匹配结果（匹配到的房间） */
    @GET("room/match/check")
    Observable<BaseResponse2<RoomBean>> checkNewRoom();

    /** 离开房间 */
    @POST("room/{room_id}/leave")
    Observable<BaseResponse2<RoomBean>> leaveRoom(@Path("room_id") String roomId);

    /** 房主踢人 */
    @POST("room/{room_id}/kick")
    Observable<BaseResponse2<RoomBean>> kickPlayer(@Path("room_id") String roomId, @Query("player_id") String playerId);

    /** 退出新手教学（AI）房间 */
    @POST("room/ai/exit")
    Observable<BaseResponse2<String>> exitAiGameRoom();

    /** 对局状态（轮询） */
    @GET("battle/{battle_id}")
    Observable<BaseResponse2<RoomInfoBean>> getRoomInfo(@Path("battle_id") String battleId, @Query("seq") String seq, @Query("flag") String flag);

    /** 对局操作，body: Payload */
    @POST("battle/{battle_id}/perform")
    Observable<BaseResponse2<RoomInfoBean>> doPerform(@Path("battle_id") String battleId, @Body RequestBody body);

    /** 历史战绩（分页），body: {page} */
    @POST("battle/history/list")
    Observable<BaseResponse2<List<HistoryBattleBean>>> getHistoryBattleList(@Body RequestBody body);

    /** 战绩详情（回放），body: {id} */
    @POST("battle/history/detail")
    Observable<BaseResponse2<ReplayInformationBean>> getHistoryBattleDetail(@Body RequestBody body);

    /** 聊天室列表，body: "" */
    @POST("chatroom/list")
    Observable<BaseResponse2<List<ChatRoomListBean>>> getChatRoomListData(@Body RequestBody body);

    // ---------------- 礼物 / 商城 / 背包 ----------------

    /** 礼物列表 */
    @GET("gift/list")
    Observable<BaseResponse2<List<GiftBean>>> getGiftList();

    /** 送礼，body: {gift_id, count, user_id}；返回余额 */
    @POST("gift/send")
    Observable<BaseResponse2<Map<String, Integer>>> sendGift(@Body RequestBody body);

    /** 收礼记录，body: {uid, page} */
    @POST("gift/record")
    Observable<BaseResponse2<List<GiftRecordBean>>> getGiftRecordList(@Body RequestBody body);

    /** 商城商品，body: {type} */
    @POST("store/list")
    Observable<BaseResponse2<List<StoreItemBean>>> getStoreItemList(@Body RequestBody body);

    /** 限时抢购，body: "" */
    @POST("store/limit/list")
    Observable<BaseResponse2<List<StoreLimitBuyBean>>> getLimitBuyList(@Body RequestBody body);

    /** 购买，body: {id, count} */
    @POST("store/buy")
    Observable<BaseResponse2<Object>> buyShop(@Body RequestBody body);

    /** 钻石兑换金币，body: {count}；返回余额 */
    @POST("store/exchange")
    Observable<BaseResponse2<Map<String, Integer>>> exchange(@Body RequestBody body);

    /** 充值档位 */
    @GET("pay/points")
    Observable<BaseResponse2<List<PayPointBean>>> getPayPointList(@Query("type") int type, @Query("channel") int channel);

    /** 背包礼物，body: "" */
    @POST("backpack/gift/list")
    Observable<BaseResponse2<List<BackpackGiftBean>>> getBackpackGiftList(@Body RequestBody body);

    /** 背包装扮，body: {type} */
    @POST("backpack/dress/list")
    Observable<BaseResponse2<List<BackpackPrivilegedBean>>> getBackpackPrivilegedList(@Body RequestBody body);

    /** 穿戴装扮，body: {type, dress_id} */
    @POST("backpack/dress/wear")
    Observable<BaseResponse2<String>> wearPackPrivilegedList(@Body RequestBody body);

    /** 取消穿戴，body: {type, dress_id} */
    @POST("backpack/dress/cancel")
    Observable<BaseResponse2<String>> cancelDressPackPrivileged(@Body RequestBody body);

    // ---------------- 活动 / 任务 / 成就 / 邮件 ----------------

    /** 活动（type 2）或任务（type 1）列表 */
    @GET("actives")
    Observable<BaseResponse2<List<ActivesBean>>> getActives(@Query("type") int type);

    /** 领取活动奖励，body: {id}；返回激活码（可为空） */
    @POST("actives/prize")
    Observable<BaseResponse2<String>> getActivePrize(@Body RequestBody body);

    /** 领取每日任务奖励 */
    @POST("task/{task_id}/finish")
    Observable<BaseResponse2<List<DailyTaskBean>>> finishTask(@Path("task_id") int taskId);

    /** 签到，body: {nth} */
    @POST("sign")
    Observable<BaseResponse2<Map<String, Integer>>> sign(@Body RequestBody body);

    /** 兑换码，body: {code, channel} */
    @POST("redeem/exchange")
    Observable<BaseResponse2<Map<String, RedeemCodePrizeBean>>> exchangeRedeemCode(@Body RequestBody body);

    /** 世界杯竞猜选择，body: {id} */
    @POST("activity/worldcup/select")
    Observable<BaseResponse2<String>> commitSelectCountry(@Body RequestBody body);

    /** 成就，body: ""；按类型分组 */
    @POST("achievement/list")
    Observable<BaseResponse2<Map<String, List<AchievementBean.ItemBean>>>> getAchievementMap(@Body RequestBody body);

    /** 佩戴成就，body: {id} */
    @POST("achievement/wear")
    Observable<BaseResponse2<String>> wearAchievement(@Body RequestBody body);

    /** 系统邮件，body: {page} */
    @POST("mail/list")
    Observable<BaseResponse2<List<SystemMailBean>>> getSystemMailList(@Body RequestBody body);

    /** 标记已读，body: {mailids: [..]} */
    @POST("mail/read")
    Observable<BaseResponse2<String>> hadReadMail(@Body RequestBody body);

    /** 删除邮件，body: {mailids: [..]} */
    @POST("mail/delete")
    Observable<BaseResponse2<String>> deleteMail(@Body RequestBody body);

    /** 领取邮件附件，body: {id} */
    @POST("mail/prize")
    Observable<BaseResponse2<String>> getMailPrize(@Body RequestBody body);

    // ---------------- 排行 ----------------

    /** 排行榜，body: {type, page, count, friends} */
    @POST("rank/list")
    Observable<BaseResponse2<RankResultBean>> getRankList(@Body RequestBody body);

    /** 首页排行前五 */
    @GET("rank/top5")
    Observable<BaseResponse2<RankTopFiveBean>> getTopFiveRank();

    // ---------------- 其他主机 ----------------

    /** 首页轮播图，请求资源主机 https://res.game-assets.example/（IndexFragment 的 apiManager2） */
    @GET("mix/banner/index.json")
    Observable<BaseResponse2<List<BannerBean>>> getIndexBanner();

    /** 版本配置（本渠道），请求配置主机 https://config-resource.example/config/（VersionUtil）；无外壳 */
    @GET("space_version.json")
    Observable<VersionBean> getSpaceVesionInfo();

    /** 版本配置（公共），同上；本渠道配置失败时使用 */
    @GET("public_version.json")
    Observable<VersionBean> getPublicVesionInfo();
}
