/*
 * Loads the fifteen-day list for an area and passes it to the attached view. Requests run on
 * MainScope, so the view is always updated on the main thread.
 */
package app.weather.forecast.presenter

import app.base.mvp.BasePresenter
import app.weather.forecast.view.FifteenDayView
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.repository.WeatherRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import lib.app.weather.module.area.data.entity.AreaEntity

/**
 * The fifteen days of an area, from the main program's weather API; the day labels are the days'
 * weekdays. No area, or no days, shows the empty view.
 */
class FifteenDayPresenter : BasePresenter<FifteenDayView>() {
    /**
     * detachView cancels this scope's children, not the scope itself, so it stays usable after a
     * reattach.
     */
    private val scope = MainScope()

    fun loadDays(area: AreaEntity?) {
        // A null area resolves at once, with no request and no spinner left running.
        if (area == null) {
            view?.hideLoading()
            view?.showEmpty()
            return
        }
        scope.launch {
            // The coordinates are sent as strings, in the form toString() gives them.
            val result = WeatherRepository().get15DailyList(area.latitude.toString(), area.longitude.toString(), area.location)
            // Any result other than Success yields null, and a null result shows the empty view.
            val days = (result as? Result.Success)?.data
            // view is nullable, so results that arrive after a detach change nothing.
            view?.hideLoading()
            if (days.isNullOrEmpty()) {
                view?.showEmpty()
            } else {
                // The labels match the days one to one, in the same order.
                view?.showFifteenDays(days, days.map { it.date_week })
            }
        }
    }

    override fun detachView() {
        super.detachView()
        // A load still in flight is dropped when the view detaches.
        scope.coroutineContext.cancelChildren()
    }
}
