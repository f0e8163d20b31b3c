/*
 * Names the integer status codes stored in native results' mResultCode; the annotation is kept
 * only in source, so it serves as a compile-time holder of constants.
 */
package com.sensetime.senseid.sdk.liveness.silent.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface JniResultCode {

        /**
         * OK is the only zero value; every other code here is negative.
         */
        int OK = 0;
        int INVALID_ARG = -1;
        int HANDLE = -2;
        int FAIL = -4;
        int OUT_OF_MEMORY = -3;
        int INVALID_PIXEL_FORMAT = -6;
        int FILE_NOT_FOUND = -7;
        int INVALID_FILE_FORMAT = -8;
        int MODEL_FILE_EXPIRE = -9;
        int INVALID_AUTH = -13;
        int INVALID_APP_ID = -14;
        int AUTH_EXPIRE = -15;
        int UUID_MISMATCH = -16;
        int VERSION_MISMATCH = -23;
        int PLATFORM_NOT_SUPPORTED = -24;

        int MODEL_UNZIP_FAILED = -25;
        int SUBMODULE_NOT_FOUND = -26;
        /**
         * The hexadecimal codes have the sign bit set, so as Java ints they are negative too.
         */
        int CAPABILITY_NOT_SUPPORTED = 0x84befffe;
        int PRODUCT_LICENSE_LOADED = 0x84beffff;
        int LIMIT_NOT_SUPPORTED = 0x84befffd;
        int IO_ERROR = 0x84bffffd;
        int NOT_BEGIN = 0x84bfffff;
        int NOT_END = 0x84bffffe;
        int MOTION_NOT_PASS = 0x84effffe;
        int MOTION_NOT_SET = 0x84efffff;

        int ILLEGAL_CALL = -1000;

}
