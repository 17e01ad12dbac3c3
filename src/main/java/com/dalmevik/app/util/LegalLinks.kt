package com.dalmevik.app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Small helper for turning a template string that contains marker substrings
 * into a SpannableString where those substrings become clickable links.
 *
 * Callers pass the marker plus a click action per link; only the first
 * occurrence of each marker is linked, and markers not found are skipped.
 */
object LegalLinks {

    fun linkify(
        template: String,
        vararg links: Pair<String, () -> Unit>,
    ): SpannableString {
        val spannable = SpannableString(template)
        for ((marker, onClick) in links) {
            // Only the first occurrence of each marker is linked. Offsets taken from template fit
            // the spannable because it wraps the same text.
            val start = template.indexOf(marker)
            if (start < 0) continue
            val end = start + marker.length
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the marker out of the
            // link.
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick.invoke()
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return spannable
    }
}
