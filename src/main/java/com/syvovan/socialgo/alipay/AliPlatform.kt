/*
 * Runs an Alipay payment through PayTask.payV2 on SocialGo.executor, then posts to
 * SocialGo.handler to report the outcome through the listener's optional callbacks. The creator
 * builds the platform with an empty app id and the configured app name, and isInstall always
 * returns true.
 */
package com.syvovan.socialgo.alipay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.syvovan.socialgo.core.SocialGo
import com.syvovan.socialgo.core.exception.SocialError
import com.syvovan.socialgo.core.listener.OnPayListener
import com.syvovan.socialgo.core.platform.AbsPlatform
import com.syvovan.socialgo.core.platform.IPlatform
import com.syvovan.socialgo.core.platform.PlatformCreator

class AliPlatform(appId: String, appName: String) : AbsPlatform(appId, appName) {

    class Creator : PlatformCreator {
        override fun create(context: Context, target: Int): IPlatform = AliPlatform("", SocialGo.config.appName)
    }

    override fun doPay(context: Context, params: String, listener: OnPayListener) {
        // The cast needs an Activity context; any other Context throws ClassCastException before
        // any work starts.
        val payTask = PayTask((context as Activity))
        SocialGo.executor.execute {
            // The blocking payV2 call runs on the executor thread, and the handler post moves the
            // callbacks back off it.
            val payResult = payTask.payV2(params, true)
            SocialGo.handler.post {
                // Map the Alipay resultStatus code to the listener callbacks
                payResult?.also {
                    // For example, a resultStatus of "6001" calls onCancel and "4000" reports
                    // CODE_NETWORK. Any unlisted status falls to CODE_PAY_FAILED, and a null map
                    // reports CODE_PAY_RESULT_EMPTY.
                    when {
                        TextUtils.equals(it["resultStatus"], "9000") -> listener.function.onSuccess?.invoke()
                        TextUtils.equals(it["resultStatus"], "8000") -> listener.function.onDealing?.invoke()
                        TextUtils.equals(it["resultStatus"], "6001") -> listener.function.onCancel?.invoke()
                        TextUtils.equals(it["resultStatus"], "6002") -> listener.function.onFailure?.invoke(SocialError(SocialError.CODE_PAY_FAILED))
                        TextUtils.equals(it["resultStatus"], "4000") -> listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NETWORK))
                        else -> listener.function.onFailure?.invoke(SocialError(SocialError.CODE_PAY_FAILED))
                    }
                } ?: listener.function.onFailure?.invoke(SocialError(SocialError.CODE_PAY_RESULT_EMPTY))
            }
        }
    }

    override fun isInstall(context: Context) = true

}
