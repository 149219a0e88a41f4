package com.syvovan.socialgo.core.model

/**
 * A user as a social platform reports it.
 */
class SocialUser(
    val userId: String,
    val userNickName: String,
    val userHeadUrl: String,
    val userGender: Int
)
