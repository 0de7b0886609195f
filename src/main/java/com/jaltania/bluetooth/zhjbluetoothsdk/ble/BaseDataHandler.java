/*
 * Parses notification packets from a BLE wearable into HandlerBleDataResult objects. handleData
 * reads the first byte as an unsigned command and answers single-packet replies directly through
 * the private parse helpers. For a multi-packet transfer it hands the header to a per-feature
 * handler and records which one in parseState. Later packets go through handleContinuation, which
 * routes on parseState instead of the command byte until a handler or finishEmpty brings it back
 * to 0. Because the shared result field and static parseState carry over between calls, packets
 * must be fed in arrival order, and reset() called if an exchange was cut off; controller packets
 * bypass all of this.
 */
package com.jaltania.bluetooth.zhjbluetoothsdk.ble;

import com.jaltania.bluetooth.zhjbluetoothsdk.bean.AppNotice;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.BLEDevice;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.DeviceState;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.Goal;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SenSorData;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SleepBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.SleepBeans;
import com.jaltania.bluetooth.zhjbluetoothsdk.bean.UserBean;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.DeviceCallback;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.DeviceControllerDataHandler;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.DialInfoDataHandler;
import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.DrinkWaterDataHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：数据处理
 */

public class BaseDataHandler {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so every caller
     * shares its parse state and sub-handlers.
     */
    private static BaseDataHandler instance = new BaseDataHandler();

    public static BaseDataHandler getInstance() {
        return instance;
    }

    /**
     * 注册回调
     */
    public void registerCallback(DeviceCallback callback) {
        // Callbacks are stored on deviceControllerHandler, the same object that handleData passes
        // controller packets to.
        deviceControllerHandler.addCallback(callback);
    }

    /**
     * 取消注册
     */
    public void unregisterCallback(DeviceCallback callback) {
        // Removes the callback from deviceControllerHandler, where registerCallback added it.
        deviceControllerHandler.removeCallback(callback);
    }

    /**
     * 重置记录数据
     */
    public void reset() {
        // The cached result is dropped and the parser returns to idle, so a transfer cut short
        // does not take the next reply.
        result = null;
        parseState = 0;
    }

    /**
     * 代表正在解析数据
     */
    public static int parseState = 0;
    /**
     * 健康模块
     */
    private HealthDataHandler healthHandler = HealthDataHandler.getInstance();
    /*
    活动模块
     */
    private ActivityDataHandler activityHandler = new ActivityDataHandler();
    /*
   闹钟模块
    */
    private AlarmDataHandler alarmHandler = new AlarmDataHandler();
    /*
  喝水模块
   */
    private DrinkWaterDataHandler drinkWaterHandler = new DrinkWaterDataHandler();
    /*
        表盘
        */
    private DialInfoDataHandler dialInfoHandler = new DialInfoDataHandler();
    /*
    久坐模块
     */
    private LongSitDataHandler longSitHandler = new LongSitDataHandler();
    /*
   目标模块
    */
    private TargeDataHandler targetHandler = new TargeDataHandler();
    /*
  推送模块
   */
    private NoticeDataHandler noticeHandler = new NoticeDataHandler();

    /**
     * ecg模块
     */
    private EcgDataHandler ecgHandler = new EcgDataHandler();

    private static int  payloadLength = 14;
    /**
     * Handles the 0xA1 heart-rate packets: the 0x07 and 0x0A replies, single-packet records and,
     * in parseState 2, the packets that follow a transfer header.
     */
    HealthHrDataHandler healthHrHandler = new HealthHrDataHandler();

    private TempDataHandler tempHandler = new TempDataHandler();
    private SportModeDataHandler sportModeHandler = new SportModeDataHandler();

    /**
     * Checked first in handleData; packets it claims never touch parseState or result.
     */
    DeviceControllerDataHandler deviceControllerHandler = new DeviceControllerDataHandler();
    /**
     * Shared reply object: handleData either writes into it in place or replaces it with a
     * handler's object, so fields a branch does not set keep their values from earlier packets. It
     * is null until the first non-controller packet and again after reset().
     */
    HandlerBleDataResult result;


