/*
 * Checks the AR activity and the helpers its scene calls. Messages to the scene are read from
 * UnityPlayer.sentMessages, each an array of target object, method and payload. The GPS, sensor
 * and picture helpers are driven through Robolectric shadows: simulated locations, fired alarms,
 * built sensor events, and a recording content resolver or external storage.
 */
package com.sensetime.aicity.ui.ar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.lanlefen.gpsmanager.GPSManager;
import com.lanlefen.mediautil.MediaUtil;
import com.lanlefen.sensormanager.SensorManager;
import com.sensetime.aicity.ui.common.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.login.ResultEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The AR screen opened from the AR service, and the helpers the Unity scene calls. */
@RunWith(RobolectricTestRunner.class)
public class UnityJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the newest message sent to the scene; throws when nothing was sent.
     */
    private static String[] lastMessage() {
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
    }

    @Test
    public void arScreenHandsItsModuleOnAndGoesBackToMain() {
        String payload = "{\"userid\":\"10001\",\"version\":\"1.1.0\"}";
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The jump methods only start UnityActivity from the given activity, so the started intent
        // is taken from the shadow and built here.
        UnityActivity.jumpToARBarrage(home, payload);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UnityActivity ar = Robolectric.buildActivity(UnityActivity.class, intent).setup().get();
        assertArrayEquals(new String[]{"GameEntity", "STXiangHu_SwitchToARbarrageModule", payload}, lastMessage());

        UnityActivity.jumpToTreasureHunt(home, payload);
        // A second jump reaches the running activity through onNewIntent and switches the scene to
        // another module.
        ar.onNewIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("STXiangHu_SwitchToSearchChestModule", lastMessage()[1]);

        // A successful ResultEvent posted on EventBus makes the activity send the user id to the
        // scene once the main looper runs.
        EventBus.getDefault().post(new ResultEvent(true));
        ShadowLooper.idleMainLooper();
        assertEquals("STTaiAn_SetUserID", lastMessage()[1]);

        // Going back from the scene starts MainActivity.
        ar.onXREngineBack();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void helpersGiveGpsSensorsAndSavePictures() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        GPSManager gps = new GPSManager(app, null);
        gps.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.2);
        fix.setLongitude(117.1);
        fix.setAltitude(150);
        fix.setAccuracy(5);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // Worked number: longitude 117.1, latitude 36.2 and altitude 150 with six decimals each,
        // then accuracy 5 as "5.0", and a trailing newline.
        assertEquals("117.100000,36.200000,150.000000,5.0\n", gps.GetGPSInfo());
        gps.stop();

        SensorManager sensors = new SensorManager(app);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        // The gravity values come back as floats joined by commas: 0, 9.8 and 0.1 give
        // "0.0,9.8,0.1".
        sensors.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0f, 9.8f, 0.1f}).build());
        assertEquals("0.0,9.8,0.1", sensors.getGravity());

        MediaUtil.saveImage(Robolectric.buildActivity(android.app.Activity.class).create().get(), new byte[]{1, 2, 3}, "ar.png", "AiCity");
        // On the default SDK the picture goes through a MediaStore insert, the first insert
        // recorded by this test's content resolver.
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("ar.png", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void gpsFetchesTheNextPointAfterItsTwoMinutes() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        GPSManager gps = new GPSManager(app, null);
        gps.start();
        // Two minutes of looper time pass before the next scheduled alarm is fired, after which a
        // new fix must replace the old one.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Location next = new Location(LocationManager.GPS_PROVIDER);
        next.setLatitude(36.3);
        next.setLongitude(117.2);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(next);
        ShadowLooper.idleMainLooper();
        assertTrue(gps.GetGPSInfo().startsWith("117.200000,36.300000,"));
        gps.stop();
    }

    @Test
    public void picturesAreSavedIntoANewFolderBeforeAndroid10() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to P, below Android 10, so the picture is written as a file; the
        // finally restores it so other tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            MediaUtil.saveImage(Robolectric.buildActivity(android.app.Activity.class).create().get(), new byte[]{1, 2, 3}, "ar.png", "AiCityNew");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The file lands in a new AiCityNew folder under public DCIM and must hold exactly the
        // bytes given.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AiCityNew/ar.png");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
    }
}
