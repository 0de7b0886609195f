/*
 * Bridges Flutter calls to a Bluetooth bracelet SDK. Most public static methods take the decoded
 * channel arguments, turn them into SDK beans, call BluetoothLe or BleSdkWrapper, and answer the
 * caller through TryReply from inside the listener callbacks. Reads go the other way, unpacking
 * beans into maps and lists keyed by the names Flutter uses, so the keys written by one method and
 * read by its counterpart must stay in step. Events that are not answers to a call, the scan list
 * and disconnects, go out through sendMessage on the static channel. Shared static state links
 * calls: scan fills the singleton's deviceslist, connectDevice sets currentMac, which
 * readDeviceInfo matches against that list, and the sleep history reader keeps calendar and
 * sleepData between calls that begin with an isFirst call.
 */
package com.solrabex.cn;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.ActivityItem;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Alarm;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.BLEDevice;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DeviceState;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DicalDataBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DicalDetail;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Goal;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthActivity;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthHeartRate;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthHeartRateItem;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthSleepItem;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.HealthSport;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SleepBeans;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SportModeBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.UserBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BleCallbackWrapper;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.BleSdkWrapper;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.HandlerBleDataResult;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothLe;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.OnLeConnectListener;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.OnLeScanListener;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.ConnBleException;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.ScanBleException;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.exception.WriteBleException;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanRecord;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.scanner.ScanResult;
import com.jaltania.bluetooth.zhjbluetoothsdk.net.NetConnect;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one eagerly created instance, used only for its deviceslist, while all other state and
 * every bridge method are static; as the uncaught-exception handler it only logs the message and
 * clears isOk.
 */
public class BraceletClass implements Thread.UncaughtExceptionHandler{
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static BraceletClass singletonHungary = new BraceletClass();
    /**
     * bluetoothLe, context and channel are public and start null; each must be assigned before any
     * method that uses it runs, or the first dereference throws NullPointerException.
     */
    public static BluetoothLe bluetoothLe;
    public static MainActivity context;
    public static BasicMessageChannel<Object> channel ;
    public static  boolean isOk = false;
    private BraceletClass(){}
    public static BraceletClass getInstance(){
        return singletonHungary;
    }
    /**
     * The last non-empty scan batch, replaced as a whole by scan and searched by readDeviceInfo
     * for currentMac.
     */
    public List<ScanResult> deviceslist = new ArrayList<>();

    /**
     * Starts true, is cleared when scan starts and set again by stopScan, so isCanBind reports
     * false while a scan started here has not been stopped.
     */
    public static boolean canBind = true;
    /**
     * Written from the mac argument only in onDeviceConnected; it stays empty until the first
     * successful connect, so readDeviceInfo finds no match before then.
     */
    public static String currentMac = "";

    /**
     * Pushes an event that is not tied to any Reply, as a two-entry map where method names the
     * event and data carries its payload, which may be null as for onDeviceDisconnected. It needs
     * only channel, so callbacks that fire after a call was answered can still reach Flutter.
     */
    public static void sendMessage(String method,Object message){

        // A raw HashMap, so any payload type the channel's codec accepts can go under data.
        Map map = new HashMap();
        map.put("method",method);
        map.put("data",message);
        channel.send(map);
    }



    public static void setDataReceiveTimeout(Object action) {
    }

