package com.solrabex.cn

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Opens a vendor's settings screen, named by its package and class, such as MIUI's self-start
 * manager, so that the user can let the app run in the background.
 */
object MiuiUtils {
    fun selfStartManagerSettingIntent(context: Context, pkg: String, cls: String) {
        val intent = Intent()
        intent.component = ComponentName(pkg, cls)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.d("MiuiUtils", "无法打开设置页面: " + e.message)
        }
    }
}
