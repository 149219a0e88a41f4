/*
 * Starts a payment through SocialGo.doPay and collapses its outcomes onto the listener's two
 * callbacks: success and dealing both report onSuccess, while failure and cancel both report
 * onCancel.
 */
package cn.telviza.serveradapter

import android.content.Context
import com.syvovan.socialgo.core.SocialGo

object PayHelper {

    fun doPay(context: Context?, type: Int,
              params: String?, listener: UserCenter.PayResultListener?) {
        SocialGo.doPay(context, params!!, type) {
            onStart {}
            onSuccess { listener!!.onSuccess() }
            onDealing { listener!!.onSuccess() }
            onFailure { listener!!.onCancel() }
            onCancel { listener!!.onCancel() }
        }
    }

}
