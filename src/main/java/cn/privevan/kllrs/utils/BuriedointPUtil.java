/*
 * Defines event-tracking keys as public static String fields, with no methods. Each value is LRS_
 * followed by a category letter from the legend below and a two-digit sequence number, and no two
 * fields share a value.
 */
package cn.privevan.kllrs.utils;

/**
 * 游戏内打点
 */
public class BuriedointPUtil {

    //打点key
    //S类：启动类 A类：基本功能类 B类：社交类 C类：个人类 D类：消息类 E类：活动类 F类：空间类 G类：个人设置
    //H类：充值类 J类：任务类 K类：商店类 P类：游戏类

    public static String 首屏加载图片 = "LRS_S01";
    /**
     * The S series runs from S01 to S06 without gaps. These fields are static but not final, so an
     * assignment anywhere changes the key that every later reader sees.
     */
    public static String 联网获取更新信息 = "LRS_S02";
    public static String sdk初始化 = "LRS_S03";
    public static String 登录回调 = "LRS_S04";
    public static String 显示主界面 = "LRS_S05";
    public static String 推送启动app = "LRS_S06";

    /**
     * The A series is the largest group, running A01 through A36 in one unbroken sequence split
     * over the blocks below.
     */
    public static String 游戏tab = "LRS_A01";//游戏tab
    public static String 领跳转到领金币页面 = "LRS_A02";//领跳转到领金币页面
    public static String 充跳转到充值页面 = "LRS_A03";//充跳转到充值页面
    public static String 点击本人头像跳转到个人空间页面 = "LRS_A04";//点击本人头像跳转到个人空间页面
    public static String 游戏帮助跳转到新手引导页面 = "LRS_A05";//游戏帮助跳转到新手引导页面
    public static String 创建房间 = "LRS_A06";//创建房间
    public static String 搜索房间 = "LRS_A07";//搜索房间

    /**
     * Each sub-mode field name begins with its parent field's name, such as 欢乐区 before 欢乐区6人局, and
     * A08 to A15 stay consecutive.
     */
    public static String 欢乐区 = "LRS_A08";//欢乐区
    public static String 欢乐区6人局 = "LRS_A09";//欢乐区6人局
    public static String 欢乐区10人局 = "LRS_A10";//欢乐区10人局
    public static String 标准区 = "LRS_A11";//标准区
    public static String 标准区自由麦序 = "LRS_A12";//标准区自由麦序
    public static String 标准区标准麦序 = "LRS_A13";//标准区标准麦序
    public static String 彩蛋局 = "LRS_A14";//彩蛋局
    public static String 服务器1服 = "LRS_A15";//服务器1服

    /**
     * A16 is the only field in the A series with an English name; the 游戏帮助_ prefix groups A17 to
     * A21.
     */
    public static String banner = "LRS_A16";//广告
    public static String 游戏帮助_视屏 = "LRS_A17";//视屏
    public static String 游戏帮助_游戏规则 = "LRS_A18";//游戏规则
    public static String 游戏帮助_积分规则 = "LRS_A19";//积分规则
    public static String 游戏帮助_角色介绍 = "LRS_A20";//角色介绍
    public static String 游戏帮助_黑话集锦 = "LRS_A21";//黑话集锦

    /**
     * A22 has the same trailing comment as P33 further down, but the two fields hold different
     * values, so the two entry points stay distinguishable.
     */
    public static String 兑_充值 = "LRS_A22";//充值
    public static String 兑_确认兑换 = "LRS_A23";//确认兑换
    public static String 建房间_创建 = "LRS_A24";//建房间_创建
    public static String 找房间_搜索 = "LRS_A25";//找房间_搜索

