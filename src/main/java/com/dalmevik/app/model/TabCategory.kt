/*
 * Sorts installed apps into launcher tabs by matching a package name, or else the app's Android
 * category, to one of eight tab categories. The one entry point, resolveForApp, first checks the
 * hand-written packageOverrides map and only on a miss scans the enum entries in declaration
 * order, asking each one through matchesApp whether its Android category list holds the app's
 * category. Nothing here is mutable, so calls need no order and the results depend only on the two
 * arguments. An app that hits no override and no listed category gets null.
 */
package com.dalmevik.app.model

import android.content.pm.ApplicationInfo
import com.dalmevik.app.R

/**
 * labelRes is the string resource id shown for the tab, and androidCategories holds the
 * ApplicationInfo.CATEGORY_* values that send an app here when no override applies.
 */
enum class TabCategory(val labelRes: Int, val androidCategories: List<Int>) {
    /**
     * This is the only entry with two Android categories, so both audio-tagged and video-tagged
     * apps fall into it.
     */
    MEDIA_ENTERTAINMENT(
        R.string.category_media_entertainment,
        listOf(ApplicationInfo.CATEGORY_AUDIO, ApplicationInfo.CATEGORY_VIDEO)
    ),
    PRODUCTIVITY(
        R.string.category_productivity,
        listOf(ApplicationInfo.CATEGORY_PRODUCTIVITY)
    ),
    SOCIAL_COMMUNICATION(
        R.string.category_social_communication,
        listOf(ApplicationInfo.CATEGORY_SOCIAL)
    ),
    /**
     * With an empty category list, HEALTH can never be picked from an app's Android category, so
     * only packages named in packageOverrides land here.
     */
    HEALTH(R.string.category_health, emptyList()),
    TRAVEL(
        R.string.category_travel,
        listOf(ApplicationInfo.CATEGORY_MAPS)
    ),
    /**
     * Like HEALTH, SHOPPING is reachable only through packageOverrides because its category list
     * is empty.
     */
    SHOPPING(R.string.category_shopping, emptyList()),
    NEWS(R.string.category_news, listOf(ApplicationInfo.CATEGORY_NEWS)),
    /**
     * Each CATEGORY_* constant appears in just one entry, so the declaration order does not change
     * any result today. If one constant were added to two entries, the earlier entry would win in
     * resolveForApp's firstOrNull scan.
     */
    GAMES(
        R.string.category_games,
        listOf(ApplicationInfo.CATEGORY_GAME)
    );

    /**
     * Entries with an empty list never match, whatever the input. An app whose category is listed
     * nowhere also matches no entry, for example CATEGORY_UNDEFINED (-1) or CATEGORY_IMAGE.
     */
    fun matchesApp(appCategory: Int): Boolean =
        androidCategories.isNotEmpty() && appCategory in androidCategories

