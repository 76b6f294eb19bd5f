/*
 * Result of a location lookup. code starts as FAIL and holds SUCCESS only when set.
 */
package com.evbenor.yztq.net.entry

data class LocationResult(
    var code: Int = FAIL,
    var message: String? = null,
    var locationEntry: LocationEntry? = null
) {
    companion object {

        const val FAIL = 0
        const val SUCCESS = 1
    }
}
