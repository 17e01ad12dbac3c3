/*
 * Finds installed launcher icon packs, looks up per-app icons inside them, and builds a masked
 * composite icon from any drawable. Each lookup gets the pack's Resources from the package manager
 * and reads the pack's appfilter through getAppFilter, which parses it once per package and caches
 * the component-to-drawable map until clearCache. Drawable names from that map lose any
 * "@drawable/" prefix and are resolved with getIdentifier. Lookups swallow exceptions and return
 * null or an empty list. createMaskedIcon layers a backplate and a frame, two 136 px bitmaps
 * loaded lazily under maskLock and reused across calls, around the clipped icon.
 */
package com.dalmevik.app

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.content.res.ResourcesCompat

const val RIPE_ICON_PACK_APK = "com.dalmevik.iconpack"
const val RIPE_ICON_PACK_DOWNLOAD_URL = "https://downloads.example/icon-pack.apk"

class IconPackManager(private val context: Context) {

    /**
     * Keyed by icon pack package name; holds even empty maps, so a pack with no readable appfilter
     * is not parsed again until clearCache.
     */
    private val appFilterCache = mutableMapOf<String, Map<String, String>>()

    // Mask assets cached after first scale to 136 px
    private val maskLock = Any()
    /**
     * Written only inside synchronized(maskLock); clearCache nulls these without recycling, so
     * bitmaps already handed to a running createMaskedIcon stay drawable.
     */
    @Volatile private var cachedBg: Bitmap? = null
    @Volatile private var cachedFrame: Bitmap? = null

    /**
     * Returns all installed icon packs that answer one of the known launcher
     * theme actions, sorted by label.
     */
    fun getInstalledIconPacks(): List<IconPackInfo> {
        val pm = context.packageManager
        // A pack answering several theme actions is listed once, under the first action that
        // matched it; a package whose label or icon fails to load stays in this set, so it is not
        // retried under later actions.
        val seen = mutableSetOf<String>()
        val packs = mutableListOf<IconPackInfo>()

        val intents = listOf(
            Intent("org.adw.launcher.THEMES"),
            Intent("com.novalauncher.THEME"),
            Intent("com.dlto.atom.launcher.THEME"),
            Intent("com.anddoes.launcher.THEME")
        )

        for (intent in intents) {
            @Suppress("DEPRECATION")
            val matches = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA)
            for (match in matches) {
                val pkg = match.activityInfo.packageName
                if (pkg in seen) continue
                seen.add(pkg)
                try {
                    val label = match.loadLabel(pm).toString()
                    val icon = match.loadIcon(pm)
                    packs.add(IconPackInfo(label = label, packageName = pkg, icon = icon))
                } catch (_: Exception) {}
            }
        }

