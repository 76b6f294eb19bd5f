/*
 * Formats the picked date as 24-hour HH:mm in the default time zone, e.g. a pick of 9:05 pm gives
 * "21:05"; the clicked view is ignored.
 */
package core.common.base.picker.listener

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The time picked, as "HH:mm", goes to the action.
 */
class TimeSelectListener(private val action: (String) -> Unit) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        action(SimpleDateFormat("HH:mm", Locale.getDefault()).format(date))
    }
}
