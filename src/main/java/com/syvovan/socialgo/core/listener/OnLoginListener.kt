/*
 * Gathers a login's callbacks. Each DSL function stores its block in the Function holder, which
 * SocialGo and the platforms read and call with safe calls, so an unset callback is skipped.
 */
package com.syvovan.socialgo.core.listener

import com.syvovan.socialgo.core.exception.SocialError
import com.syvovan.socialgo.core.model.LoginResult

/**
 * The callbacks of a login, set with its DSL: onStart { }, onSuccess { result -> }, ...
 */
class OnLoginListener {
    class Function {
        var onStart: (() -> Unit)? = null
        var onSuccess: ((LoginResult) -> Unit)? = null
        var onCancel: (() -> Unit)? = null
        var onFailure: ((SocialError) -> Unit)? = null
    }

    /**
     * Calling a DSL function twice keeps only the last block.
     */
    val function = Function()

    fun onStart(block: () -> Unit) {
        function.onStart = block
    }

    fun onSuccess(block: (LoginResult) -> Unit) {
        function.onSuccess = block
    }

    fun onCancel(block: () -> Unit) {
        function.onCancel = block
    }

    fun onFailure(block: (SocialError) -> Unit) {
        function.onFailure = block
    }
}
