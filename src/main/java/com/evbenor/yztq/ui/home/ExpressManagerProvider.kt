package com.evbenor.yztq.ui.home

import app.weather.core.ad.manager.ExpressAdManager

import kotlin.jvm.internal.Lambda

/**
 * Nothing is cached, so every invoke builds a fresh ExpressAdManager.
 */
object ExpressManagerProvider : Lambda<ExpressAdManager>(0), () -> ExpressAdManager {
    override fun invoke(): ExpressAdManager {
        return ExpressAdManager()
    }
}
