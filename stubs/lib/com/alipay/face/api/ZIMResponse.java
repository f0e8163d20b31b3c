// Stand-in for the ZOLOZ/Alipay real-person verification SDK's ZIMResponse: the answer of one verification
// (code 1000 = verified).
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