    public static String 榜单 = "LRS_A26";//榜单
    public static String 榜单_好友 = "LRS_A27";//好友
    public static String 榜单_全服 = "LRS_A28";//全服
    public static String 榜单_财富月榜 = "LRS_A29";//财富月榜
    public static String 榜单_人气月榜 = "LRS_A30";//人气月榜
    public static String 榜单_等级榜 = "LRS_A31";//等级榜
    public static String 榜单_点击头像 = "LRS_A32";//点击头像

    public static String 点击骰子 = "LRS_A33";//骰子
    public static String 新手视频_观看 = "LRS_A34";//观看
    public static String 新手视频_跳过 = "LRS_A35";//跳过

    /**
     * A36 is the highest A value, so a new A key needs A37 to keep every value distinct.
     */
    public static String 点小狼充值 = "LRS_A36";//点小狼充值


    /**
     * The P series sits between A and B in the file but keeps its own counter, P01 to P33, so its
     * position in the file does not affect the values.
     */
    public static String 普通开局返回 = "LRS_P01";
    public static String 返回取消 = "LRS_P02";
    public static String 返回确定 = "LRS_P03";
    public static String 普通开局帮助 = "LRS_P04";
    public static String 普通开局邀请 = "LRS_P05";
    /**
     * Names ending in 上报rid or 上报身份ID still hold only a fixed key string, with no id inside the
     * value.
     */
    public static String 普通开局点击头像上报rid = "LRS_P06";
    public static String 普通开局准备 = "LRS_P07";
    public static String 普通开局对话 = "LRS_P08";
    public static String 普通开局送礼 = "LRS_P09";
    public static String 普通开局兑 = "LRS_P10";
    public static String 普通开局选择赠送玩家上报rid = "LRS_P11";
    public static String 普通开局赠送 = "LRS_P12";
    public static String 抢上报身份ID = "LRS_P13";
    public static String 禁他人麦 = "LRS_P14";
    public static String 结束发言 = "LRS_P15";
    public static String 点击头像加为好友上报rid = "LRS_P16";
    public static String 点击头像送礼物 = "LRS_P17";
    public static String 举报 = "LRS_P18";
    public static String 标记身份狼 = "LRS_P19";
    public static String 标记身份民 = "LRS_P20";
    public static String 标记身份预 = "LRS_P21";
    public static String 标记身份猎 = "LRS_P22";
    public static String 标记身份巫 = "LRS_P23";
    public static String 标记身份守 = "LRS_P24";
    public static String 分享微信 = "LRS_P25";
    public static String 分享QQ = "LRS_P26";
    public static String 分享微博 = "LRS_P27";
    public static String 自爆 = "LRS_P28";
    public static String 猜身份 = "LRS_P29";
    public static String 悍跳 = "LRS_P30";
    public static String 狼人自爆 = "LRS_P31";
    public static String 普通开局_按住说话 = "LRS_P32";
    /**
     * The _游戏内 suffix keeps this field name apart from 兑_充值 (A22) while giving it its own value,
     * P33.
     */
    public static String 兑_充值_游戏内 = "LRS_P33";//充值

    public static String 附近tab = "LRS_B01";//附近tab
    public static String 附近点击头像跳转到个人空间页面 = "LRS_B02";//点击头像跳转到个人空间页面
    public static String 附近加好友 = "LRS_B03";//加好友
    public static String 附近搜一搜 = "LRS_B04";//搜一搜
    public static String 附近看全部 = "LRS_B05";//看全部
    public static String 附近只看女生 = "LRS_B06";//只看女生
    public static String 附近只看男生 = "LRS_B07";//只看男生
    public static String 附近_发消息 = "LRS_B08";//发消息

    /**
     * The C series spans two blocks, C01 to C10 here and C11 to C13 for the entries that follow.
     */
    public static String 我 = "LRS_C01";//我
    public static String 我空间 = "LRS_C02";//空间
    public static String 我战绩 = "LRS_C03";//战绩
    public static String 我个人设置 = "LRS_C04";//个人设置
    public static String 我充值服务 = "LRS_C05";//充值服务
    public static String 我新手引导 = "LRS_C06";//新手引导
    public static String 我游戏建议 = "LRS_C07";//游戏建议
    public static String 我在线客服 = "LRS_C08";//在线客服
    public static String 我退出当前账号 = "LRS_C09";//退出当前账号
    public static String 我成就 = "LRS_C10";//成就

