package com.dalmevik.app.backend

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.UUID

/**
 * Client of Ripe's backend: today only the feedback endpoint.
 * The server counts submissions per device and answers 429 past its daily limit.
 */
object RipeBackend {

    private const val PREFS = "ripe_backend"
    private const val KEY_DEVICE_ID = "device_id"

    /** Base URL of the backend; a setting (system property ripe.backend.url) so runs can point it elsewhere. */
    var baseUrl: String = System.getProperty("ripe.backend.url") ?: "http://localhost:8787"

    /** One line describing this device, shown on the form and sent with the feedback. */
    fun feedbackDeviceSummary(): String =
        "${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}) · ${Locale.getDefault().toLanguageTag()}"

    /** Posts one feedback; [callback] gets (success, HTTP status or -1) on the main thread. */
    fun submitFeedback(
        context: Context,
        type: String,
        message: String,
        email: String?,
        callback: (Boolean, Int) -> Unit
    ) {
        val body = JSONObject()
            .put("type", type)
            .put("message", message)
            .put("email", email ?: JSONObject.NULL)
            .put("device", feedbackDeviceSummary())
            .put("device_id", deviceId(context))
            .toString()
        Thread {
            val status = runCatching {
                val conn = URL("$baseUrl/v1/feedback").openConnection() as HttpURLConnection
                try {
                    conn.connectTimeout = 8000
                    conn.readTimeout = 8000
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.outputStream.use { it.write(body.toByteArray()) }
                    conn.responseCode
                } finally {
                    conn.disconnect()
                }
            }.getOrDefault(-1)
            Handler(Looper.getMainLooper()).post { callback(status in 200..299, status) }
        }.start()
    }

    /** A random id kept for this install, so the server can count per device. */
    private fun deviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }
    }
}
