/*
 * Binds a folder's apps into grid cells sized to iconSizePx. A tap closes the folder overlay and
 * launches the app. A long press opens the app popup at the last touch-down point. The popup's
 * remove action takes the app out of the folder, saves folders, redraws the app list and calls
 * onChanged.
 */
package com.dalmevik.app

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.model.AppInfo
import com.dalmevik.app.model.FolderInfo

class LauncherActivityBuildFolderAdapterClosure internal constructor(
    private val apps: MutableList<AppInfo>,
    private val activity: LauncherActivity,
    private val iconSizePx: Int,
    private val folder: FolderInfo,
    private val onChanged: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.appIcon)
        val label: TextView = v.findViewById(R.id.appLabel)
        val container: FrameLayout = v.findViewById(R.id.iconContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_grid_app, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val vh = holder as VH
        val app = apps[pos]
        vh.container.updateLayoutParams<ViewGroup.LayoutParams> {
            width = iconSizePx
            height = iconSizePx
        }
        // Binds a fresh drawable copied from the shared constant state, and falls back to the
        // original drawable only when it has none.
        vh.icon.setImageDrawable(app.icon.constantState?.newDrawable(activity.resources) ?: app.icon)
        vh.label.text = app.label
        vh.label.visibility = if (activity.currentShowDrawerLabels) View.VISIBLE else View.INVISIBLE

        vh.itemView.setOnClickListener {
            activity.dismissFolderOverlay()
            activity.launchApp(app)
        }

        // Capture raw coordinates for popup
        var touchX = 0f
        var touchY = 0f
        // Records raw screen coordinates on each touch-down for the long-press popup, and returns
        // false so the click and long-press listeners still get the event.
        vh.itemView.setOnTouchListener { _, ev ->
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                touchX = ev.rawX
                touchY = ev.rawY
            }
            false
        }

        vh.itemView.setOnLongClickListener {
            activity.popupApp = app
            activity.showAppPopup(app, touchX, touchY) {
                // Remove from folder
                folder.appPackages.remove(app.packageName)
                activity.saveFolders()
                activity.displayApps(true)
                onChanged()
            }
            true
        }
    }

    override fun getItemCount() = apps.size
}
