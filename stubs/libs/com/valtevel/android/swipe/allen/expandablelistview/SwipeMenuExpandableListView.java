// Stand-in for the app's vendored copy of SwipeMenuListView's expandable fork (baoyz / tycallen; no registry serves it): an ExpandableListView whose rows swipe left to show a menu.
package com.valtevel.android.swipe.allen.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Given a {@link SwipeMenuExpandableListAdapter}, every swipeable group or child row gets a menu
 * (filled by the {@link SwipeMenuCreator}) that a horizontal drag to the left reveals. One row is open
 * at a time; a touch anywhere else closes it. A click on a menu button is reported to the
 * {@link OnMenuItemClickListener}, and the row closes unless the listener returns true.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    /** {@code childPosition} of a group row's menu. */
    private static final int GROUP_ROW = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;

    private MenuRow openRow;
    private MenuRow touchedRow;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean swiping;
    private boolean swallowing;

    public SwipeMenuExpandableListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        openRow = null;
        touchedRow = null;
        if (adapter instanceof SwipeMenuExpandableListAdapter) {
            super.setAdapter(new MenuAdapter((SwipeMenuExpandableListAdapter) adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                swallowing = false;
                downX = ev.getX();
                downY = ev.getY();
                touchedRow = rowAt((int) downX, (int) downY);
                if (openRow != null) {
                    boolean onOpenMenu = touchedRow == openRow
                            && downX >= openRow.getRight() - openRow.offset;
                    if (!onOpenMenu) {
                        openRow.close();
                        openRow = null;
                        touchedRow = null;
                        swallowing = true;
                        return true;
                    }
                }
                startOffset = touchedRow != null ? touchedRow.offset : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                if (!swiping && touchedRow != null && touchedRow.hasMenu()) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    touchedRow.setOffset((int) (startOffset + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    if (touchedRow.offset > touchedRow.menuWidth() / 2) {
                        touchedRow.open();
                        openRow = touchedRow;
                    } else {
                        touchedRow.close();
                        if (openRow == touchedRow) {
                            openRow = null;
                        }
                    }
                    touchedRow = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private MenuRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    private void onMenuButtonClick(MenuRow row, int index) {
        boolean keepOpen = false;
        if (onMenuItemClickListener != null) {
            keepOpen = onMenuItemClickListener.onMenuItemClick(row.groupPosition, row.childPosition, row.menu, index);
        }
        if (!keepOpen) {
            row.close();
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    private View bindRow(View convertView, ContentViewWrapper content, int viewType, int groupPosition, int childPosition) {
        MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
        if (row == null || !content.reUsable || content.view != row.content) {
            row = new MenuRow(getContext());
            row.setContent(content.view);
        } else if (row == openRow) {
            openRow = null;
        }
        row.close();
        if (row.menu == null || row.menu.getViewType() != viewType) {
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(viewType);
            if (menuCreator != null) {
                if (childPosition == GROUP_ROW) {
                    menuCreator.createGroup(menu);
                } else {
                    menuCreator.createChild(menu);
                }
            }
            row.setMenu(menu);
        }
        row.groupPosition = groupPosition;
        row.childPosition = childPosition;
        return row;
    }

    /** A row: the content on top, the menu buttons just right of it, both moved left by {@link #offset}. */
    private final class MenuRow extends FrameLayout {

        View content;
        SwipeMenu menu;
        LinearLayout menuView;
        int groupPosition;
        int childPosition;
        int offset;

        MenuRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams old = view.getLayoutParams();
            int height = old != null && old.height >= 0 ? old.height : LayoutParams.WRAP_CONTENT;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            content = view;
        }

        void setMenu(SwipeMenu newMenu) {
            if (menuView != null) {
                removeView(menuView);
            }
            menu = newMenu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = newMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                if (item.getTitle() != null) {
                    button.setText(item.getTitle());
                }
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(MenuRow.this, index);
                    }
                });
                int width = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
                menuView.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            setOffset(offset);
        }

        boolean hasMenu() {
            return menu != null && !menu.getMenuItems().isEmpty();
        }

        int menuWidth() {
            if (menuView == null) {
                return 0;
            }
            if (menuView.getWidth() > 0) {
                return menuView.getWidth();
            }
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int newOffset) {
            int width = menuWidth();
            offset = Math.max(0, Math.min(newOffset, width));
            if (content != null) {
                content.setTranslationX(-offset);
            }
            if (menuView != null) {
                menuView.setTranslationX(width - offset);
                menuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            }
        }

        void open() {
            setOffset(menuWidth());
        }

        void close() {
            setOffset(0);
        }
    }

    /** What the list really shows: the app's adapter, with its swipeable rows put into {@link MenuRow}s. */
    private final class MenuAdapter implements ExpandableListAdapter {

        private final SwipeMenuExpandableListAdapter adapter;

        MenuAdapter(SwipeMenuExpandableListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (!adapter.isGroupSwipeable(groupPosition)) {
                View plain = convertView instanceof MenuRow ? null : convertView;
                return adapter.getGroupContentView(groupPosition, isExpanded, plain, parent).view;
            }
            View reuse = convertView instanceof MenuRow ? ((MenuRow) convertView).content : convertView;
            ContentViewWrapper content = adapter.getGroupContentView(groupPosition, isExpanded, reuse, parent);
            return bindRow(convertView, content, adapter.getGroupType(groupPosition), groupPosition, GROUP_ROW);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (!adapter.isChildSwipeable(groupPosition, childPosition)) {
                View plain = convertView instanceof MenuRow ? null : convertView;
                return adapter.getChildContentView(groupPosition, childPosition, isLastChild, plain, parent).view;
            }
            View reuse = convertView instanceof MenuRow ? ((MenuRow) convertView).content : convertView;
            ContentViewWrapper content = adapter.getChildContentView(groupPosition, childPosition, isLastChild, reuse, parent);
            return bindRow(convertView, content, adapter.getChildType(groupPosition, childPosition), groupPosition, childPosition);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return adapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return adapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return adapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return adapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return adapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return adapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return adapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            adapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            adapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return adapter.getCombinedChildId(groupId, childId);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return adapter.getCombinedGroupId(groupId);
        }
    }
}
