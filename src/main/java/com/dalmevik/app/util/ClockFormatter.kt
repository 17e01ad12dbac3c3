package com.dalmevik.app.util

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Locale-aware clock formatter.
 *
 * Uses [DateFormat.getBestDateTimePattern] so the output always matches the
 * conventions of the device's current locale — whether the user wants
 * 24-hour or 12-hour, and whether that means "22:14", "10:14 PM", or any
 * other variant.
 *
 * API strategy:
 *   - [DateFormat.getBestDateTimePattern] picks the locale's pattern for the
 *     requested skeleton ("Hm" for 24-hour, "hm" for 12-hour, which also
 *     brings in the AM/PM marker).
 *   - [SimpleDateFormat] with an explicit locale handles the actual
 *     formatting.
 *
 * Separator handling:
 *   - For 24-hour: the locale pattern is used as-is, including its own
 *     separator.
 *   - For 12-hour: we call format() twice — once for the pattern with the
 *     AM/PM marker removed, once for "a" — and return them separately.
 */
object ClockFormatter {

    /**
     * A formatted time, split into the numeric part and an optional AM/PM
     * (or equivalent) marker. For 24-hour locales [amPm] is null.
     */
    data class Time(val time: String, val amPm: String?)

    /**
     * First entry is the user's highest-priority locale. Configuration.getLocales() needs API 24
     * or later.
     */
    private fun locale(context: Context): Locale {
        return context.resources.configuration.locales.get(0)
    }

    /**
     * Format a time of day according to the device's locale and 12/24-hour
     * preference.
     */
    fun time(context: Context, is24h: Boolean, at: Date = Date()): Time {
        val loc = locale(context)
        // The skeleton fixes only the fields: "H" is 0–23 and "h" is 1–12. Order, padding and
        // separators come from the locale.
        val pattern = DateFormat.getBestDateTimePattern(
            loc,
            if (is24h) "Hm" else "hm",
        )
        if (is24h) {
            // 24-hour: pattern is "HH:mm" or "H:mm" in most locales (some
            // use "." or locale-specific separators).
            val formatted = SimpleDateFormat(pattern, loc).format(at)
            // A null amPm is how callers tell 24-hour output apart.
            return Time(time = formatted, amPm = null)
        } else {
            // 12-hour. Pattern contains "a" (the AM/PM marker). Format the
            // time part and the marker separately.
            val timePattern = pattern.replace("a", "").trim()
            // Removes the marker wherever the locale puts it, then trims the space left behind,
            // e.g. "h:mm a" → "h:mm" and "a h:mm" → "h:mm".
            val timeOnly = SimpleDateFormat(timePattern, loc).format(at)
            // The marker is formatted on its own. A blank result becomes null, so the caller lays
            // it out like 24-hour.
            val marker = SimpleDateFormat("a", loc).format(at)
                .takeIf { it.isNotBlank() }
            return Time(time = timeOnly, amPm = marker)
        }
    }

    /**
     * Format a date in the locale's weekday, day and abbreviated month style,
     * e.g. "Wed 13 Nov" in en-GB.
     */
    fun date(context: Context, at: Date = Date()): String {
        val loc = locale(context)
        val pattern = DateFormat.getBestDateTimePattern(loc, "EEEdMMM")
        return SimpleDateFormat(pattern, loc).format(at)
    }

    /**
     * Hours and minutes in the locale's preferred 12/24-hour style.
     */
    fun shortTime(context: Context, at: Date): String {
        val loc = locale(context)
        // "j" uses the locale's default hour cycle, not the is24h flag that time() takes, so the
        // two can disagree.
        val pattern = DateFormat.getBestDateTimePattern(loc, "jm")
        return SimpleDateFormat(pattern, loc).format(at)
    }

    /**
     * Weekday + time — e.g. "Wed 22:14". For 12-hour locales the AM/PM
     * marker is part of the returned string.
     */
    fun weekdayTime(context: Context, at: Date): String {
        val loc = locale(context)
        // Same "j" rule as shortTime(). The locale decides where the weekday and any marker go.
        val pattern = DateFormat.getBestDateTimePattern(loc, "EEEjm")
        return SimpleDateFormat(pattern, loc).format(at)
    }

    /**
     * Format a preview time using the current clock.
     */
    fun preview(context: Context, is24h: Boolean): Time =
        time(context, is24h, Calendar.getInstance().time)
}
