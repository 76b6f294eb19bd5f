package app.weather.core.ad.manager

/**
 * Native ad of the home page's second ad position (ad2): the second position id of the banner
 * config.
 */
class AdManager2 : AdManager1(1)
