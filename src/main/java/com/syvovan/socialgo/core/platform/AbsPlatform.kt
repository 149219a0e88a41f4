/*
 * Gives platforms default login and pay methods that fail with CODE_NOT_SUPPORT, so a subclass
 * overrides only what its service supports.
 */
package com.syvovan.socialgo.core.platform

import android.app.Activity
import android.content.Context
import com.syvovan.socialgo.core.exception.SocialError
import com.syvovan.socialgo.core.listener.OnLoginListener
import com.syvovan.socialgo.core.listener.OnPayListener

/**
 * Base of the platforms: what a platform does not override it does not support.
 */
abstract class AbsPlatform(val appId: String, val appName: String) : IPlatform {
    /**
     * Fails synchronously through onFailure. SocialGo has already called onStart by then, so the
     * caller sees a start followed by a failure.
     */
    override fun doLogin(activity: Activity, listener: OnLoginListener) {
        listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NOT_SUPPORT))
    }

    override fun doPay(context: Context, params: String, listener: OnPayListener) {
        listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NOT_SUPPORT))
    }
}
