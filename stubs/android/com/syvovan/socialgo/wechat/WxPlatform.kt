/*
 * Stand-in for the WeChat platform (sign-in and billing are not rebuilt): a login completes at
 * once with an auth code of a stand-in WeChat account, which the login server exchanges as it
 * would WeChat's; a payment always comes back unpaid (cancelled).
 */
package com.syvovan.socialgo.wechat

import android.app.Activity
import android.content.Context
import com.syvovan.socialgo.core.SocialGo
import com.syvovan.socialgo.core.listener.OnLoginListener
import com.syvovan.socialgo.core.listener.OnPayListener
import com.syvovan.socialgo.core.model.LoginResult
import com.syvovan.socialgo.core.platform.AbsPlatform
import com.syvovan.socialgo.core.platform.IPlatform
import com.syvovan.socialgo.core.platform.PlatformCreator
import java.util.UUID

class WxPlatform(appId: String, appName: String) : AbsPlatform(appId, appName) {

    class Creator : PlatformCreator {
        override fun create(context: Context, target: Int): IPlatform =
            WxPlatform(SocialGo.config.wxAppId, SocialGo.config.appName)
    }

    override fun isInstall(context: Context) = true

    override fun doLogin(activity: Activity, listener: OnLoginListener) {
        // account:nonce, as a code names one account and is used once
        val code = "standin-wx-$appId:" + UUID.randomUUID()
        SocialGo.handler.post {
            listener.function.onSuccess?.invoke(LoginResult(SocialGo.TARGET_LOGIN_WX, wxAuthCode = code))
        }
    }

    override fun doPay(context: Context, params: String, listener: OnPayListener) {
        SocialGo.handler.post { listener.function.onCancel?.invoke() }
    }
}
