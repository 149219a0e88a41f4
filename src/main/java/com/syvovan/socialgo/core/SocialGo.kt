/*
 * Routes social logins and payments to platforms made by registered creators. An app calls init
 * and the register methods once, chaining the object they return. Each doLogin or doPay then maps
 * its target to a platform slot, asks that slot's creator for a platform, and reports through the
 * listener that its DSL built. A failure found before the platform starts (unknown target, no
 * creator, app not installed) goes to onFailure without onStart; otherwise onStart runs and the
 * platform takes the listener.
 */
package com.syvovan.socialgo.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.syvovan.socialgo.core.adapter.IJsonAdapter
import com.syvovan.socialgo.core.adapter.IRequestAdapter
import com.syvovan.socialgo.core.adapter.impl.DefaultRequestAdapter
import com.syvovan.socialgo.core.exception.SocialError
import com.syvovan.socialgo.core.listener.OnLoginListener
import com.syvovan.socialgo.core.listener.OnPayListener
import com.syvovan.socialgo.core.platform.IPlatform
import com.syvovan.socialgo.core.platform.PlatformCreator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Social login and payment: platforms are registered once with their creators, and each login or
 * payment is sent to the platform of its target (33 QQ login, 34 WeChat login, 65 WeChat pay,
 * 66 Alipay).
 */
object SocialGo {
    const val TARGET_LOGIN_QQ = 33
    const val TARGET_LOGIN_WX = 34
    const val TARGET_PAY_WX = 65
    const val TARGET_PAY_ALI = 66

    /**
     * Slot keys of the creator map. Both WeChat targets, 34 and 65, map to slot 2, so one creator
     * serves both login and pay.
     */
    private const val PLATFORM_QQ = 1
    private const val PLATFORM_WX = 2
    private const val PLATFORM_ALI = 3

    /**
     * Being lateinit, config throws UninitializedPropertyAccessException if it is read before
     * init.
     */
    lateinit var config: SocialGoConfig
        private set
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    private var jsonAdapter: IJsonAdapter? = null
    private var requestAdapter: IRequestAdapter = DefaultRequestAdapter()

    /**
     * One creator per slot. Registering again replaces the earlier creator, and a slot never
     * registered makes its targets unsupported.
     */
    private val creators = mutableMapOf<Int, PlatformCreator>()

    fun init(config: SocialGoConfig): SocialGo {
        this.config = config
        return this
    }

    fun registerQQPlatform(creator: PlatformCreator): SocialGo {
        creators[PLATFORM_QQ] = creator
        return this
    }

    fun registerWxPlatform(creator: PlatformCreator): SocialGo {
        creators[PLATFORM_WX] = creator
        return this
    }

    fun registerAliPlatform(creator: PlatformCreator): SocialGo {
        creators[PLATFORM_ALI] = creator
        return this
    }

    fun setJsonAdapter(adapter: IJsonAdapter): SocialGo {
        jsonAdapter = adapter
        return this
    }

    fun setRequestAdapter(adapter: IRequestAdapter): SocialGo {
        requestAdapter = adapter
        return this
    }

    fun doLogin(activity: Activity, target: Int, dsl: OnLoginListener.() -> Unit) {
        // Only the callbacks the DSL sets will fire; unset ones stay null and the safe calls skip
        // them.
        val listener = OnLoginListener().apply(dsl)
        val platform = platformOf(activity, target)
        if (platform == null) {
            listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NOT_SUPPORT))
            return
        }
        // The install check comes before onStart, so a login that cannot begin never reports a
        // start.
        if (!platform.isInstall(activity)) {
            listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NOT_INSTALL))
            return
        }
        listener.function.onStart?.invoke()
        platform.doLogin(activity, listener)
    }

    fun doPay(context: Context?, params: String, target: Int, dsl: OnPayListener.() -> Unit) {
        val listener = OnPayListener().apply(dsl)
        // A null context gives the same not-supported failure as an unknown target, because
        // platformOf is then skipped.
        val platform = context?.let { platformOf(it, target) }
        if (platform == null) {
            listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NOT_SUPPORT))
            return
        }
        if (!platform.isInstall(context)) {
            listener.function.onFailure?.invoke(SocialError(SocialError.CODE_NOT_INSTALL))
            return
        }
        listener.function.onStart?.invoke()
        platform.doPay(context, params, listener)
    }

    /**
     * Returns null both for a target outside the four constants and for a slot with no creator.
     * Example: 65 maps to slot 2, and that creator is called with 65, so it can tell pay from
     * login.
     */
    private fun platformOf(context: Context, target: Int): IPlatform? {
        val platform = when (target) {
            TARGET_LOGIN_QQ -> PLATFORM_QQ
            TARGET_LOGIN_WX, TARGET_PAY_WX -> PLATFORM_WX
            TARGET_PAY_ALI -> PLATFORM_ALI
            else -> return null
        }
        return creators[platform]?.create(context, target)
    }
}
