/*
 * Lets the user pick a replacement icon for one app named by intent extras, preview it, and then
 * save or reset that choice. onCreate reads the extras, wires the buttons and starts a preview
 * load. The preview, the pack list and each pack's icon list are built on plain background threads
 * and then posted to the main looper before any view is touched. A chosen icon waits in
 * pendingPackage and pendingDrawableName until saveAndClose hands it to IconOverrideStore.
 * resetIcon removes the stored override instead, and both paths finish with RESULT_OK.
 */
package com.dalmevik.app

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalmevik.app.databinding.ActivityEditIconBinding
import com.dalmevik.app.util.IconOverrideStore
import com.dalmevik.app.util.IconPackPreference

class EditIconActivity : AppCompatActivity() {

    /**
     * Only the package name is required; a missing activity name or label falls back to an empty
     * string in onCreate.
     */
    companion object {
        const val EXTRA_PACKAGE_NAME = "package_name"
        const val EXTRA_ACTIVITY_NAME = "activity_name"
        const val EXTRA_APP_LABEL = "app_label"
    }

    lateinit var binding: ActivityEditIconBinding
    private val iconPackManager by lazy { IconPackManager(this) }

    private lateinit var appPackageName: String
    private lateinit var appActivityName: String
    private lateinit var appLabel: String