    /**
     * 处理接收到的数据
     */
    public HandlerBleDataResult handleData(byte[] value) {
        // Controller packets are passed on padded or cut to 20 bytes by Arrays.copyOf and produce
        // no result, so callers must accept null here.
        if (deviceControllerHandler.isControllerData(value)) {
            deviceControllerHandler.handleControllerData(Arrays.copyOf(value, 20));
            return null;
        }
        // Masked to 0..255 so that case labels above 0x7F, such as 0xA3 or 196, can match.
        int commandint = value[0] & 0xFF;
        if (result == null) {
            result = new HandlerBleDataResult();
        }

        // The command byte is used for routing only while idle; during a transfer every packet,
        // whatever its first byte, goes to the handler chosen by parseState.
        if (parseState == 0)    //开始
        {
            switch (commandint) {
                // 0x55 falls through to 0xA2: both start ECG parsing and set parseState to 0x55,
                // and within this class only reset() brings it back to 0, so later packets keep
                // going to ecgHandler.
                case 0x55:         //ecg数据

                case 0xA2:
                    parseState = 0x55;
                    result = ecgHandler.handleEcgData(value);
                    break;
                case 0xA3:         //运动
                    //开始活动数据同步
                   result= activityHandler.startActivitySync(value);
                    // The activity handler may finish in one packet; only an incomplete result
                    // puts the parser into state 3 for the follow-up packets.
                    if(!result.isComplete) {
                        parseState=3;
                    }else {
                        parseState=0;
                    }


                    break;
                case 0x84:
                case 0x90:
                    // Plain acknowledgements: a complete result with data true.
                    result.isComplete = true;
                    result.hasNext = false;
                    result.data = true;
                    break;
                case 0x8A:
                    result.isComplete = true;
                    result.hasNext = false;
                    // value[0] is always 138 in this case, so only value[3] decides: 0, 1, 2 and 3
                    // map to 1, 2, 3 and 4, so value[3] = 2 gives data 3, and any other value
                    // gives null.
                    if ((value[0] & 0xFF) == 138 && (value[3] & 0xFF) == 0){
                        result.data = 1;
                    }else if ((value[0] & 0xFF) == 138 && (value[3] & 0xFF) == 1){
                        result.data = 2;
                    } else if ((value[0] & 0xFF) == 138 && (value[3] & 0xFF) == 2){
                        result.data = 3;
                    } else if ((value[0] & 0xFF) == 138 && (value[3] & 0xFF) == 3){
                        result.data = 4;
                    }else {
                        result.data = null;
                    }
                    break;
                case 0xa1:              //心率
                    // Sub-commands are tested in this order, so a packet whose value[3] is 0x0A or
                    // 0x20 is taken by those branches before value[1] is ever looked at.
                    if (value[2] == (byte) 0x00 && value[3] == (byte) 0x07) {
                        result = healthHrHandler.handleCommand07(value);
                    } else if (value[2] == 0 && value[3] == 8) {
                        result.isComplete = true;
                        // Boolean reply, true only when value[4] is 1; parseState and hasNext are
                        // left as they were.
                        result.data = value[4] == 1;
                    } else if (value[3] == 0xa) {
                        result = healthHrHandler.handleCommand0A(value);
                    } else if (value[3] == 0x20) {
                        result = parseValueMap(value);
                    } else if (value[1] == (byte) 0x05) {
                        parseState = 0;
                        result.isComplete = true;
                        result.data = healthHrHandler.parseHrData(value);
                    } else if (value[1] == (byte) 0x02) {
                        // Both branches end the same way, going idle with an empty complete result
                        // whatever value[3] holds.
                        if ((value[3] != 0x03) && ((value[3] != 0x04))) {
                            result.isComplete = true;
                            result.hasNext = false;
                            result.data = null;
                            parseState = 0;
                        } else {
                            // 结束了
                            parseState = 0;
                            result.isComplete = true;
                            result.data = null;
                            result.hasNext = false;
                        }
                        return result;
                    } else {
                        // Any other heart-rate packet is treated as a transfer header: state 2
                        // routes the following packets to handleNextPacket, and the early return
                        // skips the common return below.
                        healthHrHandler.startHrData(value);
                        parseState = 2;
                        result.isComplete = false;
                        result.hasNext = false;
                        return result;
                    }
                    break;

                case 0xAA:           //传感器数据
                    // Real-time sensor snapshot, parsed from a single packet.
                    result = parseSensorData(value);
                    break;

                case 172:            //温度同步
                {
                    // value[3] selects the temperature sub-command; a value not listed here leaves
                    // result as it was after earlier packets.
                    if (value[3] == 0) {
                        parseState = 0;
                        result = tempHandler.parseTempResult(value);
                    } else if (value[3] == 1) {
                        // Sub-command 1 with value[1] of 2 means no records follow; otherwise the
                        // packet is the header of a transfer handled in state 6.
                        if (value[1] == 2) {
                            result.isComplete = true;
                            result.data = null;
                            result.hasNext = false;
                            parseState = 0;
                        } else {
                            result = beginTempTransfer(value);
                        }
                    } else if (value[3] == 6) {
                        result = tempHandler.handleCommand06(value);
                    } else if (value[3] == 5) {
                        result = tempHandler.handleCommand05(value);
                    } else if (value[3] == 7 || value[3] == 8) {
                        result.isComplete = true;
                        result.data = true;
                        result.hasNext = false;
                        parseState = 0;
                    }

                }
                break;
                case 174:       //饮水数据
                {
                    // Only sub-command 1 opens a drink-water transfer (state 7, hasNext true); any
                    // other value[3] closes it with no data.
                    if (value[3] == 1) {
                        //数据报文头部返回来了
                        drinkWaterHandler.startDrinkWaterData(value);
                        parseState = 7;        //接收接下来的数据
                        result.isComplete = false;
                        result.hasNext = true;
                    } else {
                        result.isComplete = true;
                        parseState = 0;
                        result.data = null;
                        result.hasNext = false;
                    }
                }
                break;
                case 140:
                {
                    result.isComplete = true;
                    result.hasNext = false;
                    // The raw byte is boxed as a signed Byte, so values 0x80 to 0xFF come out
                    // negative.
                    result.data = value[3];
                }
                break;
                case 196:       //表盘同步
                {
                    //数据同步头部报文返回了
                    if (value[3] == 0) {
                        //同步开始了
                        int payloadLen = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 1, 3));  //计算出包长
                        // The total length is the payload length read from bytes 1 and 2 plus 4,
                        // and above 20 the dial data spans several packets. A payload length of 30
                        // gives 34, so the header is stored and state 8 collects the rest; 16
                        // gives exactly 20, and the single packet is parsed at once.
                        int totalDataLen = payloadLen + 4;   //计算总的数据长度
                        if (totalDataLen > 20) {
                            //需要收多次
                            dialInfoHandler.startDialData(value);
                            result.hasNext = true;
                            result.isComplete = false;
                            parseState = 8;
                        } else {
                            //收一次就可以破解了
                            List<byte[]> datas = new ArrayList<>();
                            datas.add(value);
                            result = dialInfoHandler.parseDialData(datas);
                        }

                    } else {
                        //通知应用数据返回成功了
                        result.isComplete = true;
                        parseState = 0;
                        result.data = true;
                        result.hasNext = false;
                    }

                }
                break;

                case 160:       //健康数据
                {
                    // value[1] picks the health reply: 0x0D is a header parsed in one go, 0x02
                    // ends a sync, and 0x26 opens a transfer in state 1; other values leave result
                    // unchanged.
                    if (value[1] == 0x0D) {
                        //健康数据报文头返回了
                        parseState = 0;
                        result.isComplete = true;
                        result.data = healthHandler.parseHealthHeader(value);

                    } else if (value[1] == 0x02) {
                        //数据同步结束
                        result.isComplete = true;
                        result.hasNext = false;
                        result.data = null;
                        parseState = 0;
                    } else if (value[1] == 0x26)  //非标准
                    {
                        healthHandler.startHealthData(value);
                        parseState = 1;
                        result.isComplete = false;
                        result.hasNext = true;
                    }
                }
                break;
                case 167:    // 升级
                    result.isComplete = true;
                    // Upgrade progress taken from value[3] and capped at 100 by parseProgress.
                    result.data = parseProgress(value);
                    break;
                case 0x85: //闹钟
                {
                    //数据同步的返回
                    result.isComplete = true;
                    // value[1] of 1 means the device has no alarms; otherwise the packet begins an
                    // alarm transfer in state 5.
                    if (value[1] == 0x01) {
                        //没有数据
                        parseState = 0;
                        result.data = null;
                        result.hasNext = false;
                    } else {
                        //有数据
                        result = beginAlarmData(value);
                    }

                }
                break;
                case 0x83: //用户信息
                {
                    // value[1] of 1 is the device's error reply and ends the exchange with no
                    // data.
                    if (value[1] == 0x01) {
                        //报错了
                        parseState = 0;
                        result.isComplete = true;
                        result.data = null;
                        result.hasNext = false;
                    } else {
                        result.isComplete = true;
                        result.data = parseUserInfo(value);
                    }

                }
                break;
                case 0x87: //目标
                {
                    result.isComplete = true;
                    // As with user info, value[1] of 1 is the error reply; any other value is
                    // parsed as a goal by targetHandler.
                    if (value[1] == 0x01) {
                        //报错
                        result.data = null;
                        parseState = 0;
                        result.hasNext = false;
                    } else {
                        //正常
                        result.data = parseGoal(value);
                    }

                }
                break;
                case 0x88: //睡眠设置解析
                    // These flags are kept only in the error branch; the normal branch replaces
                    // result with a new object from parseSleepSettings.
                    result.isComplete = true;
                    parseState = 0;
                    result.hasNext = false;
                    if (value[1] == 0x01) {
                        //报错
                        result.data = null;
                    } else {
                        //正常
                        result = parseSleepSettings(value);
                    }
                    break;
                case 0x86: //久坐解析
                {
                    // Only value[1] of 5 is a valid long-sit reply; anything else ends the
                    // exchange with no data.
                    if (value[1] == 0x05) {
                        //正常
                        result.isComplete = true;
                        result.data = longSitHandler.parseLongSit(value);
                    } else {
                        //错误
                        result.isComplete = true;
                        result.data = null;
                        result.hasNext = false;
                        parseState = 0;
                    }


                }
                break;
                case 0x89: //蓝牙同步消息
                {

                    // Only value[1] of 4 carries notice settings; anything else ends the exchange
                    // with no data.
                    if (value[1] == 0x04) {
                        //获取推送消息
                        result.isComplete = true;
                        result.data = parseNotice(value);
                    } else {
                        //发送过来 且 设备并未识别
                        parseState = 0;
                        result.isComplete = true;
                        result.data = null;
                        result.hasNext = false;
                    }

                }
                break;
                case 0x81:
                {
                    //设备绑定 ---设备信息
                    result.data = parseDeviceInfo(value);
                    result.isComplete = true;
                }
                break;
                case 0x82:
                {
                    // value[1] of 0x10 marks a valid state reply, whose fields are read from bytes
                    // 3 to 13.
                    if (value[1] == 0x10) {
                        //数据正常
                        result.isComplete = true;
                        result.data = parseDeviceState(value);
                    } else {
                        parseState = 0;
                        result.isComplete = true;
                        result.data = null;
                        result.hasNext = false;
                    }
                }
                break;
                case 0xAF:  //运动模式
                {

                    result.isComplete = true;
                    result.hasNext = false;
                    result.data = sportModeHandler.parseSportMode(value);
                }
                break;
                default:        //其它指令
                {
                    // With parseState 0, handleContinuation falls to its default branch, so an
                    // unknown command yields a complete empty result, not an exception.
                    result = handleContinuation(value);
                }
                break;
            }
        } else                              //处理数据中
        {
            // Mid-transfer, the packet goes to whichever handler parseState names.
            result = handleContinuation(value);
        }

        // Returns the shared result field, the same object a later call may change.
        return result;
    }

    /**
     * Fixed layout: single bytes 4 to 7, a 4-byte step count from bytes 8 to 11 and a 2-byte
     * temperature from bytes 12 and 13, both combined by ByteDataConvertUtil.bytesToInt, so the
     * packet must be at least 14 bytes.
     */
    private HandlerBleDataResult parseSensorData(byte[] value) {
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        result.hasNext = false;
        SenSorData senSorData = new SenSorData();
        senSorData.setSenesorHr(ByteDataConvertUtil.byteToInt(value[4]));   //心率
        senSorData.setSenesorFz(ByteDataConvertUtil.byteToInt(value[5]));   //血压
        senSorData.setSenesorSs(ByteDataConvertUtil.byteToInt(value[6]));   //实时数
        senSorData.setSenesorOxygen(ByteDataConvertUtil.byteToInt(value[7]));  //氧气
        senSorData.setSenesorSteps(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 8, 12))); //步数
        senSorData.setSenesorTemp(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 12, 14)));
        result.data = senSorData;
        return result;
    }

    /**
     * Stores the header in tempHandler and switches to state 6; the new result is incomplete with
     * hasNext false, whereas the alarm and drink-water starts set hasNext true.
     */
    private HandlerBleDataResult beginTempTransfer(byte[] value) {
        tempHandler.startTempData(value);
        parseState = 6;
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = false;
        result.hasNext = false;
        return result;
    }


    /**
     * Routes a packet by parseState instead of its first byte: each transfer state has one
     * handler's handleNextPacket, 0x55 goes back to ecgHandler, and any other state, idle
     * included, is closed with finishEmpty. This method resets parseState only through
     * finishEmpty; ending a transfer otherwise rests with the delegated handlers.
     */
    private HandlerBleDataResult handleContinuation(byte[] value) {
        if (result == null) {
            result = new HandlerBleDataResult();
        }
        switch (parseState) {
            case 2:             //心率数据
            {
                HandlerBleDataResult tempresult = healthHrHandler.handleNextPacket(value);
                // A packet that yields no data keeps the previous result object, so the caller
                // sees the last non-null heart-rate result until a new one arrives.
                if (tempresult.data != null) {
                    result = tempresult;
                }
            }
            break;
            case 3:
            {
                result = activityHandler.handleNextPacket(value);
            }
            break;
            case 1:
            {
                result=healthHandler.handleNextPacket(value);
            }
            break;
            case 5:
            {
                //闹钟数据变化
                result = alarmHandler.handleNextPacket(value);
            }
            break;
            case 6:         //温度数据
            {
                result = tempHandler.handleNextPacket(value);
            }
            break;
            case 7:          //喝水数据变化
            {
                result =  drinkWaterHandler.handleNextPacket(value);
            }
            break;
            case 8:          //表盘数据变化
            {
                result = dialInfoHandler.handleNextPacket(value);

            }
            break;
            case 0x55:
                 result = ecgHandler.handleEcgData(value);
            break;
            default:         //错误的数据来了
            {
                result = finishEmpty();
            }
            break;
        }
        return result;
    }

    /**
     * 全部完成  返回有一个空的数据
     */
    private HandlerBleDataResult finishEmpty() {
        // Besides building an empty complete result, this sets parseState to 0, which is how an
        // unexpected packet aborts a transfer.
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = true;
        result.data = null;
        result.hasNext = false;
        parseState = 0;
        return result;
    }

    /**
     * 解析设备状态
     */
    private DeviceState parseDeviceState(byte[] content) {
        DeviceState s = new DeviceState();
        // Each setting is the raw signed byte at a fixed offset, bytes 3 to 13 in order, with no
        // range checks.
        s.screenLight = content[3];
        s.screenTime = content[4];
        s.theme = content[5];
        s.language = content[6];
        s.unit = content[7];
        s.timeFormat = content[8];
        s.upHander = content[9];
        s.isMusic = content[10];
        s.isNotice = content[11];
        s.handHabits = content[12];
        s.tempUnit = content[13];
        return s;
    }

    /**
     * 更新升级进度
     */
    private int parseProgress(byte[] value) {
        // value[3] is a signed byte: 80 is returned as is, 100 up to 127 becomes 100, and bytes
        // 0x80 to 0xFF give negative numbers.
        int progress = value[3];

        if (progress < 100) {
            return progress;
        } else {
            return 100;
        }
    }

    /**
     * 闹钟数据
     */
    private HandlerBleDataResult beginAlarmData(byte[] value) {
        // Hands the first alarm packet to alarmHandler; state 5 sends the rest to its
        // handleNextPacket.
        alarmHandler.startAlarmData(value);
        parseState = 5;
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = false;
        result.hasNext = true;
        return result;
    }

    /**
     * 用户数据
     */
    private UserBean parseUserInfo(byte[] value) {
        UserBean userinfo = new UserBean();
        // Gender comes before age on the wire, at byte 3 then byte 4; height and weight are 2-byte
        // values at bytes 5-6 and 7-8.
        userinfo.setAge(ByteDataConvertUtil.byteToInt(value[4]));
        userinfo.setGender(ByteDataConvertUtil.byteToInt(value[3]));
        userinfo.setHeight(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 5, 7)));
        userinfo.setWeight( ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 7, 9)));
        return userinfo;
    }

    private Goal parseGoal(byte[] value) {
        return targetHandler.parseGoal(value);
    }

    /**
     * 解析睡眠时段设置
     */
    private HandlerBleDataResult parseSleepSettings(byte[] value) {

        // Three periods of four bytes each start at offsets 4, 9 and 14, with bytes 8 and 13
        // skipped. One on/off byte at 18 is copied into every period and into the container, so
        // the packet needs at least 19 bytes.
        HandlerBleDataResult result = new HandlerBleDataResult();
        List<SleepBean> sleepBeans = new ArrayList<>();
        SleepBean bean1 = new SleepBean();
        bean1.setStartHour(ByteDataConvertUtil.byteToInt(value[4]));
        bean1.setStartMin(ByteDataConvertUtil.byteToInt(value[5]));
        bean1.setEndHour(ByteDataConvertUtil.byteToInt(value[6]));
        bean1.setEndMin(ByteDataConvertUtil.byteToInt(value[7]));
        bean1.setSwitch(ByteDataConvertUtil.byteToInt(value[18]) == 1);
        SleepBean bean2 = new SleepBean();
        bean2.setStartHour(ByteDataConvertUtil.byteToInt(value[9]));
        bean2.setStartMin(ByteDataConvertUtil.byteToInt(value[10]));
        bean2.setEndHour(ByteDataConvertUtil.byteToInt(value[11]));
        bean2.setEndMin(ByteDataConvertUtil.byteToInt(value[12]));
        bean2.setSwitch(ByteDataConvertUtil.byteToInt(value[18]) == 1);
        SleepBean bean3 = new SleepBean();
        bean3.setStartHour((ByteDataConvertUtil.byteToInt(value[14])));
        bean3.setStartMin((ByteDataConvertUtil.byteToInt(value[15])));
        bean3.setEndHour((ByteDataConvertUtil.byteToInt(value[16])));
        bean3.setEndMin((ByteDataConvertUtil.byteToInt(value[17])));
        bean3.setSwitch(ByteDataConvertUtil.byteToInt(value[18]) == 1);
        sleepBeans.add(bean1);
        sleepBeans.add(bean2);
        sleepBeans.add(bean3);
        SleepBeans sleep = new SleepBeans();
        sleep.setSleepBeans(sleepBeans);
        sleep.setSwitch(ByteDataConvertUtil.byteToInt(value[18]) == 1);

        result.data = sleep;
        result.isComplete = true;
        result.hasNext = false;
        return result;
    }

    private AppNotice parseNotice(byte[] value) {
        return noticeHandler.parseNotice(value);
    }

    /**
     * 解析设备信息
     */
    private BLEDevice parseDeviceInfo(byte[] value) {
        // Bytes 3 to 10 are the product name, decoded with the platform default charset.
        byte[] productByte = Arrays.copyOfRange(value, 3, 11);
        String product = new String(productByte);
        StringBuilder versionBuilder = new StringBuilder();
        byte[] version = Arrays.copyOfRange(value, 11, 13);
        versionBuilder.append(version[0] & 0xFF);
        versionBuilder.append(".");
        // The minor version is zero-padded to two digits: bytes 1 and 5 give "1.05", while 2 and
        // 12 give "2.12".
        if ((version[1] & 0xFF) < 10) {
            versionBuilder.append("0");
            versionBuilder.append(version[1] & 0xFF);
        } else {
            versionBuilder.append(version[1] & 0xFF);
        }
        StringBuilder addrsBuilder = new StringBuilder();
        byte[] addrs = Arrays.copyOfRange(value, 13, 19);
        // Bytes 13 to 18 become six uppercase hex pairs, each followed by a colon, e.g. 0x0A gives
        // "0A" and 0xC3 gives "C3"; the trailing colon is deleted afterwards.
        for (byte b : addrs) {
            int i = b & 0xFF;
            if (i < 16) {
                addrsBuilder.append("0");
            }
            addrsBuilder.append(Integer.toHexString(i).toUpperCase());
            addrsBuilder.append(":");
        }
        addrsBuilder.deleteCharAt(addrsBuilder.length() - 1);
        BLEDevice deviceInfo = new BLEDevice();
        deviceInfo.mDeviceAddress = addrsBuilder.toString();
        deviceInfo.mDeviceProduct = product;
        deviceInfo.mDeviceVersion = versionBuilder.toString();
        return deviceInfo;
    }

    /**
     * Reads seven 2-byte values from bytes 4 to 17 and keys them 0 to 6 in packet order, so the
     * packet needs at least 18 bytes.
     */
    private HandlerBleDataResult parseValueMap(byte[] data){
        HandlerBleDataResult result = new HandlerBleDataResult();
        Map<Integer,Integer> map = new HashMap<>();
        map.put(0, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 4, 6)));
        map.put(1, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 6, 8)));
        map.put(2, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 8, 10)));
        map.put(3, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 10, 12)));
        map.put(4, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 12, 14)));
        map.put(5, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 14, 16)));
        map.put(6, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 16, 18)));
        result.data = map;
        result.isComplete = true;
        result.hasNext = false;
        return result;
    }


}
