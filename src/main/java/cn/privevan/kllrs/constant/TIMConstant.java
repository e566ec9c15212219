package cn.privevan.kllrs.constant;

/**
 * 常量
 */
public class TIMConstant {

    /**
     * 服务器地址（以 "/" 结尾）。不是 final：启动时 KllrsApplication 用保存的 base_url 覆盖它，
     * TestUrlDialog 也会改写它。
     */
    public static String BASE_URL = "https://api.game-server.example/api/";
}
