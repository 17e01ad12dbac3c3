package com.dalmevik.app.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.AppDragHandler
import com.dalmevik.app.R
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.AppInfo
import com.dalmevik.app.model.AppTab
import com.dalmevik.app.util.LauncherTheme

/**
 * Hosts one grid page per tab in the drawer.
 *
 * Pages are built dynamically from the tab list and repeated over a large range of
 * virtual positions so the pager can loop; a position maps to its tab by modulo.
 *
 * Uses a **shared RecyclerView.RecycledViewPool** so item views recycled
 * on one tab can be reused by another.
 */
class AppPagerAdapter(
    private var tabs: List<AppTab>,
    private val onAppClick: (AppInfo) -> Unit,
    private val dragCallbacks: AppDragHandler.Callbacks,
    private var iconSizePx: Int
) : RecyclerView.Adapter<AppPagerAdapter.PageHolder>() {

    /**
     * Never below 1, so every `position % tabCount` avoids division by zero even when the tab list
     * is empty.
     */
    private val tabCount get() = tabs.size.coerceAtLeast(1)
    /**
     * Virtual page count is 500 loops of the tab list, e.g. 4 tabs give 2000 positions.
     * startPageFor begins at loop 250, the midpoint, so there is room to swipe either way. Its
     * result maps back to the requested tab: 4 * 250 + 1 = 1001, and 1001 % 4 = 1.
     */
    private val totalPages get() = tabCount * 500

    /** Starting page for a given tab index. */
    fun startPageFor(tabIndex: Int): Int = tabCount * 250 + tabIndex

    /** Get the tab at a virtual position. */
    fun tabAt(position: Int): AppTab = tabs[position % tabCount]

    /** Get the index of a tab by its stable id. */
    fun indexOfTabById(id: String): Int = tabs.indexOfFirst { it.id == id }

    /**
     * Invariant: gridAdapters[i] belongs to tabs[i]. Old tabs and adapters are captured before
     * tabs is replaced, so oldAdapters[oldIndex] still pairs with oldTabs[oldIndex]. A kept
     * adapter keeps its list and settings.
     */
    fun updateTabs(newTabs: List<AppTab>) {
        val oldTabs = tabs
        val oldAdapters = gridAdapters.toList()

        tabs = newTabs

        // Preserve adapters by matching stable tab id instead of list position.
        val newAdapters = newTabs.map { tab ->
            val oldIndex = oldTabs.indexOfFirst { it.id == tab.id }
            if (oldIndex >= 0) {
                oldAdapters[oldIndex]
            } else {
                // A tab seen for the first time replays the state last pushed to the other pages,
                // so it matches them. Dock size and alpha are replayed only while below-dock fade
                // is on, as the setters do.
                AppGridAdapter(onAppClick, iconSizePx).apply {
                    setShowLabels(this@AppPagerAdapter.showLabels)
                    setNotificationDot(this@AppPagerAdapter.notifDotRes)
                    setThemeColors(this@AppPagerAdapter.theme)
                    setLabelVisualState(this@AppPagerAdapter.labelAlpha, this@AppPagerAdapter.labelTranslationYPx)
                    if (this@AppPagerAdapter.belowDockFadeEnabled) {
                        setDockRowSize(effectiveDockRowSize())
                        setBelowDockAlpha(this@AppPagerAdapter.belowDockAlpha)
                    }
                }
            }
        }.toMutableList()

        gridAdapters.clear()
        gridAdapters.addAll(newAdapters)
        attachedViews.clear()
        notifyDataSetChanged()
    }

    /**
     * Item views of view type 0 from every page share this pool, capped at 60. With 5 columns that
     * is 12 rows.
     */
    private val sharedPool = RecyclerView.RecycledViewPool().also {
        it.setMaxRecycledViews(0, 60)
    }

    /**
     * Initial adapters start with default settings; only adapters created later in updateTabs get
     * the stored state replayed.
     */
    private val gridAdapters = tabs.map { AppGridAdapter(onAppClick, iconSizePx) }.toMutableList()

    fun getAdapterAt(tabIndex: Int): AppGridAdapter? =
        if (tabIndex in gridAdapters.indices) gridAdapters[tabIndex] else null

    /**
     * Only views between onViewAttachedToWindow and onViewDetachedFromWindow get immediate
     * padding, span, theme and scroll updates.
     */
    private val attachedViews  = mutableSetOf<RecyclerView>()
    private val attachedHolders = mutableSetOf<PageHolder>()
    /**
     * -1 means not yet computed. The first onCreateViewHolder fills in 8dp, unless setGridTopPad
     * has already stored a value.
     */
    private var topPadPx = -1
    private var spanCount = 5
    private var showLabels = true
    /** Current notification dot drawable; newly-loaded pages inherit this. */
    private var notifDotRes = R.drawable.notif_red

    /**
     * Active [LauncherTheme.Definition]. Edge effects created in [onCreateViewHolder]
     * and the empty-state binding tint from it; [applyTheme] replaces it.
     */
    private var theme: LauncherTheme.Definition =
        LauncherTheme.PRESETS[0]

    /**
     * Callback fired when a page finishes scrolling (SCROLL_STATE_IDLE).
     * Default is no-op; assigning after construction is intentional.
     */
    var onPageScrollIdle: () -> Unit = {}

    /**
     * Holds a notification update that arrived while pages were scrolling.
     * Applied on SCROLL_STATE_IDLE so dots don't flash mid-scroll.
     */
    private var pendingNotificationCounts: Map<String, Int>? = null

    override fun getItemCount() = totalPages

    /**
     * Keyed by tab index so every loop of the same tab reports the same id.
     */
    override fun getItemId(position: Int): Long = (position % tabCount).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val dm = parent.context.resources.displayMetrics
        // Top padding is computed once and shared. Bottom padding is per page: at density 2.75,
        // 40dp is 110px.
        if (topPadPx < 0) topPadPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, dm).toInt()
        val bottomPadPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, dm).toInt()

        // RecyclerView fills the container
        val rv = RecyclerView(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            layoutManager = GridLayoutManager(parent.context, spanCount)
            setRecycledViewPool(sharedPool)
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            // Reads the current theme each time an edge effect is created.
            edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                // Reads the adapter's current theme each time, so edge effects created after
                // applyTheme use the new tint.
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
                    EdgeEffect(view.context).apply {
                        setColor(this@AppPagerAdapter.theme.chromeIconTint)
                    }
            }
            // Extra bottom padding so last row clears the dock.
            setPadding(0, topPadPx, 0, bottomPadPx)
            // Items can draw into the padding, so the last row can scroll up clear of the dock.
            clipToPadding = false
            clipChildren = false
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Drag started - cancel any active touch ripples
                            // on this page's children.
                            cancelChildRipples(recyclerView)
                        }
                        // Pending counts are cleared before applying, so each deferred map is
                        // applied at most once.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // This page stopped scrolling. Apply any notification
                            // updates that arrived during the scroll.
                            pendingNotificationCounts?.let { pending ->
                                pendingNotificationCounts = null
                                applyNotifications(pending)
                            }
                            onPageScrollIdle()
                        }
                    }
                }
            })
        }

        val dragHandler = AppDragHandler(parent.context, dragCallbacks)
        rv.addOnItemTouchListener(dragHandler)

        val container = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            clipChildren = false
            clipToPadding = false
            addView(rv)
        }

        // Empty state shown when a page has no items
        val emptyView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_empty_state, container, false).also { v ->
                v.setPadding(v.paddingLeft, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, dm).toInt(), v.paddingRight, v.paddingBottom)
            }
        // Added after the grid, so the empty state draws on top of it.
        container.addView(emptyView)

        return PageHolder(
            container = container,
            recyclerView = rv,
            emptyContainer = emptyView,
            emptyIcon = emptyView.findViewById(R.id.emptyStateIcon),
            emptyTitle = emptyView.findViewById(R.id.emptyStateTitle),
            emptySubtitle = emptyView.findViewById(R.id.emptyStateSubtitle),
            dragHandler = dragHandler
        )
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // With no tabs, tabCount is 1 and getOrNull yields null. The page then binds a throwaway
        // adapter that is not kept in gridAdapters, so setters never reach it.
        val tabPosition = position % tabCount
        val tab = tabs.getOrNull(tabPosition)
        val adapter = gridAdapters.getOrNull(tabPosition) ?: AppGridAdapter(onAppClick, iconSizePx)
        // Unregister the previous binding's observer before swapping adapters; otherwise it would
        // keep firing against this recycled page.
        holder.detachEmptyObserver()
        holder.recyclerView.adapter = adapter
        configureEmptyState(holder, tab)
        // Density must be set before applyEmptyVisibility, which scales the slide offset by it.
        holder.density = holder.itemView.resources.displayMetrics.density
        holder.attachEmptyObserver(adapter) {
            // Fresh observer bound to THIS holder/adapter.
            holder.applyEmptyVisibility(adapter.itemCount, emptyStateSlideProgress)
        }
        // The observer only fires on later changes, so the current count is applied once now.
        holder.applyEmptyVisibility(adapter.itemCount, emptyStateSlideProgress)
        // Ensure themed colors are applied for this binding.
        applyThemeToEmpty(holder)
    }

    /**
     * The observer stays registered across detach and is removed only on recycle or rebind.
     */
    override fun onViewRecycled(holder: PageHolder) {
        super.onViewRecycled(holder)
        holder.detachEmptyObserver()
    }

    /**
     * Configures the empty state for a page based on its tab type.
     * Each page independently decides whether to show itself.
     */
    private fun configureEmptyState(holder: PageHolder, tab: AppTab?) {
        val ctx = holder.itemView.context
        when (tab) {
            is AppTab.Core -> when (tab.category) {
                AppCategory.FAVOURITES -> {
                    holder.emptyIcon.setImageResource(R.drawable.ic_empty_favourites)
                    holder.emptyTitle.setText(R.string.drawer_empty_favourites)
                    holder.emptySubtitle.visibility = View.GONE
                    holder.emptyEnabled = true
                }

                AppCategory.RECENT -> {
                    holder.emptyIcon.setImageResource(R.drawable.ic_empty_recents)
                    holder.emptyTitle.setText(R.string.drawer_empty_recent)
                    holder.emptySubtitle.setText(R.string.drawer_empty_recent_hint)
                    holder.emptySubtitle.visibility = View.VISIBLE
                    holder.emptyEnabled = true
                }

                AppCategory.ALL -> {
                    // "All apps" never shows empty state
                    holder.emptyEnabled = false
                    holder.emptyContainer.visibility = View.GONE
                }

                else -> { /* Other categories keep their current empty state. */ }
            }

            is AppTab.Custom -> {
                holder.emptyIcon.setImageResource(R.drawable.ic_empty_ghost)
                holder.emptyTitle.text = ctx.getString(R.string.drawer_empty_custom_tab, tab.displayName(ctx))
                holder.emptySubtitle.visibility = View.GONE
                holder.emptyEnabled = true
            }

            null -> {
                // Empty page position
                holder.emptyEnabled = false
                holder.emptyContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Slide progress of the empty state (0 = hidden, 1 = fully shown).
     */
    private var emptyStateSlideProgress: Float = 0f

    /** Update the empty-state slide progress for all attached pages. */
    fun setEmptyStateSlideProgress(progress: Float) {
        val clamped = progress.coerceIn(0f, 1f)
        // Changes under 0.001 are skipped to avoid redundant view updates.
        if (kotlin.math.abs(clamped - emptyStateSlideProgress) < 0.001f) return
        emptyStateSlideProgress = clamped
        // Update ALL attached pages so the empty-state move stays in lockstep.
        for (page in attachedHolders) {
            page.applyEmptyVisibility(page.recyclerView.adapter?.itemCount ?: 0, clamped)
        }
    }

    /**
     * When true, rows below the dock row fade out.
     * When false (default), all icons stay at full alpha.
     */
    private var belowDockFadeEnabled = false

    /**
     * Number of columns in the dock row. Applies to ALL page adapters.
     */
    private var dockRowSize = 0  // 0 = use spanCount as fallback

    /** Below-dock fade alpha last set, for pages added later. */
    private var belowDockAlpha = 1f

    /**
     * Update the dock row size for below-dock fade.
     * Propagates to all page adapters.
     */
    fun setDockRowSize(size: Int) {
        // The size is stored even while fade is off and is pushed to the adapters once
        // enableBelowDockFade runs.
        if (dockRowSize == size) return
        dockRowSize = size
        if (belowDockFadeEnabled) {
            for (adapter in gridAdapters) adapter.setDockRowSize(effectiveDockRowSize())
        }
    }

    /** Returns the effective dock row size (falls back to spanCount if unset). */
    private fun effectiveDockRowSize(): Int = if (dockRowSize > 0) dockRowSize else spanCount

    /** Enable below-dock row fade. */
    fun enableBelowDockFade() {
        if (belowDockFadeEnabled) return
        belowDockFadeEnabled = true
        for (adapter in gridAdapters) adapter.setDockRowSize(effectiveDockRowSize())
    }

    /**
     * Set the below-dock fade alpha for rows below the dock row.
     */
    fun setBelowDockAlpha(alpha: Float) {
        // Ignored while fade is off, and the value is not stored then either. belowDockAlpha only
        // reflects calls made after enabling.
        if (!belowDockFadeEnabled) return
        belowDockAlpha = alpha
        for (adapter in gridAdapters) adapter.setBelowDockAlpha(alpha)
    }

    /**
     * Toggle label visibility for all page adapters.
     */
    fun setShowLabels(show: Boolean) {
        // The stored override is reset too, so tabs added later in updateTabs do not replay a
        // stale label alpha.
        showLabels = show
        // Grid adapters drop their label override with it.
        labelAlpha = null
        labelTranslationYPx = 0f
        // Apply to all adapters so labels sync during swipe, not just the current page.
        for (adapter in gridAdapters) {
            adapter.setShowLabels(show)
        }
    }

    /** Set the notification dot for all pages. */
    fun setNotificationDot(resId: Int) {
        if (resId == notifDotRes) return
        notifDotRes = resId
        for (adapter in gridAdapters) {
            adapter.setNotificationDot(resId)
        }
    }

    /** Label visual state last set, for pages added later. */
    private var labelAlpha: Float? = null
    private var labelTranslationYPx = 0f

    /**
     * Apply the label visual state to ALL adapters at once.
     */
    fun setLabelVisualState(alpha: Float?, translationYPx: Float = 0f) {
        labelAlpha = alpha
        labelTranslationYPx = translationYPx
        for (adapter in gridAdapters) {
            adapter.setLabelVisualState(alpha, translationYPx)
        }
    }

    /** Set top padding for all attached (and future) pages. */
    fun setGridTopPad(padPx: Int) {
        // Calling this before any page is created also replaces the 8dp default, since topPadPx is
        // then no longer negative.
        if (topPadPx == padPx) return
        topPadPx = padPx
        // Apply to currently attached pages immediately.
        for (rv in attachedViews) {
            rv.setPadding(rv.paddingLeft, topPadPx, rv.paddingRight, rv.paddingBottom)
        }
        // Future pages get topPadPx in onCreateViewHolder.
    }

    /** Update spanCount for all attached grid pages. */
    fun setSpanCount(count: Int) {
        // With dockRowSize 0 the effective dock row follows spanCount, so a span change must reach
        // the adapters too.
        if (spanCount == count) return
        spanCount = count
        for (rv in attachedViews) {
            (rv.layoutManager as? GridLayoutManager)?.let {
                it.spanCount = count
                // Force re-layout so new span count takes effect immediately.
                rv.requestLayout()
            }
        }
        // Propagate dock row size change when below-dock fade is active and spanCount changed.
        if (belowDockFadeEnabled) {
            for (adapter in gridAdapters) adapter.setDockRowSize(effectiveDockRowSize())
        }
    }

    /** Update icon size on all page adapters. */
    fun setIconSize(px: Int) {
        // Adapters created later in updateTabs are built with the updated size.
        if (iconSizePx == px) return
        iconSizePx = px
        for (adapter in gridAdapters) adapter.setIconSize(px)
    }

    /** Apply the active [LauncherTheme.Definition] to every attached page. */
    fun applyTheme(theme: LauncherTheme.Definition) {
        this.theme = theme
        // Attached pages get a fresh edge-effect factory tinted from the new theme.
        for (rv in attachedViews) {
            rv.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
                    EdgeEffect(view.context).apply {
                        setColor(theme.chromeIconTint)
                    }
            }
        }
        // Currently-attached pages need an in-place refresh of the empty state.
        for (page in attachedHolders) {
            applyThemeToEmpty(page)
        }
        // Per-adapter theme colours so grid items follow the active theme.
        for (adapter in gridAdapters) adapter.setThemeColors(theme)
    }

    /**
     * Re-colour the empty-state views for [page] from the active theme.
     */
    private fun applyThemeToEmpty(page: PageHolder) {
        page.emptyTitle.setTextColor(theme.onSurfacePrimary)
        page.emptySubtitle.setTextColor(theme.onSurfaceSecondary)
        // Clearing the tint draws the empty-state icon in its own drawable colours.
        page.emptyIcon.imageTintList = null
    }

    /**
     * Update app list for a page by tab index.
     * Use when tabs are dynamic (custom categories).
     */
    fun updatePage(tabIndex: Int, apps: List<AppInfo>, rebuildAll: Boolean = false) {
        // An index out of range is ignored.
        if (tabIndex in gridAdapters.indices) gridAdapters[tabIndex].submitList(apps, rebuildAll)
    }

    /**
     * Update app list for a page by category.
     * Finds the matching tab index and delegates.
     */
    fun updatePage(category: AppCategory, apps: List<AppInfo>, rebuildAll: Boolean = false) {
        // Only the first Core tab with this category is updated.
        val idx = tabs.indexOfFirst { it is AppTab.Core && it.category == category }
        if (idx >= 0) gridAdapters[idx].submitList(apps, rebuildAll)
    }

    /**
     * Whether any page's RecyclerView is currently scrolling or settling.
     * Used to defer notification updates during scroll.
     */
    fun isAnyPageScrolling(): Boolean {
        if (attachedViews.isEmpty()) return false
        for (rv in attachedViews) if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) return true
        return false
    }


    /**
     * Update notification dots across all adapters.
     * If any page is actively scrolling, defers the update until idle
     * so dots never flash mid-scroll.
     */
    fun updateNotifications(counts: Map<String, Int>) {
        // Only the latest map is kept; a newer update during the same scroll replaces an older
        // pending one. It is applied when any page's listener reaches idle.
        if (isAnyPageScrolling()) {
            pendingNotificationCounts = counts
            return
        }
        applyNotifications(counts)
    }

    private fun applyNotifications(counts: Map<String, Int>) {
        for (adapter in gridAdapters) adapter.updateNotifications(counts)
    }

    /** Returns the currently-attached RecyclerView for the given virtual [position], or null. */
    fun getViewForCurrentPage(position: Int): RecyclerView? {
        val tabPosition = position % tabCount
        // Matched by adapter identity. With few tabs, two attached virtual pages can share one
        // adapter, and find returns whichever view comes first.
        return attachedViews.find { it.adapter === gridAdapters.getOrNull(tabPosition) }
    }

    /** Returns the currently-attached RecyclerView for [category], or null. */
    fun getViewForCategory(category: AppCategory): RecyclerView? {
        val idx = tabs.indexOfFirst { it is AppTab.Core && it.category == category }
        if (idx < 0) return null
        return attachedViews.find { it.adapter === gridAdapters[idx] }
    }

    /** Returns the grid adapter for [category], or null. */
    fun getAdapterForCategory(category: AppCategory): AppGridAdapter? {
        val idx = tabs.indexOfFirst { it is AppTab.Core && it.category == category }
        return if (idx >= 0) gridAdapters[idx] else null
    }

    /**
     * Returns the [AppCategory] for the tab at [position].
     * Returns [AppCategory.ALL] for custom tabs.
     */
    fun categoryAt(position: Int): AppCategory {
        // Any tab that is not Core reports ALL.
        return (tabAt(position) as? AppTab.Core)?.category ?: AppCategory.ALL
    }

    /**
     * Whether the current page's grid is at the scroll top.
     */
    fun isCurrentPageAtTop(position: Int): Boolean {
        // Also true when tabs are missing, since getOrNull yields null and no view matches.
        val tabPosition = position % tabCount
        val rv = attachedViews.find { it.adapter === gridAdapters.getOrNull(tabPosition) }
        // If no view is found, be conservative and report at-top.
        return rv == null || !rv.canScrollVertically(-1)
    }

    /** Whether the grid for [category] is at scroll top. */
    fun isPageAtTop(category: AppCategory): Boolean {
        val idx = tabs.indexOfFirst { it is AppTab.Core && it.category == category }
        if (idx < 0) return true
        val rv = attachedViews.find { it.adapter === gridAdapters[idx] }
        return rv == null || !rv.canScrollVertically(-1)
    }

    /** Scroll all grids to top (instant). */
    fun scrollAllToTop() {
        for (rv in attachedViews) {
            (rv.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }

    /** Smooth-scroll all attached grids to position 0. */
    fun smoothScrollAllToTop() {
        for (rv in attachedViews) {
            rv.smoothScrollToPosition(0)
        }
    }

    override fun onViewAttachedToWindow(holder: PageHolder) {
        val rv = holder.recyclerView
        attachedViews.add(rv)
        attachedHolders.add(holder)
        // Reapply top padding if it changed while this view was detached.
        if (rv.paddingTop != topPadPx) {
            rv.setPadding(rv.paddingLeft, topPadPx, rv.paddingRight, rv.paddingBottom)
        }
        // Re-evaluate empty state after the view has attached; expose the same motion progress.
        holder.applyEmptyVisibility(holder.recyclerView.adapter?.itemCount ?: 0, emptyStateSlideProgress)
    }

    /**
     * The holder's adapter observer is not touched here.
     */
    override fun onViewDetachedFromWindow(holder: PageHolder) {
        attachedViews.remove(holder.recyclerView)
        attachedHolders.remove(holder)
    }

    /** Cancel all pressed ripples on a RecyclerView's children. */
    private fun cancelChildRipples(rv: RecyclerView) {
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            // Clearing the pressed state ends the touch ripple, so it doesn't linger while the
            // page is dragged.
            if (child.isPressed) child.isPressed = false
            // Cancel ripple on the inner iconContainer if accessible.
            val holder = rv.getChildViewHolder(child) as? AppGridAdapter.ViewHolder
            holder?.iconContainer?.let { if (it.isPressed) it.isPressed = false }
        }
    }

    // ── ViewHolder ──────────────────────────────────────────────────────────

    class PageHolder(
        val container: FrameLayout,
        val recyclerView: RecyclerView,
        val emptyContainer: View,
        val emptyIcon: ImageView,
        val emptyTitle: TextView,
        val emptySubtitle: TextView,
        val dragHandler: AppDragHandler
    ) : RecyclerView.ViewHolder(container) {

        /** Whether this page should show the empty state. */
        var emptyEnabled = false

        /** Cached dp-to-px density factor, refreshed in [onBindViewHolder]. */
        var density = 1f

        /**
         * The adapter this holder currently observes, and the observer registered on it.
         * Stored so the observer is unregistered from the adapter it was registered on,
         * even if the RecyclerView's adapter has been swapped since.
         */
        private var emptyObserver: RecyclerView.AdapterDataObserver? = null
        private var emptyObservedAdapter: RecyclerView.Adapter<*>? = null

        /**
         * Apply empty-state visibility with a fade and upward slide driven by [slideProgress].
         */
        fun applyEmptyVisibility(itemCount: Int, slideProgress: Float = 0f) {
            // Shown only for tabs that allow an empty state and only at zero items; otherwise
            // GONE.
            if (emptyEnabled && itemCount == 0) {
                val t = slideProgress.coerceIn(0f, 1f)
                // Keep hidden until the motion is visibly underway; avoids faint idle copy.
                val alpha = ((t - 0.08f) / 0.92f).coerceIn(0f, 1f)
                // From 0.001 to 0.08 the view is VISIBLE but still fully transparent. INVISIBLE,
                // unlike GONE, keeps its place in the layout.
                val finalVisibility = if (t > 0.001f) View.VISIBLE else View.INVISIBLE
                if (emptyContainer.visibility != finalVisibility) emptyContainer.visibility = finalVisibility
                emptyContainer.alpha = alpha
                emptyContainer.translationY = (1f - alpha) * 12f * density
            } else {
                if (emptyContainer.visibility != View.GONE) emptyContainer.visibility = View.GONE
            }
        }

        /**
         * Register [onChanged] as this holder's adapter data observer.
         * Call after the adapter is set; pair with [detachEmptyObserver].
         */
        fun attachEmptyObserver(adapter: RecyclerView.Adapter<*>, onChanged: () -> Unit) {
            // Only count-changing callbacks are overridden; range-changed updates leave itemCount
            // as it was.
            val observer = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() { onChanged.invoke() }
                override fun onItemRangeInserted(s: Int, c: Int) { onChanged.invoke() }
                override fun onItemRangeRemoved(s: Int, c: Int) { onChanged.invoke() }
                override fun onItemRangeMoved(f: Int, t: Int, c: Int) { onChanged.invoke() }
            }
            adapter.registerAdapterDataObserver(observer)
            emptyObserver = observer
            emptyObservedAdapter = adapter
        }

        /**
         * Unregister this holder's adapter data observer from its own adapter so it does not
         * leak or fire against the recycled page's next content. Safe to call when none is
         * attached (no-op) or when the observer is no longer registered.
         */
        fun detachEmptyObserver() {
            val observer = emptyObserver ?: return
            // RecyclerView's observable throws IllegalStateException when asked to remove an
            // observer it does not hold.
            try {
                emptyObservedAdapter?.unregisterAdapterDataObserver(observer)
            } catch (_: IllegalStateException) {
                // Observer was not registered - nothing to unregister.
            }
            // Cleared after unregistering, so a repeated call returns at the first line.
            emptyObserver = null
            emptyObservedAdapter = null
        }
    }
}
