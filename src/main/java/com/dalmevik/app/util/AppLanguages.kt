package com.dalmevik.app.util

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Supported app languages and helpers to read and apply the
 * application locale.
 */
object AppLanguages {

    /** BCP-47 tags supported by the launcher. */
    val TAGS: List<String> = listOf(
        "en", "ar", "zh-CN", "zh-TW", "es", "hi",
        "pt-BR", "ru", "fr", "de", "ja", "ko",
        "id", "tr", "it", "vi", "th", "pl", "nl", "fa", "uk"
    )

    /** Endonym overrides used instead of the auto-derived display name.
     *  The English name is *always* derived from the tag at runtime. */
    private val ENDONYM_OVERRIDES: Map<String, String> = mapOf(
        "zh-CN" to "简体中文",
        "zh-TW" to "繁體中文",
        "pt-BR" to "Português (Brasil)"
    )

    /** Native-script name of the language. */
    fun endonym(tag: String): String {
        // Override takes precedence over auto-derivation.
        ENDONYM_OVERRIDES[tag]?.let { return it }
        val loc = Locale.forLanguageTag(tag)
        val raw = loc.getDisplayName(loc)
        // Capitalises the first character by the language's own rules, e.g. "français" becomes
        // "Français". An empty name is returned unchanged.
        return if (raw.isEmpty()) raw
               else raw[0].titlecase(loc) + raw.substring(1)
    }

    /** English name, derived from the tag at runtime. */
    fun englishName(tag: String): String {
        val loc = Locale.forLanguageTag(tag)
        // For example, "pt-BR" gives "Portuguese (Brazil)".
        return loc.getDisplayName(Locale.ENGLISH)
    }

    /** Current saved locale (first configured), or empty if none is set. */
    fun current(): String {
        val appLocales = AppCompatDelegate.getApplicationLocales()
        // An empty list means the app follows the system locale. It is reported as "", the same
        // value apply() takes to revert.
        if (appLocales.isEmpty) return ""
        // Only the first configured locale is reported.
        val loc = appLocales[0]
        val tag = loc!!.toLanguageTag()
        // Canonical form, so the result matches the casing used in TAGS.
        return normalise(tag)
    }

    /** Replace the saved locale with [tag].
     *  Pass an empty string to revert to system default. */
    fun apply(tag: String) {
        // An empty locale list reverts the app to the system default.
        val locales = if (tag.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(tag)
        }
        // Applies app-wide through AppCompat, which persists and restores the choice.
        AppCompatDelegate.setApplicationLocales(locales)
    }

    /** Canonicalise a tag (e.g. `zh-hans-cn` → `zh-Hans-CN`). */
    private fun normalise(tag: String): String = Locale.forLanguageTag(tag).toLanguageTag()
}
