// Stand-in for the bracelet, a device that can't be had here. It keeps its own state, answers each
// request of the SDK stand-in from it, in the packet layouts that BaseDataHandler reads, and can
// send packets of itself. Its caller (a test, the example) puts it in range, switches it on and
// off and records its history.
package standin;

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BleSdkWrapper;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothLe;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class Bracelet {
    private static final List<Bracelet> inRange = new ArrayList<>();
    /**
     * The sport types that the bracelet offers, one bit each.
     */
    private static final int SPORT_TYPES = 0x2F93FFB;

    public final String mac;
    public final String name;
    public final String product = "BAND-100";
    public int rssi = -60;
    public int battery = 80;
    public boolean updating;
    private boolean on = true;
    private long clockOffset;

    // Settings, as the bytes of their packets from byte 3.
    public byte[] user;
    public byte[] deviceState;
    public byte[] goal;
    public byte[] sportModes;
    public List<byte[]> alarms;
    public boolean heartTest;
    public int heartInterval;

    // Today's totals and the latest measurement.
    public int steps, distance, calories;
    public int heartRate = 72, bloodPressureLow = 80, bloodPressureHigh = 120;

    // History: the day ("yyyy-MM-dd") to its records.
    private final Map<String, List<byte[]>> sleep = new HashMap<>();
    private final Map<String, List<byte[]>> heart = new HashMap<>();
    private final List<byte[][]> activities = new ArrayList<>();

    // The dial: its size and its RGB565 pixels.
    public int dialWidth = 80, dialHeight = 160;
    public byte[] dialImage = new byte[0];
    private ByteArrayOutputStream dialReceiving;
    private int dialLength;

    public Bracelet(String mac, String name) {
        this.mac = mac;
        this.name = name;
        Calendar start = Calendar.getInstance();
        start.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        clockOffset = start.getTimeInMillis() - System.currentTimeMillis();
        recoverDefaults();
    }

    public static List<Bracelet> advertising() {
        List<Bracelet> found = new ArrayList<>();
        for (Bracelet bracelet : inRange) {
            if (bracelet.on) {
                found.add(bracelet);
            }
        }
        return found;
    }

    public static Bracelet find(String mac) {
        for (Bracelet bracelet : advertising()) {
            if (bracelet.mac.equalsIgnoreCase(mac)) {
                return bracelet;
            }
        }
        return null;
    }

    public void putInRange() {
        if (!inRange.contains(this)) {
            inRange.add(this);
        }
    }

    public void leaveRange() {
        inRange.remove(this);
        BluetoothLe.getDefault().linkLost(this);
    }

    public void switchOn(boolean on) {
        this.on = on;
        if (!on) {
            BluetoothLe.getDefault().linkLost(this);
        }
    }

    public long clock() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void recoverDefaults() {
        user = new byte[]{1, 30, 0, (byte) 170, 0, 65};
        deviceState = new byte[]{3, 5, 0, 0, 0, 0, 1, 1, 1, 0, 0};
        goal = ByteBuffer.allocate(16).putInt(8000).put((byte) 1).putShort((short) 300).put((byte) 0)
                .putShort((short) 5000).put((byte) 0).putInt(480).put((byte) 0).array();
        sportModes = ByteBuffer.allocate(8).putInt(SPORT_TYPES).putInt(0b11).array();
        alarms = new ArrayList<>();
        heartTest = false;
        heartInterval = 0;
    }

    public void walk(int steps, int meters, int calories) {
        this.steps += steps;
        this.distance += meters;
        this.calories += calories;
    }

    public void recordSleep(int year, int month, int day, int hour, int minute, int state) {
        sleep.computeIfAbsent(day(year, month, day), d -> new ArrayList<>()).add(new byte[]{(byte) hour, (byte) minute, (byte) state});
    }

    public void recordHeartRate(int year, int month, int day, int minuteOfDay, int heartRate, int low, int high, int oxygen) {
        heart.computeIfAbsent(day(year, month, day), d -> new ArrayList<>()).add(ByteBuffer.allocate(6)
                .putShort((short) minuteOfDay).put((byte) heartRate).put((byte) low).put((byte) high).put((byte) oxygen).array());
    }

    /**
     * An activity that began at the given time; samples holds heart rate and steps in turn.
     */
    public void recordActivity(int type, int year, int month, int day, int hour, int minute, int minutes, int steps,
                               int meters, int calories, int pace, int averageHeartRate, int... samples) {
        byte[][] packets = new byte[1 + samples.length / 2][];
        packets[0] = packet(0xA3, 1, samples.length / 2).put((byte) type).putShort((short) year).put((byte) month)
                .put((byte) day).put((byte) hour).put((byte) minute).putShort((short) minutes).putShort((short) steps)
                .putShort((short) meters).putShort((short) calories).put((byte) pace).put((byte) averageHeartRate).array();
        for (int i = 0; i < samples.length / 2; i++) {
            packets[i + 1] = packet(0xA3, 2, 0).put((byte) samples[2 * i]).putShort((short) samples[2 * i + 1]).array();
        }
        activities.add(packets);
    }

    /**
     * Sends a packet of the bracelet's own to the phone it is connected to.
     */
    public void send(byte[] value) {
        BluetoothLe.getDefault().onReceive(this, Arrays.copyOf(value, 20));
    }

    private static ByteBuffer packet(int command, int byte1, int byte2) {
        return ByteBuffer.allocate(20).put((byte) command).put((byte) byte1).put((byte) byte2);
    }

    private void send(ByteBuffer packet) {
        send(packet.array());
    }

    private static String day(int year, int month, int day) {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    private static ByteBuffer putDay(ByteBuffer packet, Calendar time) {
        return packet.putShort((short) time.get(Calendar.YEAR)).put((byte) (time.get(Calendar.MONTH) + 1))
                .put((byte) time.get(Calendar.DAY_OF_MONTH));
    }

    private Calendar now() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(clock());
        return now;
    }

    /**
     * Answers a packet that the phone wrote.
     */
    public void onWrite(byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request, 3, request.length - 3);
        switch (request[0]) {
            case BleSdkWrapper.CMD_DEVICE_INFO: {
                ByteBuffer reply = packet(0x81, 0, 0).put(Arrays.copyOf(product.getBytes(StandardCharsets.US_ASCII), 8))
                        .put((byte) 1).put((byte) 5);
                for (String part : mac.split(":")) {
                    reply.put((byte) Integer.parseInt(part, 16));
                }
                send(reply);
                break;
            }
            case BleSdkWrapper.CMD_SET_DEVICE_STATE:
                deviceState = Arrays.copyOfRange(request, 3, 14);
                // falls through: answers with the state that it now keeps
            case BleSdkWrapper.CMD_DEVICE_STATE:
                send(packet(0x82, 0x10, 0).put(deviceState));
                break;
            case BleSdkWrapper.CMD_POWER:
                send(packet(140, 0, 0).put((byte) battery));
                break;
            case BleSdkWrapper.CMD_USER:
                user = Arrays.copyOfRange(request, 3, 9);
                send(packet(0x90, 0, 0));
                break;
            case BleSdkWrapper.CMD_TIME: {
                Calendar time = Calendar.getInstance();
                time.set(in.getShort(), in.get() - 1, in.get(), in.get(), in.get(), in.get());
                clockOffset = time.getTimeInMillis() / 1000 * 1000 - System.currentTimeMillis() / 1000 * 1000;
                send(packet(0x90, 0, 0));
                break;
            }
            case BleSdkWrapper.CMD_RECOVER:
                recoverDefaults();
                send(packet(0x84, 0, 0));
                break;
            case BleSdkWrapper.CMD_UPDATE:
                updating = true;
                send(packet(0x84, 0, 0));
                break;
            case BleSdkWrapper.CMD_SET_TARGET:
                goal = Arrays.copyOfRange(request, 3, 19);
                // falls through
            case BleSdkWrapper.CMD_TARGET:
                send(packet(0x87, 0, 0).put(goal));
                break;
            case BleSdkWrapper.CMD_SET_SPORT_MODE:
                sportModes = Arrays.copyOfRange(request, 3, 11);
                // falls through
            case BleSdkWrapper.CMD_SPORT_MODE:
                send(packet(0xAF, 0, 0).put(sportModes));
                break;
            case BleSdkWrapper.CMD_SET_ALARM:
                if (request[1] == 0) {
                    alarms.clear();
                }
                if (request[2] != 0) {
                    alarms.add(Arrays.copyOfRange(request, 3, 8));
                }
                if (alarms.size() < request[2]) {
                    break;
                }
                // falls through: the whole list has arrived
            case BleSdkWrapper.CMD_ALARMS:
                if (alarms.isEmpty()) {
                    send(packet(0x85, 1, 0));
                    break;
                }
                send(packet(0x85, 0, 0).put((byte) alarms.size()));
                for (int i = 0; i < alarms.size(); i++) {
                    send(packet(0x85, i, 0).put(alarms.get(i)));
                }
                break;
            case BleSdkWrapper.CMD_STEP:
                send(putDay(packet(160, 0x0D, 0), now()).putInt(steps).putInt(distance).putInt(calories));
                break;
            case BleSdkWrapper.CMD_HISTORY:
                sendRecord(in, sleep, packet(160, 0x26, 0), packet(160, 0x02, 0), 160);
                break;
            case BleSdkWrapper.CMD_HEART: {
                Calendar now = now();
                send(putDay(packet(0xA1, 0x05, 0).put((byte) 0).put((byte) heartRate).put((byte) bloodPressureLow)
                        .put((byte) bloodPressureHigh), now)
                        .put((byte) now.get(Calendar.HOUR_OF_DAY)).put((byte) now.get(Calendar.MINUTE)));
                break;
            }
            case BleSdkWrapper.CMD_HEART_HISTORY:
                sendRecord(in, heart, packet(0xA1, 0x03, 0).put((byte) 0), packet(0xA1, 0x02, 0), 0xA1);
                break;
            case BleSdkWrapper.CMD_HEART_TEST:
                heartTest = request[3] == 1;
                heartInterval = request[4];
                send(packet(0xA1, 0, 0).put((byte) 0x07));
                break;
            case BleSdkWrapper.CMD_HEART_OPEN:
                send(packet(0xA1, 0, 0).put((byte) 0x08).put((byte) (heartTest ? 1 : 0)));
                break;
            case BleSdkWrapper.CMD_ACTIVITY:
                send(packet(0xA3, 0, 0).put((byte) activities.size()));
                for (byte[][] activity : activities) {
                    for (byte[] packet : activity) {
                        send(packet);
                    }
                }
                break;
            case BleSdkWrapper.CMD_DIAL_INFO: {
                CRC32 crc = new CRC32();
                crc.update(dialImage);
                send(packet(196, 0, 8).put((byte) 0).putShort((short) dialWidth).putShort((short) dialHeight)
                        .putInt((int) crc.getValue()));
                break;
            }
            case BleSdkWrapper.CMD_DIAL:
                dialReceiving = new ByteArrayOutputStream();
                dialLength = in.getShort() * in.getShort() * 2;
                send(packet(167, 0, 0).put((byte) 0));
                break;
            case BleSdkWrapper.CMD_DIAL_DATA:
                receiveDial(request);
                break;
            default:
                break;
        }
    }

    /**
     * A day's record: the header with the count and the day, then a packet each record.
     */
    private void sendRecord(ByteBuffer in, Map<String, List<byte[]>> records, ByteBuffer header, ByteBuffer none, int command) {
        short year = in.getShort();
        byte month = in.get();
        byte day = in.get();
        List<byte[]> list = records.get(day(year, month, day));
        if (list == null) {
            send(none);
            return;
        }
        send(header.put((byte) list.size()).putShort(year).put(month).put(day));
        for (byte[] record : list) {
            send(packet(command, 0, 0).put((byte) 0).put(record));
        }
    }

    private void receiveDial(byte[] request) {
        int before = dialReceiving.size() * 10 / dialLength;
        dialReceiving.write(request, 2, request[1]);
        int after = dialReceiving.size() * 10 / dialLength;
        if (after > before) {
            send(packet(167, 0, 0).put((byte) (after * 10)));
        }
        if (dialReceiving.size() == dialLength) {
            dialImage = dialReceiving.toByteArray();
            send(packet(196, 0, 0).put((byte) 1));
        }
    }
}
