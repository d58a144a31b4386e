/*
 * Serves one delegate as a menu presenter callback, a submenu callback, and a window-insets
 * handler, with the mode byte choosing between two behaviours in the menu callbacks. On close, it
 * finds the panel state that owns the menu and closes it, or, for a submenu, reopens through the
 * root panel before closing. On submenu open, it tells the window callback that the action-bar
 * menu opened. applyWindowInsets fits an overlay view to the system window insets, keeps a
 * status-guard view under the status bar in step with them, may zero the top inset passed down,
 * and then lets the view apply the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.fastplayer.tv.R;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class DecorInsetsListener implements MenuPresenter.Callback, SubMenuCallback, MenuViewCallback {
    public final byte mode;
    /**
     * Shared with the delegate: this listener reads and changes the delegate's panels, overlay,
     * status guard and rectangles directly.
     */
    public final DecorDelegate delegate;

    public DecorInsetsListener(DecorDelegate appCompatDelegateImpl, byte b) {
        this.mode = b;
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusClosing) {
        switch (this.mode) {
            case 2:
                // Mode 2 hands the whole close to the delegate; every other mode takes the panel
                // search below.
                this.delegate.dismissMenu(menuBuilder);
                break;
            default: {
                DecorDelegate appCompatDelegateImpl = this.delegate;
                MenuBuilder rootMenu = menuBuilder.getRootMenu();
                // A submenu is closed through the panel of its root menu, since panels are looked
                // up by the menu they were opened with.
                boolean isSubMenu = rootMenu != menuBuilder;
                MenuBuilder targetMenu = isSubMenu ? rootMenu : menuBuilder;
                ViewHolderState[] panels = appCompatDelegateImpl.panels;
                int length = panels != null ? panels.length : 0;
                ViewHolderState panelFeatureState;
                int i = 0;
                while (true) {
                    if (i < length) {
                        panelFeatureState = panels[i];
                        // The first non-null panel whose menu is the target is used; a null or
                        // empty panels array leaves no match and nothing is closed.
                        if (panelFeatureState != null && panelFeatureState.menuState == targetMenu) {
                            break;
                        }
                        i++;
                    } else {
                        panelFeatureState = null;
                        break;
                    }
                }
                if (panelFeatureState != null) {
                    if (isSubMenu) {
                        // For a submenu the panel is passed on with the root menu and then always
                        // closed with true, whatever allMenusClosing says.
                        appCompatDelegateImpl.openSubMenu(panelFeatureState.itemType, panelFeatureState, rootMenu);
                        appCompatDelegateImpl.closePanel(panelFeatureState, true);
                    } else {
                        appCompatDelegateImpl.closePanel(panelFeatureState, allMenusClosing);
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        switch (this.mode) {
            case 2: {
                DecorDelegate appCompatDelegateImpl = this.delegate;
                Window.Callback windowCallback = appCompatDelegateImpl.window.getCallback();
                if (windowCallback == null) {
                    return true;
                }
                // 108 is Window.FEATURE_SUPPORT_ACTION_BAR; mode 2 reports every submenu as opened
                // and returns true even when there is no callback.
                windowCallback.onMenuOpened(108, menuBuilder);
                return true;
            }
            default:
                // Other modes report only the root menu, and only while menu-open is enabled and
                // not suppressed; they still return true, so the submenu opens either way.
                if (menuBuilder == menuBuilder.getRootMenu() && this.delegate.menuOpenEnabled) {
                    Window.Callback windowCallback = this.delegate.window.getCallback();
                    if (windowCallback != null && !this.delegate.suppressMenuOpen) {
                        windowCallback.onMenuOpened(108, menuBuilder);
                    }
                }
                return true;
        }
    }

    /**
     * Returns the insets to pass on: the original insets unless the top inset changed, or what the
     * view produced when it applied them differently.
     */
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        int statusBarForInsets;
        WindowInsetsCompat newInsets;
        WindowInsetsHolder holder = insets.holder;
        // The incoming top inset is kept so a change made below can be detected at the end.
        int top = holder.getSystemWindowInsets().top;
        DecorDelegate appCompatDelegateImpl = this.delegate;
        Context context = appCompatDelegateImpl.context;
        int newTop = holder.getSystemWindowInsets().top;
        boolean showStatusGuard = false;
        boolean updated = false;
        View overlayView = appCompatDelegateImpl.overlay;
        // All overlay and guard handling needs margin layout params; without an overlay of that
        // type only the guard visibility and inset dispatch steps run.
        if (overlayView != null && (overlayView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams overlayParams = (ViewGroup.MarginLayoutParams) appCompatDelegateImpl.overlay.getLayoutParams();
            boolean changed = false;
            if (appCompatDelegateImpl.overlay.isShown()) {
                // Both rectangles are made once, on first use, and reused on later passes.
                if (appCompatDelegateImpl.contentRect == null) {
                    appCompatDelegateImpl.contentRect = new Rect();
                    appCompatDelegateImpl.outRect = new Rect();
                }
                Rect rect = appCompatDelegateImpl.contentRect;
                Rect outRect = appCompatDelegateImpl.outRect;
                rect.set(holder.getSystemWindowInsets().left, holder.getSystemWindowInsets().top, holder.getSystemWindowInsets().right, holder.getSystemWindowInsets().bottom);
                ViewGroup viewGroup = appCompatDelegateImpl.decorView;
                // The reflective computeFitSystemWindows may be missing or fail; then the
                // rectangle keeps the raw system window insets and the failure is only logged.
                Method method = ViewUtils.sComputeFitSystemWindowsMethod;
                if (method != null) {
                    try {
                        method.invoke(viewGroup, rect, outRect);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int systemWindowInsetTop = rect.top;
                int systemWindowInsetLeft = rect.left;
                int systemWindowInsetRight = rect.right;
                WeakHashMap weakHashMap = ViewTags.tagMap;
                View decorView = appCompatDelegateImpl.decorView;
                WindowInsetsCompat rootWindowInsets = WindowInsetsHelper.getRootWindowInsets(decorView);
                // The guard's side margins come from the root insets of the decor view, or 0 when
                // there are none yet.
                int stableInsetLeft = rootWindowInsets == null ? 0 : rootWindowInsets.holder.getSystemWindowInsets().left;
                int stableInsetRight = rootWindowInsets == null ? 0 : rootWindowInsets.holder.getSystemWindowInsets().right;
                // Margins are written, and layout is requested, only when a value actually
                // differs, so repeated equal insets do not trigger relayout.
                if (overlayParams.topMargin != systemWindowInsetTop || overlayParams.leftMargin != systemWindowInsetLeft || overlayParams.rightMargin != systemWindowInsetRight) {
                    overlayParams.topMargin = systemWindowInsetTop;
                    overlayParams.leftMargin = systemWindowInsetLeft;
                    overlayParams.rightMargin = systemWindowInsetRight;
                    changed = true;
                }
                // A new guard is created only when the top inset is positive and no guard exists
                // yet; otherwise an existing guard, if any, is resized.
                if (systemWindowInsetTop <= 0 || appCompatDelegateImpl.statusGuard != null) {
                    View statusGuardView = appCompatDelegateImpl.statusGuard;
                    if (statusGuardView != null) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) statusGuardView.getLayoutParams();
                        if (lp.height != overlayParams.topMargin || lp.leftMargin != stableInsetLeft || lp.rightMargin != stableInsetRight) {
                            lp.height = overlayParams.topMargin;
                            lp.leftMargin = stableInsetLeft;
                            lp.rightMargin = stableInsetRight;
                            appCompatDelegateImpl.statusGuard.setLayoutParams(lp);
                        }
                    }
                } else {
                    appCompatDelegateImpl.statusGuard = new View(context);
                    appCompatDelegateImpl.statusGuard.setVisibility(8);
                    // -1 is MATCH_PARENT and 51 is Gravity.TOP | LEFT: the guard spans the width
                    // and is as tall as the overlay's top margin, and it starts GONE until the
                    // visibility step below.
                    FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(-1, overlayParams.topMargin, 51);
                    guardParams.leftMargin = stableInsetLeft;
                    guardParams.rightMargin = stableInsetRight;
                    // Index -1 appends the guard as the last child of the decor view.
                    appCompatDelegateImpl.decorView.addView(appCompatDelegateImpl.statusGuard, -1, guardParams);
                }
                View guardView = appCompatDelegateImpl.statusGuard;
                if (guardView != null) {
                    updated = true;
                }
                // The color is only chosen while the guard is not yet visible, so it is picked
                // once each time the guard becomes shown.
                if (updated && guardView.getVisibility() != 0) {
                    View statusGuardView = appCompatDelegateImpl.statusGuard;
                    // Light status bar flag picks the light guard color
                    if ((ViewFlags.getFlags(statusGuardView) & 8192) != 0) {
                        statusBarForInsets = ContextColors.getColor(context, R.color.abc_decor_view_status_guard_light);
                    } else {
                        statusBarForInsets = ContextColors.getColor(context, R.color.abc_decor_view_status_guard);
                    }
                    statusGuardView.setBackgroundColor(statusBarForInsets);
                }
                // When a guard exists and the delegate's guardConsumesInsets is false, the top
                // inset passed down is set to 0.
                if (!(appCompatDelegateImpl.guardConsumesInsets || !updated)) {
                    newTop = 0;
                }
            } else if (overlayParams.topMargin != 0) {
                overlayParams.topMargin = 0;
                changed = true;
            }
            if (changed) {
                appCompatDelegateImpl.overlay.setLayoutParams(overlayParams);
            }
            showStatusGuard = updated;
        }
        View statusGuard = appCompatDelegateImpl.statusGuard;
        if (statusGuard != null) {
            // The guard is visible only when the overlay was shown and a guard exists; in every
            // other case it is hidden with GONE.
            statusGuard.setVisibility(showStatusGuard ? 0 : 8);
        }
        if (top != newTop) {
            int left = holder.getSystemWindowInsets().left;
            int right = holder.getSystemWindowInsets().right;
            int bottom = holder.getSystemWindowInsets().bottom;
            // A new insets value is built only when the top changed, using the builder for the
            // running API level (30 and up, 29, or older) and replacing just the top while keeping
            // left, right and bottom.
            WindowInsetsBuilderBase builder = Build.VERSION.SDK_INT >= 30 ? new ContentHolder(insets) : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderImpl(insets) : new LegacyInsetsBuilder(insets);
            builder.setSystemWindowInsets(Insets.of(left, newTop, right, bottom));
            newInsets = builder.build();
        } else {
            newInsets = insets;
        }
        WeakHashMap tagMap = ViewTags.tagMap;
        WindowInsets platformInsets = newInsets.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets dispatchApplyWindowInsets = InsetsDispatcher.dispatchApplyWindowInsets(view, platformInsets);
            // If the view changed the insets while applying them, its result is wrapped and
            // returned instead of the computed ones.
            if (!dispatchApplyWindowInsets.equals(platformInsets)) {
                return WindowInsetsCompat.toWindowInsetsCompat(dispatchApplyWindowInsets, view);
            }
        }
        return newInsets;
    }
}
