/*
 * Holds two compile-time int constants, 2132017152 and 2132017153, exactly one apart.
 */
package com.eldero.android.weexlib;

public final class R$xml {
    public static final int app_config = 2132017152;
    public static final int complat_provider_paths = 2132017153;
}
