package com.syvovan.socialgo.core.adapter

/**
 * Posts a form, with a file when one is given, and answers the body.
 */
interface IRequestAdapter {
    /**
     * A null answer means the request failed, as DefaultRequestAdapter returns on IOException.
     */
    fun postData(url: String, params: MutableMap<String, String>, fileKey: String, filePath: String): String?
}
