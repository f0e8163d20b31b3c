/*
 * Records every value a module passes to its JSCallback, whether one-shot or keep-alive, in call
 * order so tests can read the newest reply; last() is null before any reply.
 */
package com.eldero.android.weexlib;

import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the JS side of a module call receives. */
public class Cb implements JSCallback {
    public final List<Object> results = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        results.add(data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        results.add(data);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> last() {
        return results.isEmpty() ? null : (Map<String, Object>) results.get(results.size() - 1);
    }
}
