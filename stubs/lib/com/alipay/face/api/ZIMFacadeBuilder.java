// Stand-in for the ZOLOZ/Alipay real-person verification SDK's ZIMFacadeBuilder: gives the verification facade.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