    /**
     * These hold the not-yet-saved choice as a pack package and a drawable name inside that pack;
     * saveAndClose writes only when both are non-null.
     */
    var pendingPackage: String? = null
    var pendingDrawableName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both bars are drawn transparent; the half-opaque dark grey is the fallback scrim the
        // library uses where the system cannot draw dark bar icons.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.argb(0x80, 0x1a, 0x1a, 0x1a)),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.argb(0x80, 0x1a, 0x1a, 0x1a))
        )
        super.onCreate(savedInstanceState)
        binding = ActivityEditIconBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Because content draws behind the status bar, the spacer takes the bar's top inset as its
        // height; API 30 and later read it by inset type, older versions through the deprecated
        // field. The insets are returned unconsumed so other views still receive them.
        binding.editIconStatusBarSpacer.setOnApplyWindowInsetsListener { v, insets ->
            val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                insets.getInsets(WindowInsets.Type.statusBars()).top
            else @Suppress("DEPRECATION") insets.systemWindowInsetTop
            v.layoutParams = v.layoutParams.apply { height = statusBarHeight }
            insets
        }

        // Without a package name the activity finishes and returns before any listener is wired or
        // the preview load starts, so no later code sees an uninitialised appPackageName.
        appPackageName = intent.getStringExtra(EXTRA_PACKAGE_NAME) ?: run {
            finish()
            return
        }
        appActivityName = intent.getStringExtra(EXTRA_ACTIVITY_NAME) ?: ""
        appLabel = intent.getStringExtra(EXTRA_APP_LABEL) ?: ""

        binding.appNameLabel.text = appLabel

        binding.editIconBack.setOnClickListener { finish() }
        binding.btnSaveIcon.setOnClickListener { saveAndClose() }

        binding.rowSelectIcon.setOnClickListener { showPackPicker() }
        binding.rowResetIcon.setOnClickListener { resetIcon() }

        loadPreviewIcon()
    }

    /**
     * With no pending choice nothing is written, yet the result is still RESULT_OK.
     */
    private fun saveAndClose() {
        val pkg = pendingPackage
        val drawableName = pendingDrawableName
        if (pkg != null && drawableName != null) {
            IconOverrideStore.save(this, appPackageName, pkg, drawableName)
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The override and the active pack are read on the main thread and captured; resolution runs
     * on a worker thread and only the final setImageDrawable is posted back.
     */
    private fun loadPreviewIcon() {
        val override = IconOverrideStore.load(this, appPackageName)
        val activePack = IconPackPreference.load(this)
        Thread {
            val icon = if (override != null) {
                val resolved = iconPackManager.resolveIconByDrawableName(
                    override.first, override.second
                )
                // If the stored drawable name no longer resolves in its pack, the preview falls
                // back to the app's normal icon instead of showing nothing.
                resolved?.let { applyRipeMaskIfNeeded(it, activePack, override.first) } ?: loadDefaultIcon()
            } else {
                loadDefaultIcon()
            }
            Handler(Looper.getMainLooper()).post {
                binding.previewIcon.setImageDrawable(icon)
            }
        }.start()
    }

    /**
     * Tries the active pack's icon for this package and activity first. If there is none and the
     * Ripe pack is active, the app's own icon is masked so it matches the pack; otherwise it is
     * returned unchanged.
     */
    private fun loadDefaultIcon(): Drawable {
        val activePackage = IconPackPreference.load(this)
        return iconPackManager.resolveIcon(appPackageName, appActivityName, activePackage)
            ?: if (activePackage == RIPE_ICON_PACK_APK) {
                iconPackManager.createMaskedIcon(applicationIcon())
            } else {
                applicationIcon()
            }
    }

    /** The app's own icon, or the system's default one once the app is gone. */
    private fun applicationIcon(): Drawable = try {
        packageManager.getApplicationIcon(appPackageName)
    } catch (_: PackageManager.NameNotFoundException) {
        packageManager.defaultActivityIcon
    }

    // Icons from other packs get masked while the Ripe icon pack is the active one
    fun applyRipeMaskIfNeeded(drawable: Drawable, activeProviderPackage: String, overridePack: String): Drawable {
        // Example: Ripe active with an override from another pack gives a masked icon. An override
        // taken from Ripe itself, or any other active pack, leaves the drawable as it is.
        return if (activeProviderPackage == RIPE_ICON_PACK_APK && overridePack != RIPE_ICON_PACK_APK) {
            iconPackManager.createMaskedIcon(drawable)
        } else drawable
    }

    /**
     * The sheet is shown at once, empty, and the list appears when the worker thread posts its
     * adapter. The active provider is read before the thread starts and drives the check mark.
     */
    private fun showPackPicker() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_icon_pack, null)
        val recycler = view.findViewById<RecyclerView>(R.id.iconPackList)
        recycler.layoutManager = LinearLayoutManager(this)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The window and the Material sheet container both get a transparent background; the
        // container is looked up by the library's id, and a null lookup is skipped.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }

        val activeProvider = IconPackPreference.load(this)
        Thread {
            val packs = iconPackManager.getInstalledIconPacks()
            val hasBuiltin = packs.any { it.packageName == RIPE_ICON_PACK_APK }
            // Without the Ripe icon pack installed, a download entry heads the list
            val packList = if (hasBuiltin) packs else {
                // The "__download__" package name marks this entry apart from real packs, and
                // listOf(download) + packs puts it first in the list.
                val download = IconPackInfo(
                    getString(R.string.settings_get_ripe_icon_pack),
                    "__download__", ContextCompat.getDrawable(this, R.drawable.ic_ripe_badge)
                )
                listOf(download) + packs
            }
            Handler(Looper.getMainLooper()).post {
                recycler.adapter = IconPackAdapter(
                    packList, activeProvider, EditIconActivityShowPackPickerClosure2x1x1(this, dialog)
                )
            }
        }.start()
        dialog.show()
    }

    /**
     * Opens a second sheet listing every icon of the given pack, titled with its label. Icons load
     * on a worker thread, and the active provider is read on the main thread only when the adapter
     * is built.
     */
    fun showIconList(packPackage: String, packLabel: String) {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_icon_list, null)
        val title = view.findViewById<TextView>(R.id.iconListTitle)
        val recycler = view.findViewById<RecyclerView>(R.id.iconListRecycler)
        title.text = packLabel
        recycler.layoutManager = LinearLayoutManager(this)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }

        Thread {
            val icons = iconPackManager.getAllIconsForPack(packPackage)
            Handler(Looper.getMainLooper()).post {
                val activeProvider = IconPackPreference.load(this)
                recycler.adapter = IconOptionAdapter(
                    icons, EditIconActivityShowIconListClosure2x1x1(this, packPackage, activeProvider, dialog)
                )
            }
        }.start()
        dialog.show()
    }

    /**
     * Clears the stored override and any pending choice, then reports RESULT_OK so the caller can
     * refresh.
     */
    private fun resetIcon() {
        IconOverrideStore.reset(this, appPackageName)
        pendingPackage = null
        pendingDrawableName = null
        setResult(RESULT_OK)
        finish()
    }

    /**
     * One row per pack; a check mark shows only on the row whose packageName equals
     * selectedPackage, and a tap passes the whole IconPackInfo to onSelect.
     */
    private inner class IconPackAdapter(
        private val packs: List<IconPackInfo>,
        private val selectedPackage: String,
        private val onSelect: (IconPackInfo) -> Unit
    ) : RecyclerView.Adapter<IconPackAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.packIcon)
            val label: TextView = view.findViewById(R.id.packLabel)
            val check: ImageView = view.findViewById(R.id.packCheck)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_icon_pack, parent, false)
            return VH(view)
        }

        override fun getItemCount() = packs.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val pack = packs[position]
            holder.icon.setImageDrawable(pack.icon)
            holder.label.text = pack.label
            holder.check.visibility =
                if (pack.packageName == selectedPackage) View.VISIBLE else View.GONE
            // The listener is reset on every bind, so a recycled row always reports the pack it
            // currently shows.
            holder.itemView.setOnClickListener { onSelect(pack) }
        }
    }

    /**
     * Each Triple is display name, drawable name and drawable, in that order; a tap passes on the
     * drawable name and drawable but not the display name.
     */
    private inner class IconOptionAdapter(
        private val icons: List<Triple<String, String, Drawable>>,
        private val onSelect: (String, Drawable) -> Unit
    ) : RecyclerView.Adapter<IconOptionAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.optionIcon)
            val name: TextView = view.findViewById(R.id.optionName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_icon_option, parent, false)
            return VH(view)
        }

        override fun getItemCount() = icons.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Destructuring follows the Triple's positions, so swapping name and drawableName
            // would show the resource name and select by the display name.
            val (name, drawableName, drawable) = icons[position]
            holder.icon.setImageDrawable(drawable)
            holder.name.text = name
            holder.itemView.setOnClickListener {
                onSelect(drawableName, drawable)
            }
        }
    }
}
