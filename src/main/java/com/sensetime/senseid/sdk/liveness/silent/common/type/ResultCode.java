/*
 * Gives callers one enum to switch on instead of raw native integers. Several native codes fold
 * into a single value, and any code not listed becomes a generic failure.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

import com.sensetime.senseid.sdk.liveness.silent.common.JniResultCode;

/**
 * Results of the SDK's calls; fromJni maps a native code (JniResultCode) to one of them.
 */
public enum ResultCode {
    OK,
    STID_E_INVALID_ARGUMENTS,
    STID_E_HANDLE,
    STID_E_OUT_OF_MEMORY,
    STID_E_FAILED,
    STID_E_FILE_NOT_FOUND,
    STID_E_INVALID_FILE_FORMAT,
    STID_E_MODEL_EXPIRE,
    STID_E_LICENSE_INVALID,
    STID_E_LICENSE_EXPIRE,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_PLATFORM_NOT_SUPPORTED,
    STID_E_CALL_API_IN_WRONG_STATE,
    STID_E_DETECT_FAIL;

    /**
     * Each known native constant maps to its matching value; for example MODEL_FILE_EXPIRE gives
     * STID_E_MODEL_EXPIRE. Switch cases on JniResultCode fields compile only because those fields
     * are compile-time constants.
     */
    public static ResultCode fromJni(int code) {
        switch (code) {
            case JniResultCode.OK:
                return OK;
            case JniResultCode.INVALID_ARG:
                return STID_E_INVALID_ARGUMENTS;
            case JniResultCode.HANDLE:
                return STID_E_HANDLE;
            case JniResultCode.OUT_OF_MEMORY:
                return STID_E_OUT_OF_MEMORY;
            case JniResultCode.FILE_NOT_FOUND:
                return STID_E_FILE_NOT_FOUND;
            case JniResultCode.INVALID_FILE_FORMAT:
                return STID_E_INVALID_FILE_FORMAT;
            case JniResultCode.MODEL_FILE_EXPIRE:
                return STID_E_MODEL_EXPIRE;
            // Three separate native licence failures all become STID_E_LICENSE_INVALID, so the
            // result alone cannot tell them apart.
            case JniResultCode.INVALID_AUTH:
            case JniResultCode.INVALID_APP_ID:
            case JniResultCode.UUID_MISMATCH:
                return STID_E_LICENSE_INVALID;
            case JniResultCode.AUTH_EXPIRE:
                return STID_E_LICENSE_EXPIRE;
            case JniResultCode.PLATFORM_NOT_SUPPORTED:
                return STID_E_PLATFORM_NOT_SUPPORTED;
            case JniResultCode.ILLEGAL_CALL:
                return STID_E_CALL_API_IN_WRONG_STATE;
            // Any other code, including an unknown one, gives STID_E_FAILED; fromJni never returns
            // STID_E_LICENSE_FILE_NOT_FOUND, STID_E_MODEL_FILE_NOT_FOUND or STID_E_DETECT_FAIL.
            default:
                return STID_E_FAILED;
        }
    }
}
