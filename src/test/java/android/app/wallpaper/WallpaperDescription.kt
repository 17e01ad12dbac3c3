package android.app.wallpaper

/** Robolectric 4.18's ShadowWallpaperManager names this SDK 36 class; SDK 35 lacks it. */
class WallpaperDescription
