package com.sensetime.aicity.utils;

import f.d.a.a.d_2;

import java.util.Map;

import okhttp3.RequestBody;

public class RequestBodyFactory {

    /**
     * Serializes the map and wraps the resulting string in a PostJsonBody.
     */
    public static RequestBody getRequestBody(Map map) {
        String object = d_2.a.a(map);
        return new PostJsonBody(object);
    }
}