    public static String 我背包 = "LRS_C11";//背包
    public static String 背包礼物道具 = "LRS_C12";//礼物道具
    public static String 背包特权装扮 = "LRS_C13";//特权装扮

    public static String 消息 = "LRS_D01";//消息
    public static String 消息黑名单 = "LRS_D02";//黑名单
    public static String 消息好友 = "LRS_D03";//好友
    public static String 消息点击消息消息置顶按时间排序规则 = "LRS_D04";//消息置顶按时间排序规则
    public static String 消息添加好友 = "LRS_D05";//添加好友
    public static String 社交聊天室 = "LRS_D06";//社交聊天室
    public static String 聊天室列表 = "LRS_D07";//聊天室列表
    public static String 聊天室发送战绩 = "LRS_D08";//聊天室发送战绩
    public static String 聊天室发图片 = "LRS_D09";//聊天室发图片
    public static String 聊天室创建房间 = "LRS_D10";//创建房间




    /**
     * The E series jumps from E04 to E06, so no field in this class holds LRS_E05.
     */
    public static String 活动 = "LRS_E01";//活动
    public static String 活动首充壕礼 = "LRS_E02";//首充壕礼
    public static String 首充壕礼去充值 = "LRS_E03";//首充壕礼去充值
    public static String 活动七日签到 = "LRS_E04";//七日签到
    public static String 每日任务 = "LRS_E06";//每日任务
    public static String 每日任务_领取 = "LRS_E07";//每日任务_领取
    public static String 三日活动 = "LRS_E08";//三日活动
    public static String 兑换码 = "LRS_E09";//兑换码
    public static String 活动一元礼包 = "LRS_E10";//一元礼包
    public static String 一元礼包购买 = "LRS_E11";//购买
    public static String 活动有奖问卷 = "LRS_E12";//有奖问卷
    public static String 活动关注官微 = "LRS_E13";//关注官微




    /**
     * The F, G and H groups have two keys each, all numbered from 01.
     */
    public static String 空间 = "LRS_F01";//空间
    public static String 空间添加照片 = "LRS_F02";//添加照片

    public static String 个人设置开启接受好友请求 = "LRS_G01";//开启接受好友请求
    public static String 个人设置关闭接受好友请求 = "LRS_G02";//关闭接受好友请求

    public static String 充值 = "LRS_H01";//充值
    public static String 充值确认充值 = "LRS_H02";//确认充值

    public static String 任务 = "LRS_J01";//任务
    public static String 任务七日签到 = "LRS_J02";//七日签到
    public static String 任务每日活跃 = "LRS_J03";//每日活跃
    public static String 七日签到领取 = "LRS_J04";//七日签到领取
    public static String 每日活跃领取 = "LRS_J05";//每日活跃领取
    public static String 三日活动参加 = "LRS_J06";//三日活动参加


    public static String 商店 = "LRS_K01";//商店
    public static String 商店空间皮肤 = "LRS_K02";//空间皮肤
    public static String 商店头像边框 = "LRS_K03";//头像边框
    public static String 商店发言气泡 = "LRS_K04";//发言气泡
    public static String 商店进场动画 = "LRS_K05";//进场动画
    public static String 商店名片背景 = "LRS_K06";//名片背景
    /**
     * 兑 and 换 are two separate keys, K07 and K08.
     */
    public static String 兑 = "LRS_K07";//兑
    public static String 换 = "LRS_K08";//换
    public static String 商店预览 = "LRS_K09";//商店预览
    public static String 取消购买 = "LRS_K10";//取消购买
}
