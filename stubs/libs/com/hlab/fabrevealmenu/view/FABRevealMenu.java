// Stand-in for com.hlab.fabrevealmenu:fab-reveal-menu (customised fork; no registry serves it): a menu that opens from a bound anchor view.
package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlab.fabrevealmenu.enums.Direction;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;

import java.util.ArrayList;

/**
 * Lays over the screen (usually match_parent in the layout). While closed it shows nothing and takes
 * no touches; {@link #showMenu()} (a click on the anchor) shows the overlay and the list of items
 * next to the anchor, hiding the anchor. With a header (the default) the first item is a coloured
 * title that can't be picked; picking any other item closes the menu and reports its index.
 */
public class FABRevealMenu extends FrameLayout {

    private ArrayList<FABMenuItem> menuItems = new ArrayList<>();
    private OnFABMenuSelectedListener menuSelectedListener;
    private Direction direction = Direction.UP;
    private boolean titleVisible = true;
    private boolean showOverlay = true;
    private boolean hasHeader = true;
    private int overlayBackgroundRes;
    private int menuBackgroundRes;

    private View anchor;
    private View overlayView;
    private LinearLayout menuView;
    private boolean showing;

    public FABRevealMenu(Context context) {
        super(context);
    }

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FABRevealMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuItems(ArrayList<FABMenuItem> menuItems) {
        this.menuItems = menuItems != null ? menuItems : new ArrayList<FABMenuItem>();
        if (showing) {
            buildViews();
        }
    }

    public void bindAnchorView(View fab) {
        anchor = fab;
        anchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        this.menuSelectedListener = listener;
    }

    public void setMenuDirection(Direction direction) {
        this.direction = direction;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
    }

    /** @param colorRes colour resource of the overlay shown behind the open menu */
    public void setOverlayBackground(int colorRes) {
        this.overlayBackgroundRes = colorRes;
    }

    /** @param colorRes colour resource of the menu's background */
    public void setMenuBackground(int colorRes) {
        this.menuBackgroundRes = colorRes;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isShowing() {
        return showing;
    }

    public void showMenu() {
        if (showing || anchor == null || menuItems.isEmpty()) {
            return;
        }
        buildViews();
        showing = true;
        anchor.setVisibility(View.INVISIBLE);
        if (menuSelectedListener != null) {
            menuSelectedListener.onMenuClosed(View.INVISIBLE);
        }
    }

    public void closeMenu() {
        if (!showing) {
            return;
        }
        showing = false;
        removeAllViews();
        overlayView = null;
        menuView = null;
        if (anchor != null) {
            anchor.setVisibility(View.VISIBLE);
        }
        if (menuSelectedListener != null) {
            menuSelectedListener.onMenuClosed(View.VISIBLE);
        }
    }

    private void buildViews() {
        removeAllViews();
        Context context = getContext();

        overlayView = null;
        if (showOverlay) {
            overlayView = new View(context);
            overlayView.setBackgroundColor(resolveColor(overlayBackgroundRes, Color.argb(0x80, 0, 0, 0)));
            overlayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                }
            });
            addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        int menuColor = resolveColor(menuBackgroundRes, Color.WHITE);
        menuView.setBackgroundColor(menuColor);
        int textColor = isDark(menuColor) ? Color.WHITE : Color.BLACK;
        int padding = dp(12);

        for (int i = 0; i < menuItems.size(); i++) {
            final FABMenuItem item = menuItems.get(i);
            final int index = i;
            boolean header = hasHeader && i == 0;

            TextView row = new TextView(context);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(item.getColor() != 0 && isDark(item.getColor()) ? Color.WHITE : textColor);
            if (item.getColor() != 0) {
                row.setBackgroundColor(item.getColor());
            }
            if (titleVisible || header) {
                row.setText(item.getLabel());
            }
            if (item.getIconRes() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                row.setCompoundDrawablePadding(padding);
            }
            if (!header) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeMenu();
                        if (menuSelectedListener != null) {
                            menuSelectedListener.onMenuItemSelected(v, index);
                        }
                    }
                });
            }
            menuView.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Opens upwards from the anchor: the menu's bottom-right corner sits on the anchor's.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        int[] own = new int[2];
        int[] fab = new int[2];
        getLocationInWindow(own);
        anchor.getLocationInWindow(fab);
        params.bottomMargin = Math.max(0, (own[1] + getHeight()) - (fab[1] + anchor.getHeight()));
        params.rightMargin = Math.max(0, (own[0] + getWidth()) - (fab[0] + anchor.getWidth()));
        addView(menuView, params);
    }

    private int resolveColor(int colorRes, int fallback) {
        if (colorRes == 0) {
            return fallback;
        }
        return getResources().getColor(colorRes, getContext().getTheme());
    }

    private static boolean isDark(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
