/*
 * Wraps the inflated R.layout.activity_settings tree and exposes its views as typed final fields,
 * so callers do not need repeated findViewById calls. Control enters through either inflate
 * overload, which inflates the layout and hands the root to bind, or through bind directly when
 * the caller already holds the root view. bind looks up 95 child views by id in a fixed order and
 * stops at the first one it cannot find, throwing with that view's resource name. Only when every
 * lookup succeeds does it call the private constructor. Because the constructor is private and
 * bind is its only caller, every field of an instance refers to a view that was found under the
 * given root.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.dalmevik.app.R;

/**
 * Holds one reference per looked-up view plus the root. Every field is final, so an instance never
 * switches to a different view after bind builds it, although the views themselves stay mutable.
 * ViewBinding requires only getRoot, which returns the outer LinearLayout.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it was handed
   * rather than by an id lookup, so it is the layout's outermost element, not one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class under this id passes bind. Callers who need
   * methods of a subclass must cast it themselves.
   */
  @NonNull
  public final View accentColorDot;

  /**
   * Stored exactly as found. Nothing in this class attaches listeners, sets text or changes
   * visibility on this or any other field.
   */
  @NonNull
  public final ImageView alarmSettingsBack;

  @NonNull
  public final LinearLayout batteryHomePanel;

  @NonNull
  public final ImageView btnAddCustomTab;

  @NonNull
  public final LinearLayout calendarPickerContainer;

  @NonNull
  public final ImageView calendarSettingsBack;

  /**
   * Its name carries no meaning the code checks. bind only requires that a TextView with id
   * R.id.chip5 exists somewhere below the root.
   */
  @NonNull
  public final TextView chip5;

  @NonNull
  public final TextView chip6;

  @NonNull
  public final TextView chipClock12h;

  @NonNull
  public final TextView chipClock24h;

  @NonNull
  public final TextView chipDock1;

  @NonNull
  public final TextView chipDock2;

  @NonNull
  public final TextView clockPreviewAmPm;

  @NonNull
  public final TextView clockPreviewTime;

  @NonNull
  public final ImageView clockTimeBack;

  /**
   * bind checks only that this container exists, not what it holds. A container with no children
   * passes the lookup.
   */
  @NonNull
  public final LinearLayout customTabsListContainer;

  /**
   * Another plain View field, like accentColorDot and settingsStatusBarSpacer. Any view class in
   * the layout satisfies it.
   */
  @NonNull
  public final View dividerAlbumArt;

  @NonNull
  public final LinearLayout iconSizePreviewRow;

  @NonNull
  public final ImageView iconsAppearanceBack;

  @NonNull
  public final ImageView labelsChevron;

  @NonNull
  public final LinearLayout labelsExpandPanel;

  @NonNull
  public final ImageView languageBack;

  @NonNull
  public final TextView languageCurrentLabel;

  @NonNull
  public final LinearLayout languageListContainer;

  @NonNull
  public final ImageView notificationDotPreview;

  @NonNull
  public final ImageView nowPlayingSettingsBack;

  /**
   * Seven page fields, this one included, are NestedScrollView, while pageLanguage, pageMain and
   * pageTabsPages are LinearLayout. Changing a page's tag in the layout means changing its
   * declared type here as well, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final NestedScrollView pageAlarm;

  @NonNull
  public final NestedScrollView pageCalendar;

  @NonNull
  public final NestedScrollView pageClockTime;

  @NonNull
  public final NestedScrollView pageIconsAppearance;

  @NonNull
  public final LinearLayout pageLanguage;

  @NonNull
  public final LinearLayout pageMain;

  @NonNull
  public final NestedScrollView pageNowPlaying;

  @NonNull
  public final LinearLayout pageTabsPages;

  @NonNull
  public final NestedScrollView pageWallpaper;

  @NonNull
  public final NestedScrollView pageWeather;

  /**
   * This is the framework android.widget.GridLayout named in the imports. A view of an unrelated
   * grid class under this id would not be assignable here.
   */
  @NonNull
  public final GridLayout presetWallpaperGrid;

  @NonNull
  public final LinearLayout rowAccentColor;

  @NonNull
  public final LinearLayout rowAlarm;

  @NonNull
  public final LinearLayout rowAlbumArt;

  @NonNull
  public final LinearLayout rowCalendar;

  @NonNull
  public final LinearLayout rowClockTime;

  @NonNull
  public final LinearLayout rowDiscord;

  @NonNull
  public final LinearLayout rowDockHeight;

  @NonNull
  public final LinearLayout rowFeedback;

  @NonNull
  public final LinearLayout rowIconAppearance;

  @NonNull
  public final LinearLayout rowIconPack;

  @NonNull
  public final LinearLayout rowKofi;

  @NonNull
  public final LinearLayout rowLabelsHeader;

  @NonNull
  public final LinearLayout rowLanguage;

  @NonNull
  public final LinearLayout rowNotificationDot;

  @NonNull
  public final LinearLayout rowNowPlaying;

  @NonNull
  public final LinearLayout rowTabsPages;

  @NonNull
  public final LinearLayout rowTypeToSearch;

  @NonNull
  public final LinearLayout rowTypeface;

  @NonNull
  public final LinearLayout rowWallpaper;

  @NonNull
  public final LinearLayout rowWallpaperGallery;

  @NonNull
  public final LinearLayout rowWeather;

  @NonNull
  public final ImageView settingsBack;

  /**
   * A framework ScrollView, unlike the NestedScrollView pages. Both classes extend FrameLayout but
   * neither extends the other, so swapping the tag in the layout breaks the typed assignment in
   * bind.
   */
  @NonNull
  public final ScrollView settingsMainScroll;

  @NonNull
  public final FrameLayout settingsPagesContainer;

  @NonNull
  public final View settingsStatusBarSpacer;

  @NonNull
  public final LinearLayout settingsTopBar;

  @NonNull
  public final LinearLayout settingsWhatsNew;

  @NonNull
  public final ImageView settingsWhatsNewIcon;

  @NonNull
  public final TextView settingsWhatsNewLabel;

  /**
   * A Material Slider. This class only stores the reference and sets no range, step or value, so
   * those come from the layout attributes or from whoever holds the binding.
   */
  @NonNull
  public final Slider sliderClockSize;

  @NonNull
  public final Slider sliderIconSize;

  /**
   * First of 14 MaterialSwitch fields. Their initial checked state comes from the inflated layout,
   * since nothing here changes it.
   */
  @NonNull
  public final MaterialSwitch switchAlarm;

  @NonNull
  public final MaterialSwitch switchAlbumArt;

  @NonNull
  public final MaterialSwitch switchCalendar;

  @NonNull
  public final MaterialSwitch switchDockLabels;

  @NonNull
  public final MaterialSwitch switchDrawerLabels;

  @NonNull
  public final MaterialSwitch switchHideStatusBar;

  @NonNull
  public final MaterialSwitch switchKeyboardTrackpad;

  @NonNull
  public final MaterialSwitch switchNowPlaying;

  @NonNull
  public final MaterialSwitch switchShowBatteryHome;

  @NonNull
  public final MaterialSwitch switchTelemetry;

  @NonNull
  public final MaterialSwitch switchTempUnit;

  @NonNull
  public final MaterialSwitch switchTopPadding;

  @NonNull
  public final MaterialSwitch switchTypeToSearch;

  @NonNull
  public final MaterialSwitch switchWeather;

  @NonNull
  public final LinearLayout systemTabsContainer;

  @NonNull
  public final ImageView tabsPagesBack;

  @NonNull
  public final TextView tagAlarm;

  @NonNull
  public final TextView tagCalendar;

  @NonNull
  public final TextView tagNowPlaying;

  @NonNull
  public final TextView tagWeather;

  /**
   * Looked up independently of themesCarouselContent. bind does not check that one contains the
   * other.
   */
  @NonNull
  public final HorizontalScrollView themesCarousel;

  @NonNull
  public final LinearLayout themesCarouselContent;

  @NonNull
  public final TextView tvAccentColorSubtitle;

  @NonNull
  public final TextView tvNotificationDotSubtitle;

  @NonNull
  public final TextView typefaceCurrentLabel;

  @NonNull
  public final ImageView wallpaperBack;

  /**
   * Last in the order shared by the fields, the constructor parameters, the bind lookups and the
   * constructor arguments. That order sorts names by character code, uppercase before lowercase,
   * which is why iconSizePreviewRow comes before iconsAppearanceBack and rowTypeToSearch before
   * rowTypeface.
   */
  @NonNull
  public final ImageView weatherSettingsBack;

  /**
   * Private, so an instance only comes from bind after all lookups succeed. It stores each
   * argument unchanged and performs no checks of its own, relying on bind for the non-null values
   * its annotations promise.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull View accentColorDot,
      @NonNull ImageView alarmSettingsBack, @NonNull LinearLayout batteryHomePanel,
      @NonNull ImageView btnAddCustomTab, @NonNull LinearLayout calendarPickerContainer,
      @NonNull ImageView calendarSettingsBack, @NonNull TextView chip5, @NonNull TextView chip6,
      @NonNull TextView chipClock12h, @NonNull TextView chipClock24h, @NonNull TextView chipDock1,
      @NonNull TextView chipDock2, @NonNull TextView clockPreviewAmPm,
      @NonNull TextView clockPreviewTime, @NonNull ImageView clockTimeBack,
      @NonNull LinearLayout customTabsListContainer, @NonNull View dividerAlbumArt,
      @NonNull LinearLayout iconSizePreviewRow, @NonNull ImageView iconsAppearanceBack,
      @NonNull ImageView labelsChevron, @NonNull LinearLayout labelsExpandPanel,
      @NonNull ImageView languageBack, @NonNull TextView languageCurrentLabel,
      @NonNull LinearLayout languageListContainer, @NonNull ImageView notificationDotPreview,
      @NonNull ImageView nowPlayingSettingsBack, @NonNull NestedScrollView pageAlarm,
      @NonNull NestedScrollView pageCalendar, @NonNull NestedScrollView pageClockTime,
      @NonNull NestedScrollView pageIconsAppearance, @NonNull LinearLayout pageLanguage,
      @NonNull LinearLayout pageMain, @NonNull NestedScrollView pageNowPlaying,
      @NonNull LinearLayout pageTabsPages, @NonNull NestedScrollView pageWallpaper,
      @NonNull NestedScrollView pageWeather, @NonNull GridLayout presetWallpaperGrid,
      @NonNull LinearLayout rowAccentColor, @NonNull LinearLayout rowAlarm,
      @NonNull LinearLayout rowAlbumArt, @NonNull LinearLayout rowCalendar,
      @NonNull LinearLayout rowClockTime, @NonNull LinearLayout rowDiscord,
      @NonNull LinearLayout rowDockHeight, @NonNull LinearLayout rowFeedback,
      @NonNull LinearLayout rowIconAppearance, @NonNull LinearLayout rowIconPack,
      @NonNull LinearLayout rowKofi, @NonNull LinearLayout rowLabelsHeader,
      @NonNull LinearLayout rowLanguage, @NonNull LinearLayout rowNotificationDot,
      @NonNull LinearLayout rowNowPlaying, @NonNull LinearLayout rowTabsPages,
      @NonNull LinearLayout rowTypeToSearch, @NonNull LinearLayout rowTypeface,
      @NonNull LinearLayout rowWallpaper, @NonNull LinearLayout rowWallpaperGallery,
      @NonNull LinearLayout rowWeather, @NonNull ImageView settingsBack,
      @NonNull ScrollView settingsMainScroll, @NonNull FrameLayout settingsPagesContainer,
      @NonNull View settingsStatusBarSpacer, @NonNull LinearLayout settingsTopBar,
      @NonNull LinearLayout settingsWhatsNew, @NonNull ImageView settingsWhatsNewIcon,
      @NonNull TextView settingsWhatsNewLabel, @NonNull Slider sliderClockSize,
      @NonNull Slider sliderIconSize, @NonNull MaterialSwitch switchAlarm,
      @NonNull MaterialSwitch switchAlbumArt, @NonNull MaterialSwitch switchCalendar,
      @NonNull MaterialSwitch switchDockLabels, @NonNull MaterialSwitch switchDrawerLabels,
      @NonNull MaterialSwitch switchHideStatusBar, @NonNull MaterialSwitch switchKeyboardTrackpad,
      @NonNull MaterialSwitch switchNowPlaying, @NonNull MaterialSwitch switchShowBatteryHome,
      @NonNull MaterialSwitch switchTelemetry, @NonNull MaterialSwitch switchTempUnit,
      @NonNull MaterialSwitch switchTopPadding, @NonNull MaterialSwitch switchTypeToSearch,
      @NonNull MaterialSwitch switchWeather, @NonNull LinearLayout systemTabsContainer,
      @NonNull ImageView tabsPagesBack, @NonNull TextView tagAlarm, @NonNull TextView tagCalendar,
      @NonNull TextView tagNowPlaying, @NonNull TextView tagWeather,
      @NonNull HorizontalScrollView themesCarousel, @NonNull LinearLayout themesCarouselContent,
      @NonNull TextView tvAccentColorSubtitle, @NonNull TextView tvNotificationDotSubtitle,
      @NonNull TextView typefaceCurrentLabel, @NonNull ImageView wallpaperBack,
      @NonNull ImageView weatherSettingsBack) {
    // Each parameter shares its field's name, so the this. prefix is what targets the field.
    // Without it, the statement would assign the parameter to itself and leave the final field
    // unassigned, which the compiler rejects.
    this.rootView = rootView;
    this.accentColorDot = accentColorDot;
    this.alarmSettingsBack = alarmSettingsBack;
    this.batteryHomePanel = batteryHomePanel;
    this.btnAddCustomTab = btnAddCustomTab;
    this.calendarPickerContainer = calendarPickerContainer;
    this.calendarSettingsBack = calendarSettingsBack;
    this.chip5 = chip5;
    this.chip6 = chip6;
    this.chipClock12h = chipClock12h;
    this.chipClock24h = chipClock24h;
    this.chipDock1 = chipDock1;
    this.chipDock2 = chipDock2;
    this.clockPreviewAmPm = clockPreviewAmPm;
    this.clockPreviewTime = clockPreviewTime;
    this.clockTimeBack = clockTimeBack;
    this.customTabsListContainer = customTabsListContainer;
    this.dividerAlbumArt = dividerAlbumArt;
    this.iconSizePreviewRow = iconSizePreviewRow;
    this.iconsAppearanceBack = iconsAppearanceBack;
    this.labelsChevron = labelsChevron;
    this.labelsExpandPanel = labelsExpandPanel;
    this.languageBack = languageBack;
    this.languageCurrentLabel = languageCurrentLabel;
    this.languageListContainer = languageListContainer;
    this.notificationDotPreview = notificationDotPreview;
    this.nowPlayingSettingsBack = nowPlayingSettingsBack;
    this.pageAlarm = pageAlarm;
    this.pageCalendar = pageCalendar;
    this.pageClockTime = pageClockTime;
    this.pageIconsAppearance = pageIconsAppearance;
    this.pageLanguage = pageLanguage;
    this.pageMain = pageMain;
    this.pageNowPlaying = pageNowPlaying;
    this.pageTabsPages = pageTabsPages;
    this.pageWallpaper = pageWallpaper;
    this.pageWeather = pageWeather;
    this.presetWallpaperGrid = presetWallpaperGrid;
    this.rowAccentColor = rowAccentColor;
    this.rowAlarm = rowAlarm;
    this.rowAlbumArt = rowAlbumArt;
    this.rowCalendar = rowCalendar;
    this.rowClockTime = rowClockTime;
    this.rowDiscord = rowDiscord;
    this.rowDockHeight = rowDockHeight;
    this.rowFeedback = rowFeedback;
    this.rowIconAppearance = rowIconAppearance;
    this.rowIconPack = rowIconPack;
    this.rowKofi = rowKofi;
    this.rowLabelsHeader = rowLabelsHeader;
    this.rowLanguage = rowLanguage;
    this.rowNotificationDot = rowNotificationDot;
    this.rowNowPlaying = rowNowPlaying;
    this.rowTabsPages = rowTabsPages;
    this.rowTypeToSearch = rowTypeToSearch;
    this.rowTypeface = rowTypeface;
    this.rowWallpaper = rowWallpaper;
    this.rowWallpaperGallery = rowWallpaperGallery;
    this.rowWeather = rowWeather;
    this.settingsBack = settingsBack;
    this.settingsMainScroll = settingsMainScroll;
    this.settingsPagesContainer = settingsPagesContainer;
    this.settingsStatusBarSpacer = settingsStatusBarSpacer;
    this.settingsTopBar = settingsTopBar;
    this.settingsWhatsNew = settingsWhatsNew;
    this.settingsWhatsNewIcon = settingsWhatsNewIcon;
    this.settingsWhatsNewLabel = settingsWhatsNewLabel;
    this.sliderClockSize = sliderClockSize;
    this.sliderIconSize = sliderIconSize;
    this.switchAlarm = switchAlarm;
    this.switchAlbumArt = switchAlbumArt;
    this.switchCalendar = switchCalendar;
    this.switchDockLabels = switchDockLabels;
    this.switchDrawerLabels = switchDrawerLabels;
    this.switchHideStatusBar = switchHideStatusBar;
    this.switchKeyboardTrackpad = switchKeyboardTrackpad;
    this.switchNowPlaying = switchNowPlaying;
    this.switchShowBatteryHome = switchShowBatteryHome;
    this.switchTelemetry = switchTelemetry;
    this.switchTempUnit = switchTempUnit;
    this.switchTopPadding = switchTopPadding;
    this.switchTypeToSearch = switchTypeToSearch;
    this.switchWeather = switchWeather;
    this.systemTabsContainer = systemTabsContainer;
    this.tabsPagesBack = tabsPagesBack;
    this.tagAlarm = tagAlarm;
    this.tagCalendar = tagCalendar;
    this.tagNowPlaying = tagNowPlaying;
    this.tagWeather = tagWeather;
    this.themesCarousel = themesCarousel;
    this.themesCarouselContent = themesCarouselContent;
    this.tvAccentColorSubtitle = tvAccentColorSubtitle;
    this.tvNotificationDotSubtitle = tvNotificationDotSubtitle;
    this.typefaceCurrentLabel = typefaceCurrentLabel;
    this.wallpaperBack = wallpaperBack;
    this.weatherSettingsBack = weatherSettingsBack;
  }

  /**
   * Returns the same LinearLayout object that bind received on every call. This is the view to
   * hand to setContentView or to attach elsewhere.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. LayoutInflater ignores the root
   * element's layout_ attributes when no parent is given, so the root carries no layout params
   * from the XML until it is attached somewhere that supplies them.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is requested. With true, LayoutInflater returns the
    // parent rather than the inflated view, and bind would then search the wrong tree. Passing the
    // parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A null parent combined with attachToParent true fails at addView with a
    // NullPointerException. addView runs before bind, so if bind then throws, the inflated view
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so freshly inflated layouts go through the same id checks and
    // exceptions as a root passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts any root view, inflated here or elsewhere. The 95 lookups run in field-name order, and
   * the root is cast to LinearLayout only afterwards. For example, a root that is not a ViewGroup
   * never reaches the cast: findChildViewById returns null for it, so the first lookup fails and
   * the exception names accentColorDot.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // The labeled block works as a forward jump. Every path inside either breaks out on a null
    // lookup or returns the finished binding, so the statements after the block run only when a
    // view is missing.
    missingId: {
      id = R.id.accentColorDot;
      // findChildViewById calls findViewById on each direct child of rootView in order, so the
      // root itself never matches an id. If an id is repeated, the match in the earliest child's
      // subtree wins.
      View accentColorDot = ViewBindings.findChildViewById(rootView, id);
      if (accentColorDot == null) {
        break missingId;
      }

      id = R.id.alarmSettingsBack;
      // The generic return type is inferred from the local's declared type. A view that has this
      // id but is of another class raises ClassCastException on this assignment, not the
      // missing-view exception built below.
      ImageView alarmSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (alarmSettingsBack == null) {
        break missingId;
      }

      id = R.id.batteryHomePanel;
      LinearLayout batteryHomePanel = ViewBindings.findChildViewById(rootView, id);
      if (batteryHomePanel == null) {
        break missingId;
      }

      id = R.id.btnAddCustomTab;
      ImageView btnAddCustomTab = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCustomTab == null) {
        break missingId;
      }

      id = R.id.calendarPickerContainer;
      LinearLayout calendarPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarPickerContainer == null) {
        break missingId;
      }

      id = R.id.calendarSettingsBack;
      ImageView calendarSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (calendarSettingsBack == null) {
        break missingId;
      }

      id = R.id.chip5;
      TextView chip5 = ViewBindings.findChildViewById(rootView, id);
      if (chip5 == null) {
        break missingId;
      }

      id = R.id.chip6;
      TextView chip6 = ViewBindings.findChildViewById(rootView, id);
      if (chip6 == null) {
        break missingId;
      }

      id = R.id.chipClock12h;
      TextView chipClock12h = ViewBindings.findChildViewById(rootView, id);
      if (chipClock12h == null) {
        break missingId;
      }

      id = R.id.chipClock24h;
      TextView chipClock24h = ViewBindings.findChildViewById(rootView, id);
      if (chipClock24h == null) {
        break missingId;
      }

      id = R.id.chipDock1;
      TextView chipDock1 = ViewBindings.findChildViewById(rootView, id);
      if (chipDock1 == null) {
        break missingId;
      }

      id = R.id.chipDock2;
      TextView chipDock2 = ViewBindings.findChildViewById(rootView, id);
      if (chipDock2 == null) {
        break missingId;
      }

      id = R.id.clockPreviewAmPm;
      TextView clockPreviewAmPm = ViewBindings.findChildViewById(rootView, id);
      if (clockPreviewAmPm == null) {
        break missingId;
      }

      id = R.id.clockPreviewTime;
      TextView clockPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (clockPreviewTime == null) {
        break missingId;
      }

      id = R.id.clockTimeBack;
      ImageView clockTimeBack = ViewBindings.findChildViewById(rootView, id);
      if (clockTimeBack == null) {
        break missingId;
      }

      id = R.id.customTabsListContainer;
      LinearLayout customTabsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (customTabsListContainer == null) {
        break missingId;
      }

      id = R.id.dividerAlbumArt;
      View dividerAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (dividerAlbumArt == null) {
        break missingId;
      }

      id = R.id.iconSizePreviewRow;
      LinearLayout iconSizePreviewRow = ViewBindings.findChildViewById(rootView, id);
      if (iconSizePreviewRow == null) {
        break missingId;
      }

      id = R.id.iconsAppearanceBack;
      ImageView iconsAppearanceBack = ViewBindings.findChildViewById(rootView, id);
      if (iconsAppearanceBack == null) {
        break missingId;
      }

      id = R.id.labelsChevron;
      ImageView labelsChevron = ViewBindings.findChildViewById(rootView, id);
      if (labelsChevron == null) {
        break missingId;
      }

      id = R.id.labelsExpandPanel;
      LinearLayout labelsExpandPanel = ViewBindings.findChildViewById(rootView, id);
      if (labelsExpandPanel == null) {
        break missingId;
      }

      id = R.id.languageBack;
      ImageView languageBack = ViewBindings.findChildViewById(rootView, id);
      if (languageBack == null) {
        break missingId;
      }

      id = R.id.languageCurrentLabel;
      TextView languageCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageCurrentLabel == null) {
        break missingId;
      }

      id = R.id.languageListContainer;
      LinearLayout languageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageListContainer == null) {
        break missingId;
      }

      id = R.id.notificationDotPreview;
      ImageView notificationDotPreview = ViewBindings.findChildViewById(rootView, id);
      if (notificationDotPreview == null) {
        break missingId;
      }

      id = R.id.nowPlayingSettingsBack;
      ImageView nowPlayingSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingSettingsBack == null) {
        break missingId;
      }

      // Finding a page confirms only that it is present. Its visibility is left exactly as
      // inflated.
      id = R.id.pageAlarm;
      NestedScrollView pageAlarm = ViewBindings.findChildViewById(rootView, id);
      if (pageAlarm == null) {
        break missingId;
      }

      id = R.id.pageCalendar;
      NestedScrollView pageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (pageCalendar == null) {
        break missingId;
      }

      id = R.id.pageClockTime;
      NestedScrollView pageClockTime = ViewBindings.findChildViewById(rootView, id);
      if (pageClockTime == null) {
        break missingId;
      }

      id = R.id.pageIconsAppearance;
      NestedScrollView pageIconsAppearance = ViewBindings.findChildViewById(rootView, id);
      if (pageIconsAppearance == null) {
        break missingId;
      }

      id = R.id.pageLanguage;
      LinearLayout pageLanguage = ViewBindings.findChildViewById(rootView, id);
      if (pageLanguage == null) {
        break missingId;
      }

      id = R.id.pageMain;
      LinearLayout pageMain = ViewBindings.findChildViewById(rootView, id);
      if (pageMain == null) {
        break missingId;
      }

      id = R.id.pageNowPlaying;
      NestedScrollView pageNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (pageNowPlaying == null) {
        break missingId;
      }

      id = R.id.pageTabsPages;
      LinearLayout pageTabsPages = ViewBindings.findChildViewById(rootView, id);
      if (pageTabsPages == null) {
        break missingId;
      }

      id = R.id.pageWallpaper;
      NestedScrollView pageWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (pageWallpaper == null) {
        break missingId;
      }

      id = R.id.pageWeather;
      NestedScrollView pageWeather = ViewBindings.findChildViewById(rootView, id);
      if (pageWeather == null) {
        break missingId;
      }

      id = R.id.presetWallpaperGrid;
      GridLayout presetWallpaperGrid = ViewBindings.findChildViewById(rootView, id);
      if (presetWallpaperGrid == null) {
        break missingId;
      }

      id = R.id.rowAccentColor;
      LinearLayout rowAccentColor = ViewBindings.findChildViewById(rootView, id);
      if (rowAccentColor == null) {
        break missingId;
      }

      id = R.id.rowAlarm;
      LinearLayout rowAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rowAlarm == null) {
        break missingId;
      }

      id = R.id.rowAlbumArt;
      LinearLayout rowAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (rowAlbumArt == null) {
        break missingId;
      }

      id = R.id.rowCalendar;
      LinearLayout rowCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rowCalendar == null) {
        break missingId;
      }

      id = R.id.rowClockTime;
      LinearLayout rowClockTime = ViewBindings.findChildViewById(rootView, id);
      if (rowClockTime == null) {
        break missingId;
      }

      id = R.id.rowDiscord;
      LinearLayout rowDiscord = ViewBindings.findChildViewById(rootView, id);
      if (rowDiscord == null) {
        break missingId;
      }

      id = R.id.rowDockHeight;
      LinearLayout rowDockHeight = ViewBindings.findChildViewById(rootView, id);
      if (rowDockHeight == null) {
        break missingId;
      }

      id = R.id.rowFeedback;
      LinearLayout rowFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rowFeedback == null) {
        break missingId;
      }

      id = R.id.rowIconAppearance;
      LinearLayout rowIconAppearance = ViewBindings.findChildViewById(rootView, id);
      if (rowIconAppearance == null) {
        break missingId;
      }

      id = R.id.rowIconPack;
      LinearLayout rowIconPack = ViewBindings.findChildViewById(rootView, id);
      if (rowIconPack == null) {
        break missingId;
      }

      id = R.id.rowKofi;
      LinearLayout rowKofi = ViewBindings.findChildViewById(rootView, id);
      if (rowKofi == null) {
        break missingId;
      }

      id = R.id.rowLabelsHeader;
      LinearLayout rowLabelsHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowLabelsHeader == null) {
        break missingId;
      }

      id = R.id.rowLanguage;
      LinearLayout rowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguage == null) {
        break missingId;
      }

      id = R.id.rowNotificationDot;
      LinearLayout rowNotificationDot = ViewBindings.findChildViewById(rootView, id);
      if (rowNotificationDot == null) {
        break missingId;
      }

      id = R.id.rowNowPlaying;
      LinearLayout rowNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (rowNowPlaying == null) {
        break missingId;
      }

      id = R.id.rowTabsPages;
      LinearLayout rowTabsPages = ViewBindings.findChildViewById(rootView, id);
      if (rowTabsPages == null) {
        break missingId;
      }

      id = R.id.rowTypeToSearch;
      LinearLayout rowTypeToSearch = ViewBindings.findChildViewById(rootView, id);
      if (rowTypeToSearch == null) {
        break missingId;
      }

      id = R.id.rowTypeface;
      LinearLayout rowTypeface = ViewBindings.findChildViewById(rootView, id);
      if (rowTypeface == null) {
        break missingId;
      }

      id = R.id.rowWallpaper;
      LinearLayout rowWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (rowWallpaper == null) {
        break missingId;
      }

      id = R.id.rowWallpaperGallery;
      LinearLayout rowWallpaperGallery = ViewBindings.findChildViewById(rootView, id);
      if (rowWallpaperGallery == null) {
        break missingId;
      }

      id = R.id.rowWeather;
      LinearLayout rowWeather = ViewBindings.findChildViewById(rootView, id);
      if (rowWeather == null) {
        break missingId;
      }

      id = R.id.settingsBack;
      ImageView settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      // Assigned as a framework ScrollView. The lookup would fail if this id pointed at a
      // NestedScrollView, as the page ids do.
      id = R.id.settingsMainScroll;
      ScrollView settingsMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (settingsMainScroll == null) {
        break missingId;
      }

      id = R.id.settingsPagesContainer;
      FrameLayout settingsPagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsPagesContainer == null) {
        break missingId;
      }

      id = R.id.settingsStatusBarSpacer;
      View settingsStatusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (settingsStatusBarSpacer == null) {
        break missingId;
      }

      id = R.id.settingsTopBar;
      LinearLayout settingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsTopBar == null) {
        break missingId;
      }

      id = R.id.settingsWhatsNew;
      LinearLayout settingsWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (settingsWhatsNew == null) {
        break missingId;
      }

      id = R.id.settingsWhatsNewIcon;
      ImageView settingsWhatsNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsWhatsNewIcon == null) {
        break missingId;
      }

      id = R.id.settingsWhatsNewLabel;
      TextView settingsWhatsNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsWhatsNewLabel == null) {
        break missingId;
      }

      id = R.id.sliderClockSize;
      Slider sliderClockSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderClockSize == null) {
        break missingId;
      }

      id = R.id.sliderIconSize;
      Slider sliderIconSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderIconSize == null) {
        break missingId;
      }

      id = R.id.switchAlarm;
      MaterialSwitch switchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarm == null) {
        break missingId;
      }

      id = R.id.switchAlbumArt;
      MaterialSwitch switchAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (switchAlbumArt == null) {
        break missingId;
      }

      id = R.id.switchCalendar;
      MaterialSwitch switchCalendar = ViewBindings.findChildViewById(rootView, id);
      if (switchCalendar == null) {
        break missingId;
      }

      id = R.id.switchDockLabels;
      MaterialSwitch switchDockLabels = ViewBindings.findChildViewById(rootView, id);
      if (switchDockLabels == null) {
        break missingId;
      }

      id = R.id.switchDrawerLabels;
      MaterialSwitch switchDrawerLabels = ViewBindings.findChildViewById(rootView, id);
      if (switchDrawerLabels == null) {
        break missingId;
      }

      id = R.id.switchHideStatusBar;
      MaterialSwitch switchHideStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (switchHideStatusBar == null) {
        break missingId;
      }

      id = R.id.switchKeyboardTrackpad;
      MaterialSwitch switchKeyboardTrackpad = ViewBindings.findChildViewById(rootView, id);
      if (switchKeyboardTrackpad == null) {
        break missingId;
      }

      id = R.id.switchNowPlaying;
      MaterialSwitch switchNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (switchNowPlaying == null) {
        break missingId;
      }

      id = R.id.switchShowBatteryHome;
      MaterialSwitch switchShowBatteryHome = ViewBindings.findChildViewById(rootView, id);
      if (switchShowBatteryHome == null) {
        break missingId;
      }

      id = R.id.switchTelemetry;
      MaterialSwitch switchTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (switchTelemetry == null) {
        break missingId;
      }

      id = R.id.switchTempUnit;
      MaterialSwitch switchTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (switchTempUnit == null) {
        break missingId;
      }

      id = R.id.switchTopPadding;
      MaterialSwitch switchTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (switchTopPadding == null) {
        break missingId;
      }

      id = R.id.switchTypeToSearch;
      MaterialSwitch switchTypeToSearch = ViewBindings.findChildViewById(rootView, id);
      if (switchTypeToSearch == null) {
        break missingId;
      }

      id = R.id.switchWeather;
      MaterialSwitch switchWeather = ViewBindings.findChildViewById(rootView, id);
      if (switchWeather == null) {
        break missingId;
      }

      id = R.id.systemTabsContainer;
      LinearLayout systemTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (systemTabsContainer == null) {
        break missingId;
      }

      id = R.id.tabsPagesBack;
      ImageView tabsPagesBack = ViewBindings.findChildViewById(rootView, id);
      if (tabsPagesBack == null) {
        break missingId;
      }

      id = R.id.tagAlarm;
      TextView tagAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tagAlarm == null) {
        break missingId;
      }

      id = R.id.tagCalendar;
      TextView tagCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tagCalendar == null) {
        break missingId;
      }

      id = R.id.tagNowPlaying;
      TextView tagNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tagNowPlaying == null) {
        break missingId;
      }

      id = R.id.tagWeather;
      TextView tagWeather = ViewBindings.findChildViewById(rootView, id);
      if (tagWeather == null) {
        break missingId;
      }

      id = R.id.themesCarousel;
      HorizontalScrollView themesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (themesCarousel == null) {
        break missingId;
      }

      // Found by its own id rather than by asking themesCarousel for its child. Both views only
      // have to exist somewhere under the root.
      id = R.id.themesCarouselContent;
      LinearLayout themesCarouselContent = ViewBindings.findChildViewById(rootView, id);
      if (themesCarouselContent == null) {
        break missingId;
      }

      id = R.id.tvAccentColorSubtitle;
      TextView tvAccentColorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccentColorSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationDotSubtitle;
      TextView tvNotificationDotSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDotSubtitle == null) {
        break missingId;
      }

      id = R.id.typefaceCurrentLabel;
      TextView typefaceCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCurrentLabel == null) {
        break missingId;
      }

      id = R.id.wallpaperBack;
      ImageView wallpaperBack = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBack == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 95 ids resolved to views of
      // the expected classes.
      id = R.id.weatherSettingsBack;
      ImageView weatherSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (weatherSettingsBack == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Many neighbours share a type,
      // for example the run of MaterialSwitch values, so a swapped pair would still compile but
      // wire each field to the other view. The cast is the only check on the root's class and
      // throws ClassCastException if the layout's outer element is not a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, accentColorDot, alarmSettingsBack,
          batteryHomePanel, btnAddCustomTab, calendarPickerContainer, calendarSettingsBack, chip5,
          chip6, chipClock12h, chipClock24h, chipDock1, chipDock2, clockPreviewAmPm,
          clockPreviewTime, clockTimeBack, customTabsListContainer, dividerAlbumArt,
          iconSizePreviewRow, iconsAppearanceBack, labelsChevron, labelsExpandPanel, languageBack,
          languageCurrentLabel, languageListContainer, notificationDotPreview, nowPlayingSettingsBack,
          pageAlarm, pageCalendar, pageClockTime, pageIconsAppearance, pageLanguage, pageMain,
          pageNowPlaying, pageTabsPages, pageWallpaper, pageWeather, presetWallpaperGrid,
          rowAccentColor, rowAlarm, rowAlbumArt, rowCalendar, rowClockTime, rowDiscord,
          rowDockHeight, rowFeedback, rowIconAppearance, rowIconPack, rowKofi, rowLabelsHeader,
          rowLanguage, rowNotificationDot, rowNowPlaying, rowTabsPages, rowTypeToSearch, rowTypeface,
          rowWallpaper, rowWallpaperGallery, rowWeather, settingsBack, settingsMainScroll,
          settingsPagesContainer, settingsStatusBarSpacer, settingsTopBar, settingsWhatsNew,
          settingsWhatsNewIcon, settingsWhatsNewLabel, sliderClockSize, sliderIconSize, switchAlarm,
          switchAlbumArt, switchCalendar, switchDockLabels, switchDrawerLabels, switchHideStatusBar,
          switchKeyboardTrackpad, switchNowPlaying, switchShowBatteryHome, switchTelemetry,
          switchTempUnit, switchTopPadding, switchTypeToSearch, switchWeather, systemTabsContainer,
          tabsPagesBack, tagAlarm, tagCalendar, tagNowPlaying, tagWeather, themesCarousel,
          themesCarouselContent, tvAccentColorSubtitle, tvNotificationDotSubtitle,
          typefaceCurrentLabel, wallpaperBack, weatherSettingsBack);
    }
    // Reached only through a break, with id holding the first absent view in lookup order. Later
    // views are not checked, so supplying one missing view can expose the next. getResourceName
    // returns a name of the form package:id/entry, for example ending in id/chip5. This String
    // shares the label's name without conflict, because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and of both inflate
    // overloads are not forced to catch it, and it propagates to whatever asked for the binding.
    // The text is the fixed prefix followed by the resource name, for example Missing required
    // view with ID: followed by a name ending in id/chip5.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
