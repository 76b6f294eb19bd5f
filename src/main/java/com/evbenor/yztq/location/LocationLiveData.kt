/*
 * Exposes results from the app-wide location service as LiveData. init takes the service from the
 * application object and wraps postValue in a callback. onActive posts an add-callback message to
 * the location manager's handler and starts the manager if it is not running. onInactive posts a
 * remove message carrying the same callback, so both take effect on the handler's thread.
 */
package com.evbenor.yztq.location

import androidx.lifecycle.LiveData
import com.evbenor.yztq.WeatherApp
import com.evbenor.yztq.net.entry.LocationResult
import base.app.component.location.LocationCallback
import base.app.component.location.service.LocationService

class LocationLiveData : LiveData<LocationResult> (){

    // Запускать ли определение местоположения при активации
    var serviceBound = false

    // Объект Location Service
    @JvmField
    val locationService: LocationService

    // Слушатель локации
    private val listener: LocationCallback

    init {
        val application = WeatherApp.getAppContext()
        locationService = (application as WeatherApp).locationService
        serviceBound = true
        // postValue works from any thread; if several results arrive before the main thread runs,
        // observers see only the last one.
        listener = LocationCallback { result ->
            postValue(result)
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: com.evbenor.yztq.location.LocationLiveData? = null
    }

    override fun onActive() {

        super.onActive()
        // Сохраняем location listener
        if (listener != null) {
            val manager = LocationService.locationManager
            val message = manager!!.handler.obtainMessage(LocationService.MSG_ADD_CALLBACK)
            message.obj = listener
            message.sendToTarget()
        }

        if (serviceBound) {
            // Holding the service lock keeps the isStarted check and start together.
            synchronized(locationService.lock) {
                if (LocationService.locationManager != null && !LocationService.locationManager!!.isStarted) {
                    LocationService.locationManager!!.start()
                }
            }
        }



    }

    override fun onInactive() {
        super.onInactive()
        // Снимаем location listener
        if (listener != null) {
            val manager = LocationService.locationManager
            val message = manager!!.handler.obtainMessage(LocationService.MSG_REMOVE_CALLBACK)
            message.obj = listener
            message.sendToTarget()
        }
    }

}
