// Stand-in for the Weex SDK's NestedContainer: a component that hosts a nested page (type only).
package com.taobao.weex.ui.component;

/**
 * This stub declares no methods, unlike the Weex SDK's interface, which declares calls such as
 * renderNewURL and reload.
 */
public interface NestedContainer {
}
