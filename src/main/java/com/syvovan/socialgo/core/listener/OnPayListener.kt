package com.syvovan.socialgo.core.listener

import com.syvovan.socialgo.core.exception.SocialError

/**
 * The callbacks of a payment, set with its DSL: onStart { }, onSuccess { }, ...
 * onDealing is a payment the platform has not settled yet.
 */
class OnPayListener {
    /**
     * Each callback is nullable and skipped when unset. No result is passed: the outcome is which
     * callback runs, and only onFailure carries an error.
     */
    class Function {
        var onStart: (() -> Unit)? = null
        var onSuccess: (() -> Unit)? = null
        var onDealing: (() -> Unit)? = null
        var onFailure: ((SocialError) -> Unit)? = null
        var onCancel: (() -> Unit)? = null
    }

    val function = Function()

    fun onStart(block: () -> Unit) {
        function.onStart = block
    }

    fun onSuccess(block: () -> Unit) {
        function.onSuccess = block
    }

    /**
     * As with every setter here, a second call replaces the earlier block.
     */
    fun onDealing(block: () -> Unit) {
        function.onDealing = block
    }

    fun onFailure(block: (SocialError) -> Unit) {
        function.onFailure = block
    }

    fun onCancel(block: () -> Unit) {
        function.onCancel = block
    }
}
