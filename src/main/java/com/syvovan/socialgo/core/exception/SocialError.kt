/*
 * An exception carrying a numeric code; its message is a fixed text chosen by that code.
 */
package com.syvovan.socialgo.core.exception

/**
 * A failed login or payment, by code.
 */
class SocialError(val code: Int) : Exception() {
    /**
     * Computed on each read. A code outside the five constants gets the generic text with the
     * number, so 120 reads 未知错误(120).
     */
    val errorMsg: String
        get() = when (code) {
            CODE_NOT_INSTALL -> "应用未安装"
            CODE_NOT_SUPPORT -> "该平台不支持此操作"
            CODE_PAY_FAILED -> "支付失败"
            CODE_NETWORK -> "网络连接出错"
            CODE_PAY_RESULT_EMPTY -> "支付结果为空"
            else -> "未知错误($code)"
        }

    /**
     * Returns the same text, so Throwable.toString and logs show it.
     */
    override val message: String
        get() = errorMsg

    companion object {
        const val CODE_NOT_INSTALL = 100
        const val CODE_NOT_SUPPORT = 101
        const val CODE_PAY_FAILED = 110
        const val CODE_NETWORK = 115
        const val CODE_PAY_RESULT_EMPTY = 116
    }
}
