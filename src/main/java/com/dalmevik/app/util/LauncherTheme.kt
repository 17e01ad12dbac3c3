package com.dalmevik.app.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.dalmevik.app.R

/**
 * Launcher theme presets and the colors derived from them.
 *
 * Persistence: the selected theme id is stored in SharedPreferences.
 * [ID_TRANSPARENT_DEFAULT] is used when no value has been saved.
 */
object LauncherTheme {

    /**
     * A single selectable theme: a base surface RGB plus per-surface alphas,
     * with optional explicit overrides for the accent and divider colors.
     */
    data class Definition(
        /** Stable identifier persisted to SharedPreferences. */
        val id: String,
        @StringRes val displayNameRes: Int,
        /** Whether divider and backing colors are derived from [surfaceBaseRgb]. */
        val isCustom: Boolean,
        /** Whether this theme reads as light (drives chrome-icon tint etc.). */
        val isLight: Boolean,
        /** Base surface color, stored without alpha so alphas compose independently. */
        @ColorInt val surfaceBaseRgb: Int,
        /** Alpha applied to [surfaceBaseRgb] when the sheet is closed. */
        val surfaceClosedAlpha: Int,
        /** Alpha applied to [surfaceBaseRgb] when the sheet is fully open. */
        val surfaceOpenAlpha: Int,
        /** Fixed alpha for the top bar. */
        val topBarAlpha: Int,
        /** Fixed alpha for the tab strip. */
        val tabStripAlpha: Int,
        /** Optional explicit accent override. Null derives it from [surfaceBaseRgb]. */
        @ColorInt val accentOverride: Int? = null,
        /** Optional explicit accent edge override. Null derives it from [surfaceBaseRgb]. */
        @ColorInt val accentEdgeOverride: Int? = null,
        /** Whiteward tint amount for the light divider stop, or null to use the default. */
        val dividerLightTintOverride: Float? = null,
        /** Blackward tint amount for the dark divider stop; same null/default rule as the light one. */
        val dividerDarkTintOverride: Float? = null
    ) {
        /** Fixed-alpha color for the top bar. */
        val topBarColor: Int
            get() = composeArgb(surfaceBaseRgb, topBarAlpha)

        /** Fixed-alpha color for the tab strip. */
        val tabStripColor: Int
            get() = composeArgb(surfaceBaseRgb, tabStripAlpha)

        /** Surface color with alpha interpolated between closed and open by [slideOffset]. */
        fun surfaceColor(slideOffset: Float): Int {
            // Offsets outside 0..1 are clamped, so alpha stays between the closed and open values.
            // For the transparent default (115 to 153), 0.5 gives 115 + 38 × 0.5 = 134.
            val clamped = slideOffset.coerceIn(0f, 1f)
            // toInt truncates, so fractional alphas round down.
            val alpha =
                (surfaceClosedAlpha + (surfaceOpenAlpha - surfaceClosedAlpha) * clamped).toInt()
            return composeArgb(surfaceBaseRgb, alpha)
        }

        /** Primary text/icon color: near-black on light themes, white on dark ones. */
        val onSurfacePrimary: Int
            get() = if (isLight) 0xFF1A1A1A.toInt() else 0xFFFFFFFF.toInt()

        /** Secondary text color: 60% alpha black or white. */
        val onSurfaceSecondary: Int
            get() = if (isLight) 0x99000000.toInt() else 0x99FFFFFF.toInt()

        /** Hint text color: 40% alpha black or white. */
        val onSurfaceHint: Int
            get() = if (isLight) 0x66000000 else 0x66FFFFFF

        /** Divider light-side stop: the surface base tinted toward white on custom themes. */
        val dividerColor: Int
            get() = if (!isCustom) 0x36FFFFFF else {
                // Custom themes fall back to a 28% tint when no override is set. Slate grey at
                // 0.20 turns 0x404853 into 0xFF666C75, e.g. red 64 + (255 − 64) × 0.20 = 102.
                tintTowards(surfaceBaseRgb, 0xFFFFFF, dividerLightTintOverride ?: DIVIDER_LIGHT_TINT_AMOUNT)
            }

        /** Divider dark-side stop: the surface base tinted toward black on custom themes. */
        val dividerShadowColor: Int
            get() = if (!isCustom) 0x33000000 else {
                // Cargo flat green uses the 18% default, so 0x4F5A45 becomes 0xFF404938, e.g. red
                // 79 × 0.82 = 64.78, truncated to 64.
                tintTowards(surfaceBaseRgb, 0, dividerDarkTintOverride ?: DIVIDER_DARK_TINT_AMOUNT)
            }

        /**
         * Fill behind a divider: the opaque surface base on custom themes,
         * otherwise the closed-sheet surface color.
         */
        val dividerBackingColor: Int
            get() = if (isCustom) composeArgb(surfaceBaseRgb, 255) else surfaceColor(0f)

        /** Chrome icon tint, same as [onSurfacePrimary]. */
        val chromeIconTint: Int
            get() = onSurfacePrimary

        /** Default accent color. Always opaque. */
        val defaultAccent: Int
            get() = when {
                // Checked before the override, so the transparent default always gets this fixed
                // accent.
                id == ID_TRANSPARENT_DEFAULT -> 0xFF008FF2.toInt()
                // Without an override the accent is 30% toward white. For example, 0x404853 would
                // give 0xFF797E86.
                isCustom -> accentOverride ?: tintTowards(surfaceBaseRgb, 0xFFFFFF, DEFAULT_ACCENT_TINT_AMOUNT)
                else -> accentOverride ?: tintTowards(surfaceBaseRgb, 0xFFFFFF, DEFAULT_ACCENT_TINT_AMOUNT)
            }

        /** Accent edge color, darker than the surface. Always opaque. */
        val accentEdgeColor: Int
            get() = when {
                // Also checked first, so the transparent default's edge is always opaque black.
                id == ID_TRANSPARENT_DEFAULT -> 0xFF000000.toInt()
                isCustom -> accentEdgeOverride ?: tintTowards(surfaceBaseRgb, 0x000000, ACCENT_EDGE_TINT_AMOUNT)
                else -> accentEdgeOverride ?: tintTowards(surfaceBaseRgb, 0x000000, ACCENT_EDGE_TINT_AMOUNT)
            }

        /** Picker swatch: the theme's base color, opaque. */
        val swatchColor: Int
            get() = when (id) {
                // The transparent default shows a fixed near-black swatch rather than its base at
                // full alpha.
                ID_TRANSPARENT_DEFAULT -> 0xFF1A1A1A.toInt()
                else -> composeArgb(surfaceBaseRgb, 255)
            }

        /**
         * Alpha is masked to 8 bits, so a value above 255 wraps, and any alpha already in rgb is
         * discarded. Alpha 115 on base 0 gives 0x73000000.
         */
        private fun composeArgb(rgb: Int, alpha: Int): Int {
            return (alpha and 0xFF shl 24) or (rgb and 0x00FFFFFF)
        }

        companion object {
            /** Default accent: 30% toward white. */
            private const val DEFAULT_ACCENT_TINT_AMOUNT = 0.30f

            /** Accent edge: 40% toward black. */
            private const val ACCENT_EDGE_TINT_AMOUNT = 0.40f

            /** Dark divider stop: 18% toward black. */
            private const val DIVIDER_DARK_TINT_AMOUNT = 0.18f

            /** Light divider stop: 28% toward white. */
            private const val DIVIDER_LIGHT_TINT_AMOUNT = 0.28f

            /**
             * Mix [rgb] toward [towards] by [ratio] (0 = source, 1 = target).
             * The result is always opaque.
             */
            private fun tintTowards(rgb: Int, towards: Int, ratio: Float): Int {
                // Any alpha byte in rgb is ignored, and only the three colour channels are mixed.
                val red = rgb shr 16 and 0xFF
                val green = rgb shr 8 and 0xFF
                val blue = rgb and 0xFF
                // toInt truncates. The clamp keeps channels in 0..255 even for ratios outside
                // 0..1.
                val mixedRed = (red + ((towards shr 16 and 0xFF) - red) * ratio).toInt().coerceIn(0, 255)
                val mixedGreen = (green + ((towards shr 8 and 0xFF) - green) * ratio).toInt().coerceIn(0, 255)
                val mixedBlue = (blue + ((towards and 0xFF) - blue) * ratio).toInt().coerceIn(0, 255)
                return (0xFF shl 24) or (mixedRed shl 16) or (mixedGreen shl 8) or mixedBlue
            }
        }
    }

