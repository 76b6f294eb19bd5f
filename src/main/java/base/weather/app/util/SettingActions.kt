/*
 * Registers for push, then sends the stored coordinates and reminder times to the weather server
 * once a token arrives, and checks for app updates. Both server calls run in the activity's
 * lifecycleScope, so they are cancelled when the activity is destroyed. Both do nothing when the
 * activity is not a LifecycleOwner.
 */
package base.weather.app.util

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils as AppInfo
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evbenor.yztq.net.api.WeatherService
import com.evbenor.yztq.net.entry.UpdateInfo
import com.evbenor.yztq.net.repository.WeatherRepository
import com.google.gson.Gson
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import shared.prefs.core.store.SpConfig
import support.ui.util.AppUtils

/**
 * What the settings stand for: push for the located city, and the version check.
 */
object SettingActions {

    /**
     * Registers the device for push (its token is kept as "push_token") and sends the push times
     * of the settings for the city of the first page.
     */
    @JvmStatic
    fun setup(activity: Activity) {
        PushAgent.getInstance(activity).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                SpConfig.getInstance().putString("push_token", deviceToken)
                requestPush(activity)
            }

            // On failure no token is stored and no push request is sent.
            override fun onFailure(code: String, message: String) {
            }
        })
    }

    private fun requestPush(activity: Activity) {
        val owner = activity as? LifecycleOwner ?: return
        val sp = SPUtils.getInstance()
        // A time that is switched off is sent as null; by default both are on, at 07:00 for today
        // and 20:00 for tomorrow.
        val today = if (sp.getBoolean("today_push_time_toggle", true)) sp.getString("today_push_time", "07:00") else null
        val tomorrow = if (sp.getBoolean("tomorrow_push_time_toggle", true)) sp.getString("tomorrow_push_time", "20:00") else null
        owner.lifecycleScope.launch {
            // The location fields come from the default SPUtils file and are sent as empty strings
            // when they were never stored.
            WeatherRepository().requestPush(sp.getString("lat", ""), sp.getString("lng", ""), today, tomorrow, sp.getString("location", ""))
        }
    }

    /**
     * Asks the server for the latest version; a newer one is offered (downloaded by the system's
     * DownloadManager), and a required one cannot be put off.
     */
    @JvmStatic
    fun checkVersion(activity: Activity) {
        val owner = activity as? LifecycleOwner ?: return
        // A weather.api system property replaces the base; without it the replace leaves
        // UPDATE_URL unchanged.
        val base = System.getProperty("weather.api", WeatherService.BASE_URL)
        val url = WeatherService.UPDATE_URL.replace(WeatherService.BASE_URL, base) +
                "?version=" + AppInfo.getAppVersionName()
        owner.lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) {
                try {
                    // use closes the response; an exception or an empty body both end with info as
                    // null.
                    AppUtils.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                        Gson().fromJson(it.body?.string(), UpdateInfo::class.java)
                    }
                } catch (e: Exception) {
                    null
                }
            }
            val results = info?.results
            // A failure toast shows when nothing was parsed, and any need value other than 1
            // counts as up to date.
            if (results == null) {
                ToastUtils.showShort("检查更新失败")
            } else if (results.need != 1) {
                ToastUtils.showShort("已是最新版本")
            } else if (!activity.isFinishing) {
                val builder = AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage(results.des)
                    .setCancelable(results.must != 1)
                    .setPositiveButton("立即更新") { _, _ ->
                        val request = DownloadManager.Request(Uri.parse(results.down_address ?: results.address))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                    }
                // A required update gets no dismiss button and cannot be cancelled, so only the
                // update button closes the dialog.
                if (results.must != 1) {
                    builder.setNegativeButton("以后再说", null)
                }
                builder.show()
            }
        }
    }
}
