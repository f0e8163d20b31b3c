// Stand-in for the Weex SDK's WXSDKEngine: a registry of module classes by name. It runs no JavaScript;
// createModule is this stand-in's way to get a registered module bound to an instance, as the JS bridge would.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static synchronized boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        modules.put(moduleName, moduleClass);
        return true;
    }

    /** One module object per name and instance, made on first use; null if the name is not registered. */
    public static synchronized WXModule createModule(String moduleName, WXSDKInstance instance) {
        WXModule module = instance.modules.get(moduleName);
        Class<? extends WXModule> moduleClass = modules.get(moduleName);
        if (module != null || moduleClass == null) {
            return module;
        }
        try {
            module = moduleClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create module " + moduleName, e);
        }
        module.mWXSDKInstance = instance;
        instance.modules.put(moduleName, module);
        return module;
    }
}
