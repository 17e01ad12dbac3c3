/*
 * Holds the display label, package name and optional icon of one icon pack.
 */
package com.dalmevik.app

import android.graphics.drawable.Drawable

data class IconPackInfo(val label: String, val packageName: String, val icon: Drawable?)
