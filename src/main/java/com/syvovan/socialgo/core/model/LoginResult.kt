package com.syvovan.socialgo.core.model

/**
 * What a login brings: the platform's user, or for WeChat the code the server exchanges.
 */
class LoginResult(
    val target: Int,
    val socialUser: SocialUser? = null,
    val wxAuthCode: String? = null
)
