package com.quavizo.btgame.net;

/**
 * 接口地址配置。候选域名取自系统属性 btgame.host(逗号分隔), 启动页轮询后把可用的一个写入 HTTP_URL。
 */
public class URLConfig {
    /**
     * 候选域名
     */
    public static String[] HTTP_URLS = System.getProperty("btgame.host", "http://api.quavizo-btgame.example")
            .trim().split("\\s*,\\s*");
    /**
     * 接口路径
     */
    public static final String HTTP_API = "/api";
    /**
     * 当前使用的接口地址 = 域名 + HTTP_API
     */
    public static String HTTP_URL = HTTP_URLS[0] + HTTP_API;

    /**
     * H5 页面地址, page 如 "strategy"、"activities"、"activity?id=1"、"invite?username=a"、"zhuanyou"
     */
    public static String getH5Url(String page) {
        return HTTP_URL.substring(0, HTTP_URL.length() - HTTP_API.length()) + "/h5/" + page;
    }
}