    /**
     * Device lists reach Flutter as scan events through sendMessage, not through reply; reply is
     * used only by onScanFailed, which answers false.
     */
    public static void scan(Object action,BasicMessageChannel.Reply<Object> reply) {
        Map map = (Map)action;
        isOk = false;
        canBind = false;
        Log.d("开始扫描","开始扫描");
        // A scan period of 15000 and a report delay of 1 are passed to the library; only
        // onBatchScanResults caches or forwards anything, while onScanResult just logs.
        bluetoothLe.setScanPeriod(15000).setReportDelay(1).startScan(context,new OnLeScanListener(){
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                Log.d("扫描手环结果","触发单次扫描");
            }
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // An empty batch is ignored, so the cache and Flutter keep the previous list
                // instead of being emptied.
                if(results.size()>0){
                    // The cache takes every result of the batch, while the list sent to Flutter
                    // skips a result whose mac or name throws; with three results of which one
                    // throws, deviceslist holds three and Flutter gets two maps.
                    BraceletClass.getInstance().deviceslist.clear();
                    BraceletClass.getInstance().deviceslist.addAll(results);
                    List deviceslist = new ArrayList();
                    for(ScanResult bluetoothDevice : results){
                        Map id = new HashMap();
                        try {
                            id.put("mac", bluetoothDevice.a().getAddress());
                            id.put("name",bluetoothDevice.b().getDeviceName());
                            deviceslist.add(id);
                        }catch (Exception e){
                            Log.d("扫描到手环咯，可是报错咯",e.getMessage());
                        }

                    }
                    // Sent once per non-empty batch, so Flutter may get several scan events during
                    // one scan, each holding a whole batch.
                    sendMessage("scan",deviceslist);
                    Log.d("扫描手环结果","已将手环列表全部发送给Flutter并自动停止扫描");
                }
            };
            @Override
            public void onScanCompleted() {
                Log.d("扫描手环结果","手环扫描完成了，时间到了");
            }
            @Override
            public void onScanFailed(ScanBleException exception) {
                Log.d("扫描手环失败原因",exception.toString());
                new TryReply(Boolean.FALSE, reply);
            }
        });
    }
    /**
     * Setting canBind back to true lets isCanBind answer true again.
     */
    public static void stopScan(){
        bluetoothLe.stopScan();
        isOk = false;
        canBind = true;
    }
    public static void isCanBind(BasicMessageChannel.Reply<Object> reply){
        new TryReply(canBind,reply);
    }

    /**
     * Answers 5 when Bluetooth is on and 4 when it is off.
     */
    public static void bluetoothProviderManagerStateDidUpdate(BasicMessageChannel.Reply<Object> reply){

        int state = 4;
        if(bluetoothLe.isBluetoothOpen()){
            state = 5;
        }
        new TryReply(state,reply);
    }

    /**
     * Answers true once the connection succeeds, false on a connect failure, and false on a
     * disconnect that comes before any success; currentMac is written only on success.
     */
    public static void connectDevice(Object mac, final BasicMessageChannel.Reply<Object> reply) {
        isOk = false;
        // A one-element array, so the anonymous listener can flip the flag; locals captured by an
        // inner class must be effectively final.
        final boolean[] connected = {false};
        bluetoothLe.setOnConnectListener(new OnLeConnectListener() {
            @Override
            public void onDeviceConnecting() {
                // 连接中
                Log.d("连接结果","onDeviceConnecting 连接中");
            }
            @Override
            public void onDeviceConnected() {
                // 连接成功
                currentMac = (String)mac;
                connected[0] = true;
                Log.d("连接结果","onDeviceConnected 连接成功");
                new TryReply(Boolean.TRUE, reply);
            }
            @Override
            public void onDeviceDisconnected() {
                // 连接断开
                Log.d("连接结果","onDeviceDisconnected 连接断开");
                // A drop is also pushed as an event, so Flutter hears of disconnects that happen
                // after the connect call was answered; that call is answered false only if it was
                // not answered true.
                sendMessage("onDeviceDisconnected",null);
                if(!connected[0]){
                    new TryReply(Boolean.FALSE, reply);
                }
            }
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                Log.d("连接结果","onServicesDiscovered 发现连接");

            }
            @Override
            public void onDeviceConnectFail(ConnBleException exception) {
                // 连接失败
                Log.d("连接结果","onDeviceConnectFail 连接失败");
                // A connect failure answers false whether or not a disconnect for this attempt
                // also arrives.
                new TryReply(Boolean.FALSE, reply);
            }
        });
        Log.d("连接结果","发起连接");
        // The listener is installed before startConnect, so the callbacks for this attempt go to
        // it.
        bluetoothLe.startConnect((String)mac);
    }


    /**
     * Calls setDeviceData with only a listener and answers true or false from the write result.
     */
    public static void setDeviceDataTime(BasicMessageChannel.Reply<Object> reply){
        BleSdkWrapper.setDeviceData(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.d("全局捕获到异常",e.getMessage());
        isOk = false;
    }

    public static void discoverWriteCharacteristic(BasicMessageChannel.Reply<Object> reply){

    }
    public static void enablePair(BasicMessageChannel.Reply<Object> reply){

    }
    /**
     * Answers true right after asking for the disconnect, without waiting for the link to drop;
     * the drop itself reaches Flutter as the onDeviceDisconnected event from connectDevice's
     * listener.
     */
    public static void disconnectDevice(BasicMessageChannel.Reply<Object> reply){
        bluetoothLe.disconnect();
        new TryReply(true, reply);
    }
    /**
     * Also answers true at once; the outcome of the reconnect is not waited for.
     */
    public static void autoReconnect(BasicMessageChannel.Reply<Object> reply){
        bluetoothLe.reconnect(context);
        new TryReply(true, reply);
    }
    /**
     * Sends no reply; it only clears the library's device cache and isOk.
     */
    public static void removeAutoReconnectDevice(){
        bluetoothLe.clearDeviceCache();
        isOk = false;
    }
    public static void deviceStateDidUpdated(BasicMessageChannel.Reply<Object> reply){

    }
    public static void readDeviceConfig(BasicMessageChannel.Reply<Object> reply){

    }
    /**
     * Combines the cached scan result for currentMac with a live battery read into a map of mac,
     * name and power. If no cached result matches, it returns before asking for power and does not
     * call reply.
     */
    public static void readDeviceInfo(BasicMessageChannel.Reply<Object> reply) {
        List<ScanResult> deviceslist = BraceletClass.getInstance().deviceslist;
        BluetoothDevice connectedDevice = null;
        // Stops at the first cached result whose address equals currentMac.
        for(ScanResult device:deviceslist){
            String mac = device.a().getAddress();
            try {
                if(mac.equals(currentMac)){
                    connectedDevice = device.a();
                    break;
                }
            }catch (Exception e){
                Log.d("读取设备信息的时候报错咯111",e.getMessage());
            }
        }
        if(connectedDevice==null)return;
        // Copied into an effectively final local, so the listener below can capture it.
        BluetoothDevice finalDevice = connectedDevice;
        BleSdkWrapper.getPower(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                // A null payload is answered as null, not as a map that lacks power.
                if(result.data==null){
                    new TryReply(null,reply);
                }else{
                    try{
                        Log.d("",result.data.toString());
                        }catch (Exception e){
                        Log.d("读取设备信息的时候报错咯222",e.getMessage());
                    }
                    // mac and name come from the cached device, not from the power result, so they
                    // reflect the last scan.
                    Map deviceInfo = new HashMap();
                    deviceInfo.put("mac",finalDevice.getAddress());
                    deviceInfo.put("name", finalDevice.getName());
                    deviceInfo.put("power",result.data);
                    new TryReply(deviceInfo,reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {

            }
        });
    }

    /**
     * A null payload and a failed read both answer 0, so Flutter cannot tell them from a reported
     * level of 0.
     */
    public static void readBatteryPower(BasicMessageChannel.Reply<Object> reply) {
        BleSdkWrapper.getPower(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(0,reply);
                }else{
                    new TryReply(result.data,reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(0,reply);
            }
        });
    }

    public static void readDeviceTime(BasicMessageChannel.Reply<Object> reply){

    }
    public static void readUserInfo(BasicMessageChannel.Reply<Object> reply){

    }
    /**
     * Each value goes through an (int) cast, which for a map value means Integer unboxing: a
     * missing key throws NullPointerException and a Long throws ClassCastException, before
     * anything is sent. The gender is read from the key uint.
     */
    public static void writeUserInfo(Object userInfo, BasicMessageChannel.Reply<Object> reply){
        Map map = (Map)userInfo;
        UserBean user = new UserBean();
        user.setAge((int)map.get("age"));
        user.setGender((int)map.get("uint"));
        user.setHeight((int)map.get("height"));
        user.setWeight((int)map.get("weight"));
        BleSdkWrapper.setUserInfo(user, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }

    /**
     * Each target value is copied as is, and each state field becomes a flag that is true only
     * when it equals 1, so 0, 2 or any other number reads as disabled.
     */
    public static void readSportTarget(BasicMessageChannel.Reply<Object> reply) {
        BleSdkWrapper.getTarget(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(null,reply);
                }else{
                    //{"caloriesTarget_value":2000,"caloriesTarget_enable":true,"distanceTarget_value":10000,"distanceTarget_enable":true,"sleepTarget_value":100000,"sleepTarget_enable":true,"stepTarget_value":5000,"stepTarget_enable":true}
                    Map dataReturn= new HashMap();
                    try{
                        // If result.data is not a Goal the cast throws, the empty catch swallows
                        // it, and Flutter gets whatever was put before the failure, here an empty
                        // map.
                        Goal goals = (Goal)result.data;
                        dataReturn.put("caloriesTarget_value",goals.goalCal);
                        dataReturn.put("caloriesTarget_enable",goals.calstate==1);

                        dataReturn.put("distanceTarget_value",goals.goalDistanceKm);
                        dataReturn.put("distanceTarget_enable",goals.distancestate==1);

                        dataReturn.put("sleepTarget_value",goals.goalSleep);
                        dataReturn.put("sleepTarget_enable",goals.sleepstate==1);

                        dataReturn.put("stepTarget_value",goals.goalStep);
                        dataReturn.put("stepTarget_enable",goals.stepstate==1);
                    }catch (Exception e){

                    }
                    new TryReply(dataReturn,reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                // A failed read answers an empty map, while a null payload answers null.
                new TryReply(new HashMap(),reply);
            }
        });
    }
    /**
     * Mirror of readSportTarget: the same eight keys, with each flag turned back into 1 or 0.
     * Every key must be present, value keys as Integer and enable keys as Boolean, since null or
     * another boxed type throws on unboxing before setTarget is called.
     */
    public static void writeSportTarget(Object userInfo, BasicMessageChannel.Reply<Object> reply){
        Goal goals = new Goal();
        Map user = (Map)userInfo;
        goals.goalCal = (int)user.get("caloriesTarget_value");
        goals.calstate = (boolean)user.get("caloriesTarget_enable")?1:0;

        goals.goalDistanceKm = (int)user.get("distanceTarget_value");
        goals.distancestate = (boolean)user.get("distanceTarget_enable")?1:0;

        goals.goalSleep = (int)user.get("sleepTarget_value");
        goals.sleepstate = (boolean)user.get("sleepTarget_enable")?1:0;

        goals.goalStep = (int)user.get("stepTarget_value");
        goals.stepstate = (boolean)user.get("stepTarget_enable")?1:0;

        BleSdkWrapper.setTarget(goals, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }


    /**
     * Written only by an isFirst call of readStepAndSleepHistoryRecord and read by every call of
     * it.
     */
    static Calendar calendar;
    /**
     * The accumulator that every path of readStepAndSleepHistoryRecord answers with; each isFirst
     * call replaces it, and later calls append to it in place.
     */
    static Map sleepData = new HashMap();
    List<HealthSleepItem> sleepItems;

    /**
     * Reads one day of step/sleep history. isFirst=true parses date and starts a new sleepData;
     * isFirst=false reuses the stored calendar. Nothing here advances calendar, so every later
     * call asks for the same day again. calendar stays null until an isFirst call parses
     * successfully. A date that does not parse, or a non-first call before that, throws inside the
     * try, is printed, and is answered null.
     */
    public static void readStepAndSleepHistoryRecord(boolean isFirst,String date,BasicMessageChannel.Reply<Object> reply) throws ParseException {
        try{
            if(isFirst){
                Date time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(date);
                calendar = Calendar.getInstance();
                calendar.setTime(time);
                sleepData = new HashMap();
            }
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the + 1 turns March's 2 into 3 before it is passed
            // on.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // 获取睡觉的记录
            BleSdkWrapper.getStepOrSleepHistory(year,month,day, new OnLeWriteCharacteristicListener() {
                @Override
                public void onSuccess(HandlerBleDataResult result) {
                    if(result.data==null){
                        System.out.println(year+"---"+month+"---"+day+"==>数据是空的");
                    }else{
                        System.out.println(year+"---"+month+"---"+day+"==>数据不是空的");
                    }
                    if(result.data==null){
                        new TryReply(sleepData, reply);
                    }else{
                        // Items are merged only when hasNext is set; otherwise sleepData is
                        // answered unchanged.
                        if(result.hasNext){
                            List<HealthSleepItem> sleepItems = result.sleepItems;
                            // isFirst, captured from the outer call, chooses between building the
                            // sleep entry and appending to it. The first call puts one map under
                            // sleep, whose dateTime is the first item's date and whose details
                            // hold one entry per item; with no items, dateTime is absent and
                            // details is empty.
                            if(isFirst) {
                                List sleep = new ArrayList();
                                Map sleepx = new HashMap();
                                for(int j =0;j < sleepItems.size();j++){
                                    if(j==0){
                                        sleepx.put("dateTime",sleepItems.get(j).getDate());
                                    }
                                    Map details = new HashMap();
                                    // Every detail gets the fixed duration 10, whatever the
                                    // spacing of the items.
                                    details.put("duration",10);
                                    details.put("dateTime",sleepItems.get(j).getDate());
                                    details.put("type",sleepItems.get(j).getSleepStatus());
                                    sleep.add(details);
                                }
                                sleepx.put("details",sleep);
                                sleepData.put("sleep",sleepx);
                            }else{
                                // Later calls append to the details list that the first call
                                // created, reached through the sleep entry; the list is changed in
                                // place, so the entry is not rebuilt.
                                for(int j =0;j < sleepItems.size();j++){
                                    Map details = new HashMap();
                                    details.put("duration",10);
                                    details.put("dateTime",sleepItems.get(j).getDate());
                                    details.put("type",sleepItems.get(j).getSleepStatus());
                                    Map map = (Map)sleepData.get("sleep");
                                    List list = (List)map.get("details");
                                    list.add(details);
                                }
                            }
                            new TryReply(sleepData, reply);
                        }else{
                            new TryReply(sleepData, reply);
                        }
                    }
                }
                @Override
                public void onFailed(WriteBleException exception) {
                    // A failed read still answers with what has been collected so far.
                    new TryReply(sleepData, reply);
                }
            } ,160,50,18,1);
        }catch (Exception e){
            System.out.println("读取睡眠的时候报错了:"+e.toString());
            new TryReply(null, reply);
        }
    }

    public static void startDetectHeartRate(BasicMessageChannel.Reply<Object> reply){

    }
    public static void endDetectHeartRate(BasicMessageChannel.Reply<Object> reply){

    }
    public static void readHeartRate(BasicMessageChannel.Reply<Object> reply){

    }
    public static void setAutoDetectHeartRate(Object enable, BasicMessageChannel.Reply<Object> reply){

    }
    public static void readHeartTimingDetectSetting(BasicMessageChannel.Reply<Object> reply){

    }
    public static void setHeartRateAlarmLimit(Object set, BasicMessageChannel.Reply<Object> reply){

    }
    public static void readHeartAlarmSetting(BasicMessageChannel.Reply<Object> reply){

    }
    /**
     * Distance and calories are widened to double before being put, while step and dateTime pass
     * as returned. A payload that is not a HealthSport leaves the map partly filled or empty, and
     * that map is answered.
     */
    public static void readCurrentStep(BasicMessageChannel.Reply<Object> reply){
        BleSdkWrapper.getCurrentStep(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final HandlerBleDataResult result) {

                if(result.data==null){
                    new TryReply(null, reply);
                }else{
                    Map data = new HashMap();
                    try {
                        HealthSport sportData = (HealthSport)result.data;
                        data.put("distance",(double)sportData.getTotalDistance());
                        data.put("step",sportData.getTotalStepCount());
                        data.put("calories",(double)sportData.getTotalCalory());
                        data.put("dateTime",sportData.getDate());
                    }catch (Exception e){
                        System.out.println("读取当前步数中的心率时报错"+e.getMessage());
                    }
                    new TryReply(data,reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(new HashMap(), reply);
            }
        });
    }
    public static void resetDevice(BasicMessageChannel.Reply<Object> reply){

    }
    public static void clearAllSportRecord(BasicMessageChannel.Reply<Object> reply){

    }



    public static void readHR_BP_BOHistoryRecord(Object action, BasicMessageChannel.Reply<Object> reply){

    }
    /**
     * Copies four values under the keys Date, Hr, Fz and Ss, with Hr taken from getSilentHeart; a
     * null payload answers null and a failed read answers an empty map.
     */
    public static void readCurrentHR_BP_BO(BasicMessageChannel.Reply<Object> reply) {

        BleSdkWrapper.getHeartRate( new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(null, reply);
                }else{
                    HealthHeartRate rate_bp_bo = (HealthHeartRate)result.data;
                    Map map = new HashMap();
                    map.put("Date",rate_bp_bo.getDate());
                    map.put("Hr",rate_bp_bo.getSilentHeart());
                    map.put("Fz",rate_bp_bo.getFz());
                    map.put("Ss",rate_bp_bo.getSs());
                    new TryReply(map,reply);
                }
            }

            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(new HashMap(),reply);
            }
        });
    }

    public static void ecgStart(BasicMessageChannel.Reply<Object> reply){

    }
    public static void ecgEnd(BasicMessageChannel.Reply<Object> reply){

    }

    /**
     * Builds one SportModeBean per Flutter key, each with a fixed sport type code and display
     * name: 20 entries with codes 0, 1, 3 to 13, 16, 19 to 23 and 25. Every key must be present as
     * a Boolean, or unboxing throws before setSportMode runs.
     */
    public static void writeSportConfig(Object action,BasicMessageChannel.Reply<Object> reply) {
        List<SportModeBean> sports = new ArrayList<SportModeBean>();
        Map actionx = (Map) action;
        SportModeBean sportModeBean1 = new SportModeBean();
        sportModeBean1.setSportName("步行");
        // readSportConfig maps these same codes back to the same keys, so a code changed here must
        // change there too.
        sportModeBean1.setSportType(0);
        sportModeBean1.setSportStaus((boolean) actionx.get("walk"));
        sports.add(sportModeBean1);

        SportModeBean sportModeBean2 = new SportModeBean();
        sportModeBean2.setSportName("跑步");
        sportModeBean2.setSportType(1);
        sportModeBean2.setSportStaus((boolean) actionx.get("run"));
        sports.add(sportModeBean2);

        SportModeBean sportModeBean3 = new SportModeBean();
        sportModeBean3.setSportName("骑行");
        sportModeBean3.setSportType(3);
        sportModeBean3.setSportStaus((boolean) actionx.get("ride"));
        sports.add(sportModeBean3);

        SportModeBean sportModeBean4 = new SportModeBean();
        sportModeBean4.setSportName("室内跑步");
        sportModeBean4.setSportType(4);
        sportModeBean4.setSportStaus((boolean) actionx.get("indoorRun"));
        sports.add(sportModeBean4);

        SportModeBean sportModeBean5 = new SportModeBean();
        sportModeBean5.setSportName("健身");
        sportModeBean5.setSportType(5);
        sportModeBean5.setSportStaus((boolean) actionx.get("freeTrain"));
        sports.add(sportModeBean5);

        SportModeBean sportModeBean6 = new SportModeBean();
        sportModeBean6.setSportName("足球");
        sportModeBean6.setSportType(6);
        sportModeBean6.setSportStaus((boolean) actionx.get("football"));
        sports.add(sportModeBean6);

        SportModeBean sportModeBean7 = new SportModeBean();
        sportModeBean7.setSportName("篮球");
        sportModeBean7.setSportType(7);
        sportModeBean7.setSportStaus((boolean) actionx.get("basketball"));
        sports.add(sportModeBean7);

        SportModeBean sportModeBean8 = new SportModeBean();
        sportModeBean8.setSportName("羽毛球");
        sportModeBean8.setSportType(8);
        sportModeBean8.setSportStaus((boolean) actionx.get("badminton"));
        sports.add(sportModeBean8);

        SportModeBean sportModeBean9 = new SportModeBean();
        sportModeBean9.setSportName("跳绳");
        sportModeBean9.setSportType(9);
        sportModeBean9.setSportStaus((boolean) actionx.get("ropeSkip"));
        sports.add(sportModeBean9);


        SportModeBean sportModeBean10 = new SportModeBean();
        sportModeBean10.setSportName("俯卧撑");
        sportModeBean10.setSportType(10);
        sportModeBean10.setSportStaus((boolean) actionx.get("pushUps"));
        sports.add(sportModeBean10);


        SportModeBean sportModeBean11 = new SportModeBean();
        sportModeBean11.setSportName("仰卧起坐");
        sportModeBean11.setSportType(11);
        sportModeBean11.setSportStaus((boolean) actionx.get("sitUps"));
        sports.add(sportModeBean11);


        SportModeBean sportModeBean12 = new SportModeBean();
        sportModeBean12.setSportName("登山");
        sportModeBean12.setSportType(12);
        sportModeBean12.setSportStaus((boolean) actionx.get("climb"));
        sports.add(sportModeBean12);


        SportModeBean sportModeBean13 = new SportModeBean();
        sportModeBean13.setSportName("网球");
        sportModeBean13.setSportType(13);
        sportModeBean13.setSportStaus((boolean) actionx.get("tennis"));
        sports.add(sportModeBean13);


        // Same display name as type 5, but a different key and code, so the two are stored and
        // reported separately.
        SportModeBean sportModeBean16 = new SportModeBean();
        sportModeBean16.setSportName("健身");
        sportModeBean16.setSportType(16);
        sportModeBean16.setSportStaus((boolean) actionx.get("fitness"));
        sports.add(sportModeBean16);


        SportModeBean sportModeBean19 = new SportModeBean();
        sportModeBean19.setSportName("动感单车");
        sportModeBean19.setSportType(19);
        sportModeBean19.setSportStaus((boolean) actionx.get("happyBike"));
        sports.add(sportModeBean19);


        SportModeBean sportModeBean20 = new SportModeBean();
        sportModeBean20.setSportName("举重");
        sportModeBean20.setSportType(20);
        sportModeBean20.setSportStaus((boolean) actionx.get("weightlift"));
        sports.add(sportModeBean20);


        SportModeBean sportModeBean21 = new SportModeBean();
        sportModeBean21.setSportName("轮滑");
        sportModeBean21.setSportType(21);
        sportModeBean21.setSportStaus((boolean) actionx.get("rollerSkate"));
        sports.add(sportModeBean21);


        SportModeBean sportModeBean22 = new SportModeBean();
        sportModeBean22.setSportName("跳舞");
        sportModeBean22.setSportType(22);
        sportModeBean22.setSportStaus((boolean) actionx.get("dance"));
        sports.add(sportModeBean22);


        SportModeBean sportModeBean23 = new SportModeBean();
        sportModeBean23.setSportName("瑜伽");
        sportModeBean23.setSportType(23);
        sportModeBean23.setSportStaus((boolean) actionx.get("yoga"));
        sports.add(sportModeBean23);


        SportModeBean sportModeBean25 = new SportModeBean();
        sportModeBean25.setSportName("徒步");
        sportModeBean25.setSportType(25);
        sportModeBean25.setSportStaus((boolean) actionx.get("onFoot"));
        sports.add(sportModeBean25);

        BleSdkWrapper.setSportMode(sports,new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }
    /**
     * Turns the device's list back into a key-to-flag map using the codes from writeSportConfig; a
     * type with no key here, such as 2, 14, 15, 17, 18 or 24, is left out. If a code appears
     * twice, the later entry's flag wins.
     */
    public static void readSportConfig(BasicMessageChannel.Reply<Object> reply) {
        BleSdkWrapper.getSportMode(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(null, reply);
                }else{
                    List<SportModeBean> sportmodes = (List) result.data;
                    Map dataR = new HashMap();
                    for(SportModeBean sport: sportmodes){
                        String sportName = "";
                        if(sport.getSportType()==0){
                            sportName = "walk";
                        }else if(sport.getSportType()==1){
                            sportName = "run";
                        }else if(sport.getSportType()==3){
                            sportName = "ride";
                        }else if(sport.getSportType()==4){
                            sportName = "indoorRun";
                        }else if(sport.getSportType()==5){
                            sportName = "freeTrain";
                        }else if(sport.getSportType()==6){
                            sportName = "football";
                        }else if(sport.getSportType()==7){
                            sportName = "basketball";
                        }else if(sport.getSportType()==8){
                            sportName = "badminton";
                        }else if(sport.getSportType()==9){
                            sportName = "ropeSkip";
                        }else if(sport.getSportType()==10){
                            sportName = "pushUps";
                        }else if(sport.getSportType()==11){
                            sportName = "sitUps";
                        }else if(sport.getSportType()==12){
                            sportName = "climb";
                        }else if(sport.getSportType()==13){
                            sportName = "tennis";
                        }else if(sport.getSportType()==16){
                            sportName = "fitness";
                        }else if(sport.getSportType()==19){
                            sportName = "happyBike";
                        }else if(sport.getSportType()==20){
                            sportName = "weightlift";
                        }else if(sport.getSportType()==21){
                            sportName = "rollerSkate";
                        }else if(sport.getSportType()==22){
                            sportName = "dance";
                        }else if(sport.getSportType()==23){
                            sportName = "yoga";
                        }else if(sport.getSportType()==25){
                            sportName = "onFoot";
                        }
                        // Unmatched types keep the empty literal assigned above and are skipped.
                        if(sportName!="")dataR.put(sportName,sport.isSportStaus());
                    }
                    new TryReply(dataR, reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(new HashMap(), reply);
            }
        });
    }

    /**
     * Converts each Flutter map into an Alarm; status must be a Boolean and hour, minute and type
     * Integers, all present, or unboxing throws before setAlarm runs.
     */
    public static void setAlarm(Object action,BasicMessageChannel.Reply<Object> reply){
        List<Alarm> alarms = new ArrayList<>();
        List<Map> list = (List<Map>)action;
        for(Map map :list){
            Alarm alarm = new Alarm();
            alarm.setOn_off((boolean)map.get("status"));
            alarm.setAlarmHour((int)map.get("hour"));
            alarm.setAlarmMinute((int)map.get("minute"));
            alarm.setAlarmType((int)map.get("type"));
            ArrayList<Boolean> weekRepeat = (ArrayList<Boolean>)map.get("weekRepeat");
            // Seven slots, all false; weekRepeat fills them from index 0, so [true, false, true]
            // sets slots 0 and 2 and leaves 3 to 6 false. A list longer than seven throws
            // ArrayIndexOutOfBoundsException, and a missing weekRepeat throws NullPointerException
            // at size().
            boolean arr[] = {false,false,false,false,false,false,false};
            for(int i =0 ; i < weekRepeat.size();i++){
                arr[i] = weekRepeat.get(i);
            }
            alarm.setWeekRepeat(arr);
            alarms.add(alarm);
        }
        BleSdkWrapper.setAlarm(alarms, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }
    /**
     * Inverse of setAlarm, plus a date key that is always the empty string; weekRepeat becomes a
     * list with one Boolean per array slot. Success answers a list, while a failed read answers an
     * empty map.
     */
    public static void getAlarm(BasicMessageChannel.Reply<Object> reply){
        BleSdkWrapper.getAlarmList(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(null, reply);
                }else{
                    List<Alarm> alarms = (List<Alarm>) result.data;
                    List arms =  new ArrayList();
                    for(Alarm alarm :alarms){
                        Map arm = new HashMap();
                        arm.put("type",alarm.getAlarmType());
                        arm.put("status",alarm.getOn_off());
                        arm.put("hour",alarm.getAlarmHour());
                        arm.put("minute",alarm.getAlarmMinute());
                        arm.put("date","");
                        List week = new ArrayList();
                        boolean weekRepeat[] = alarm.getWeekRepeat();
                        for(boolean i : weekRepeat){
                            week.add(i);
                        }
                        arm.put("weekRepeat",week);
                        arms.add(arm);
                    }
                    new TryReply(arms,reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(new HashMap(), reply);
            }
        });
    }
    /**
     * Copies six BLEDevice fields under their own field names; a payload that is not a BLEDevice
     * is caught and answered with an empty map, the same answer as a failed read.
     */
    public static void getDeviceInfo(BasicMessageChannel.Reply<Object> reply){
        Log.d("getDeviceInfo","开始获取手环设备信息");
        BleSdkWrapper.getDeviceInfo(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(null, reply);
                }else{
                    try {
                        BLEDevice device = (BLEDevice) result.data;
                        Map re = new HashMap();
                        re.put("mDeviceAddress",device.mDeviceAddress);
                        re.put("mDeviceName",device.mDeviceName);
                        re.put("mDeviceProduct",device.mDeviceProduct);
                        re.put("mDeviceVersion",device.mDeviceVersion);
                        re.put("power",device.power);
                        re.put("mRssi",device.mRssi);
                        new TryReply(re,reply);
                    }catch (Exception e){
                        new TryReply(new HashMap(), reply);
                    }
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(new HashMap(), reply);
            }
        });
    }
    /**
     * setting is cast to Boolean, so any other type throws ClassCastException before the write; it
     * is sent together with the fixed value 15.
     */
    public static void setHeartTest(Object setting, BasicMessageChannel.Reply<Object> reply) throws Exception {
        Boolean test = (Boolean)setting;
        BleSdkWrapper.setHeartTest(test,15, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }
    /**
     * Answers the payload when it is a Boolean, and false when the cast or the read fails; a null
     * payload passes the cast and is answered as null.
     */
    public static void getHeartOpen(BasicMessageChannel.Reply<Object> reply) throws Exception {
        BleSdkWrapper.getHeartOpen(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final HandlerBleDataResult result) {
                Boolean s = false;
                try {
                    s = (Boolean) result.data;
                }catch (Exception e){

                }
                new TryReply(s, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }
    /**
     * Downloads the image at the URL in action through returnBitMap on the calling thread before
     * sending; a failed download gives null, which is still handed to sendDailCenter together with
     * the fixed values 1, 4, 80 and 160.
     */
    public static void switchCustomDial(Object action,BasicMessageChannel.Reply<Object> reply) throws Exception {
        Bitmap bitmap = returnBitMap((String) action);
        BleSdkWrapper.sendDailCenter(context, bitmap, 1, 4, 80, 160, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                // Only a result of exactly 100 answers true; (int) unboxes result.data, so a null
                // or a non-Integer payload throws inside the callback.
                if((int)result.data==100){
                    Log.d("切换表盘","成功");
                    new TryReply(true, reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                Log.d("切换表盘",exception.toString());
                new TryReply(false, reply);
            }
        });
    }
    public static void sendDial(Object action, BasicMessageChannel.Reply<Object> reply) throws Exception {
        BleSdkWrapper.getDialInfo(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                Log.d("getDialInfo", "1");
            }
            @Override
            public void onFailed(WriteBleException exception) {
                Log.d("getDialInfo", "0");
            }
        });
    }
    /**
     * Both complete and setSuccess answer with imageUrls. If obj is not a DicalDataBean, the
     * list stays empty, or holds only the URLs collected before the error.
     */
    public static void getAllDialImages(Object imageUrl,BasicMessageChannel.Reply<Object> reply){
        // Filled by complete and answered by both callbacks; it is created before the request so
        // the anonymous wrapper can capture it.
        List imageUrls = new ArrayList();
        NetConnect.getDialCenterInfo(BraceletClass.context, (String) imageUrl,new BleCallbackWrapper() {
            @Override
            public void complete(int m, Object obj) {
                try {
                    DicalDataBean dataBean = (DicalDataBean) obj;
                    List<DicalDetail> dicalDetails = dataBean.getDetails();
                    for (DicalDetail detail : dicalDetails) {
                        imageUrls.add(detail.getImageUrl());
                    }
                }catch (Exception e){

                }
                new TryReply(imageUrls,reply);
            }
            @Override
            public void setSuccess() {
                new TryReply(imageUrls,reply);
            }
        });
    }
    /**
     * Opens url with HttpURLConnection's default GET and decodes the body. It returns null for a
     * malformed URL, after an IOException, and when BitmapFactory cannot decode the stream.
     */
    public static final Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Downloads fileUrl into a temp file whose suffix is everything from the last '.', so
     * ".../face.png" gives ".png". A URL with no '.' makes lastIndexOf return -1, and substring
     * throws before anything is downloaded. Download errors are printed, the temp file is deleted
     * and null comes back, as it does when the temp file could not be created.
     */
    public static File getFile(String fileUrl) throws Exception{
        String suffixes = fileUrl.substring(fileUrl.lastIndexOf("."), fileUrl.length());
        InputStream in = null;
        OutputStream out = null;
        File downloadFile= null;
        try {
            downloadFile = File.createTempFile("download",suffixes);
            in = new URL(fileUrl).openStream();
            out = new FileOutputStream(downloadFile);

            // Writes only the len bytes each read returned, so the last, shorter chunk carries no
            // stale buffer data; read returns -1 only at the end of the stream.
            byte[] buffer = new byte[8*1024];
            int len;
            while ((len = in.read(buffer,0,buffer.length)) != -1){
                out.write(buffer,0,len);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(downloadFile!=null){
                downloadFile.delete();
                downloadFile = null;
            }
        } finally{
            // Closes the streams whether the copy succeeded or failed.
            try {
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("","完成了");
        return downloadFile;
    }
    /**
     * Sends recoverSet and answers true or false from its write listener.
     */
    public static void reset(BasicMessageChannel.Reply<Object> reply){
        BleSdkWrapper.recoverSet(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }
    public static void rebootDevice(BasicMessageChannel.Reply<Object> reply){

    }
    public static void enterUpdate(BasicMessageChannel.Reply<Object> reply){
        BleSdkWrapper.enterUpdate( new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }

    /**
     * data is created outside the listener, so a failed read answers it empty, while a null
     * payload answers null. The nine fields are copied under their own names, the same keys that
     * setDeviceState reads.
     */
    public static void getDeviceState(BasicMessageChannel.Reply<Object> reply){
        Map data = new HashMap();
        BleSdkWrapper.getDeviceState(new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(null, reply);
                }else{
                    DeviceState deviceState = (DeviceState)result.data;
                    data.put("screenLight",deviceState.screenLight);
                    data.put("screenTime",deviceState.screenTime);
                    data.put("theme",deviceState.theme);
                    data.put("language",deviceState.language);
                    data.put("unit",deviceState.unit);
                    data.put("timeFormat",deviceState.timeFormat);
                    data.put("upHander",deviceState.upHander);
                    data.put("isMusic",deviceState.isMusic);
                    data.put("isNotice",deviceState.isNotice);
                    new TryReply(data, reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(data, reply);
            }
        });
    }
    /**
     * Reverse of getDeviceState: all nine keys must be present as Integers, since each (int) cast
     * unboxes and throws on null or another boxed type before the write.
     */
    public static void setDeviceState(Object action,BasicMessageChannel.Reply<Object> reply){
        Map map = (Map) action;
        DeviceState state = new DeviceState();
        state.screenLight = (int)map.get("screenLight");
        state.screenTime = (int)map.get("screenTime");
        state.theme = (int)map.get("theme");
        state.language = (int)map.get("language");
        state.unit = (int)map.get("unit");
        state.timeFormat = (int)map.get("timeFormat");
        state.upHander = (int)map.get("upHander");
        state.isMusic = (int)map.get("isMusic");
        state.isNotice = (int)map.get("isNotice");
        BleSdkWrapper.setDeviceState(state, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                new TryReply(true, reply);
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(false, reply);
            }
        });
    }
    /**
     * Answers a list with one map per HealthActivity; every path, including a null payload and a
     * failed read, answers records, which stays empty unless such a list arrived. List elements of
     * other types are skipped.
     */
    public static void readSportModeHistoryRecord(BasicMessageChannel.Reply<Object> reply){
        List<Map> records = new ArrayList<>();
        BleSdkWrapper.getActivity( new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult res) {
                if(res.data==null){
                    new TryReply(records, reply);
                }else{
                    if (res != null && res instanceof HandlerBleDataResult) {
                        Log.d("", "开始读取运动记录");
                        if (res.data != null) {
                            if (res.data instanceof List) {
                                //读取运动记录
                                if(((List)res.data).size()>0){
                                    for (Object dataResult : (List) res.data) {
                                        if (dataResult instanceof HealthActivity) {
                                            HealthActivity healthActivity = (HealthActivity) dataResult;
                                            Map hl = new HashMap();
                                            // The date goes to Flutter as text via String.valueOf,
                                            // whatever type getDate returns.
                                            hl.put("dateTime",String.valueOf(healthActivity.getDate()));
                                            hl.put("pace",healthActivity.getAvgSpeed());
                                            hl.put("heartRate",healthActivity.getAvg_hr_value());
                                            hl.put("calories",healthActivity.getCalories());
                                            hl.put("step",healthActivity.getStep());
                                            hl.put("sportType",healthActivity.getType());//运动类型
                                            hl.put("duration",healthActivity.getDurations());//运动时长
                                            hl.put("distance",healthActivity.getDistance());//运动距离
                                            List heartRateArr = new ArrayList();
                                            List stepArr = new ArrayList();
                                            // Each item feeds at most one list: an hr above 50
                                            // goes to heartRateArr and continue skips its step;
                                            // otherwise a step above 50 goes to stepArr. With hr
                                            // 72 and step 120 only 72 is kept; with hr 40 and step
                                            // 120 only 120; with hr 40 and step 30, nothing.
                                            for(ActivityItem item : healthActivity.getHritems()){
                                                if(item.hr!=0&&item.hr>50){
                                                    heartRateArr.add(item.hr);
                                                    continue;
                                                }
                                                if(item.step!=0&&item.step>50){
                                                    stepArr.add(item.step);
                                                }
                                            }
                                            hl.put("heartRateArr",heartRateArr);
                                            hl.put("stepArr",stepArr);
                                            records.add(hl);
                                        }
                                    }
                                }
                            }else if (res.data instanceof SleepBeans) {
                                //读取睡眠记录
                            }
                        }
                        new TryReply(records, reply);
                        Log.d("读取运动记录完成", "");
                    } else {
                        new TryReply(records, reply);
                    }
                }
            }
            @Override
            public void onFailed(WriteBleException e) {
                new TryReply(records, reply);
            }
        });
    }

    /**
     * year, month and day must arrive as Strings that hold decimal integers: an Integer value
     * throws ClassCastException at the cast, and text such as "x" throws NumberFormatException in
     * parseInt, both before the request.
     */
    public static void syncHeartHistory(Object action,BasicMessageChannel.Reply<Object> reply){
        Map map = (Map) action;
        String year  = (String)map.get("year");
        String month  = (String)map.get("month");
        String day = (String)map.get("day");
        List dataArr = new ArrayList();
        BleSdkWrapper.getHistoryHeartRateData(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(HandlerBleDataResult result) {
                if(result.data==null){
                    new TryReply(dataArr, reply);
                }else{
                    // Items are copied only from a result flagged isComplete; any other non-null
                    // result answers dataArr as it stands.
                    if (result.isComplete) {
                        List<HealthHeartRateItem> list = (List<HealthHeartRateItem>) result.data;
                        for(HealthHeartRateItem item:list){
                            Map data = new HashMap();
                            data.put("dateTime",item.getDate());
                            data.put("Fz",item.getFz());
                            data.put("Day",item.getDay());
                            data.put("Ss",item.getSs());
                            data.put("heartRaveValue",item.getHeartRaveValue());
                            data.put("OffsetMinute",item.getOffsetMinute());
                            data.put("Oxygen",item.getOxygen());
                            dataArr.add(data);
                        }
                    }
                    new TryReply(dataArr, reply);
                }
            }
            @Override
            public void onFailed(WriteBleException exception) {
                new TryReply(dataArr, reply);
            }
        });
    }
}
