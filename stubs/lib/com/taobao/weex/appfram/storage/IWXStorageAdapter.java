// Stand-in for the Weex SDK's IWXStorageAdapter: the page's key/value storage, as the app's code calls it.
package com.taobao.weex.appfram.storage;

import java.util.Map;

/**
 * Only setItem is declared here, while the Weex SDK's interface also declares getItem, removeItem
 * and other storage calls.
 */
public interface IWXStorageAdapter {
    void setItem(String key, String value, OnResultReceivedListener listener);

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
