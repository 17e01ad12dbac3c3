/*
 * Builds the dialogs for creating, editing and deleting custom tabs, plus a category picker that
 * the edit dialog opens. The edit dialog and the picker both open through sheet, which shows the
 * dialog at once and makes its backgrounds transparent. The edit dialog keeps the chosen category
 * in a local variable: the two type rows and the picker's callback change it, and the save button
 * reads it. Saving and deleting each load the whole tab list from CustomTabStore, change it and
 * save it back, then dismiss the dialog before calling the caller's callback.
 */
package com.dalmevik.app

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalmevik.app.databinding.DialogConfirmDeleteBinding
import com.dalmevik.app.databinding.DialogCustomTabBinding
import com.dalmevik.app.databinding.DialogTabCategoryPickerBinding
import com.dalmevik.app.model.CustomTab
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.TabCategory
import com.dalmevik.app.util.CustomTabAppsStore
import com.dalmevik.app.util.CustomTabStore

/** The custom-tab dialogs, shared by SettingsActivity and the launcher's tab long-press. */
object CustomTabDialogs {

    /** Shows [view] in a bottom sheet on a transparent window, as WhatsNew does. */
    fun sheet(activity: Activity, view: View): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(view)
        // The window background is cleared at once, but the sheet's own container is looked up in
        // the show listener, after the dialog's views are in place.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setOnShowListener {
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
        }
        // Returns a dialog that is already showing, so callers only wire up listeners.
        dialog.show()
        return dialog
    }

    /** Creates a tab ([tab] null) or edits [tab]; saves it to CustomTabStore, then calls [onSaved]. */
    fun showEdit(activity: Activity, tab: CustomTab?, onSaved: (CustomTab) -> Unit) {
        val b = DialogCustomTabBinding.inflate(activity.layoutInflater)
        val dialog = sheet(activity, b.root)
        ((b.root.getChildAt(0) as ViewGroup).getChildAt(0) as TextView)
            .setText(if (tab == null) R.string.dialog_new_tab_title else R.string.dialog_edit_tab_title)
        if (tab != null) b.tabDialogAddBtn.setText(R.string.action_save)
        b.editTabName.setText(tab?.name)
        // A null category means the all-apps type; this variable is the only state the rows and
        // the save button share.
        var category = tab?.tabCategory
        fun showType() {
            // INVISIBLE rather than GONE keeps the space of the hidden check mark, so the rows do
            // not shift when the choice changes.
            b.checkTypeAllApps.visibility = if (category == null) View.VISIBLE else View.INVISIBLE
            b.checkTypeByCategory.visibility = if (category != null) View.VISIBLE else View.INVISIBLE
            b.tvSelectedCategory.text = category?.let { activity.getString(it.labelRes) }
        }
        showType()
        b.rowTypeAllApps.setOnClickListener { category = null; showType() }
        b.rowTypeByCategory.setOnClickListener { pickCategory(activity) { category = it; showType() } }
        b.tabDialogAddBtn.setOnClickListener {
            val name = b.editTabName.text.toString().trim()
            // A blank or whitespace-only name shows a toast and leaves the dialog open.
            if (name.isEmpty()) {
                Toast.makeText(activity, R.string.toast_tab_name_required, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val type = if (category == null) CustomTabType.ALL else CustomTabType.CATEGORIZED
            // Editing copies the tab, so its id and any other fields are kept. A new tab gets a
            // fresh id from CustomTabStore.
            val saved = tab?.copy(name = name, type = type, tabCategory = category)
                ?: CustomTab(CustomTabStore.generateId(), name, type, category)
            val tabs = CustomTabStore.loadTabs(activity)
            // A new tab is appended at the end. An edit replaces the tab with the same id and
            // keeps the list order. If that id is no longer stored, the saved list is unchanged.
            CustomTabStore.saveTabs(activity, if (tab == null) tabs + saved else tabs.map { if (it.id == tab.id) saved else it })
            dialog.dismiss()
            onSaved(saved)
        }
        b.tabDialogCancelBtn.setOnClickListener { dialog.dismiss() }
        b.tabDialogCloseBtn.setOnClickListener { dialog.dismiss() }
    }

    private fun pickCategory(activity: Activity, onPicked: (TabCategory) -> Unit) {
        val b = DialogTabCategoryPickerBinding.inflate(activity.layoutInflater)
        val dialog = sheet(activity, b.root)
        // Labels are listed in TabCategory.entries order, so the clicked position indexes straight
        // back into entries below.
        b.categoryPickerList.adapter = ArrayAdapter(
            activity, android.R.layout.simple_list_item_1, TabCategory.entries.map { activity.getString(it.labelRes) }
        )
        b.categoryPickerList.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            onPicked(TabCategory.entries[position])
        }
        b.categoryPickerCloseBtn.setOnClickListener { dialog.dismiss() }
    }

    /** Asks before deleting [tab] with its CustomTabAppsStore entry, then calls [onDeleted]. */
    fun confirmDelete(activity: Activity, tab: CustomTab, onDeleted: () -> Unit) {
        val b = DialogConfirmDeleteBinding.inflate(activity.layoutInflater)
        // A plain Dialog rather than a sheet; it is shown only after its buttons are wired.
        val dialog = Dialog(activity)
        dialog.setContentView(b.root)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        b.confirmDeleteTitle.setText(R.string.dialog_delete_tab_title)
        b.confirmDeleteMessage.setText(R.string.dialog_delete_tab_message)
        b.confirmDeleteBtn.setOnClickListener {
            // The tab is removed by id first, then its CustomTabAppsStore entry is cleared, and
            // only then is the dialog closed and the callback run.
            CustomTabStore.saveTabs(activity, CustomTabStore.loadTabs(activity).filter { it.id != tab.id })
            CustomTabAppsStore.clear(activity, tab.id)
            dialog.dismiss()
            onDeleted()
        }
        b.confirmCancelBtn.setOnClickListener { dialog.dismiss() }
        b.confirmDeleteCloseBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
