/*
 * Drives a RecyclerView grid of app cells from an internal list of AppInfo. That list changes
 * through full replacement or a DiffUtil diff, and drag moves reorder it in place. Drag state
 * lives in dragPlaceholderPos, which each bind reads to draw one cell as a faded ghost with no
 * badge or label. Label, theme and dock-fade setters write straight into the cells of every
 * attached grid rather than notifying, and later binds pick up the same fields. Full binds compare
 * each holder's cached state so that unchanged cells only refresh their label and badge, while the
 * badge payload rebinds nothing else.
 */
package com.dalmevik.app.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.R
import com.dalmevik.app.model.AppInfo
import com.dalmevik.app.util.LauncherTheme

/**
 * Takes the click callback and the starting icon edge in pixels; the icon size can later change
 * only through setIconSize.
 */
class AppGridAdapter(
    private val onAppClick: (AppInfo) -> Unit,
    private var iconSizePx: Int
) : RecyclerView.Adapter<AppGridAdapter.ViewHolder>() {

    init {
        // Stable IDs come from the package name's hash in getItemId, so cells keep their identity
        // across notifyDataSetChanged.
        setHasStableIds(true)
    }

    private val items = mutableListOf<AppInfo>()
    /**
     * moveItem refuses any move whose source or target is below this count; setting it does not
     * notify or move anything.
     */
    var lockedHeadCount = 0
    /**
     * Holds the position drawn as the ghosted drag cell, or NO_POSITION when there is none;
     * moveItem moves it to each drop target.
     */
    var dragPlaceholderPos = RecyclerView.NO_POSITION
        private set
    private var notifiedPackages: Set<String> = emptySet() // packages that have active notifications
    private var notifDotRes = R.drawable.notif_red
    private var showLabels = true
    /**
     * When non-null, labels are forced visible at this alpha and offset, whatever showLabels says.
     */
    private var labelOverrideAlpha: Float? = null
    private var labelOverrideTransY = 0f
    /** Below-dock fade target. */
    private var belowDockAlpha = 1f
    /** Number of leading pinned dock rows in the grid (0 = same alpha for full grid). */
    private var dockRowSize = 0
    /**
     * The first preset supplies the label and pin colours until setThemeColors is called.
     */
    private var labelColor = LauncherTheme.PRESETS[0].onSurfacePrimary
    private var pinOverlayTint = ColorStateList.valueOf(LauncherTheme.PRESETS[0].chromeIconTint)
    /** Tracks attached grids so [setShowLabels] can update labels without [notifyDataSetChanged]. */
    private val recyclerViews = mutableSetOf<RecyclerView>()

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerViews.add(rv)
    }

    override fun onDetachedFromRecyclerView(rv: RecyclerView) {
        super.onDetachedFromRecyclerView(rv)
        recyclerViews.remove(rv)
    }

    /**
     * Any override is always dropped. A real change to showLabels rebinds everything, which works
     * because labelStateKey changes. If showLabels is unchanged, live cells are reset only when an
     * override was active, and otherwise nothing happens.
     */
    fun setShowLabels(show: Boolean) {
        val changed = showLabels != show
        val hadOverride = labelOverrideAlpha != null
        showLabels = show
        labelOverrideAlpha = null
        labelOverrideTransY = 0f
        if (changed) {
            notifyDataSetChanged()
            return
        }
        if (hadOverride) {
            for (rv in recyclerViews) {
                for (i in 0 until rv.childCount) {
                    val holder = rv.getChildViewHolder(rv.getChildAt(i)) as? ViewHolder ?: continue
                    // The placeholder's label stays at alpha 0 from its bind and is not reset
                    // here.
                    if (holder.adapterPosition == dragPlaceholderPos) continue
                    applyLabelState(holder)
                }
            }
        }
    }

    /**
     * Passing null returns labels to the showLabels rule. Only live cells are written here, and
     * other cells pick up the values on their next bind through applyLabelState.
     */
    fun setLabelVisualState(alpha: Float?, translationY: Float = 0f) {
        labelOverrideAlpha = alpha
        labelOverrideTransY = translationY
        for (rv in recyclerViews) {
            for (i in 0 until rv.childCount) {
                val holder = rv.getChildViewHolder(rv.getChildAt(i)) as? ViewHolder ?: continue
                if (holder.adapterPosition == dragPlaceholderPos) continue
                applyLabelState(holder)
            }
        }
    }

    /**
     * Fades grid cells below the pinned dock ([belowDockAlpha] when past [dockRowSize]).
     * Updates live cells without notifyDataSetChanged.
     */
    fun setBelowDockAlpha(alpha: Float) {
        if (belowDockAlpha == alpha) return
        belowDockAlpha = alpha
        applyBelowDockAlphaToAttached()
    }

    /** Sync dock row count; updates attached cells without full rebind. */
    fun setDockRowSize(size: Int) {
        if (dockRowSize == size) return
        dockRowSize = size
        applyBelowDockAlphaToAttached()
    }

    private fun applyBelowDockAlphaToAttached() {
        for (rv in recyclerViews) {
            for (i in 0 until rv.childCount) {
                val holder = rv.getChildViewHolder(rv.getChildAt(i)) as? ViewHolder ?: continue
                val pos = holder.adapterPosition
                // With dockRowSize 4 and belowDockAlpha 0.3, positions 0 to 3 get 1 and position 4
                // onward gets 0.3. A pending holder reports -1 and so gets 1.
                val a = if (dockRowSize > 0 && pos >= dockRowSize) belowDockAlpha else 1f
                if (holder.itemView.alpha != a) holder.itemView.alpha = a
            }
        }
    }

    private fun belowDockAlphaForPosition(position: Int): Float =
        if (dockRowSize > 0 && position >= dockRowSize) belowDockAlpha else 1f

    /**
     * An override shows the label at its alpha and offset. Without one, a hidden label is
     * INVISIBLE rather than GONE, so the cell height does not change.
     */
    private fun applyLabelState(holder: ViewHolder) {
        val override = labelOverrideAlpha
        if (override != null) {
            holder.label.visibility = View.VISIBLE
            holder.label.alpha = override
            holder.label.translationY = labelOverrideTransY
        } else {
            holder.label.visibility = if (showLabels) View.VISIBLE else View.INVISIBLE
            holder.label.alpha = 1f
            holder.label.translationY = 0f
        }
    }

    companion object {
        /**
         * The bind path treats this payload as a badge-only refresh.
         */
        const val PAYLOAD_BADGE = "badge"
    }

    fun setIconSize(px: Int) {
        // A size change forces a full rebind, and lastIconSizePx then differs in every holder, so
        // the size shortcut cannot skip the resize.
        if (iconSizePx == px) return
        iconSizePx = px
        notifyDataSetChanged()
    }

    fun setThemeColors(theme: LauncherTheme.Definition) {
        val newLabel = theme.onSurfacePrimary
        val newPin = ColorStateList.valueOf(theme.chromeIconTint)
        // Both colours are compared, so a call with an identical theme does no work.
        if (newLabel == labelColor && newPin == pinOverlayTint) return
        labelColor = newLabel
        pinOverlayTint = newPin
        // Update live ViewHolders directly — no grid rebuild
        for (rv in recyclerViews) {
            for (i in 0 until rv.childCount) {
                val holder = rv.getChildViewHolder(rv.getChildAt(i)) as? ViewHolder ?: continue
                holder.label.setTextColor(labelColor)
                holder.pinOverlay.imageTintList = pinOverlayTint
            }
        }
    }

    fun updateNotifications(counts: Map<String, Int>) {
        // Only packages with a count above zero get a dot. For example, counts {b=2, c=1, d=0}
        // give {b, c}.
        val newSet = counts.entries.filter { it.value > 0 }.mapTo(mutableSetOf()) { it.key }
        if (newSet == notifiedPackages) return
        // The symmetric difference is taken: with old {a, b} and new {b, c} it is {a, c}, so only
        // rows for a and c get the badge payload.
        val changed = (newSet - notifiedPackages) + (notifiedPackages - newSet)
        notifiedPackages = newSet
        items.forEachIndexed { i, app ->
            if (app.packageName in changed) notifyItemChanged(i, PAYLOAD_BADGE)
        }
    }

    fun setNotificationDot(res: Int) {
        if (res == notifDotRes) return
        notifDotRes = res
        // Every row gets the badge payload, and applyBadge reloads the image because the cached
        // tag no longer matches.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_BADGE)
    }

    private fun applyBadge(holder: ViewHolder, show: Boolean) {
        if (!show) { holder.badge.visibility = View.GONE; return }
        // The tag caches the resource currently shown, to skip redundant image loads
        if (holder.badge.tag != notifDotRes) {
            holder.badge.setImageResource(notifDotRes)
            holder.badge.tag = notifDotRes
        }
        holder.badge.visibility = View.VISIBLE
    }

    /**
     * Returns null instead of throwing for positions outside the list.
     */
    fun getItemAt(position: Int): AppInfo? = items.getOrNull(position)

    /** Snapshot of the current grid items. */
    fun getCurrentList(): List<AppInfo> = items.toList()

    /**
     * Moves an item unless either position is inside the locked head.
     * Returns true if items changed.
     */
    fun moveItem(from: Int, to: Int): Boolean {
        // With lockedHeadCount 2, moveItem(5, 1) returns false and moveItem(5, 3) moves the item.
        // Equal or out-of-range positions also return false.
        if (from == to || from < 0 || to < 0 || from >= items.size || to >= items.size) return false
        if (from < lockedHeadCount || to < lockedHeadCount) return false
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
        dragPlaceholderPos = to
        return true
    }

    /**
     * Both the old and the new position are rebound, so the old cell leaves its ghosted look and
     * the new one takes it on.
     */
    fun startDragPlaceholder(position: Int) {
        val old = dragPlaceholderPos
        dragPlaceholderPos = position
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
    }

    fun clearDragPlaceholder() {
        val old = dragPlaceholderPos
        dragPlaceholderPos = RecyclerView.NO_POSITION
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
    }

    fun submitList(newList: List<AppInfo>, rebuildAll: Boolean = false) {
        // A full rebuild drops any drag placeholder and rebinds every cell without diffing.
        if (rebuildAll) {
            items.clear()
            items.addAll(newList)
            dragPlaceholderPos = RecyclerView.NO_POSITION
            notifyDataSetChanged()
            return
        }
        // The diff callback reads this copy, because items is replaced before the updates are
        // dispatched.
        val oldList = items.toList()
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            // Rows match by package name. Contents compare label, favourite flag and icon by
            // reference, so a new Drawable object counts as a change even if it shows the same
            // image.
            override fun areItemsTheSame(oldPos: Int, newPos: Int) =
                oldList[oldPos].packageName == newList[newPos].packageName
            override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                oldList[oldPos].label == newList[newPos].label &&
                oldList[oldPos].isFavourite == newList[newPos].isFavourite &&
                oldList[oldPos].icon === newList[newPos].icon
        })
        val oldPlaceholderPos = dragPlaceholderPos
        items.clear()
        items.addAll(newList)
        // The placeholder is cleared before dispatch so that every rebind triggered by the diff
        // draws cells in their normal state.
        dragPlaceholderPos = RecyclerView.NO_POSITION
        diffResult.dispatchUpdatesTo(this)
        // The diff may see the old placeholder's cell unchanged: rebind it out of its ghosted state.
        if (oldPlaceholderPos in oldList.indices) {
            // If the old placeholder's row was removed, the position converts to NO_POSITION and
            // no rebind happens.
            val pos = diffResult.convertOldPositionToNew(oldPlaceholderPos)
            if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long = items[position].packageName.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_grid_app, parent, false)
        return ViewHolder(view).also { holder ->
            holder.itemView.setOnClickListener {
                // Taps on a ghosted cell are ignored. The app comes from the holder's last bind
                // rather than from a position lookup.
                if (!holder.wasPlaceholder) holder.boundApp?.let { onAppClick(it) }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the call falls through to the full bind. With a payload only the badge
        // is refreshed, and the placeholder's badge stays hidden.
        if (payloads.isEmpty()) { onBindViewHolder(holder, position); return }
        if (payloads.contains(PAYLOAD_BADGE) && position != dragPlaceholderPos) {
            val app = items[position]
            applyBadge(holder, app.packageName in notifiedPackages)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = items[position]
        // Alpha, scale and pin overlay are reset before the shortcut check, so even a shortcut
        // bind leaves these correct for the current position.
        val isPlaceholder = position == dragPlaceholderPos

        // ViewHolder reuse guards — only pay the setter cost when the value
        // actually needs to change.
        val targetAlpha = belowDockAlphaForPosition(position)
        if (holder.itemView.alpha != targetAlpha) holder.itemView.alpha = targetAlpha
        if (!isPlaceholder) {
            // Reset child alphas for non-placeholder cells; skips writes
            // that are already at full opacity.
            if (holder.icon.alpha != 1f) holder.icon.alpha = 1f
            if (holder.label.alpha != 1f) holder.label.alpha = 1f
            if (holder.badge.alpha != 1f) holder.badge.alpha = 1f
        }
        if (holder.iconContainer.scaleX != 1f) holder.iconContainer.scaleX = 1f
        if (holder.iconContainer.scaleY != 1f) holder.iconContainer.scaleY = 1f
        // The pin overlay is always hidden here, and nothing in this adapter shows it.
        if (holder.pinOverlay.visibility != View.GONE) holder.pinOverlay.visibility = View.GONE

        val labelKey = labelStateKey()
        // The shortcut applies when the same AppInfo instance, placeholder state, label key and
        // icon size are already bound. Only the label and badge are then refreshed, and a
        // placeholder gets nothing more.
        if (holder.boundApp === app && holder.wasPlaceholder == isPlaceholder &&
            holder.lastLabelKey == labelKey && holder.lastIconSizePx == iconSizePx
        ) {
            if (!isPlaceholder) { applyLabelState(holder); applyBadge(holder, app.packageName in notifiedPackages) }
            return
        }

        // Container dimensions — skip when already correct.
        if (holder.iconContainer.layoutParams.width != iconSizePx ||
            holder.iconContainer.layoutParams.height != iconSizePx
        ) {
            holder.iconContainer.layoutParams = holder.iconContainer.layoutParams.apply {
                width  = iconSizePx
                height = iconSizePx
            }
        }
        holder.lastIconSizePx = iconSizePx

        // Icon and text are compared first, so rebinding the same app does not reload the drawable
        // or relayout the text.
        if (holder.icon.drawable !== app.icon) holder.icon.setImageDrawable(app.icon)
        if (holder.label.text != app.label) holder.label.text = app.label
        if (holder.label.currentTextColor != labelColor) holder.label.setTextColor(labelColor)
        if (holder.pinOverlay.imageTintList != pinOverlayTint) holder.pinOverlay.imageTintList = pinOverlayTint

        if (isPlaceholder) {
            // The ghost keeps a faint icon and hides the label and badge until it is rebound as a
            // normal cell.
            holder.icon.alpha = 0.2f
            holder.label.alpha = 0f
            holder.label.translationY = 0f
            holder.badge.visibility = View.GONE
            // Only remove ripple if we're newly entering placeholder state —
            // a previously-placed viewholder already has background == null.
            if (!holder.wasPlaceholder) holder.iconContainer.background = null
        } else {
            holder.icon.alpha  = 1f
            applyLabelState(holder)
            applyBadge(holder, app.packageName in notifiedPackages)
            // The ripple saved at holder creation is restored when a cell leaves the placeholder
            // state or is bound for the first time.
            if (holder.wasPlaceholder || holder.boundApp == null) {
                holder.iconContainer.background = holder.normalRipple
            }
        }
        holder.boundApp = app
        holder.wasPlaceholder = isPlaceholder
        holder.lastLabelKey = labelKey
    }

    private fun labelStateKey(): Long {
        val show = if (showLabels) 1L else 0L
        // The show flag sits in bit 32 and the override alpha's raw float bits fill the low 32,
        // with all ones standing for no override. Any change to either produces a different key.
        // The key is never negative, so the initial Long.MIN_VALUE in each holder never matches
        // and the first bind is always full.
        val alphaBits = labelOverrideAlpha?.let { it.toRawBits().toLong() and 0xFFFFFFFFL } ?: 0xFFFFFFFFL
        return (show shl 32) or (alphaBits and 0xFFFFFFFFL)
    }

    /**
     * Besides the views, the holder caches the last bound app, placeholder flag, label key and
     * icon size, which the bind shortcut compares against.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconContainer: FrameLayout = view.findViewById(R.id.iconContainer)
        val icon:  ImageView           = view.findViewById(R.id.appIcon)
        val label: TextView            = view.findViewById(R.id.appLabel)
        val badge: ImageView           = view.findViewById(R.id.notificationBadge)
        val pinOverlay: ImageView      = view.findViewById(R.id.iconPinOverlay)
        var boundApp: AppInfo? = null
        var wasPlaceholder = false
        /** Cached normal-state ripple background of the icon container. */
        val normalRipple: Drawable? = iconContainer.background
        /** Tracks last bound label-visual state to skip redundant label writes. */
        var lastLabelKey: Long = Long.MIN_VALUE
        /** Tracks last bound icon px so size-only changes still rebind. */
        var lastIconSizePx: Int = -1

        init {
            // Disable the per-icon layer.
            icon.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }
}
