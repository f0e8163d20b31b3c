/*
 * Finishes a location request on the main thread from messages sent to this handler. Code 123
 * (timeout) stops the location client and reports an error. Code 456 (success) stops the client
 * and then reads the coordinates and address from the message bundle. When the module's type is
 * "0" it returns those fields; otherwise it returns the distance from the module's stored point,
 * formatted with "km". Every reply goes through the module's mCallback, and other message codes
 * are ignored.
 */
package app.bridge.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.weexlib.device.GetLocationModule;

import java.util.HashMap;
import java.util.Map;

public class LocationHandler
        extends Handler {

    public final GetLocationModule locationModule;

    public LocationHandler(GetLocationModule module) {
        this.locationModule = module;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes not matched below fall through with no reply.
        switch (msg.what) {
            case 123: {
                // 定位超时
                if (null != locationModule.locationHelper) {
                    locationModule.locationHelper.client.stop();
                }
                locationModule.error("定位超时", locationModule.mCallback);
                break;
            }
            case 456: {
                // 定位成功
                if (null != locationModule.locationHelper) {
                    locationModule.locationHelper.client.stop();
                }
                Bundle bundle = msg.getData();
                Map<String, Object> params = new HashMap<>();
                // A missing key reads as 0 or an empty string, so the reply always has all five
                // fields.
                params.put("latitude", bundle.getDouble("latitude", 0));
                params.put("longitude", bundle.getDouble("longitude", 0));
                params.put("detailAddres", bundle.getString("addrStr", ""));
                params.put("cityName", bundle.getString("city", ""));
                params.put("region", bundle.getString("district", ""));
                if ("0".equals(locationModule.type)) {
                    locationModule.success(params, "定位成功！", locationModule.mCallback);
                } else {
                    double latitude = bundle.getDouble("latitude", 0);
                    double longitude = bundle.getDouble("longitude", 0);
                    // 计算距离
                    double distance = locationModule.locationHelper.getDistance(locationModule.latitude, locationModule.longitude, latitude, longitude);
                    // The number is formatted with the module's df format and gets a "km" suffix,
                    // so the page receives text rather than a number.
                    String distanceText = locationModule.df.format(distance) + "km";
                    locationModule.success(distanceText, "定位成功！", locationModule.mCallback);
                }
                break;
            }
        }
    }
}
