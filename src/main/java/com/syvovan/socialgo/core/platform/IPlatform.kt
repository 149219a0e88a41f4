package com.syvovan.socialgo.core.platform

import android.app.Activity
import android.content.Context
import com.syvovan.socialgo.core.listener.OnLoginListener
import com.syvovan.socialgo.core.listener.OnPayListener

/**
 * One social platform: what it can do for the app.
 */
interface IPlatform {
    /**
     * SocialGo checks this before doLogin and doPay. When it is false neither is called, and the
     * listener gets CODE_NOT_INSTALL.
     */
    fun isInstall(context: Context): Boolean

    fun doLogin(activity: Activity, listener: OnLoginListener)

    fun doPay(context: Context, params: String, listener: OnPayListener)
}
