/*
 * Stand-in for the QQ sign-in platform (sign-in is not rebuilt): the login completes at once with
 * a stand-in QQ account, so the app's own flow runs on to the login server.
 */
package com.syvovan.socialgo.qq

import android.app.Activity
import android.content.Context
import com.syvovan.socialgo.core.SocialGo
import com.syvovan.socialgo.core.listener.OnLoginListener
import com.syvovan.socialgo.core.model.LoginResult
import com.syvovan.socialgo.core.model.SocialUser
import com.syvovan.socialgo.core.platform.AbsPlatform
import com.syvovan.socialgo.core.platform.IPlatform
import com.syvovan.socialgo.core.platform.PlatformCreator

class QQPlatform(appId: String, appName: String) : AbsPlatform(appId, appName) {

    class Creator : PlatformCreator {
        override fun create(context: Context, target: Int): IPlatform =
            QQPlatform(SocialGo.config.qqAppId, SocialGo.config.appName)
    }

    override fun isInstall(context: Context) = true

    override fun doLogin(activity: Activity, listener: OnLoginListener) {
        val user = SocialUser("standin-qq-openid-$appId", "QQ用户", "", 1)
        SocialGo.handler.post {
            listener.function.onSuccess?.invoke(LoginResult(SocialGo.TARGET_LOGIN_QQ, socialUser = user))
        }
    }
}
