/*
 * Builds a mixed search-results list for a RecyclerView: an optional dial row, a Recent app row,
 * matching apps, up to three contacts, and an optional contacts-access row. submitResults flattens
 * the inputs into a list of sealed Item entries in that fixed order and refreshes the whole list.
 * Each Item subtype maps to one view type, holder and layout. Every holder reads the shared theme
 * and icon size fields when it binds, so changing either through its setter rebinds all rows.
 * Clicks go back to the caller through the constructor callbacks.
 */
package com.dalmevik.app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.R
import com.dalmevik.app.model.AppInfo
import com.dalmevik.app.model.ContactInfo
import com.dalmevik.app.util.LauncherTheme

class SearchResultsAdapter(
    private val onAppClick: (AppInfo) -> Unit,
    private val onCallClick: (ContactInfo) -> Unit,
    private val onMessageClick: (ContactInfo) -> Unit,
    private val onContactClick: (ContactInfo) -> Unit,
    private val onDialClick: (String) -> Unit,
    private val onContactsPermissionClick: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val AVATAR_COLORS = intArrayOf(
            0xFF5C6BC0.toInt(),
            0xFF26A69A.toInt(),
            0xFF66BB6A.toInt(),
            0xFFEF5350.toInt(),
            0xFFFF7043.toInt(),
            0xFFAB47BC.toInt(),
            0xFF42A5F5.toInt(),
            0xFFEC407A.toInt(),
        )

        const val SPAN_COUNT = 5

        const val TYPE_APP = 0
        const val TYPE_HEADER = 1
        const val TYPE_CONTACT = 2
        const val TYPE_DIAL = 3
        const val TYPE_CONTACTS_CTA = 4

        /**
         * Draws a circular avatar 40dp across, with the name's first letter in bold white at its
         * center. The fill color is picked from AVATAR_COLORS by the name's hash, so the same name
         * always gets the same color. An empty name draws "?".
         */
        fun generateInitialBitmap(name: String, context: Context): Bitmap {
            val sizePx = (40 * context.resources.displayMetrics.density).toInt()
            val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // abs of the hash, modulo the 8 palette entries, gives an index in 0..7 for any hash
            // other than Int.MIN_VALUE.
            val colorIndex = kotlin.math.abs(name.hashCode()) % AVATAR_COLORS.size
            paint.color = AVATAR_COLORS[colorIndex]
            canvas.drawOval(0f, 0f, sizePx.toFloat(), sizePx.toFloat(), paint)
            paint.color = Color.WHITE
            paint.textSize = sizePx * 0.42f
            paint.textAlign = Paint.Align.CENTER
            paint.typeface = Typeface.DEFAULT_BOLD
            val char = name.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
            // ascent is negative and descent positive, so shifting the baseline down by half their
            // sum centers the glyph vertically. At density 2, sizePx is 80 and textSize is 33.6.
            val textBounds = paint.ascent() + paint.descent()
            canvas.drawText(char, sizePx / 2f, sizePx / 2f - textBounds / 2f, paint)
            return bitmap
        }
    }

    /** Number of columns in the apps grid; also limits the Recent section to one row. */
    var spanCount: Int = SPAN_COUNT

    /** Literal icon size in pixels. If > 0, icon containers are explicitly sized to it. */
    private var iconSizePx = -1

    // Flattened rows in display order. Positions here are adapter positions.
    private var items: List<Item> = emptyList()
    // Header plus app rows in the Recent section, so collapseRecentSection knows how many rows to
    // drop. It is 0 when there is no Recent section.
    private var recentSectionSize: Int = 0

    private var theme: LauncherTheme.Definition = LauncherTheme.PRESETS[0]

    fun setThemeColors(theme: LauncherTheme.Definition) {
        // Identity check: passing the same Definition instance again skips the full rebind.
        if (this.theme === theme) return
        this.theme = theme
        notifyDataSetChanged()
    }

    fun setIconSize(px: Int) {
        // Any value of 0 or less leaves the containers at their layout size.
        if (iconSizePx == px) return
        iconSizePx = px
        notifyDataSetChanged()
    }

    // Replaces all rows and refreshes the whole list, with no diffing.
    fun submitResults(
        apps: List<AppInfo>,
        contacts: List<ContactInfo>,
        dialNumber: String? = null,
        showContactsCta: Boolean = false,
        appsHeader: Int = R.string.search_header_apps,
        recentApps: List<AppInfo> = emptyList(),
        appsLimit: Int = 10
    ) {
        val newItems = mutableListOf<Item>()

        // 1. Dial suggestion — always first when present
        if (dialNumber != null) {
            newItems.add(Item.DialItem(dialNumber))
        }

        // 2. Recent section — shown when the caller provides recently launched apps
        if (recentApps.isNotEmpty()) {
            // The Recent section is capped at one grid row. With spanCount 5 and 7 recent apps, 5
            // tiles are kept and recentSectionSize becomes 6.
            val limited = recentApps.take(spanCount)
            recentSectionSize = 1 + limited.size
            newItems.add(Item.HeaderItem(R.string.search_header_recent))
            limited.forEach { newItems.add(Item.AppItem(it)) }
        } else {
            recentSectionSize = 0
        }

        // 3. Apps section
        val filteredApps = apps.take(appsLimit)
        if (filteredApps.isNotEmpty()) {
            newItems.add(Item.HeaderItem(appsHeader))
            filteredApps.forEach { newItems.add(Item.AppItem(it)) }
        }

        // 4. Contacts section
        if (contacts.isNotEmpty()) {
            newItems.add(Item.HeaderItem(R.string.search_header_contacts))
            // Only the first three contacts are shown, however many are passed in.
            contacts.take(3).forEach { newItems.add(Item.ContactItem(it)) }
        }

        // 5. Contacts CTA — shown when requested by the caller
        if (showContactsCta) {
            newItems.add(Item.ContactsPermissionCta)
        }

        items = newItems
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    /** Removes the recents header + app items from the adapter (empty-state collapse). */
    fun collapseRecentSection() {
        // Removes the first recentSectionSize rows and reports that range as removed from position
        // 0, so the RecyclerView can animate the removal instead of rebinding. Calling it again
        // does nothing until submitResults rebuilds a Recent section.
        val size = recentSectionSize
        if (size <= 0) return
        val updated = items.toMutableList()
        repeat(size) { updated.removeAt(0) }
        items = updated
        recentSectionSize = 0
        notifyItemRangeRemoved(0, size)
    }

    /** Full-row span for headers and other rows, single column for each app tile. */
    fun spanSizeFor(position: Int): Int =
        if (items.getOrNull(position) is Item.AppItem) 1 else spanCount

    override fun getItemCount(): Int = items.size

    // The when covers every Item subtype, so adding a subtype means adding a branch here, in
    // onCreateViewHolder and in onBindViewHolder.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Item.AppItem -> TYPE_APP
        is Item.HeaderItem -> TYPE_HEADER
        is Item.ContactItem -> TYPE_CONTACT
        is Item.DialItem -> TYPE_DIAL
        is Item.ContactsPermissionCta -> TYPE_CONTACTS_CTA
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_APP -> AppViewHolder(
                inflater.inflate(R.layout.item_grid_app, parent, false)
            )
            TYPE_HEADER -> HeaderViewHolder(
                inflater.inflate(R.layout.item_search_section_header, parent, false)
            )
            TYPE_DIAL -> DialViewHolder(
                inflater.inflate(R.layout.item_search_dial, parent, false)
            )
            // The oval outline uses the avatar's own size at the time the outline is computed, and
            // clipToOutline makes any image, photo or generated, draw as a circle.
            TYPE_CONTACT -> ContactViewHolder(
                inflater.inflate(R.layout.item_search_contact, parent, false).also { v ->
                    // Circular clip for the avatar.
                    v.findViewById<ImageView>(R.id.contactAvatar).apply {
                        outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setOval(0, 0, view.width, view.height)
                            }
                        }
                        clipToOutline = true
                    }
                }
            )
            TYPE_CONTACTS_CTA -> ContactsCtaViewHolder(
                inflater.inflate(R.layout.item_search_contacts_cta, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts depend on getItemViewType and onCreateViewHolder pairing each Item
        // subtype with its holder class.
        when (val item = items[position]) {
            is Item.AppItem -> (holder as AppViewHolder).bind(item.app)
            is Item.HeaderItem -> (holder as HeaderViewHolder).bind(
                holder.itemView.context.getString(item.titleRes)
            )
            is Item.ContactItem -> (holder as ContactViewHolder).bind(item.contact)
            is Item.DialItem -> (holder as DialViewHolder).bind(item.number)
            is Item.ContactsPermissionCta -> (holder as ContactsCtaViewHolder).bind()
        }
    }

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconContainer: FrameLayout = view.findViewById(R.id.iconContainer)
        private val icon: ImageView = view.findViewById(R.id.appIcon)
        private val label: TextView = view.findViewById(R.id.appLabel)
        private val badge: View = view.findViewById(R.id.notificationBadge)

        fun bind(app: AppInfo) {
            // The container is resized only when a positive size is set and differs from the
            // current width. This avoids a layout request on every rebind.
            if (iconSizePx > 0 && iconContainer.layoutParams.width != iconSizePx) {
                iconContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = iconSizePx
                    height = iconSizePx
                }
            }
            icon.setImageDrawable(app.icon)
            label.text = app.label
            label.setTextColor(theme.onSurfacePrimary)
            // The notification badge is always hidden in search results.
            badge.visibility = View.GONE
            // Click listeners are replaced on each bind, so a recycled view always reports the app
            // it currently shows.
            itemView.setOnClickListener { onAppClick(app) }
        }
    }

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.contactAvatar)
        private val name: TextView = view.findViewById(R.id.contactName)
        private val phoneBtn: ImageView = view.findViewById(R.id.contactPhone)
        private val messageBtn: ImageView = view.findViewById(R.id.contactMessage)
        /** The words that the layout sets before the call and message buttons. */
        private val buttonWords = listOf(phoneBtn, messageBtn).map { (view as ViewGroup).getChildAt(view.indexOfChild(it) - 1) as TextView }

        fun bind(contact: ContactInfo) {
            name.text = contact.name
            name.setTextColor(theme.onSurfacePrimary)
            val tint = ColorStateList.valueOf(theme.chromeIconTint)
            phoneBtn.imageTintList = tint
            messageBtn.imageTintList = tint
            buttonWords.forEach { it.setTextColor(theme.onSurfaceSecondary) }

            // If the photo URI is missing or setImageURI throws, the avatar falls back to the
            // generated initial bitmap.
            if (contact.photoUri != null) {
                try {
                    avatar.setImageURI(Uri.parse(contact.photoUri))
                } catch (_: Exception) {
                    avatar.setImageBitmap(generateInitialBitmap(contact.name, avatar.context))
                }
            } else {
                avatar.setImageBitmap(generateInitialBitmap(contact.name, avatar.context))
            }

            itemView.setOnClickListener { onContactClick(contact) }
            phoneBtn.setOnClickListener { onCallClick(contact) }
            messageBtn.setOnClickListener { onMessageClick(contact) }
        }
    }

    inner class ContactsCtaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The children are found by position: child 1 is a group holding the title and subtitle,
         * and child 2 is the chevron. If the layout does not match, the casts give null and bind
         * skips those views.
         */
        private val labelGroup = (view as? ViewGroup)?.getChildAt(1) as? ViewGroup
        private val titleTv = labelGroup?.getChildAt(0) as? TextView
        private val subtitleTv = labelGroup?.getChildAt(1) as? TextView
        private val chevronIv = (view as? ViewGroup)?.getChildAt(2) as? ImageView

        fun bind() {
            titleTv?.setTextColor(theme.onSurfacePrimary)
            subtitleTv?.setTextColor(theme.onSurfaceSecondary)
            chevronIv?.imageTintList = ColorStateList.valueOf(theme.onSurfaceSecondary)
            itemView.setOnClickListener { onContactsPermissionClick() }
        }
    }

    inner class DialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dialNumber: TextView = view.findViewById(R.id.dialNumber)

        fun bind(number: String) {
            // The number is inserted into a formatted string resource, not shown raw. The click
            // hands back the raw number.
            dialNumber.text = itemView.context.getString(R.string.search_dial_number, number)
            dialNumber.setTextColor(theme.onSurfacePrimary)
            itemView.setOnClickListener { onDialClick(number) }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.sectionTitle)
        /**
         * The first child of the header layout is treated as its divider and colored with the
         * theme's divider color.
         */
        private val divider: View? = (view as? ViewGroup)?.getChildAt(0)

        fun bind(text: String) {
            title.text = text
            title.setTextColor(theme.onSurfaceSecondary)
            divider?.setBackgroundColor(theme.dividerColor)
        }
    }

    // One subtype per row kind. ContactsPermissionCta is a single object because the row carries
    // no data.
    sealed class Item {
        data class HeaderItem(val titleRes: Int) : Item()
        data class AppItem(val app: AppInfo) : Item()
        data class ContactItem(val contact: ContactInfo) : Item()
        data class DialItem(val number: String) : Item()
        /** Call to action for contacts access, shown in the search results. */
        object ContactsPermissionCta : Item()
    }
}
