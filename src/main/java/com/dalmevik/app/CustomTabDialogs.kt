package com.dalmevik.app
import android.app.Activity
import com.dalmevik.app.model.CustomTab
object CustomTabDialogs {
    fun showEdit(activity: Activity, tab: CustomTab?, onSaved: (CustomTab) -> Unit) {}
    fun confirmDelete(activity: Activity, tab: CustomTab, onDeleted: () -> Unit) {}
}
