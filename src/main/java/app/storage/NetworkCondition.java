/*
 * A chain-root condition that passes when NetworkUtils reports network state 1, or at any time
 * when forced is set.
 */
package app.storage;

import android.content.Context;

/**
 * 网络条件
 */
public final class NetworkCondition
        extends Condition {

    public Context context;
    /**
     * 是否强制执行，强制执行就不检查网络状态
     */
    public boolean forced = false;

    public NetworkCondition(Context context) {
        this.context = context;
        this.forced = false;
    }

    @Override
    public boolean isSatisfied() {
        // With forced set, the network state no longer affects the result.
        return (1 == NetworkUtils.getNetworkState(context)) || forced;
    }
}
