/*
 * Fetches home ad items from HomeAdReposity in viewModelScope and publishes them on
 * homeAdLiveData. Only a Result.Success is posted, so a failed request leaves the previous value
 * in place.
 */
package com.evbenor.yztq.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.HomeAdItem
import com.evbenor.yztq.net.repository.HomeAdReposity
import kotlinx.coroutines.launch

class HomeAdViewModel : ViewModel() {

    private val repository = HomeAdReposity()

    val homeAdLiveData = MutableLiveData<List<HomeAdItem>>()

    fun requestHomeAd(){
        viewModelScope.launch {
            val ad = repository.requetHomeAd()
            if ( ad is Result.Success){
                homeAdLiveData.postValue(ad.data)
            }
        }
    }
 }
