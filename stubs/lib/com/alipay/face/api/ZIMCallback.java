// Stand-in for the ZOLOZ/Alipay real-person verification SDK's ZIMCallback: receives the verification answer.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
