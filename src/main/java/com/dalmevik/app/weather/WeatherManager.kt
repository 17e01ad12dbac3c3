/*
 * Finds the device location, requests current weather for those coordinates over HTTP, and returns
 * a whole-degree temperature, a description string resource and a place name. fetch checks the
 * coarse location permission first. resolveLocation then tries a cached fused location, an active
 * fused fix, and finally LocationManager last-known values, each failure falling through to the
 * next source. fetchForCoords does the blocking network request and geocoding on a new thread and
 * uses post to hand the result back on the main looper. A null result means no permission, no
 * location, or any failure while requesting or parsing.
 */
package com.dalmevik.app.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.dalmevik.app.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Fetches current weather using Open-Meteo.
 *
 * Location source priority:
 *   1. FusedLocationProviderClient.getLastLocation() (instant, often cached)
 *   2. If null or failed, request one active location fix (15s duration)
 *   3. Otherwise LocationManager's last known location
 *
 * The result callback fires on the main thread.
 */
object WeatherManager {

    private const val TAG = "WeatherManager"
    /**
     * Read once when the object is first used; since it is a public var, it can be replaced later
     * and later requests use the new value. "/v1/forecast" is appended directly, so a trailing
     * slash here would produce a double slash.
     */
    var baseUrl: String = System.getProperty("ripe.weather.url") ?: "https://api.open-meteo.com"

    /**
     * tempC is truncated toward zero, so -3.7 becomes -3. city is an empty string when geocoding
     * finds nothing.
     */
    data class WeatherResult(
        val tempC: Int,
        val descriptionRes: Int,
        val city: String
    )

    fun fetch(context: Context, onResult: (WeatherResult?) -> Unit) {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Posting instead of calling directly keeps the callback on the main thread and
            // asynchronous, even on this early exit.
            post { onResult(null) }
            return
        }

        resolveLocation(context) { loc ->
            if (loc == null) {
                post { onResult(null) }
            } else {
                fetchForCoords(context, loc.latitude, loc.longitude, onResult)
            }
        }
    }

    private fun resolveLocation(context: Context, cb: (Location?) -> Unit) {
        // Try FusedLocationProviderClient first; if it throws, fall back to
        // plain LocationManager.
        try {
            // This catch only covers exceptions thrown while creating the client and registering
            // listeners; task failures arrive through the failure listeners instead.
            val client = LocationServices.getFusedLocationProviderClient(context)

            client.lastLocation
                .addOnSuccessListener { loc ->
                    if (loc != null) {
                        cb(loc)
                    } else {
                        requestActiveFix(context, client, cb)
                    }
                }
                .addOnFailureListener {
                    // Cached lookup failed — request an active fix instead.
                    requestActiveFix(context, client, cb)
                }
        } catch (e: Exception) {
            cb(locationManagerFallback(context))
        }
    }

    private fun requestActiveFix(
        context: Context,
        client: FusedLocationProviderClient,
        cb: (Location?) -> Unit
    ) {
        val cancellation = CancellationTokenSource()
        // A fix up to 10 minutes old can be returned at once instead of a new reading, and the
        // request gives up after 15 seconds.
        val req = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
            .setMaxUpdateAgeMillis(TimeUnit.MINUTES.toMillis(10))
            .setDurationMillis(TimeUnit.SECONDS.toMillis(15))
            .build()
        client.getCurrentLocation(req, cancellation.token)
            .addOnSuccessListener { loc ->
                if (loc != null) cb(loc) else cb(locationManagerFallback(context))
            }
            .addOnFailureListener {
                // A failed active fix still falls back, so every path ends in one call to cb.
                cb(locationManagerFallback(context))
            }
    }

    /**
     * Last-ditch lookup via plain LocationManager: network, then GPS, then
     * the passive provider.
     */
    @SuppressWarnings("MissingPermission")
    private fun locationManagerFallback(context: Context): Location? {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // One throwing provider ends the whole chain with null instead of moving on to the next
        // provider.
        return try {
            lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                ?: lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        } catch (e: Exception) {
            null
        }
    }

    private fun fetchForCoords(
        context: Context,
        lat: Double,
        lon: Double,
        onResult: (WeatherResult?) -> Unit
    ) {
        // Network I/O and Geocoder.getFromLocation both block, so each fetch gets its own plain
        // thread.
        Thread {
            // Any exception, such as a timeout, a non-200 status or a missing JSON field, becomes
            // a null result instead of crashing the thread.
            val result = runCatching {
                // Coordinates are written with Double.toString, so 59.9 and 10.75 give
                // latitude=59.9&longitude=10.75.
                val url = URL(
                    "$baseUrl/v1/forecast" +
                    "?latitude=$lat&longitude=$lon&current_weather=true"
                )
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    // The connect and read limits are each 8000 ms, so a stalled server delays the
                    // callback by about 8 seconds per stage before null is delivered.
                    connectTimeout = 8000
                    readTimeout = 8000
                    requestMethod = "GET"
                    doInput = true
                }
                try {
                    // Reading responseCode sends the request; any status other than 200 is turned
                    // into an exception and reaches onResult as null.
                    val code = conn.responseCode
                    if (code != 200) throw IOException("HTTP $code")
                    val text = conn.inputStream.bufferedReader().use { it.readText() }
                    val json = JSONObject(text)
                    val current = json.getJSONObject("current_weather")
                    val temp = current.getDouble("temperature").toInt()
                    val wmo = current.getInt("weathercode")
                    WeatherResult(
                        tempC = temp,
                        descriptionRes = wmoDescription(wmo),
                        city = reverseGeocode(context, lat, lon)
                    )
                } finally {
                    conn.disconnect()
                }
            }
            post { onResult(result.getOrNull()) }
        }.apply { start() }
    }

    private fun post(block: () -> Unit) {
        // Each call creates a Handler on the main looper, so post can be called from any thread.
        Handler(Looper.getMainLooper()).post(block)
    }

    @Suppress("DEPRECATION")
    private fun reverseGeocode(context: Context, lat: Double, lon: Double): String =
        runCatching {
            val geo = Geocoder(context, Locale.getDefault())
            val list = geo.getFromLocation(lat, lon, 1)
            val a = list?.firstOrNull()
            // Prefers the locality, then the sub-admin area, then the admin area, and returns an
            // empty string when no address comes back.
            a?.locality ?: a?.subAdminArea ?: a?.adminArea ?: ""
        }.getOrDefault("")

    /**
     * WMO weather interpretation codes.
     */
    private fun wmoDescription(code: Int): Int = when (code) {
        0 -> R.string.wmo_clear_sky
        1 -> R.string.wmo_mainly_clear
        2 -> R.string.wmo_partly_cloudy
        3 -> R.string.wmo_overcast
        45, 48 -> R.string.wmo_foggy
        51, 53, 55 -> R.string.wmo_drizzle
        56, 57 -> R.string.wmo_freezing_drizzle
        61, 63, 65 -> R.string.wmo_rain
        66, 67 -> R.string.wmo_freezing_rain
        71, 73, 75 -> R.string.wmo_snow
        77 -> R.string.wmo_snow_grains
        80, 81, 82 -> R.string.wmo_showers
        85, 86 -> R.string.wmo_snow_showers
        95, 96, 99 -> R.string.wmo_thunderstorm
        else -> R.string.wmo_unknown
    }
}
