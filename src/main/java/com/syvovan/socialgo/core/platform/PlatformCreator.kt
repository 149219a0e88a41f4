package com.syvovan.socialgo.core.platform

import android.content.Context

/**
 * Makes the platform that serves a target.
 */
interface PlatformCreator {
    /**
     * target is the public TARGET_* code, so one creator can build a platform for login or for
     * payment.
     */
    fun create(context: Context, target: Int): IPlatform
}
