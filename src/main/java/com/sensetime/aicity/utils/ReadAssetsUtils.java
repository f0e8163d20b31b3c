/*
 * Reads a text asset bundled with the app through the application's AssetManager and returns its
 * whole contents as one UTF-8 string.
 */
package com.sensetime.aicity.utils;

import android.content.res.AssetManager;

import com.sensetime.base_module.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadAssetsUtils {

    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = BaseApplication.getInstance().getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            // readLine strips line terminators, so lines are joined with no separator; an asset
            // holding "{", "\"a\":1", "}" on three lines comes back as {"a":1}.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // An IOException, such as a missing asset, is only printed, and the method returns
            // whatever was appended before the failure.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
