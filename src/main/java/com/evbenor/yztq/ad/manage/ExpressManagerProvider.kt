/*
 * Kotlin object used as a factory function: each invoke returns a new ExpressAdManager.
 */
package com.evbenor.yztq.ad.manage

import app.weather.core.ad.manager.ExpressAdManager

/**
 * 创建模板广告管理器
 */
object ExpressManagerProvider : () -> ExpressAdManager {
    override fun invoke(): ExpressAdManager {
        return ExpressAdManager()
    }

}
