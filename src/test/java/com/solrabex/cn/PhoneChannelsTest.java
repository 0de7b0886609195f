/*
 * Checks the app's phone-side channels through Dart.send, with Robolectric shadows standing in for
 * permissions, the step sensor and started activities. The keep channel takes a map with a method
 * key. The data channel takes a list of a method name and a map of arguments. Each test starts its
 * own activity, so permission and sensor state do not carry between tests.
 */
package com.solrabex.cn;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import static com.solrabex.cn.Dart.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneChannelsTest {
    private static final String KEEP = "com.flutter.MyKeepChannel";

    @Test
    public void requestPowerAsksForActivityRecognitionUntilGranted() {
        Dart dart = new Dart();
        // The reply is false while the permission is missing, and the app asks for
        // ACTIVITY_RECOGNITION. Once it is granted, the reply is true.
        assertEquals(false, dart.send(KEEP, map("method", "requestPower")));
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                shadowOf(dart.activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertEquals(true, dart.send(KEEP, map("method", "requestPower")));
    }

    @Test
    public void getStepCountAnswersThePhonesStepCounter() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The counter is added before Dart starts the activity.
        shadowOf(sensors).addSensor(counter);
        Dart dart = new Dart();
        // The reply is 0 before any event. The reading 1234.7 comes back as 1234, truncated rather
        // than rounded.
        assertEquals(0, dart.send(KEEP, map("method", "getStepCount")));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1234.7f}).build());
        assertEquals(1234, dart.send(KEEP, map("method", "getStepCount")));
    }

    @Test
    public void jumpPowerSavingModeOpensTheNamedSettingsScreen() {
        Dart dart = new Dart();
        String pkg = "com.miui.securitycenter";
        String cls = "com.miui.permcenter.autostart.AutoStartManagementActivity";
        // The jump answers null and starts the activity named by pkg and cls. An unknown method
        // also answers null.
        assertNull(dart.send("solrabex.channel.data", List.of("jump_PowerSavingMode", map("pkg", pkg, "cls", cls))));
        assertEquals(new ComponentName(pkg, cls), shadowOf(dart.activity).getNextStartedActivity().getComponent());
        assertNull(dart.send("solrabex.channel.data", List.of("jump_Other", map())));
    }
}
