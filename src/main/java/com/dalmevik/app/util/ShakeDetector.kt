package com.dalmevik.app.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.collections.ArrayDeque
import kotlin.math.sqrt

/**
 * Detects the device being shaken. A debounced spike counter — a single
 * jolt isn't enough, it takes several qualifying spikes within [windowMs],
 * and even a genuine shake can only fire once per [cooldownMs], so a fast
 * shake can't trip it repeatedly in quick succession.
 *
 * Lifecycle is the caller's responsibility: [start] to begin listening and
 * [stop] to end it.
 */
class ShakeDetector(
    private val sensorManager: SensorManager,
    private val shakeGForceThreshold: Float = 2.7f,
    private val shakeCount: Int = 3,
    private val windowMs: Long = 1000L,
    private val cooldownMs: Long = 1500L,
    private val onShake: () -> Unit,
) : SensorEventListener {

    private val spikeTimestamps = ArrayDeque<Long>()
    private var lastFireMs = 0L
    private var accelerometer: Sensor? = null
    private var listening = false

    fun start() {
        if (listening) return
        // Without an accelerometer this returns quietly and listening stays false.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        accelerometer = sensor
        // If registration fails, listening stays false and a later start() can retry.
        listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        if (!listening) return
        sensorManager.unregisterListener(this)
        listening = false
        // Clearing spikes stops ones from before stop() counting toward a shake after restart.
        spikeTimestamps.clear()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Dividing by standard gravity converts to g. A device at rest reads about 1.0, and the
        // 2.7 default needs roughly 26.5 m/s².
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH

        // Gravity alone already reads ~1G, so only a real shake pushes
        // past [shakeGForceThreshold].
        if (gForce < shakeGForceThreshold) return

        // uptimeMillis is monotonic, so wall-clock changes cannot distort the window or cooldown.
        val now = SystemClock.uptimeMillis()
        while (spikeTimestamps.isNotEmpty() && now - spikeTimestamps.first() > windowMs) {
            spikeTimestamps.removeFirst()
        }
        spikeTimestamps.addLast(now)

        if (spikeTimestamps.size >= shakeCount && now - lastFireMs >= cooldownMs) {
            lastFireMs = now
            // Clearing makes the next fire need shakeCount fresh spikes. With the defaults that
            // means 3 spikes within 1000 ms, at least 1500 ms after the last fire.
            spikeTimestamps.clear()
            onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
