// Part of the stand-in for the bracelet maker's SDK (not served by any registry): it encodes each
// request into 20-byte packets, and BluetoothLe writes them to the connected bracelet. A request
// is the command byte below, then from byte 3 the layout of the reply that carries the same data.
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Alarm;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DeviceState;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Goal;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SportModeBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.UserBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothLe;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.WriteBleException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BleSdkWrapper {
    public static final int CMD_DEVICE_INFO = 0x01, CMD_DEVICE_STATE = 0x02, CMD_SET_DEVICE_STATE = 0x03,
            CMD_USER = 0x04, CMD_TIME = 0x05, CMD_RECOVER = 0x06, CMD_UPDATE = 0x07, CMD_TARGET = 0x08,
            CMD_SET_TARGET = 0x09, CMD_SPORT_MODE = 0x0A, CMD_SET_SPORT_MODE = 0x0B, CMD_POWER = 0x0C,
            CMD_ALARMS = 0x0D, CMD_SET_ALARM = 0x0E, CMD_STEP = 0x10, CMD_HISTORY = 0x11, CMD_HEART = 0x12,
            CMD_HEART_HISTORY = 0x13, CMD_HEART_TEST = 0x14, CMD_HEART_OPEN = 0x15, CMD_ACTIVITY = 0x16,
            CMD_DIAL_INFO = 0x17, CMD_DIAL = 0x18, CMD_DIAL_DATA = 0x19;
    /**
     * Bytes of dial image in each CMD_DIAL_DATA packet, from byte 2; byte 1 is their count.
     */
    public static final int DIAL_CHUNK = 18;

    private static ByteBuffer packet(int command) {
        ByteBuffer packet = ByteBuffer.allocate(20);
        packet.put((byte) command).position(3);
        return packet;
    }

    private static void write(OnLeWriteCharacteristicListener listener, ByteBuffer... packets) {
        byte[][] values = new byte[packets.length][];
        for (int i = 0; i < packets.length; i++) {
            values[i] = packets[i].array();
        }
        BluetoothLe.getDefault().write(listener, values);
    }

    private static ByteBuffer putDate(ByteBuffer packet, int year, int month, int day) {
        return packet.putShort((short) year).put((byte) month).put((byte) day);
    }

    public static void getDeviceInfo(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_DEVICE_INFO));
    }

    public static void getPower(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_POWER));
    }

    public static void getDeviceState(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_DEVICE_STATE));
    }

    public static void setDeviceState(DeviceState s, OnLeWriteCharacteristicListener listener) {
        int[] values = {s.screenLight, s.screenTime, s.theme, s.language, s.unit, s.timeFormat, s.upHander,
                s.isMusic, s.isNotice, s.handHabits, s.tempUnit};
        ByteBuffer packet = packet(CMD_SET_DEVICE_STATE);
        for (int value : values) {
            packet.put((byte) value);
        }
        write(listener, packet);
    }

    /**
     * Gives the bracelet the phone's time.
     */
    public static void setDeviceData(OnLeWriteCharacteristicListener listener) {
        Calendar now = Calendar.getInstance();
        ByteBuffer packet = putDate(packet(CMD_TIME), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        write(listener, packet.put((byte) now.get(Calendar.HOUR_OF_DAY)).put((byte) now.get(Calendar.MINUTE))
                .put((byte) now.get(Calendar.SECOND)));
    }

    public static void setUserInfo(UserBean user, OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_USER).put((byte) user.getGender()).put((byte) user.getAge())
                .putShort((short) user.getHeight()).putShort((short) user.getWeight()));
    }

    public static void getTarget(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_TARGET));
    }

    public static void setTarget(Goal goal, OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_SET_TARGET).putInt(goal.goalStep).put((byte) goal.stepstate)
                .putShort((short) goal.goalCal).put((byte) goal.calstate)
                .putShort((short) goal.goalDistanceKm).put((byte) goal.distancestate)
                .putInt(goal.goalSleep).put((byte) goal.sleepstate));
    }

    public static void getSportMode(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_SPORT_MODE));
    }

    public static void setSportMode(List<SportModeBean> modes, OnLeWriteCharacteristicListener listener) {
        int offered = 0;
        int shown = 0;
        for (SportModeBean mode : modes) {
            offered |= 1 << mode.getSportType();
            shown |= (mode.isSportStaus() ? 1 : 0) << mode.getSportType();
        }
        write(listener, packet(CMD_SET_SPORT_MODE).putInt(offered).putInt(shown));
    }

    public static void getAlarmList(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_ALARMS));
    }

    /**
     * One packet an alarm, with its index in byte 1 and the count in byte 2; an empty list is one
     * packet with the count 0.
     */
    public static void setAlarm(List<Alarm> alarms, OnLeWriteCharacteristicListener listener) {
        List<ByteBuffer> packets = new ArrayList<>();
        for (Alarm alarm : alarms) {
            int week = 0;
            for (int day = 0; day < 7; day++) {
                week |= (alarm.getWeekRepeat()[day] ? 1 : 0) << day;
            }
            packets.add(packet(CMD_SET_ALARM).put(1, (byte) packets.size()).put(2, (byte) alarms.size())
                    .put((byte) (alarm.getOn_off() ? 1 : 0)).put((byte) alarm.getAlarmHour())
                    .put((byte) alarm.getAlarmMinute()).put((byte) alarm.getAlarmType()).put((byte) week));
        }
        if (packets.isEmpty()) {
            packets.add(packet(CMD_SET_ALARM));
        }
        write(listener, packets.toArray(new ByteBuffer[0]));
    }

    public static void getCurrentStep(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_STEP));
    }

    /**
     * The stand-in bracelet answers a day's record at once, so the last four arguments go unused.
     */
    public static void getStepOrSleepHistory(int year, int month, int day, OnLeWriteCharacteristicListener listener,
                                             int command, int timeout, int packetLength, int retries) {
        write(listener, putDate(packet(CMD_HISTORY), year, month, day));
    }

    public static void getHeartRate(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_HEART));
    }

    public static void getHistoryHeartRateData(int year, int month, int day, OnLeWriteCharacteristicListener listener) {
        write(listener, putDate(packet(CMD_HEART_HISTORY), year, month, day));
    }

    public static void setHeartTest(boolean on, int interval, OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_HEART_TEST).put((byte) (on ? 1 : 0)).put((byte) interval));
    }

    public static void getHeartOpen(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_HEART_OPEN));
    }

    public static void getActivity(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_ACTIVITY));
    }

    public static void recoverSet(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_RECOVER));
    }

    public static void enterUpdate(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_UPDATE));
    }

    public static void getDialInfo(OnLeWriteCharacteristicListener listener) {
        write(listener, packet(CMD_DIAL_INFO));
    }

    /**
     * Sends the bitmap, brought to width x height, as RGB565 pixels: a CMD_DIAL packet with the
     * size, then the pixels. The listener hears the bracelet's progress, 0 to 100.
     */
    public static void sendDailCenter(Context context, Bitmap bitmap, int dialType, int position, int width,
                                      int height, OnLeWriteCharacteristicListener listener) {
        if (bitmap == null) {
            listener.onFailed(new WriteBleException("No dial image"));
            return;
        }
        int[] pixels = new int[width * height];
        Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer image = ByteBuffer.allocate(pixels.length * 2);
        for (int pixel : pixels) {
            image.putShort((short) ((pixel >> 8 & 0xF800) | (pixel >> 5 & 0x07E0) | (pixel >> 3 & 0x001F)));
        }
        List<ByteBuffer> packets = new ArrayList<>();
        packets.add(packet(CMD_DIAL).putShort((short) width).putShort((short) height));
        for (int offset = 0; offset < image.capacity(); offset += DIAL_CHUNK) {
            int length = Math.min(DIAL_CHUNK, image.capacity() - offset);
            ByteBuffer data = ByteBuffer.allocate(20).put((byte) CMD_DIAL_DATA).put((byte) length);
            packets.add(data.put(image.array(), offset, length));
        }
        write(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                // The closing 196 packet only acknowledges the transfer; the listener hears progress.
                if (result.data instanceof Integer) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(WriteBleException exception) {
                listener.onFailed(exception);
            }
        }, packets.toArray(new ByteBuffer[0]));
    }
}
