/*
 * Bridges the phone's step-counter sensor to Flutter over a BasicMessageChannel. Construction
 * registers the message handler and immediately starts listening to TYPE_STEP_COUNTER. The
 * listener stores the latest cumulative count, and getStepCount returns that value on request.
 * requestPower checks ACTIVITY_RECOGNITION and asks for it when it is missing, which needs the
 * context to be an Activity. release unregisters the listener and is called from the activity's
 * onDestroy.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class MyKeepChannel(messenger: BinaryMessenger, context: Context): BasicMessageChannel.MessageHandler<Any?> {
    private var channel: BasicMessageChannel<Any>
    private var context: Context
    //初始化
    init {
        channel = BasicMessageChannel(messenger,"com.flutter.MyKeepChannel", StandardMessageCodec())
        channel.setMessageHandler(this)
        this.context = context

        // This call must follow the context assignment, because initStep reads context to obtain
        // the sensor service.
        initStep()
    }

    private var mListener: MySensorEventListener? = null
    private var mSensorManager: SensorManager? = null

    /**
     * 计步
     */

    private fun initStep() {
        mListener = MySensorEventListener()
        mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        //注册监听器
        mSensorManager!!.registerListener(mListener, mSensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    // Stops the step counter; the activity calls this when it is destroyed.
    fun release() {
        // initStep sets mSensorManager during construction, so the non-null assertion holds here.
        mSensorManager!!.unregisterListener(mListener)
    }

    class MySensorEventListener : SensorEventListener {

        /**
         * The value is the sensor's total since boot, not since registration, and it stays 0 until
         * the first sensor event arrives.
         */
        var mStepCounter: Int = 0

        override fun onSensorChanged(event: SensorEvent) {
            System.out.println("@@@:"+event.sensor.type+"--18--19")
            when (event.sensor.type) {
                Sensor.TYPE_STEP_DETECTOR -> {
                } // 监听走路
                Sensor.TYPE_STEP_COUNTER -> {
                    // values[0] is a float, and toInt truncates it, so an event carrying 1234.0
                    // stores 1234.
                    mStepCounter = event.values[0].toInt()

                } // 监听计数
            }

            // The count is logged after every event, including step-detector events, which leave
            // mStepCounter unchanged.
            var msg = String.format("设备检测到您自开机以来总数为%d步", mStepCounter);

            Log.d("传感器数据", event.values.size.toString())
            Log.d("步数检测",msg)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            var msg = String.format("设备检测到您自开机以来总数为%d步", mStepCounter);
            Log.d("步数检测",msg)
        }
    }

    //    传过来的Data，FlutterReply reply 参数用作此方法的异步返回 reply：异步回复
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val arg = message as Map<*, *>
        val methodNotification = arg["method"] as String
        when(methodNotification){
            "requestPower"-> requestPower(reply)
            "getStepCount"-> getStepCount(reply)
        }
    }

    private fun getStepCount(reply: BasicMessageChannel.Reply<Any?>){
        // This replies with the last stored count, or 0 if no sensor event has been received yet.
        reply.reply(mListener!!.mStepCounter)
    }

    private fun requestPower(reply: BasicMessageChannel.Reply<Any?>){
        // 申请计步权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
            != PackageManager.PERMISSION_GRANTED) {
            clog("未申请健身权限,正在申请，（注意检查）AndroidManifest.xml中是否缺少ACTIVITY_RECOGNITION权限")
            // The false reply is sent before the user answers the dialog; the user's choice goes
            // to the activity's permission callback under request code 0.
            reply.reply(false)
            // The cast succeeds because MainActivity passes itself as the context; any other
            // Context here would throw.
            val activity = this.context as Activity
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 0) // 申请健身权限
        }
        else{
            reply.reply(true)
        }
    }

    private fun clog(str: String){
        Log.d("MyKeep",str)
    }

}
