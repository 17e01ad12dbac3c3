/*
 * Gives typed, non-null references to the views of the activity_launcher layout so callers need no
 * per-view lookups. The two inflate methods build the view tree from R.layout.activity_launcher
 * and hand its root to bind. bind resolves every required id under that root in a fixed order and
 * passes the results to the private constructor, which only stores them. The binding holds no
 * other state and does no work after it is created. If any id is absent, bind stops at the first
 * missing one and throws a NullPointerException naming that resource, so a binding object exists
 * only when every field could be filled.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmevik.app.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so instances come only from inflate or bind.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind does not look up by id. bind casts the view it was
   * given to FrameLayout, so binding a root of any other class fails there. It stays private and
   * is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and assigned exactly once in the constructor. Because bind refuses
   * to build the object when a lookup returns null, none of them is ever null, and callers can use
   * them without checks.
   */
  @NonNull
  public final ImageView alarmIconFg;

  @NonNull
  public final ImageView alarmIconShadow;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final LinearLayout alarmWidget;

  /**
   * Declared as plain View, so any view class under this id is accepted at bind time. No
   * subclass-specific methods are reachable without an explicit cast.
   */
  @NonNull
  public final View appDrawerDivider;

  @NonNull
  public final View appDrawerDividerShadow;

  /**
   * Typed as ViewPager2. The lookup in bind assigns straight to this type, so a view of another
   * class under the same id fails with ClassCastException during binding rather than later on use.
   */
  @NonNull
  public final ViewPager2 appPager;

  @NonNull
  public final View appPagerBackground;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ImageView batteryIconShadow;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final LinearLayout batteryWidget;

  @NonNull
  public final ImageView bbLogo;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView calendarEventText;

  @NonNull
  public final TextView calendarEventText2;

  @NonNull
  public final ImageView calendarIconFg;

  @NonNull
  public final ImageView calendarIconShadow;

  @NonNull
  public final LinearLayout calendarWidget;

  /**
   * Typed as the androidx CoordinatorLayout rather than a platform class. The layout must use that
   * exact class, or a subclass of it, under this id, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout dragLayer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout folderInlineBody;

  @NonNull
  public final TextView folderInlineEmptyView;

  @NonNull
  public final ImageView folderInlineIcon;

  @NonNull
  public final FrameLayout folderInlineLayer;

  /**
   * Only the reference is bound; this class sets no adapter or layout manager. A RecyclerView
   * shows no items until the caller attaches both.
   */
  @NonNull
  public final RecyclerView folderInlineRv;

  @NonNull
  public final LinearLayout folderInlineTab;

  @NonNull
  public final TextView folderInlineTabName;

  @NonNull
  public final LinearLayout hubCenterArea;

  @NonNull
  public final LinearLayout hubStrip;

  @NonNull
  public final FrameLayout hubStripContainer;

  /**
   * Plain View like the divider and highlight fields. bind checks only that a view with this id
   * exists, not its class.
   */
  @NonNull
  public final View keyFocusAnchor;

  @NonNull
  public final View notificationHighlight;

  @NonNull
  public final LinearLayout notificationIcons;

  @NonNull
  public final ImageView nowPlayingAlbumArt;

  @NonNull
  public final ImageView nowPlayingIconFg;

  @NonNull
  public final FrameLayout nowPlayingIconFrame;

  @NonNull
  public final ImageView nowPlayingIconShadow;

  @NonNull
  public final TextView nowPlayingText;

  @NonNull
  public final LinearLayout nowPlayingWidget;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ImageView searchClear;

  /**
   * Typed as EditText. A subclass of EditText under this id also satisfies the lookup, because the
   * assignment accepts any subclass.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final View searchHighlight;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Same as folderInlineRv: no adapter or layout manager is set here, so the caller must supply
   * both before results appear.
   */
  @NonNull
  public final RecyclerView searchResultsRv;

  @NonNull
  public final TextView statusAmPm;

  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final TextView statusDate;

  @NonNull
  public final TextView statusTime;

  @NonNull
  public final LinearLayout tabSection;

  @NonNull
  public final FrameLayout tabStrip;

  @NonNull
  public final View tabTopDivider;

  @NonNull
  public final View tabTopDividerShadow;

  /**
   * The only RelativeLayout field. Its children are reached through their own fields, not through
   * this reference.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final View topBarDivider;

  @NonNull
  public final View topBarDividerShadow;

  @NonNull
  public final LinearLayout topOverlay;

  @NonNull
  public final View volumeHighlight;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final ImageView weatherIconShadow;

  @NonNull
  public final TextView weatherText;

  @NonNull
  public final LinearLayout weatherWidget;

  @NonNull
  public final LinearLayout widgetOverlay;

  @NonNull
  public final LinearLayout widgetOverlayRight;

  @NonNull
  public final FrameLayout workBar;

  @NonNull
  public final TextView workBarLabel;

  /**
   * Private and only reached from bind, after every lookup has succeeded. It copies references
   * without checking them, so the non-null guarantee comes from bind, not from here. The parameter
   * order matches both the field order and the argument order in bind's return statement. Adding
   * or removing a view means changing the field, this parameter list, the assignments and the bind
   * call together.
   */
  private ActivityLauncherBinding(@NonNull FrameLayout rootView, @NonNull ImageView alarmIconFg,
      @NonNull ImageView alarmIconShadow, @NonNull TextView alarmText,
      @NonNull LinearLayout alarmWidget, @NonNull View appDrawerDivider,
      @NonNull View appDrawerDividerShadow, @NonNull ViewPager2 appPager,
      @NonNull View appPagerBackground, @NonNull ImageView batteryIcon,
      @NonNull ImageView batteryIconShadow, @NonNull TextView batteryText,
      @NonNull LinearLayout batteryWidget, @NonNull ImageView bbLogo,
      @NonNull LinearLayout bottomSheet, @NonNull TextView calendarEventText,
      @NonNull TextView calendarEventText2, @NonNull ImageView calendarIconFg,
      @NonNull ImageView calendarIconShadow, @NonNull LinearLayout calendarWidget,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout dragLayer,
      @NonNull TextView emptyView, @NonNull LinearLayout folderInlineBody,
      @NonNull TextView folderInlineEmptyView, @NonNull ImageView folderInlineIcon,
      @NonNull FrameLayout folderInlineLayer, @NonNull RecyclerView folderInlineRv,
      @NonNull LinearLayout folderInlineTab, @NonNull TextView folderInlineTabName,
      @NonNull LinearLayout hubCenterArea, @NonNull LinearLayout hubStrip,
      @NonNull FrameLayout hubStripContainer, @NonNull View keyFocusAnchor,
      @NonNull View notificationHighlight, @NonNull LinearLayout notificationIcons,
      @NonNull ImageView nowPlayingAlbumArt, @NonNull ImageView nowPlayingIconFg,
      @NonNull FrameLayout nowPlayingIconFrame, @NonNull ImageView nowPlayingIconShadow,
      @NonNull TextView nowPlayingText, @NonNull LinearLayout nowPlayingWidget,
      @NonNull LinearLayout searchBar, @NonNull ImageView searchClear, @NonNull EditText searchEdit,
      @NonNull View searchHighlight, @NonNull ImageView searchIcon,
      @NonNull RecyclerView searchResultsRv, @NonNull TextView statusAmPm,
      @NonNull View statusBarSpacer, @NonNull TextView statusDate, @NonNull TextView statusTime,
      @NonNull LinearLayout tabSection, @NonNull FrameLayout tabStrip, @NonNull View tabTopDivider,
      @NonNull View tabTopDividerShadow, @NonNull RelativeLayout topBar,
      @NonNull View topBarDivider, @NonNull View topBarDividerShadow,
      @NonNull LinearLayout topOverlay, @NonNull View volumeHighlight,
      @NonNull ImageView volumeIcon, @NonNull ImageView weatherIcon,
      @NonNull ImageView weatherIconShadow, @NonNull TextView weatherText,
      @NonNull LinearLayout weatherWidget, @NonNull LinearLayout widgetOverlay,
      @NonNull LinearLayout widgetOverlayRight, @NonNull FrameLayout workBar,
      @NonNull TextView workBarLabel) {
    // These are plain reference assignments. Constructing the binding does not change any view's
    // state or the tree itself.
    this.rootView = rootView;
    this.alarmIconFg = alarmIconFg;
    this.alarmIconShadow = alarmIconShadow;
    this.alarmText = alarmText;
    this.alarmWidget = alarmWidget;
    this.appDrawerDivider = appDrawerDivider;
    this.appDrawerDividerShadow = appDrawerDividerShadow;
    this.appPager = appPager;
    this.appPagerBackground = appPagerBackground;
    this.batteryIcon = batteryIcon;
    this.batteryIconShadow = batteryIconShadow;
    this.batteryText = batteryText;
    this.batteryWidget = batteryWidget;
    this.bbLogo = bbLogo;
    this.bottomSheet = bottomSheet;
    this.calendarEventText = calendarEventText;
    this.calendarEventText2 = calendarEventText2;
    this.calendarIconFg = calendarIconFg;
    this.calendarIconShadow = calendarIconShadow;
    this.calendarWidget = calendarWidget;
    this.coordinator = coordinator;
    this.dragLayer = dragLayer;
    this.emptyView = emptyView;
    this.folderInlineBody = folderInlineBody;
    this.folderInlineEmptyView = folderInlineEmptyView;
    this.folderInlineIcon = folderInlineIcon;
    this.folderInlineLayer = folderInlineLayer;
    this.folderInlineRv = folderInlineRv;
    this.folderInlineTab = folderInlineTab;
    this.folderInlineTabName = folderInlineTabName;
    this.hubCenterArea = hubCenterArea;
    this.hubStrip = hubStrip;
    this.hubStripContainer = hubStripContainer;
    this.keyFocusAnchor = keyFocusAnchor;
    this.notificationHighlight = notificationHighlight;
    this.notificationIcons = notificationIcons;
    this.nowPlayingAlbumArt = nowPlayingAlbumArt;
    this.nowPlayingIconFg = nowPlayingIconFg;
    this.nowPlayingIconFrame = nowPlayingIconFrame;
    this.nowPlayingIconShadow = nowPlayingIconShadow;
    this.nowPlayingText = nowPlayingText;
    this.nowPlayingWidget = nowPlayingWidget;
    this.searchBar = searchBar;
    this.searchClear = searchClear;
    this.searchEdit = searchEdit;
    this.searchHighlight = searchHighlight;
    this.searchIcon = searchIcon;
    this.searchResultsRv = searchResultsRv;
    this.statusAmPm = statusAmPm;
    this.statusBarSpacer = statusBarSpacer;
    this.statusDate = statusDate;
    this.statusTime = statusTime;
    this.tabSection = tabSection;
    this.tabStrip = tabStrip;
    this.tabTopDivider = tabTopDivider;
    this.tabTopDividerShadow = tabTopDividerShadow;
    this.topBar = topBar;
    this.topBarDivider = topBarDivider;
    this.topBarDividerShadow = topBarDividerShadow;
    this.topOverlay = topOverlay;
    this.volumeHighlight = volumeHighlight;
    this.volumeIcon = volumeIcon;
    this.weatherIcon = weatherIcon;
    this.weatherIconShadow = weatherIconShadow;
    this.weatherText = weatherText;
    this.weatherWidget = weatherWidget;
    this.widgetOverlay = widgetOverlay;
    this.widgetOverlayRight = widgetOverlayRight;
    this.workBar = workBar;
    this.workBarLabel = workBarLabel;
  }

  /**
   * Returns the same FrameLayout on every call. This is the view a caller attaches when the
   * binding was made with attachToParent false or through the single-argument inflate.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The inflated root therefore gets no layout params from a parent and
   * stays detached until the caller attaches it through getRoot.
   */
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_launcher and binds it in one step. Inflating with attachToRoot false and
   * then calling addView matters: with attachToRoot true, LayoutInflater returns the parent rather
   * than the new root, and bind needs the layout's own root.
   */
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root even though nothing is attached yet.
    // With a null parent, the root's layout_ attributes are dropped by the inflater.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call below
    // throws NullPointerException. The view is added before binding, so if bind then throws, the
    // view is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind, a missing view or a wrong view class, propagates out of inflate
    // unchanged.
    return bind(root);
  }

  /**
   * Resolves each required id under rootView and returns a binding only if all of them are found.
   * It can be used on a view already inflated from activity_launcher elsewhere. A root from a
   * different layout fails at the first id in the lookup order that it lacks.
   */
  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // In this labelled block, break skips the return and falls through to the error code. Reaching
    // the code after the block therefore means some lookup failed, and id holds that lookup's id.
    // The label and the later local String share a name, but Java keeps labels and variables
    // apart.
    missingId: {
      // Lookups run in alphabetical order of field name, and only the first missing view is
      // reported. If several are absent, fixing one may reveal the next on the following run.
      // Example: with searchBar and workBar both absent, the exception names searchBar and workBar
      // is never checked.
      id = R.id.alarmIconFg;
      // The generic result is assigned to ImageView. A view of another class under this id throws
      // ClassCastException here instead of the missing-view exception.
      ImageView alarmIconFg = ViewBindings.findChildViewById(rootView, id);
      if (alarmIconFg == null) {
        break missingId;
      }

      // Every step below follows the same pattern: set id first, then look up. On a break, id
      // still names the view that failed; reordering those two lines would report the previous
      // view instead.
      id = R.id.alarmIconShadow;
      ImageView alarmIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (alarmIconShadow == null) {
        break missingId;
      }

      id = R.id.alarmText;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.alarmWidget;
      LinearLayout alarmWidget = ViewBindings.findChildViewById(rootView, id);
      if (alarmWidget == null) {
        break missingId;
      }

      id = R.id.appDrawerDivider;
      View appDrawerDivider = ViewBindings.findChildViewById(rootView, id);
      if (appDrawerDivider == null) {
        break missingId;
      }

      id = R.id.appDrawerDividerShadow;
      View appDrawerDividerShadow = ViewBindings.findChildViewById(rootView, id);
      if (appDrawerDividerShadow == null) {
        break missingId;
      }

      id = R.id.appPager;
      // A ViewPager2 lookup. A view of a different class under appPager fails here with
      // ClassCastException.
      ViewPager2 appPager = ViewBindings.findChildViewById(rootView, id);
      if (appPager == null) {
        break missingId;
      }

      id = R.id.appPagerBackground;
      View appPagerBackground = ViewBindings.findChildViewById(rootView, id);
      if (appPagerBackground == null) {
        break missingId;
      }

      id = R.id.batteryIcon;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.batteryIconShadow;
      ImageView batteryIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (batteryIconShadow == null) {
        break missingId;
      }

      id = R.id.batteryText;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.batteryWidget;
      LinearLayout batteryWidget = ViewBindings.findChildViewById(rootView, id);
      if (batteryWidget == null) {
        break missingId;
      }

      id = R.id.bbLogo;
      ImageView bbLogo = ViewBindings.findChildViewById(rootView, id);
      if (bbLogo == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.calendarEventText;
      TextView calendarEventText = ViewBindings.findChildViewById(rootView, id);
      if (calendarEventText == null) {
        break missingId;
      }

      id = R.id.calendarEventText2;
      TextView calendarEventText2 = ViewBindings.findChildViewById(rootView, id);
      if (calendarEventText2 == null) {
        break missingId;
      }

      id = R.id.calendarIconFg;
      ImageView calendarIconFg = ViewBindings.findChildViewById(rootView, id);
      if (calendarIconFg == null) {
        break missingId;
      }

      id = R.id.calendarIconShadow;
      ImageView calendarIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (calendarIconShadow == null) {
        break missingId;
      }

      id = R.id.calendarWidget;
      LinearLayout calendarWidget = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidget == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // The target type is the androidx CoordinatorLayout, so the same class-mismatch rule applies
      // as for the other typed lookups.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.dragLayer;
      FrameLayout dragLayer = ViewBindings.findChildViewById(rootView, id);
      if (dragLayer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.folderInlineBody;
      LinearLayout folderInlineBody = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineBody == null) {
        break missingId;
      }

      id = R.id.folderInlineEmptyView;
      TextView folderInlineEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineEmptyView == null) {
        break missingId;
      }

      id = R.id.folderInlineIcon;
      ImageView folderInlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineIcon == null) {
        break missingId;
      }

      id = R.id.folderInlineLayer;
      FrameLayout folderInlineLayer = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineLayer == null) {
        break missingId;
      }

      id = R.id.folderInlineRv;
      RecyclerView folderInlineRv = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineRv == null) {
        break missingId;
      }

      id = R.id.folderInlineTab;
      LinearLayout folderInlineTab = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineTab == null) {
        break missingId;
      }

      id = R.id.folderInlineTabName;
      TextView folderInlineTabName = ViewBindings.findChildViewById(rootView, id);
      if (folderInlineTabName == null) {
        break missingId;
      }

      id = R.id.hubCenterArea;
      LinearLayout hubCenterArea = ViewBindings.findChildViewById(rootView, id);
      if (hubCenterArea == null) {
        break missingId;
      }

      id = R.id.hubStrip;
      LinearLayout hubStrip = ViewBindings.findChildViewById(rootView, id);
      if (hubStrip == null) {
        break missingId;
      }

      id = R.id.hubStripContainer;
      FrameLayout hubStripContainer = ViewBindings.findChildViewById(rootView, id);
      if (hubStripContainer == null) {
        break missingId;
      }

      id = R.id.keyFocusAnchor;
      View keyFocusAnchor = ViewBindings.findChildViewById(rootView, id);
      if (keyFocusAnchor == null) {
        break missingId;
      }

      id = R.id.notificationHighlight;
      View notificationHighlight = ViewBindings.findChildViewById(rootView, id);
      if (notificationHighlight == null) {
        break missingId;
      }

      id = R.id.notificationIcons;
      LinearLayout notificationIcons = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcons == null) {
        break missingId;
      }

      id = R.id.nowPlayingAlbumArt;
      ImageView nowPlayingAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAlbumArt == null) {
        break missingId;
      }

      id = R.id.nowPlayingIconFg;
      ImageView nowPlayingIconFg = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingIconFg == null) {
        break missingId;
      }

      id = R.id.nowPlayingIconFrame;
      FrameLayout nowPlayingIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingIconFrame == null) {
        break missingId;
      }

      id = R.id.nowPlayingIconShadow;
      ImageView nowPlayingIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingIconShadow == null) {
        break missingId;
      }

      id = R.id.nowPlayingText;
      TextView nowPlayingText = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingText == null) {
        break missingId;
      }

      id = R.id.nowPlayingWidget;
      LinearLayout nowPlayingWidget = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingWidget == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchClear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      // Like every lookup, this returns the first matching view found under the root. If the
      // layout reused this id, only that first view would be bound.
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.searchHighlight;
      View searchHighlight = ViewBindings.findChildViewById(rootView, id);
      if (searchHighlight == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchResultsRv;
      RecyclerView searchResultsRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRv == null) {
        break missingId;
      }

      id = R.id.statusAmPm;
      TextView statusAmPm = ViewBindings.findChildViewById(rootView, id);
      if (statusAmPm == null) {
        break missingId;
      }

      id = R.id.statusBarSpacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.statusDate;
      TextView statusDate = ViewBindings.findChildViewById(rootView, id);
      if (statusDate == null) {
        break missingId;
      }

      id = R.id.statusTime;
      TextView statusTime = ViewBindings.findChildViewById(rootView, id);
      if (statusTime == null) {
        break missingId;
      }

      id = R.id.tabSection;
      LinearLayout tabSection = ViewBindings.findChildViewById(rootView, id);
      if (tabSection == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      FrameLayout tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tabTopDivider;
      View tabTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabTopDivider == null) {
        break missingId;
      }

      id = R.id.tabTopDividerShadow;
      View tabTopDividerShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabTopDividerShadow == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The RelativeLayout lookup. A different root class is not detected here; only this child's
      // class is checked.
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarDivider;
      View topBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBarDivider == null) {
        break missingId;
      }

      id = R.id.topBarDividerShadow;
      View topBarDividerShadow = ViewBindings.findChildViewById(rootView, id);
      if (topBarDividerShadow == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      LinearLayout topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.volumeHighlight;
      View volumeHighlight = ViewBindings.findChildViewById(rootView, id);
      if (volumeHighlight == null) {
        break missingId;
      }

      id = R.id.volumeIcon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weatherIconShadow;
      ImageView weatherIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconShadow == null) {
        break missingId;
      }

      id = R.id.weatherText;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.weatherWidget;
      LinearLayout weatherWidget = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidget == null) {
        break missingId;
      }

      id = R.id.widgetOverlay;
      LinearLayout widgetOverlay = ViewBindings.findChildViewById(rootView, id);
      if (widgetOverlay == null) {
        break missingId;
      }

      id = R.id.widgetOverlayRight;
      LinearLayout widgetOverlayRight = ViewBindings.findChildViewById(rootView, id);
      if (widgetOverlayRight == null) {
        break missingId;
      }

      id = R.id.workBar;
      FrameLayout workBar = ViewBindings.findChildViewById(rootView, id);
      if (workBar == null) {
        break missingId;
      }

      id = R.id.workBarLabel;
      // Last lookup in the order. If the layout lacks only this view, every earlier lookup still
      // runs before the failure.
      TextView workBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (workBarLabel == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView to
      // FrameLayout happens only here, after all lookups. A root of another class that has all ids
      // present therefore fails with ClassCastException rather than NullPointerException.
      return new ActivityLauncherBinding((FrameLayout) rootView, alarmIconFg, alarmIconShadow,
          alarmText, alarmWidget, appDrawerDivider, appDrawerDividerShadow, appPager,
          appPagerBackground, batteryIcon, batteryIconShadow, batteryText, batteryWidget, bbLogo,
          bottomSheet, calendarEventText, calendarEventText2, calendarIconFg, calendarIconShadow,
          calendarWidget, coordinator, dragLayer, emptyView, folderInlineBody,
          folderInlineEmptyView, folderInlineIcon, folderInlineLayer, folderInlineRv,
          folderInlineTab, folderInlineTabName, hubCenterArea, hubStrip, hubStripContainer,
          keyFocusAnchor, notificationHighlight, notificationIcons, nowPlayingAlbumArt,
          nowPlayingIconFg, nowPlayingIconFrame, nowPlayingIconShadow, nowPlayingText,
          nowPlayingWidget, searchBar, searchClear, searchEdit, searchHighlight, searchIcon,
          searchResultsRv, statusAmPm, statusBarSpacer, statusDate, statusTime, tabSection,
          tabStrip, tabTopDivider, tabTopDividerShadow, topBar, topBarDivider, topBarDividerShadow,
          topOverlay, volumeHighlight, volumeIcon, weatherIcon, weatherIconShadow, weatherText,
          weatherWidget, widgetOverlay, widgetOverlayRight, workBar, workBarLabel);
    }
    // Turns the numeric id into its resource name so the message is readable. It uses the root's
    // Resources to resolve the name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers never receive a partly
    // filled binding. The message ends with the resource name, for example one ending in
    // id/workBar when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
