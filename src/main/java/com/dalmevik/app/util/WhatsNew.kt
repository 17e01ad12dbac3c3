/*
 * Shows a one-time announcement bottom sheet and records in shared preferences whether the current
 * announcement has been shown and whether it has been read. shouldShow and isUnread compare two
 * stored integers with RELEASE. show records "seen" as soon as it opens, but "read" is stored only
 * when the user taps a row or the confirm button. Feature rows close the sheet and hand a target
 * key to SettingsActivity, while the work profile row opens a second sheet on top. Keeping the two
 * flags separate means a sheet closed by swipe or back stops opening by itself yet still counts as
 * unread.
 */
package com.dalmevik.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalmevik.app.R
import com.dalmevik.app.SettingsActivity

object WhatsNew {

    /**
     * Both keys live in this one private preferences file and read as 0 when absent, so on a fresh
     * install shouldShow and isUnread both return true.
     */
    private const val PREFS = "ripe_launcher_prefs"
    private const val PREF_LAST_SHOWN_RELEASE = "whats_new_last_seen_release"
    private const val PREF_LAST_READ_RELEASE = "whats_new_last_read_release"

    // Release number of the current announcement; stored values below it
    // count as not yet seen / not yet read.
    private const val RELEASE = 1

    /**
     * Stored 0 < RELEASE 1 gives true, and stored 1 gives false; raising RELEASE to 2 makes every
     * stored 1 count as not yet shown.
     */
    fun shouldShow(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getInt(PREF_LAST_SHOWN_RELEASE, 0) < RELEASE

    /**
     * Reads the read key, which markSeen never writes, so a sheet that was shown and then swiped
     * away still reports unread here.
     */
    fun isUnread(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getInt(PREF_LAST_READ_RELEASE, 0) < RELEASE

    fun markSeen(ctx: Context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a shouldShow call right after this already returns false.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putInt(PREF_LAST_SHOWN_RELEASE, RELEASE).apply()
    }

    /**
     * Mark as seen AND read. Called from "Got it", tapping a feature
     * deep-link, and tapping Work Profile.
     */
    fun markRead(ctx: Context) {
        // Both keys are written in one edit, so the read flag is never set without the seen flag.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putInt(PREF_LAST_SHOWN_RELEASE, RELEASE)
            .putInt(PREF_LAST_READ_RELEASE, RELEASE)
            .apply()
    }

    fun show(activity: Activity) {
        // Marked seen before anything is built, so the sheet does not open by itself again even if
        // the user closes it without tapping anything.
        markSeen(activity)

        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.dialog_whats_new, null)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The design_bottom_sheet container can only be found once the dialog is showing. Forcing
        // the expanded state with skipCollapsed opens the sheet at full height, and a downward
        // drag then closes it instead of stopping at a peek height.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            sheet?.setBackgroundResource(android.R.color.transparent)
            sheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }

        view.findViewById<TextView>(R.id.whatsNewVersion)
            .text = activity.getString(R.string.whats_new_version, "1.0.4")

        // Each "new" row dismisses the sheet and opens Settings with that
        // feature revealed.
        fun reveal(target: String) {
            // The read flag is stored before the sheet closes and navigation starts, so it is
            // saved even when a new activity takes over.
            markRead(activity)
            dialog.dismiss()
            revealFeature(activity, target)
        }

        view.findViewById<View>(R.id.rowWhatsNewDock)
            .setOnClickListener { reveal("dock_rows") }
        view.findViewById<View>(R.id.rowWhatsNewEvents)
            .setOnClickListener { reveal("calendar") }
        view.findViewById<View>(R.id.rowWhatsNewTypeSearch)
            .setOnClickListener { reveal("type_to_search") }
        view.findViewById<View>(R.id.rowWhatsNewLanguage)
            .setOnClickListener { reveal("language") }

        // This row opens its own sub-sheet over this one instead.
        view.findViewById<View>(R.id.rowWhatsNewWorkProfile).setOnClickListener {
            // The announcement sheet stays open underneath, so closing the help sheet returns the
            // user to it.
            markRead(activity)
            showWorkProfileHelp(activity)
        }

        // "Got it" confirms they've read it.
        view.findViewById<View>(R.id.whatsNewGotItBtn).setOnClickListener {
            markRead(activity)
            dialog.dismiss()
        }

        // Every click listener is attached before the dialog is shown.
        dialog.show()
    }

    /**
     * The Work Profile explainer, as its own sheet.
     */
    fun showWorkProfileHelp(activity: Activity) {
        // Uses the same transparent, fully expanded set-up as show but writes no preferences, so
        // opening it from anywhere else leaves both flags unchanged.
        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.dialog_work_profile_help, null)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            sheet?.setBackgroundResource(android.R.color.transparent)
            sheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        view.findViewById<View>(R.id.workProfileHelpGotItBtn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // In-process if the caller is already Settings, otherwise via the
    // REVEAL intent extra.
    private fun revealFeature(activity: Activity, target: String) {
        // When the caller already is SettingsActivity, the target goes straight to it and no
        // second copy of that screen is started.
        if (activity is SettingsActivity) {
            activity.revealFeature(target)
        } else {
            activity.startActivity(
                Intent(activity, SettingsActivity::class.java)
                    .putExtra(SettingsActivity.EXTRA_REVEAL, target)
            )
        }
    }
}
