/*
 * Holds the app name, ids, secret key and UniLink values the platforms read; chained setters fill
 * it on an instance that only create can make.
 */
package com.syvovan.socialgo.core

import android.content.Context

/**
 * App ids of the social platforms, and the app's name as they show it.
 */
class SocialGoConfig private constructor(val appName: String) {
    /**
     * Each value stays empty until its setter runs. wechat sets both UniLink values, so calling qq
     * alone leaves them empty.
     */
    var qqAppId: String = ""
        private set
    var wxAppId: String = ""
        private set
    var wxSecretKey: String = ""
        private set
    var qqUniLink: String = ""
        private set
    var wxUniLink: String = ""
        private set

    fun qq(appId: String): SocialGoConfig {
        qqAppId = appId
        return this
    }

    fun wechat(appId: String, secretKey: String, qqUniLink: String, wxUniLink: String): SocialGoConfig {
        wxAppId = appId
        wxSecretKey = secretKey
        this.qqUniLink = qqUniLink
        this.wxUniLink = wxUniLink
        return this
    }

    companion object {
        /**
         * The app name is the application label loaded through the package manager, turned into a
         * string.
         */
        fun create(context: Context): SocialGoConfig =
            SocialGoConfig(context.applicationInfo.loadLabel(context.packageManager).toString())
    }
}
