package com.dalmevik.app.work

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import com.dalmevik.app.model.AppInfo

/**
 * Discovers and launches apps from the managed/work profile. Everything here is
 * best-effort and null-safe: when there is no work profile, or the manager isn't
 * initialised, methods return empty/false so the UI degrades gracefully to
 * personal-only.
 */
class WorkProfileManager(private val ctx: Context) {

    private companion object {
        const val TAG = "WorkProfileManager"
    }

    /**
     * If the service lookup throws, this stays null and every method falls back to empty or false.
     */
    private val launcherApps: LauncherApps? = try {
        ctx.getSystemService(LauncherApps::class.java)
    } catch (t: Throwable) {
        null
    }

    private val userManager: UserManager? = try {
        ctx.getSystemService(UserManager::class.java)
    } catch (t: Throwable) {
        null
    }

    /**
     * The first profile other than the current user (on API 35+ only a managed
     * profile qualifies), or null.
     */
    fun getWorkUser(): UserHandle? = try {
        val current = Process.myUserHandle()
        val profiles = launcherApps?.profiles ?: emptyList()
        val others = profiles.filter { it != current }
        // On API 35+ the profile list can include profiles that are not managed ones, so only a
        // managed user type counts as the work profile here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            others.firstOrNull { h ->
                launcherApps?.getLauncherUserInfo(h)?.userType ==
                    UserManager.USER_TYPE_PROFILE_MANAGED
            }
        } else {
            // Below API 35 there is no user-type check, so any other profile is treated as the
            // work profile.
            others.firstOrNull()
        }
    } catch (t: Throwable) {
        null
    }

    /** True only when Ripe is the default launcher AND a work profile exists. */
    fun hasWorkProfile(): Boolean = isDefaultHome() && getWorkUser() != null

    @Suppress("DEPRECATION")
    private fun isDefaultHome(): Boolean = try {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val resolved = ctx.packageManager.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // Only an exact package match counts, so a chooser result or another home app gives false.
        resolved?.activityInfo?.packageName == ctx.packageName
    } catch (t: Throwable) {
        false
    }

    /** True if the work profile is currently quiet-mode/paused. */
    fun isPaused(): Boolean {
        val user = getWorkUser() ?: return false
        return try {
            userManager?.isQuietModeEnabled(user) ?: false
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Load launchable work-profile apps as [AppInfo] (with [AppInfo.user] set),
     * sorted by label. Returns empty when there is no work profile.
     */
    fun loadWorkApps(densityDpi: Int): List<AppInfo> {
        val user = getWorkUser() ?: return emptyList()
        val activities = try {
            launcherApps?.getActivityList(null, user)
        } catch (t: Throwable) {
            null
        } ?: return emptyList()

        // An activity whose fields or icon throw is dropped on its own, so one bad entry does not
        // empty the whole list.
        return activities.mapNotNull { info ->
            try {
                AppInfo(
                    label        = info.label?.toString() ?: "",
                    packageName  = info.componentName.packageName,
                    activityName = info.componentName.className,
                    icon         = info.getBadgedIcon(densityDpi),
                    user         = user
                )
            } catch (t: Throwable) {
                null
            }
        }.sortedBy { it.label.lowercase() }
    }

    /** Launch a work-profile app inside the managed profile. */
    fun launch(app: AppInfo, sourceBounds: Rect): Boolean {
        // Personal apps have no user, so they are refused here.
        val user = app.user ?: return false
        val cn = ComponentName(app.packageName, app.activityName)
        return try {
            launcherApps?.startMainActivity(cn, user, sourceBounds, null)
            true
        } catch (t: Throwable) {
            Log.w(TAG, "startMainActivity failed for ${app.packageName}", t)
            false
        }
    }

    /** Open the OS App info page for a work-profile app. */
    fun openAppDetails(app: AppInfo, sourceBounds: Rect): Boolean {
        val user = app.user ?: return false
        val cn = ComponentName(app.packageName, app.activityName)
        return try {
            launcherApps?.startAppDetailsActivity(cn, user, sourceBounds, null)
            true
        } catch (t: Throwable) {
            false
        }
    }

    /** Prompt to re-enable the paused work profile. */
    fun requestUnpause(): Boolean {
        // Below Q this returns false without prompting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val user = getWorkUser() ?: return false
        return try {
            userManager?.requestQuietModeEnabled(false, user) ?: false
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Unregister with the same callback instance that was registered here.
     */
    fun registerCallback(callback: LauncherApps.Callback) {
        try {
            launcherApps?.registerCallback(callback)
        } catch (_: Throwable) { /* best-effort */ }
    }

    fun unregisterCallback(callback: LauncherApps.Callback) {
        try {
            launcherApps?.unregisterCallback(callback)
        } catch (_: Throwable) { /* best-effort */ }
    }
}
