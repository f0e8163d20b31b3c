/*
 * Serializes a map to JSON with GsonUtils and wraps the text in a PostJsonBody request body.
 */
package com.sensetime.aicity.utils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class RequestBodyFactory {

    public static RequestBody getRequestBody(Map map) {
        return new PostJsonBody(GsonUtils.toJson(map));
    }
}
