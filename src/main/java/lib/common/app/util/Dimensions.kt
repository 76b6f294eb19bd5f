/*
 * Converts dp and sp values to pixels through DensityUtil. The Int form yields whole pixels.
 */
package lib.common.app.util

import base.weather.app.util.DensityUtil

val Int.dp: Int
    get() = DensityUtil.dp2pxInt(this)

val Float.dp: Float
    get() = DensityUtil.dp2px(this)

val Float.sp: Float
    get() = DensityUtil.sp2px(this)
