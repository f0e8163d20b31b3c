/*
 * Response envelope holding a string status code, a message and the payload.
 */
package com.sensetime.aicity.utils.rx_retrofit

data class BaseResponse<T>(
    val code: String,
    val msg: String,
    val data: T
)
