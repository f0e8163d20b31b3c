/*
 * Plain pair of an error code and its message.
 */
package app.net.model;

/**
 * 错误码及错误信息
 *
 */

public class ErrorInfo {

    public int code;

    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