    /**
     * These ids are persisted, so renaming one makes saved selections resolve to the first preset.
     */
    const val ID_TRANSPARENT_DEFAULT = "transparent_default"
    const val ID_CREAM_PINK = "cream_pink"
    const val ID_CREAM_GREEN = "cream_green"
    const val ID_CARGO_FLAT_GREEN = "cargo_flat_green"
    const val ID_WHITE_CREAM = "white_cream"
    const val ID_SOFT_CREAM_BLUE = "soft_cream_blue"
    const val ID_SLATE_GREY = "slate_grey"

    /**
     * byId falls back to the first entry, so it must stay the transparent default to match
     * loadId's default.
     */
    val PRESETS: List<Definition> = listOf(
        Definition(
            id = ID_TRANSPARENT_DEFAULT,
            displayNameRes = R.string.theme_transparent_default,
            isCustom = false,
            isLight = false,
            surfaceBaseRgb = 0x000000,
            surfaceClosedAlpha = 115,
            surfaceOpenAlpha = 153,
            topBarAlpha = 89,
            tabStripAlpha = 115
        ),
        Definition(
            id = ID_WHITE_CREAM,
            displayNameRes = R.string.theme_white_cream,
            isCustom = true,
            isLight = true,
            surfaceBaseRgb = 0xF1ECDD,
            surfaceClosedAlpha = 238,
            surfaceOpenAlpha = 248,
            topBarAlpha = 232,
            tabStripAlpha = 232,
            accentOverride = 0xFFFCF7E9.toInt(),
            accentEdgeOverride = 0xFFE1DDCE.toInt(),
            dividerLightTintOverride = 0.85f
        ),
        Definition(
            id = ID_SOFT_CREAM_BLUE,
            displayNameRes = R.string.theme_soft_cream_blue,
            isCustom = true,
            isLight = true,
            surfaceBaseRgb = 0xDCE5EC,
            surfaceClosedAlpha = 238,
            surfaceOpenAlpha = 248,
            topBarAlpha = 232,
            tabStripAlpha = 232,
            accentOverride = 0xFFEDF6FD.toInt(),
            accentEdgeOverride = 0xFFC2CCD4.toInt(),
            dividerLightTintOverride = 0.85f
        ),
        Definition(
            id = ID_CREAM_PINK,
            displayNameRes = R.string.theme_cream_pink,
            isCustom = true,
            isLight = true,
            surfaceBaseRgb = 0xF0DAD8,
            surfaceClosedAlpha = 238,
            surfaceOpenAlpha = 248,
            topBarAlpha = 232,
            tabStripAlpha = 232,
            accentOverride = 0xFFFFEEEC.toInt(),
            accentEdgeOverride = 0xFFDFC9C7.toInt(),
            dividerLightTintOverride = 0.85f
        ),
        Definition(
            id = ID_CREAM_GREEN,
            displayNameRes = R.string.theme_cream_green,
            isCustom = true,
            isLight = true,
            surfaceBaseRgb = 0xDDE3D2,
            surfaceClosedAlpha = 238,
            surfaceOpenAlpha = 248,
            topBarAlpha = 232,
            tabStripAlpha = 232,
            accentOverride = 0xFFEFF5E4.toInt(),
            accentEdgeOverride = 0xFFC4CCB7.toInt(),
            dividerLightTintOverride = 0.85f
        ),
        Definition(
            id = ID_SLATE_GREY,
            displayNameRes = R.string.theme_slate_grey,
            isCustom = true,
            isLight = false,
            surfaceBaseRgb = 0x404853,
            surfaceClosedAlpha = 230,
            surfaceOpenAlpha = 242,
            topBarAlpha = 224,
            tabStripAlpha = 224,
            accentOverride = 0xFF768496.toInt(),
            accentEdgeOverride = 0xFF363D46.toInt(),
            dividerLightTintOverride = 0.20f,
            dividerDarkTintOverride = 0.22f
        ),
        Definition(
            id = ID_CARGO_FLAT_GREEN,
            displayNameRes = R.string.theme_cargo_flat_green,
            isCustom = true,
            isLight = false,
            surfaceBaseRgb = 0x4F5A45,
            surfaceClosedAlpha = 230,
            surfaceOpenAlpha = 242,
            topBarAlpha = 224,
            tabStripAlpha = 224,
            accentOverride = 0xFF879977.toInt(),
            accentEdgeOverride = 0xFF414939.toInt()
        )
    )

