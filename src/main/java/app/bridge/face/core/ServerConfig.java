/*
 * The static fields are computed once at class load, in order. Changing basePath later does not
 * change jisBaseUrl, alipayParamUrl or loginUrl. When the property is unset, the built-in default
 * is used.
 */
package app.bridge.face.core;

/**
 * Addresses of the Weex side: all under the server of the system property "aicity.server"
 * (the JIS gateway under "jis/"), and the app's mark and word at that gateway.
 */
public class ServerConfig {

    public static String basePath = System.getProperty("aicity.server", "http://127.0.0.1:18080/");

    public static String jisBaseUrl = basePath + "jis/";

    public static String alipayParamUrl = jisBaseUrl + "alipayParam";

    public static String loginUrl = basePath + "dist/views/login/index.js";

    public static String appId = "aicity-app";

    public static String appSecret = "aicity-jis-secret-0001";
}
