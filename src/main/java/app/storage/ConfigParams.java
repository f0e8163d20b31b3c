/*
 * Describes a request from a ConfigInfo: the URL comes from config.url, and no query parameters or
 * headers are given, since both return null.
 */
package app.storage;

import java.util.Map;

/**
 * 配置接口的参数
 */
public final class ConfigParams
        extends ParamSource {

    public ConfigInfo config;

    public ConfigParams(ConfigInfo config) {
        this.config = config;
    }

    @Override
    public Map<String, String> getParams() {
        // Callers must accept null here, meaning no parameters.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getUrl() {
        // Throws NullPointerException if config is null.
        return config.url;
    }
}