    companion object {
        /**
         * Exact package-name lookup that takes priority over the app's declared Android category,
         * so a package listed here is placed by this map even when its manifest category points
         * elsewhere. Keys are matched case-sensitively and in full, so a package that differs only
         * by suffix gets no override. If a key appeared twice, mapOf would keep only the later
         * pair.
         */
        val packageOverrides = mapOf(
            // ── Media & Entertainment ──────────────────────────────
            // Audio / music
            "com.google.android.youtube" to MEDIA_ENTERTAINMENT,
            "com.google.android.apps.youtube.music" to MEDIA_ENTERTAINMENT,
            "com.spotify.music" to MEDIA_ENTERTAINMENT,
            "com.deezer.android" to MEDIA_ENTERTAINMENT,
            "com.pandora.android" to MEDIA_ENTERTAINMENT,
            "com.soundcloud.android" to MEDIA_ENTERTAINMENT,
            "com.tidal.music" to MEDIA_ENTERTAINMENT,
            "com.amazon.music" to MEDIA_ENTERTAINMENT,
            "com.apple.android.music" to MEDIA_ENTERTAINMENT,
            // Video / streaming
            "com.netflix.mediaclient" to MEDIA_ENTERTAINMENT,
            "com.amazon.avod.thirdpartyclient" to MEDIA_ENTERTAINMENT,
            "com.disney.disneyplus" to MEDIA_ENTERTAINMENT,
            "com.hbo.hbonow" to MEDIA_ENTERTAINMENT,
            "com.hbomax.experience" to MEDIA_ENTERTAINMENT,
            "tv.twitch.android.app" to MEDIA_ENTERTAINMENT,
            "com.google.android.videos" to MEDIA_ENTERTAINMENT,
            "com.plexapp.android" to MEDIA_ENTERTAINMENT,
            "com.crunchyroll.crunchyroid" to MEDIA_ENTERTAINMENT,
            "org.videolan.vlc" to MEDIA_ENTERTAINMENT,
            "com.mxtech.videoplayer.ad" to MEDIA_ENTERTAINMENT,
            "com.mxtech.videoplayer.pro" to MEDIA_ENTERTAINMENT,
            "com.google.android.youtube.tv" to MEDIA_ENTERTAINMENT,
            // Podcasts
            "com.listening.app" to MEDIA_ENTERTAINMENT,
            "au.com.shiftyjelly.pocketcasts" to MEDIA_ENTERTAINMENT,
            "com.google.android.apps.podcasts" to MEDIA_ENTERTAINMENT,
            "com.overcast.podcasts" to MEDIA_ENTERTAINMENT,

            // ── Social & Communication ─────────────────────────────
            "com.whatsapp" to SOCIAL_COMMUNICATION,
            "org.telegram.messenger" to SOCIAL_COMMUNICATION,
            "com.telegram.messenger" to SOCIAL_COMMUNICATION,
            "com.facebook.orca" to SOCIAL_COMMUNICATION,
            "com.facebook.katana" to SOCIAL_COMMUNICATION,
            "com.instagram.android" to SOCIAL_COMMUNICATION,
            "com.twitter.android" to SOCIAL_COMMUNICATION,
            "com.x.android.core" to SOCIAL_COMMUNICATION,
            "com.snapchat.android" to SOCIAL_COMMUNICATION,
            "com.discord" to SOCIAL_COMMUNICATION,
            "com.reddit.frontpage" to SOCIAL_COMMUNICATION,
            "com.skype.raider" to SOCIAL_COMMUNICATION,
            "com.microsoft.teams" to SOCIAL_COMMUNICATION,
            "com.slack" to SOCIAL_COMMUNICATION,
            "com.linkedin.android" to SOCIAL_COMMUNICATION,
            "com.zhiliaoapp.musically" to SOCIAL_COMMUNICATION,
            "org.thoughtcrime.securesms" to SOCIAL_COMMUNICATION,
            "com.viber.voip" to SOCIAL_COMMUNICATION,
            "im.vector.app" to SOCIAL_COMMUNICATION,
            "org.joinmastodon.android" to SOCIAL_COMMUNICATION,
            "com.pinterest" to SOCIAL_COMMUNICATION,
            "com.tumblr" to SOCIAL_COMMUNICATION,
            "com.google.android.talk" to SOCIAL_COMMUNICATION,
            "com.google.android.apps.tachyon" to SOCIAL_COMMUNICATION,
            "com.microsoft.skydrive" to SOCIAL_COMMUNICATION,
            "com.beeper.sum" to SOCIAL_COMMUNICATION,
            "com.google.android.apps.messaging" to SOCIAL_COMMUNICATION,

            // ── Productivity ───────────────────────────────────────
            // Email
            "com.google.android.gm" to PRODUCTIVITY,
            "com.android.email" to PRODUCTIVITY,
            "com.samsung.android.email" to PRODUCTIVITY,
            "com.microsoft.office.outlook" to PRODUCTIVITY,
            // Calendar
            "com.google.android.calendar" to PRODUCTIVITY,
            "com.android.calendar" to PRODUCTIVITY,
            "com.samsung.android.calendar" to PRODUCTIVITY,
            // Notes & tasks
            "com.google.android.keep" to PRODUCTIVITY,
            "com.evernote" to PRODUCTIVITY,
            "com.todoist.android.Todoist" to PRODUCTIVITY,
            "com.any.do" to PRODUCTIVITY,
            // Utilities
            "com.android.calculator2" to PRODUCTIVITY,
            "com.google.android.calculator" to PRODUCTIVITY,
            "com.samsung.android.calculator" to PRODUCTIVITY,
            "com.android.deskclock" to PRODUCTIVITY,
            "com.google.android.deskclock" to PRODUCTIVITY,
            "com.samsung.android.clock" to PRODUCTIVITY,
            "com.android.contacts" to PRODUCTIVITY,
            "com.google.android.contacts" to PRODUCTIVITY,
            "com.samsung.android.contacts" to PRODUCTIVITY,
            "com.google.android.apps.nbu.files" to PRODUCTIVITY,
            "com.android.documentsui" to PRODUCTIVITY,
            "com.samsung.android.myfiles" to PRODUCTIVITY,
            "com.android.settings" to PRODUCTIVITY,
            "com.samsung.android.settings" to PRODUCTIVITY,
            "com.google.android.apps.docs" to PRODUCTIVITY,
            "com.google.android.apps.tasks" to PRODUCTIVITY,
            "com.microsoft.office.word" to PRODUCTIVITY,
            "com.microsoft.office.excel" to PRODUCTIVITY,
            "com.microsoft.office.powerpoint" to PRODUCTIVITY,
            "com.microsoft.office.onenote" to PRODUCTIVITY,
            "com.samsung.android.app.notes" to PRODUCTIVITY,
            "com.google.android.apps.translate" to PRODUCTIVITY,
            "com.android.vending" to PRODUCTIVITY,
            "com.google.android.apps.walletnfcrel" to PRODUCTIVITY,

            // ── Travel ─────────────────────────────────────────────
            "com.google.android.apps.maps" to TRAVEL,
            "com.waze" to TRAVEL,
            "com.uber.client" to TRAVEL,
            "com.lyft.android" to TRAVEL,
            "com.booking.travel" to TRAVEL,
            "com.airbnb.android" to TRAVEL,
            "com.tripadvisor.tripadvisor" to TRAVEL,
            "com.expedia.bookings" to TRAVEL,
            "com.kayak.android" to TRAVEL,
            "com.google.android.apps.travel.onthego" to TRAVEL,

            // ── Health ─────────────────────────────────────────────
            "com.google.android.apps.fitness" to HEALTH,
            "com.samsung.android.shealth" to HEALTH,
            "com.fitbit.FitbitMobile" to HEALTH,
            "com.garmin.android.apps.connectmobile" to HEALTH,
            "com.strava" to HEALTH,
            "com.myfitnesspal.android" to HEALTH,
            "com.headspace.android" to HEALTH,
            "com.calm.android" to HEALTH,
            "com.noom.android" to HEALTH,
            "com.nike.plusgps" to HEALTH,

            // ── Shopping ───────────────────────────────────────────
            "com.amazon.mShop.android.shopping" to SHOPPING,
            "com.ebay.mobile" to SHOPPING,
            "com.etsy.android" to SHOPPING,
            "com.wish.android" to SHOPPING,
            "com.shopify.mobile" to SHOPPING,
            "com.target.ui" to SHOPPING,

            // ── News ──────────────────────────────────────────────
            "com.google.android.apps.magazines" to NEWS,
            "com.flipboard.app" to NEWS,
            "com.nytimes.android" to NEWS,
            "com.bbc.mobile.news.ww" to NEWS,
            "com.cnn.mobile.android.phone" to NEWS,
            "flipboard.boxer.app" to NEWS,
        )

        /**
         * The override wins outright: "com.android.vending" returns PRODUCTIVITY for any
         * androidCategory. For an unlisted package with CATEGORY_GAME, the scan rejects
         * MEDIA_ENTERTAINMENT through NEWS and returns GAMES. For an unlisted package with
         * CATEGORY_UNDEFINED, no entry matches and the result is null, which callers must handle.
         */
        fun resolveForApp(packageName: String, androidCategory: Int): TabCategory? =
            packageOverrides[packageName]
                ?: entries.firstOrNull { it.matchesApp(androidCategory) }
    }
}
