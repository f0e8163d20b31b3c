/*
 * Singleton, held in a nested holder class, that wraps a map of extra properties into a JSON
 * object under the key "extraMsg". For example, {"imageOrientation":0} becomes
 * {"extraMsg":{"imageOrientation":0}}.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于生成额外属性的JSON对象
 *
 */
public class LivenessProperties {
    /***************** Singleton Begin *****************/
    public static class InstanceHolder {
        public static final LivenessProperties INSTANCE = new LivenessProperties();
    }

    public LivenessProperties() {
    }

    public static LivenessProperties getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /***************** Singleton End *****************/

    /**
     * 生成key为extraMsg，value为JSONObject的JSONObject
     *
     * @param params 额外属性，key 为字符串
     * @return 生成的JSONObject，params 为空或生成失败时返回 null
     */
    public JSONObject generateExtraJsonObject(Map params) {
        JSONObject extra = new JSONObject();
        JSONObject result = new JSONObject();
        // A null or empty map yields null rather than an empty wrapper, and the two objects
        // created above are discarded.
        if (params == null || params.isEmpty()) {
            return null;
        }
        Iterator<String> iterator = params.keySet().iterator();
        try {
            while (iterator.hasNext()) {
                // The raw map's keys are read as String, so a non-String key throws
                // ClassCastException, which this method does not catch.
                String key = iterator.next();
                extra.put(key, params.get(key));
            }
            result.put("extraMsg", extra);
        } catch (JSONException e) {
            // Any JSONException discards the partial output and returns null.
            return null;
        }
        return result;
    }

}
