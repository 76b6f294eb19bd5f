/*
 * Click listener for the warning popup.
 */
package app.weather.core.ui.listener

import android.view.View
import com.evbenor.yztq.ui.home.WeatherFragment

/** The warning popup's button closes it. */
class WarningPopupCloseClickListener(private val fragment: WeatherFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens if no dialog was stored.
        fragment.alertDialog?.dismiss()
    }
}
