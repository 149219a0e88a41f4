/*
 * Sends a map as a url-encoded POST body and returns the response text, or null when the exchange
 * fails with an IOException.
 */
package com.syvovan.socialgo.core.adapter.impl

import com.syvovan.socialgo.core.adapter.IRequestAdapter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Posts the params as a url-encoded form with HttpURLConnection; an app hands in its own adapter
 * to send files.
 */
open class DefaultRequestAdapter : IRequestAdapter {
    override fun postData(url: String, params: MutableMap<String, String>, fileKey: String, filePath: String): String? {
        // Keys and values are encoded separately as UTF-8, so an '&' or '=' inside them cannot
        // split a pair. Example: {a=1, b=x y} becomes a=1&b=x+y.
        val body = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // toByteArray defaults to UTF-8, matching the encoder. use closes the stream before
            // the response is read.
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