        // Lowercasing makes the order case-insensitive, e.g. "alpha" before "Beta".
        return packs.sortedBy { it.label.lowercase() }
    }

    /**
     * Resolves an icon for [packageName]/[activityName] from [iconPackPackage]
     * using the pack's appfilter.
     *
     * Returns null if no match found.
     */
    fun resolveIcon(
        packageName: String,
        activityName: String,
        iconPackPackage: String
    ): android.graphics.drawable.Drawable? {
        if (iconPackPackage.isEmpty()) return null
        try {
            val pm = context.packageManager
            val packRes = pm.getResourcesForApplication(iconPackPackage)
            val filter = getAppFilter(iconPackPackage, packRes)

            // Both key forms are tried because appfilters write components either way; for package
            // com.a and activity com.a.Main the keys are "ComponentInfo{com.a/com.a.Main}" and
            // then "com.a/com.a.Main".
            val comp1 = "ComponentInfo{$packageName/$activityName}"
            val comp2 = "$packageName/$activityName"
            val drawableName = filter[comp1] ?: filter[comp2]
            if (drawableName != null) {
                val clean = if (drawableName.startsWith("@drawable/"))
                    drawableName.substring("@drawable/".length) else drawableName
                // getIdentifier returns 0 when no drawable with this name exists, e.g.
                // "@drawable/calc" is looked up as "calc".
                val resId = packRes.getIdentifier(clean, "drawable", iconPackPackage)
                if (resId != 0) {
                    @Suppress("DEPRECATION")
                    return ResourcesCompat.getDrawable(packRes, resId, null)
                }
            }
        } catch (_: Exception) {}
        return null
    }

    /** Drops cached appfilter + mask assets so the next render reloads them. */
    fun clearCache() {
        appFilterCache.clear()
        synchronized(maskLock) {
            cachedBg = null
            cachedFrame = null
        }
    }

    /**
     * Returns the drawable named [drawableName] in [packPackage], or null if
     * it does not exist.
     */
    fun resolveIconByDrawableName(
        packPackage: String,
        drawableName: String
    ): android.graphics.drawable.Drawable? {
        try {
            val pm = context.packageManager
            val packRes = pm.getResourcesForApplication(packPackage)
            val clean = if (drawableName.startsWith("@drawable/"))
                drawableName.substring("@drawable/".length) else drawableName
            val resId = packRes.getIdentifier(clean, "drawable", packPackage)
            if (resId != 0) {
                @Suppress("DEPRECATION")
                return ResourcesCompat.getDrawable(packRes, resId, null)
            }
        } catch (_: Exception) {}
        return null
    }

    /** Returns all drawables listed in an icon pack's appfilter as (drawableName, drawableName, drawable). */
    fun getAllIconsForPack(packPackage: String): List<Triple<String, String, android.graphics.drawable.Drawable>> {
        return try {
            val pm = context.packageManager
            val packRes = pm.getResourcesForApplication(packPackage)
            val filter = getAppFilter(packPackage, packRes)
            // distinct removes drawables shared by several components, and sorting orders the
            // result by name; both Triple name slots carry the same prefix-free name.
            filter.values.distinct().sorted().mapNotNull { drawableName ->
                val clean = if (drawableName.startsWith("@drawable/"))
                    drawableName.substring("@drawable/".length) else drawableName
                val resId = packRes.getIdentifier(clean, "drawable", packPackage)
                if (resId != 0) {
                    val drawable = try {
                        @Suppress("DEPRECATION")
                        ResourcesCompat.getDrawable(packRes, resId, null)
                    } catch (_: Exception) { null }
                    // Entries whose resource is missing or fails to load are dropped rather than
                    // failing the whole list.
                    if (drawable != null) Triple(clean, clean, drawable) else null
                } else null
            }
        } catch (_: Exception) { emptyList() }
    }

    /**
     * Returns a background + rounded-rect-clipped icon + frame composite drawable.
     */
    fun createMaskedIcon(systemIcon: android.graphics.drawable.Drawable): android.graphics.drawable.Drawable {
        // Only the references are read under the lock; drawing below runs unlocked, which is why
        // each bitmap is checked for isRecycled before use.
        val (maskBg, maskFg) = synchronized(maskLock) {
            cachedBg = loadScaledBitmap(136, R.drawable.ripe_ic_bg, cachedBg)
            cachedFrame = loadScaledBitmap(136, R.drawable.ripe_ic_frame, cachedFrame)
            Pair(cachedBg, cachedFrame)
        }

        val size = 136
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(output)

        // 1. Backplate (drawn first — sits under the clipped icon)
        if (maskBg != null && !maskBg.isRecycled) {
            canvas.drawBitmap(maskBg, 0f, 0f, null)
        }

        // 2. Scale + render icon into its own temp canvas
        val scaledIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // The caller's drawable keeps bounds 0..136 after this call.
        systemIcon.setBounds(0, 0, size, size)
        systemIcon.draw(android.graphics.Canvas(scaledIcon))

        // 3. Always clip the icon to an inset rounded rect
        val masked = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val maskCanvas = android.graphics.Canvas(masked)
        val fillPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.BLACK
        }
        // With size 136 the clip rect spans 24..112 on both axes, an 88 px square with 22 px
        // corner radii, so the icon is shrunk inside the backplate rather than filling it.
        val squircleInset = 24f
        maskCanvas.drawRoundRect(
            squircleInset, squircleInset, size - squircleInset, size - squircleInset,
            22f, 22f, fillPaint
        )
        val clipPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN)
        }
        // DST_IN keeps the icon's pixels only where the mask is opaque, so everything outside the
        // rounded rect becomes transparent.
        android.graphics.Canvas(scaledIcon).drawBitmap(masked, 0f, 0f, clipPaint)
        masked.recycle()

        // 4. Draw masked icon on top of backplate
        canvas.drawBitmap(scaledIcon, 0f, 0f, null)
        scaledIcon.recycle()

        // 5. Frame on top
        if (maskFg != null && !maskFg.isRecycled) {
            canvas.drawBitmap(maskFg, 0f, 0f, null)
        }

        // The composite is not cached; each call allocates a new 136 px bitmap.
        return android.graphics.drawable.BitmapDrawable(context.resources, output)
    }

    private fun loadScaledBitmap(size: Int, resId: Int, existing: Bitmap?): Bitmap? {
        // Reuses the cached bitmap unless it is missing or recycled; otherwise decodes again.
        if (existing != null && !existing.isRecycled) return existing
        val raw = BitmapFactory.decodeResource(context.resources, resId) ?: return null
        val scaled = Bitmap.createScaledBitmap(raw, size, size, true)
        // createScaledBitmap can return the source itself when it is already size×size, e.g. a
        // 136×136 resource, and recycling it then would destroy the result.
        if (scaled !== raw) raw.recycle()
        return scaled
    }

    /**
     * Loads & caches the appfilter of an icon pack as a mapping of component → drawable name.
     * Tries appfilter.xml, then appfilter2.xml from the pack's assets, and falls back to the
     * compiled appfilter XML resource. Returns a (possibly empty) map; never throws.
     */
    private fun getAppFilter(packPackage: String, packRes: Resources): Map<String, String> {
        appFilterCache[packPackage]?.let { return it }
        val map = mutableMapOf<String, String>()
        val candidates = listOf("appfilter.xml", "appfilter2.xml")
        var loaded = false
        for (name in candidates) {
            val ok = try {
                // A missing asset throws here and the next name is tried; an asset that parses but
                // holds no items still counts as loaded, so the compiled resource fallback is
                // skipped.
                packRes.assets.open(name).use { parseAppFilter(it, map) }
                true
            } catch (_: Exception) { false }
            if (ok) { loaded = true; break }
        }
        // Fall back to compiled XML resource if no asset could be read.
        if (!loaded) {
            try {
                val resId = packRes.getIdentifier("appfilter", "xml", packPackage)
                if (resId != 0) {
                    val parser = packRes.getXml(resId)
                    // This overload keeps whatever items were read before a parse error, since no
                    // further source remains to try.
                    parser.use { parseAppFilter(it, map) }
                }
            } catch (_: Exception) {}
        }
        appFilterCache[packPackage] = map
        return map
    }

    /**
     * Clearing on failure keeps a half-read appfilter.xml from mixing into appfilter2.xml, and
     * rethrowing lets getAppFilter treat the candidate as failed.
     */
    private fun parseAppFilter(inputStream: java.io.InputStream, map: MutableMap<String, String>) {
        try {
            val factory = org.xmlpull.v1.XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(inputStream, "UTF-8")
            parseAppFilterInternal(parser, map)
        } catch (e: Exception) { map.clear(); throw e }
    }

    private fun parseAppFilter(parser: org.xmlpull.v1.XmlPullParser, map: MutableMap<String, String>) {
        try {
            parseAppFilterInternal(parser, map)
        } catch (_: Exception) {}
    }

    /**
     * Walks every parse event from the parser's current position to END_DOCUMENT; only item start
     * tags with non-empty component and drawable attributes are kept, and a repeated component
     * overwrites the earlier drawable.
     */
    private fun parseAppFilterInternal(
        parser: org.xmlpull.v1.XmlPullParser,
        map: MutableMap<String, String>
    ) {
        var eventType = parser.eventType
        while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG &&
                parser.name == "item") {
                val component = parser.getAttributeValue(null, "component")
                val drawable = parser.getAttributeValue(null, "drawable")
                if (!component.isNullOrEmpty() && !drawable.isNullOrEmpty()) {
                    map[component] = drawable
                }
            }
            eventType = parser.next()
        }
    }
}