    /** Returns the preset with [id], or the first preset when none matches. */
    fun byId(id: String?): Definition {
        // An unknown or null id, such as one from a removed preset, resolves to the first preset
        // rather than failing.
        return PRESETS.firstOrNull { it.id == id } ?: PRESETS.first()
    }

    /** The currently saved theme id, defaulting to [ID_TRANSPARENT_DEFAULT]. */
    fun loadId(context: Context): String {
        // Never returns null. A missing key yields the transparent default id.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .getString(KEY_THEME_ID, ID_TRANSPARENT_DEFAULT) ?: ID_TRANSPARENT_DEFAULT
    }

    /**
     * Any string is stored. Ids that match no preset are only resolved, through byId, when read.
     */
    fun saveId(context: Context, id: String) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit().putString(KEY_THEME_ID, id).apply()
    }

    /** The currently saved theme, resolved against [PRESETS]. */
    fun current(context: Context): Definition = byId(loadId(context))

    /** Whether [color] reads as light, by weighted luminance above 0.55. */
    fun isPerceptuallyLight(@ColorInt color: Int): Boolean {
        // Alpha is ignored, and the weights are the Rec. 601 luma coefficients. White cream
        // 0xF1ECDD scores about 0.92 (light), and slate grey 0x404853 about 0.28 (dark).
        val r = ((color shr 16) and 0xFF) / 255f
        val g = ((color shr 8) and 0xFF) / 255f
        val b = (color and 0xFF) / 255f
        val luminance = 0.299f * r + 0.587f * g + 0.114f * b
        return luminance > 0.55f
    }

    private const val PREF_FILE = "launcher_theme_prefs"
    private const val KEY_THEME_ID = "theme_id"
}
