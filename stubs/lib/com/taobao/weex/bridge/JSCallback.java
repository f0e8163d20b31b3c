// Stand-in for the Weex SDK's JSCallback: the answer channel back to the JS caller of a module method.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
