/*
 * Parses the warning response for the page's place and, when it has a titled warning, shows it as
 * a dialog.
 */
package app.weather.core.ui.listener

import android.app.AlertDialog
import com.evbenor.yztq.ui.home.WeatherFragment
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * The weather warning of the page's place: a warning with a title ({"code":0,"results":
 * {"title":…,"content":…}}) pops up; no warning or a failed request shows nothing.
 */
class WarningAlarmCallback(private val fragment: WeatherFragment) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        // Only "results" is read. A null body, JSON that fails to parse, or a missing results
        // object all return without showing anything.
        val results = try {
            JSONObject(response.body() ?: return).optJSONObject("results")
        } catch (e: Exception) {
            null
        } ?: return
        // optString returns an empty string for a missing title, which the next check treats as no
        // warning.
        val title = results.optString("title")
        val context = fragment.context
        // A detached fragment or missing context ends here, so no dialog is built on a stale page.
        if (title.isEmpty() || context == null || !fragment.isAdded) {
            return
        }
        // The dialog is kept on the fragment so the popup's close button can dismiss it.
        fragment.alertDialog = AlertDialog.Builder(context)
            .setView(fragment.createWarningPopup(title, results.optString("content")))
            .show()
    }
}
