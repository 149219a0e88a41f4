/*
 * Sends one file plus text fields as a multipart form POST through a single OkHttp client built
 * when the adapter is created. postData returns the response body as a string, or null when no
 * file path is given or the call throws an IOException.
 */
package cn.telviza.serveradapter

import android.text.TextUtils
import com.syvovan.socialgo.core.adapter.impl.DefaultRequestAdapter
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpRequestAdapter : DefaultRequestAdapter() {

    /**
     * The client is built once per adapter instance, so every call shares the same 5-second
     * connect, read and write timeouts.
     */
    private val mOkHttpClient: OkHttpClient = buildOkHttpClient()

    private fun buildOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
        .readTimeout(5 * 1000, TimeUnit.MILLISECONDS)
        .writeTimeout(5 * 1000, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true)
        .build()

    override fun postData(url: String, params: MutableMap<String, String>,
                          fileKey: String, filePath: String): String? {
        var result: String? = null
        val requestBody: RequestBody
        val requestBuilder = MultipartBody.Builder()
        // With an empty path no request is sent at all, and null is returned.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            requestBody = RequestBody.create(MediaType.parse("image/*"), file)
            requestBuilder.addFormDataPart(fileKey, file.name, requestBody)
            requestBuilder.setType(MultipartBody.FORM)
            // Keys whose value is null are skipped rather than added as form parts.
            for (key in params.keys) params[key]?.let { requestBuilder.addFormDataPart(key, it) }
            val request1 = requestBuilder.build()
            val request = Request.Builder().url(url).post(request1).build()
            try {
                val response = mOkHttpClient.newCall(request).execute()
                // The call blocks the current thread, and a missing body yields null.
                result = response.body()?.string()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
