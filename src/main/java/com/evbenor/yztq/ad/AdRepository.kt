/*
 * Fetches three remote configurations and copies their fields into the SpConfig key-value store,
 * where other code reads them by key. Each request goes through safeApiCall and executeResponse
 * from BaseRepository, and only a Result.Success writes anything, so a failed call leaves earlier
 * values in place. A slot missing from the response is stored as a per-key default instead. The
 * three methods write disjoint keys, so the order of the calls does not change what ends up
 * stored.
 */
package com.evbenor.yztq.ad

import android.content.Context
import base.common.util.storage.JsonUtil
import shared.prefs.core.store.SpConfig
import com.evbenor.yztq.net.api.BaseRepository
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.api.RetrofitClient
import com.evbenor.yztq.net.entry.NewsBannerListBean
import com.blankj.utilcode.util.Utils

class AdRepository : BaseRepository() {

    suspend fun requestAdConfig() {
        val result = safeApiCall {
            executeResponse(RetrofitClient.service.requestAdConfig())
        }
        if (result is Result.Success) {
            val data = result.data
            // Set only on success and never cleared here, so it records that this request has
            // succeeded at least once.
            SpConfig.getInstance().putString("network", "1")
            SpConfig.getInstance().putInt("splash", data.splash?.intID ?: -2000)
            SpConfig.getInstance().putInt("splash1", data.splash1?.intID ?: -2000)
            SpConfig.getInstance().putInt("splash2", data.splash2?.intID ?: -2000)
            // Only the first position id of each splash slot is kept; a missing slot or an empty
            // list stores an empty string.
            val p1 = data.splash?.posids?.getOrNull(0) ?: ""
            val p2 = data.splash1?.posids?.getOrNull(0) ?: ""
            val p3 = data.splash2?.posids?.getOrNull(0) ?: ""
            SpConfig.getInstance().putString("splash_pos_id", p1)
            SpConfig.getInstance().putString("splash_pos_id1", p2)
            SpConfig.getInstance().putString("splash_pos_id2", p3)
            SpConfig.getInstance().putInt("dialog", data.dialog?.intID ?: -2000)
            SpConfig.getInstance().putInt("dialog1", data.dialog1?.intID ?: -2000)
            SpConfig.getInstance().putString("dialog_pos_id", data.dialog?.posids?.getOrNull(0) ?: "")
            SpConfig.getInstance().putString("dialog_pos_id1", data.dialog1?.posids?.getOrNull(0) ?: "")
            SpConfig.getInstance().putInt("banner", data.banner?.intID ?: -2000)
            // Unlike the other slots, every banner position id is kept, as a JSON array; with no
            // banner or no list Gson writes the text null.
            SpConfig.getInstance().putString("banner_pos_ids", JsonUtil.gson.toJson(data.banner?.posids))
            // A missing banner falls back to a 640 by 100 size.
            SpConfig.getInstance().putInt("banner_width", data.banner?.width ?: 640)
            SpConfig.getInstance().putInt("banner_height", data.banner?.height ?: 100)
            SpConfig.getInstance().putInt("feed", data.feed?.intID ?: -2000)
            SpConfig.getInstance().putString("feed_pos_ids", data.feed?.posids?.getOrNull(0).orEmpty())
            // start_pos is stored under the key fade_start_pos; with no feed slot the two values
            // are 2 and 3.
            SpConfig.getInstance().putInt("pos_interval", data.feed?.pos_interval ?: 2)
            SpConfig.getInstance().putInt("fade_start_pos", data.feed?.start_pos ?: 3)
        }
    }

    /**
     * Stores the numbered banner and feed slots, which default to "0" or 0 when missing.
     */
    suspend fun requestBannerConfig() {
        val result = safeApiCall {
            executeResponse(RetrofitClient.service.requestBannerConfig())
        }
        // As for the ad config, only a successful response overwrites stored values. A missing slot
        // stores what its reader takes for none.
        if (result is Result.Success) {
            val data = result.data
            SpConfig.getInstance().putString("banner_pos_ids1", data.banner1?.posids?.getOrNull(0) ?: "0")
            SpConfig.getInstance().putInt("banner_width1", data.banner1?.width ?: 0)
            SpConfig.getInstance().putInt("banner_height1", data.banner1?.height ?: 0)
            // Of the three banners only banner2 has its id stored.
            SpConfig.getInstance().putInt("banner2", data.banner2?.intID ?: 0)
            SpConfig.getInstance().putString("banner_pos_ids2", data.banner2?.posids?.getOrNull(0) ?: "0")
            SpConfig.getInstance().putInt("banner_width2", data.banner2?.width ?: 0)
            SpConfig.getInstance().putInt("banner_height2", data.banner2?.height ?: 0)
            SpConfig.getInstance().putString("banner_pos_ids3", data.banner3?.posids?.getOrNull(0) ?: "0")
            SpConfig.getInstance().putString("feed_pos_ids1", data.feed1?.posids?.getOrNull(0) ?: "0")
            SpConfig.getInstance().putString("feed_pos_ids2", data.feed2?.posids?.getOrNull(0) ?: "0")
            // This key alone falls back to an empty string rather than "0".
            SpConfig.getInstance().putString("feed4_pos_ids1", data.feed4?.posids?.getOrNull(0).orEmpty())
        }
    }

    suspend fun requestAppConfig() {
        val result = safeApiCall {
            executeResponse(RetrofitClient.service.requestAppConfig())
        }
        if (result is Result.Success) {
            val data = result.data
            SpConfig.getInstance().putInt("tab_show", data.tab_show ?: 0)
            // Without a news page the one stored before, or the news screen's own, stays.
            data.bai_du_h5?.let { SpConfig.getInstance().putString("bai_du_h5", it) }
            // The H5 entries are kept as the JSON of their list; "0" is none.
            val h5 = data.h5?.let { NewsBannerListBean.ResultsBean().apply { this.h5 = it } }
            SpConfig.getInstance().putString("H5", h5?.let { JsonUtil.gson.toJson(it) } ?: "0")
            // A missing lock slot stores 0 and "0". The isShow line below writes an empty string
            // when absent, asynchronously through apply().
            SpConfig.getInstance().putInt("lock", data.lock?.intID ?: 0)
            SpConfig.getInstance().putString("lock_pos_ids", data.lock?.posids?.getOrNull(0) ?: "0")
            // The lock screen reads whether to turn the screen on from its own store.
            Utils.getApp().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("isShow", data.isShow.orEmpty()).apply()
        }
    }
}
