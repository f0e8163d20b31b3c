/*
 * Registers itself as listener on a new LocationClient at construction and prepares an option
 * asking for GPS, high accuracy and an address. Each delivered fix becomes a Handler message, so
 * results are read on the handler's thread. Only GPS and network fixes count as success.
 * getDistance is a standalone helper.
 */
package app.bridge.face.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.common.util.CommonUtils;

/**
 * One location fix for a Weex page through the app's location client (Baidu's, as elsewhere in the app):
 * the fix goes to the handler as message 456 (Bundle latitude, longitude, addrStr, city, district),
 * no fix as 123.
 */
public class LocationHelper extends BDAbstractLocationListener {

    public LocationClient client;
    public LocationClientOption option;
    public final Handler handler;

    public LocationHelper(Handler handler) {
        this.handler = handler;
        client = new LocationClient(CommonUtils.getContext());
        client.registerLocationListener(this);
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Any other location type, not only a null location, takes this branch and sends 123 with
        // no data.
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
            handler.sendEmptyMessage(123);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", location.getLatitude());
        bundle.putDouble("longitude", location.getLongitude());
        bundle.putString("addrStr", location.getAddrStr());
        bundle.putString("city", location.getCity());
        bundle.putString("district", location.getDistrict());
        // obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
        // needs no further setup.
        Message msg = handler.obtainMessage(456);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /** Great-circle distance in km between two points given in degrees. */
    public double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        // Haversine: for two points 1° apart on one meridian, a ≈ 7.6e-5 and the result is about
        // 111.2 km.
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        // Clamping sqrt(a) to 1 keeps rounding near opposite points from pushing asin out of its
        // domain into NaN.
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
