/*
 * Receives requests from Flutter on a BasicMessageChannel and routes them to functions on
 * BraceletClass. Each message is a map with a "method" name and an optional "data" value. The
 * Reply object is passed on with the call, so the BraceletClass function answers Flutter itself,
 * possibly later. The constructor both registers this object as the handler and stores the channel
 * in BraceletClass.channel, so code outside this class can send on the same channel. If dispatch
 * throws an exception, it is logged and answered with a null reply.
 */
package unnamed

import android.util.Log

import com.solrabex.cn.BraceletClass

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class BraceletChannel(messenger: BinaryMessenger): BasicMessageChannel.MessageHandler<Any?> {
    private var channel:BasicMessageChannel<Any>
    init {
        channel = BasicMessageChannel(messenger,
            "com.flutter.Bracelet.BasicMessageChannel", StandardMessageCodec())
        // Flutter keeps one handler per channel name, so creating a second BraceletChannel on the
        // same messenger replaces this one as the receiver.
        channel.setMessageHandler(this)

        // This is a shared static-style field, so the most recently constructed instance's channel
        // is the one stored.
        BraceletClass.channel = channel;
    }

    //    传过来的Data，FlutterReply reply 参数用作此方法的异步返回 reply：异步回复
    override fun onMessage(message:Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The cast runs before the try block, so a message that is not a map throws out of
        // onMessage instead of reaching the catch below.
        val arg = message as Map<String, Any?>
        // If the "method" key is absent, the null cast to String throws, which also happens
        // outside the try.
        val methodNotification = arg["method"] as String // 通知方法
        // The flag is set on every incoming message before the name is examined, including names
        // that no branch matches.
        BraceletClass.isOk = true
        Log.d("收到Flutter传递的方法,开始调用" , methodNotification)

        try {
            // Most branches hand arg["data"] over untyped, leaving its shape to BraceletClass.
            // readStepAndSleepHistoryRecord is the exception: it casts the data to String and
            // passes true as its first argument. A non-string value there throws inside the try,
            // so the caller receives a null reply.
            when (methodNotification) {
                "isCanBind" -> BraceletClass.isCanBind(reply)
                "reset" -> BraceletClass.reset(reply)
                "resetDevice" -> BraceletClass.resetDevice(reply)
                "rebootDevice" -> BraceletClass.rebootDevice(reply)
                "setHeartTest" -> {
                    // arg["data"] is null when Flutter omits the key, so setHeartTest must accept
                    // a null value.
                    BraceletClass.setHeartTest(arg["data"], reply)
                }
                "syncHeartHistory" -> BraceletClass.syncHeartHistory(arg["data"], reply)

                // 连接设备
                "connectDevice" -> {
                    // The device identification data for the connection is passed exactly as
                    // Flutter sent it, with no conversion here.
                    BraceletClass.connectDevice(arg["data"],  reply)
                }
                // 断开蓝牙连接
                "disconnectDevice" -> BraceletClass.disconnectDevice(reply)
                // -----------------------  设备信息相关 ---------------------------------
                // 获取设备的状态
                "getDeviceState" -> BraceletClass.getDeviceState(reply)
                // 设置设备的状态
                "setDeviceState" -> BraceletClass.setDeviceState(arg["data"],  reply)
                "bluetoothProviderManagerStateDidUpdate" -> BraceletClass.bluetoothProviderManagerStateDidUpdate(reply)
                // 获取设备信息
                "getDeviceInfo" -> BraceletClass.getDeviceInfo(reply)
                // 清除所有运动记录
                "clearAllSportRecord" -> BraceletClass.clearAllSportRecord(reply)
                "sendDial" ->BraceletClass.sendDial(arg["data"], reply)
                // 获取设备时间
                "readDeviceTime" -> BraceletClass.readDeviceTime(reply)
                // 设置手环时间
                "setDeviceDataTime" -> BraceletClass.setDeviceDataTime(reply)

                // 获取用户信息
                "readUserInfo" -> BraceletClass.readUserInfo(reply)
                // 写入用户个人信息
                "writeUserInfo" -> BraceletClass.writeUserInfo(arg["data"], reply)
                "discoverWriteCharacteristic" -> BraceletClass.discoverWriteCharacteristic(reply)

                // 获取设备信息
                "readDeviceInfo" -> BraceletClass.readDeviceInfo(reply)
                // 获取设备配置
                "readDeviceConfig" -> BraceletClass.readDeviceConfig(reply)
                "readCurrentStep" -> BraceletClass.readCurrentStep(reply)
                // 历史步数同步
                "readStepAndSleepHistoryRecord" -> BraceletClass.readStepAndSleepHistoryRecord(true, arg["data"] as String, reply)
                // 获取电池电量
                "readBatteryPower" -> BraceletClass.readBatteryPower(reply)
                // 蓝牙配对设备
                "enablePair" -> BraceletClass.enablePair(reply)
                // 蓝牙补连设备
                "autoReconnect" -> BraceletClass.autoReconnect(reply)
                "enterUpdate" -> BraceletClass.enterUpdate(reply)

                // 扫描设备
                "scan" -> BraceletClass.scan(arg["data"], reply)
                // 停止扫描
                "stopScan" -> BraceletClass.stopScan()

                /** 设置/获取闹钟 */
                // 获取当前的闹钟
                "getAlarm" -> BraceletClass.getAlarm(reply)
                // 设置新的闹钟
                "setAlarm" -> BraceletClass.setAlarm(arg["data"], reply)

                /** 心率 */
                "readHeartRate" -> BraceletClass.readHeartRate(reply)

                // 获取表盘
                "getAllDialImages" -> BraceletClass.getAllDialImages(arg["data"], reply)
                // 切换自定义表盘
                "switchCustomDial" -> BraceletClass.switchCustomDial(arg["data"], reply)

                 "removeAutoReconnectDevice" -> BraceletClass.removeAutoReconnectDevice()

                // 读取当前心率、血压，血氧
                "readCurrentHR_BP_BO" -> BraceletClass.readCurrentHR_BP_BO(reply)
                "readHR_BP_BOHistoryRecord" -> BraceletClass.readHR_BP_BOHistoryRecord(arg["data"], reply)

                // 启动定时心率检测
                "startDetectHeartRate" -> BraceletClass.startDetectHeartRate(reply)
                // 停止定时心率检测
                "endDetectHeartRate" -> BraceletClass.endDetectHeartRate(reply)


                // 扩展接口
                "readHeartTimingDetectSetting" -> BraceletClass.readHeartTimingDetectSetting(reply)
                // 设置定时心率自动检测
                "setAutoDetectHeartRate" -> BraceletClass.setAutoDetectHeartRate(arg["data"], reply)

                // 告警
                "readHeartAlarmSetting" -> BraceletClass.readHeartAlarmSetting(reply)
                "setHeartRateAlarmLimit" -> BraceletClass.setHeartRateAlarmLimit(arg["data"], reply)
                "readSportConfig" -> BraceletClass.readSportConfig(reply)
                "writeSportConfig" -> BraceletClass.writeSportConfig(arg["data"], reply)
                "readSportModeHistoryRecord" -> BraceletClass.readSportModeHistoryRecord(reply)
                "readSportTarget" -> BraceletClass.readSportTarget(reply)
                // 设置运动目标
                "writeSportTarget" -> BraceletClass.writeSportTarget(arg["data"], reply)
                "ecgStart" -> BraceletClass.ecgStart(reply)
                "ecgEnd" -> BraceletClass.ecgEnd(reply)
                "getHeartOpen" -> BraceletClass.getHeartOpen(reply)
                "deviceStateDidUpdated" -> BraceletClass.deviceStateDidUpdated(reply)

                "setDataReceiveTimeout" -> BraceletClass.setDataReceiveTimeout(arg["data"])
                else -> {
                }
            }
        }

        catch (error: Exception){
            // Only Exception subclasses are caught here, so an Error thrown by a BraceletClass
            // function is not logged or answered by this block.
            Log.d("调用原生出错了",(methodNotification))
            // Exceptions may carry a null message, and in that case only the method name is
            // logged.
            error.message?.let { Log.d("出错原因", it) }
            // Answering null completes the pending send on the Dart side, so the caller is not
            // left waiting after a failure.
            reply.reply(null)
        }


    }
}
