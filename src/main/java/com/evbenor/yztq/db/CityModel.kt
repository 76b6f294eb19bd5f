package com.evbenor.yztq.db

data class CityModel(
    val province: String? = null,
    val city: String? = null,
    val district: String? = null,
    val isSelected: Int? = 0,
    /**
     * A label shown instead of the place, such as "定位"
     */
    val name: String? = null
) {
    /**
     * False when city is null or equals district. A null district with a non-null city returns
     * true.
     */
    fun hasDistrict(): Boolean {
        return city != null && city != district
    }
}
