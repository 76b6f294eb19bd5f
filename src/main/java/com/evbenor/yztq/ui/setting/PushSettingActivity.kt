/*
 * Lets the user set push times for today's and tomorrow's weather, switch each push on or off, and
 * submit the settings. Both times are read from SPUtils preferences (defaults 07:00 and 20:00) and
 * saved as soon as a picker returns a value. The switch states are saved only in onStop. The right
 * title text calls requestPush, which reads the current location city on IO, sends coordinates,
 * the enabled times and an area string through weatherViewModel, then shows a toast and closes the
 * screen.
 */
package com.evbenor.yztq.ui.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.evbenor.yztq.BaseActivity
import com.evbenor.yztq.R
import com.evbenor.yztq.db.CityViewModel
import com.evbenor.yztq.net.repository.WeatherRepository
import com.evbenor.yztq.net.repository.WeatherViewModelFactory
import com.evbenor.yztq.ui.home.WeatherViewModel
import core.common.base.picker.listener.TimeSelectListener
import base.weather.app.util.InjectorUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class PushSettingActivity : BaseActivity() {

    /**
     * Built from a new WeatherRepository, this activity and null; only requestPush uses it.
     */
    private val weatherViewModel by viewModels<WeatherViewModel> {
        WeatherViewModelFactory(WeatherRepository(), this, null)
    }


    /**
     * Provides the current location city that requestPush reads.
     */
    private val cityViewModel by viewModels<CityViewModel>{
        InjectorUtils.provideCityListViewModelFactory(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_push_setting
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.titleName).text = "推送设置"

        //今日推送时间
        val todayPushTime = SPUtils.getInstance().getString("today_push_time","07:00")
        //明日推送时间
        val tomorrowPushTime = SPUtils.getInstance().getString("tomorrow_push_time","20:00")
        //今日推送开关
        val todayPushTimeToggle = SPUtils.getInstance().getBoolean("today_push_time_toggle",true)
        //明日推送开关
        val tomorrowPushTimeToggle = SPUtils.getInstance().getBoolean("tomorrow_push_time_toggle",true)

        // Each label shows its stored time, or the default if nothing has been saved yet.
        findViewById<TextView>(R.id.todayPushTimeText).text = todayPushTime
        findViewById<TextView>(R.id.tomorrowPushTimeText).text = tomorrowPushTime

        // The picker opens at the time shown in the label. Its callback saves the chosen value and
        // updates the label right away, so a changed time is kept even if the user never presses
        // save.
        findViewById<ConstraintLayout>(R.id.todayPushSetting).setOnClickListener {
            showTimePicker(findViewById<TextView>(R.id.todayPushTimeText).text.toString()){
                SPUtils.getInstance().put("today_push_time",it)
                findViewById<TextView>(R.id.todayPushTimeText).text = it
            }
        }

        findViewById<ConstraintLayout>(R.id.tomorrowPushSetting).setOnClickListener {
            showTimePicker(findViewById<TextView>(R.id.tomorrowPushTimeText).text.toString()){
                SPUtils.getInstance().put("tomorrow_push_time",it)
                findViewById<TextView>(R.id.tomorrowPushTimeText).text = it
            }
        }

        // This title-bar text is shown here and acts as the save button.
        findViewById<TextView>(R.id.rightText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.rightText).setOnClickListener {
            requestPush()
        }

        // Each switch starts from its saved state and is on by default.
        findViewById<SwitchCompat>(R.id.todayPushToggle).isChecked = todayPushTimeToggle
        findViewById<SwitchCompat>(R.id.tomorrowPushToggle).isChecked = tomorrowPushTimeToggle

    }

    /**
     * Expects "HH:mm" text: "07:30" opens the picker at hour 7, minute 30. If the text has no
     * colon, the picker opens at the current time. If a part is not a number, parseInt throws.
     */
    private fun showTimePicker(time: String, onSelected:(String) -> Unit){
        val listener = TimeSelectListener(onSelected)

        val selectedDate = Calendar.getInstance()
        val parts = time.split(":")
        if (parts.size >= 2) {
            val hour = Integer.parseInt(parts[0])
            val minute = Integer.parseInt(parts[1])

            selectedDate.set(Calendar.HOUR_OF_DAY, hour)    // 设置小时
            selectedDate.set(Calendar.MINUTE, minute)       // 设置分钟
        }
        TimePickerBuilder(this, listener)
            .setDate(selectedDate)
            // only hour and minute columns are shown
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "点", "分", "")
            .build()
            .show()
    }

    /**
     * The times come from preferences, which the picker callbacks have already updated, so they
     * match the labels on screen.
     */
    private fun requestPush() {
        val todayPushTime = SPUtils.getInstance().getString("today_push_time","07:00")

        val tomorrowPushTime = SPUtils.getInstance().getString("tomorrow_push_time","20:00")

        // toggles are only persisted in onStop, so the current switch states are used here
        val todayPushTimeToggle = findViewById<SwitchCompat>(R.id.todayPushToggle).isChecked

        val tomorrowPushTimeToggle = findViewById<SwitchCompat>(R.id.tomorrowPushToggle).isChecked

        // This coroutine is tied to the activity lifecycle, so leaving the screen early cancels it
        // before the toast and finish().
        // The view models are made here on the main thread; only the database read goes to IO.
        lifecycleScope.launch{
            val currentLocationCity = cityViewModel.let { withContext(Dispatchers.IO) { it.getCurrentLocationCity() } }
            // If there is no location city, latitude, longitude and area are all sent as empty
            // strings.
            val lat = currentLocationCity?.latitude ?: ""
            val lon = currentLocationCity?.longitude ?: ""
            // The "province" value comes from the city field and "city" comes from district. The
            // two are joined with no separator, so "A" and "B" give "AB".
            val province = currentLocationCity?.city ?: ""
            val city = currentLocationCity?.district ?: ""
            val area =  "$province$city"

            // A push whose switch is off is sent as a null time.
            weatherViewModel.requestPush(lat,lon,
                if(todayPushTimeToggle) todayPushTime else null,
                if(tomorrowPushTimeToggle) tomorrowPushTime else null,
                area)

            // Runs only after requestPush has returned.
            withContext(Dispatchers.Main){
                ToastUtils.showShort("保存设置成功")
                finish()
            }
        }

    }

    override fun onStop() {
        // Both values are written before super.onStop, so switch changes are kept even when the
        // user leaves without saving.
        SPUtils.getInstance().put("today_push_time_toggle", findViewById<SwitchCompat>(R.id.todayPushToggle).isChecked)
        SPUtils.getInstance().put("tomorrow_push_time_toggle", findViewById<SwitchCompat>(R.id.tomorrowPushToggle).isChecked)
        super.onStop()
    }
}
