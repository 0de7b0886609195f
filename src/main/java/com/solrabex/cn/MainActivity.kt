/*
 * Sets up the Flutter engine for this app: registers generated plugins, loosens the main-thread
 * StrictMode policy, and prepares the shared BluetoothLe instance in BraceletClass with this
 * activity as its context. It then opens three channels on the same messenger: the bracelet
 * message channel, the step-counter channel, and a method channel for the auto-start settings
 * screen. Only the step-counter channel is kept in a field, so that onDestroy can stop its sensor
 * listener.
 */
package com.solrabex.cn

import android.os.StrictMode

import com.jaltania.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothLe

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import unnamed.BraceletChannel
import unnamed.MyKeepChannel

// Flutter绑定原生插件MainActivity
class MainActivity : FlutterActivity() {
    private var keepChannel: MyKeepChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // 放开线程执行限制，可以进行耗时操作
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        BraceletClass.bluetoothLe = BluetoothLe.getDefault()
        BraceletClass.context = this
        // The SDK is initialized with a cBleCallbackWrapper whose two overrides have empty bodies.
        BraceletClass.bluetoothLe.init(this, cBleCallbackWrapper());

        // BraceletChannel registers itself as the message handler in its constructor, so no
        // reference to it is kept.
        BraceletChannel(flutterEngine.dartExecutor.binaryMessenger);
        keepChannel = MyKeepChannel(flutterEngine.dartExecutor.binaryMessenger, this)
        // MethodChannel
        // 自动后台
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "solrabex.channel.data").setMethodCallHandler { call, result ->
            when (call.method) {
                "jump_PowerSavingMode" -> {
                    // A missing argument becomes an empty string, and any other value is turned
                    // into text through toString, so a number 5 would be passed on as "5".
                    val pkg = if (call.argument<Any>("pkg") != null)  call.argument<Any>("pkg") else ""
                    val cls = if (call.argument<Any>("cls") != null)  call.argument<Any>("cls") else ""
                    MiuiUtils.selfStartManagerSettingIntent(context, pkg.toString(), cls.toString()) // 申请自启(后台保活)
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }

    }

    override fun onDestroy() {
        // keepChannel stays null if configureFlutterEngine never ran, and the ?. call then skips
        // release.
        keepChannel?.release()
        super.onDestroy()
    }
}
