package com.dalmevik.app

/** Marks the dock as minimized, locks sheet dragging and makes the chevron clickable. */
internal class LauncherActivitySetupBottomSheetOnStateChangedClosure3x1(private val activity: LauncherActivity) : Function0<Unit> {
    override fun invoke() {
        activity.isDockMinimized = true
        // Dragging is disabled while minimized, which leaves the clickable chevron as the control.
        activity.sheetBehavior.setDraggable(false)
        activity.dockChevronView.isClickable = true
    }
}
