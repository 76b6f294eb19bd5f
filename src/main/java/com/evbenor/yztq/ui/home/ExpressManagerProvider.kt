package com.evbenor.yztq.ui.home

import app.ads.core.express.manager.ExpressManager

import kotlin.jvm.internal.Lambda

/**
 * Nothing is cached, so every invoke builds a fresh ExpressManager.
 */
object ExpressManagerProvider : Lambda<ExpressManager>(0), () -> ExpressManager {
    override fun invoke(): ExpressManager {
        return ExpressManager()
    }
}
