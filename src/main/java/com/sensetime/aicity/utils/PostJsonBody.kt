/*
 * OkHttp request body that sends a prepared JSON string as UTF-8 with a JSON content type; every
 * writeTo call writes the same string unchanged.
 */
package com.sensetime.aicity.utils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A JSON request body ("application/json; charset=utf-8").
 */
class PostJsonBody(private val json: String) : RequestBody() {
    override fun contentType() = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(json)
    }
}
