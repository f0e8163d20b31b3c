/*
 * Keeps the latest GPS fix as a text line and cycles GPS listening on a timer. start asks the
 * platform for GPS updates, registers a broadcast receiver and schedules a two-minute handler
 * timeout. When that timeout fires, updates are removed and a wake-up alarm two seconds later
 * broadcasts GET_NEXT_POINT, whose receiver runs stop and then start again. onLocationChanged
 * swaps in the formatted fix under the write lock and GetGPSInfo reads it under the read lock.
 * Provider enable and disable events also restart the cycle, and stop is only valid after start,
 * because it unregisters the receiver.
 */
package com.lanlefen.gpsmanager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GPSManager implements LocationListener {
    public final String TAG = "GPSManager";
    public Context mContext;
    public Activity mActivity;
    /**
     * Multiplied by 500 in start to give the minimum time between GPS updates: 2 * 500 = 1000 ms.
     */
    public final int MinimumLoggingInterval = 2;

    public AlarmManager mNextPointAlarmManager;
    public LocationManager mGPSLocationManager;
    /**
     * Latest fix as "lon,lat,alt,acc\n", replaced whole on each update and guarded by mGPSLock; it
     * starts as a zero placeholder.
     */
    public String mGPSResult;
    /**
     * Serves as the broadcast action, the receiver's filter and an extra key, so the alarm's
     * PendingIntent and the receiver match on it.
     */
    public static final String GET_NEXT_POINT = "getnextpoint";

    public GPSManager(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        mNextPointAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        mGPSResult = "0,0,0,0,0";
        mGPSLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void start() {

        // A zero minimum distance means only the 1000 ms interval limits updates, which arrive at
        // this object as the LocationListener.
        mGPSLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MinimumLoggingInterval * 500, 0, this);
        mContext.registerReceiver(mNextPointReceiver, new IntentFilter(GET_NEXT_POINT));
        startAbsoluteTimer();
    }

    public void stop() {
        stopAbsoluteTimer();
        stopAlarm();
        // unregisterReceiver throws if the receiver is not registered, so stop must follow a
        // start.
        mContext.unregisterReceiver(mNextPointReceiver);
        mGPSLocationManager.removeUpdates(this);
    }

    public String GetGPSInfo() {
        mGPSLock.readLock().lock();
        try {
            return this.mGPSResult;

        } catch (Exception e) {
            return "";
        } finally {
            mGPSLock.readLock().unlock();
        }

    }

    public boolean isGPSProviderEnabled() {
        return mGPSLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//如果GPS可用，返回true
    }

    @Override
    public void onLocationChanged(Location location) {
        double lon = location.getLongitude();
        double lat = location.getLatitude();
        double alt = location.getAltitude();
        float acc = location.getAccuracy();

        StringBuilder newGpsResult = new StringBuilder();
        // Example: longitude 116.397, latitude 39.909, altitude 50 and accuracy 5 become
        // "116.397000,39.909000,50.000000,5.0\n"; %f gives six decimals, while accuracy uses
        // float's own text.
        newGpsResult.append(String.format("%f", lon));
        newGpsResult.append(",");
        newGpsResult.append(String.format("%f", lat));
        newGpsResult.append(",");
        newGpsResult.append(String.format("%f", alt));
        newGpsResult.append(",");
        newGpsResult.append(acc);
        newGpsResult.append("\n");

        // The string is built outside the lock, so the write lock is held only for the reference
        // swap.
        mGPSLock.writeLock().lock();
        try {
            this.mGPSResult = newGpsResult.toString();
        } catch (Exception e) {
        } finally {
            mGPSLock.writeLock().unlock();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
        String logString = "Provider disabled: " + provider;
        //Reset and restart the GPS manager.
        stop();
        // Re-requests updates and re-registers the receiver, and so restarts the two-minute timer.
        start();

    }

    @Override
    public void onProviderEnabled(String provider) {
        String logString = "Provider enabled: " + provider;
        // Reset and restart the GPS manager.
        stop();
        start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        if (status == LocationProvider.OUT_OF_SERVICE) {
            String logString = provider + " is out of service";
            // Out of service drops the two-minute timeout and schedules a restart two seconds out
            // through the alarm.
            stopAbsoluteTimer();
            setAlarmForNextPoint();

        }
        if (status == LocationProvider.AVAILABLE) {
            String logString = provider + " is available";
        }
        if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            String logString = provider + " is temporarily unavailable";
        }

    }

    private void startAbsoluteTimer() {
        // 2 * 60 * 1000 = 120000 ms: after two minutes of listening, stopManagerRunnable pauses
        // GPS and arms the restart alarm.
        mHandler.postDelayed(stopManagerRunnable, 2 * 60 * 1000);
    }

    private void stopAbsoluteTimer() {
        mHandler.removeCallbacks(stopManagerRunnable);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setAlarmForNextPoint() {
        Intent i = new Intent(GET_NEXT_POINT).setPackage(mContext.getPackageName());
        i.putExtra(GET_NEXT_POINT, true);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, 0);
        // Cancelling an equal PendingIntent (same action, package and request code 0) first leaves
        // at most one restart alarm pending.
        mNextPointAlarmManager.cancel(pi);
        long nextPointWakeUpTime = SystemClock.elapsedRealtime() + 2000;
        // When the device is in Doze and the app is not exempt from battery optimizations,
        // setExactAndAllowWhileIdle lets the alarm fire while idle; otherwise a plain set is used,
        // which the platform may deliver late.
        if (isDozing(mContext)) {
            mNextPointAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    nextPointWakeUpTime, pi);
        } else {
            mNextPointAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextPointWakeUpTime, pi);
        }
    }

    private void stopAlarm() {
        Intent i = new Intent(GET_NEXT_POINT).setPackage(mContext.getPackageName());
        i.putExtra(GET_NEXT_POINT, true);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, 0);
        mNextPointAlarmManager.cancel(pi);
    }

    private void stopManagerAndResetAlarm() {
        stopAbsoluteTimer();
        // Only location updates are removed; the receiver stays registered so the alarm's
        // broadcast can still reach it.
        mGPSLocationManager.removeUpdates(this);
        setAlarmForNextPoint();
    }

    private void restartGpsManagers() {
        stop();
        start();
    }

    public BroadcastReceiver mNextPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            restartGpsManagers();
        }
    };

    public Runnable stopManagerRunnable = new Runnable() {
        @Override
        public void run() {
            stopManagerAndResetAlarm();
        }
    };
    /**
     * Created with the other field initializers, so it posts to the Looper of the constructing
     * thread, which must have one.
     */
    public Handler mHandler = new Handler();

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isDozing(Context context) {
        // Below API 23 there is no Doze mode, so this branch reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return powerManager.isDeviceIdleMode() &&
                    !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        } else {
            return false;
        }
    }

    /**
     * Field initializers run before the constructor body, so the lock exists before start can
     * trigger any callback.
     */
    public ReadWriteLock mGPSLock = new ReentrantReadWriteLock();
}
