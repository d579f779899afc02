package com.valtevel.woworker.ui.wall.chat;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the date header of the topmost visible message pinned at the top of the chat list;
 * the next header pushes it up when it reaches it.
 */
public class ChatItemDecoration extends RecyclerView.ItemDecoration {

    private final ChatCallbacks.UserActionListener listener;

    public ChatItemDecoration(RecyclerView recyclerView, ChatCallbacks.UserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        View topChild = parent.getChildAt(0);
        if (topChild == null) return;

        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) return;

        int headerPosition = listener.getHeaderPosition(topChildPosition);
        View header = LayoutInflater.from(parent.getContext())
                .inflate(listener.getHeaderLayoutId(headerPosition), parent, false);
        listener.bindHeaderView(header, headerPosition);
        measure(parent, header);

        View childInContact = getChildInContact(parent, header.getBottom());
        if (childInContact != null) {
            int position = parent.getChildAdapterPosition(childInContact);
            if (position != RecyclerView.NO_POSITION && listener.isHeaderPosition(position)) {
                canvas.save();
                canvas.translate(0, childInContact.getTop() - header.getHeight());
                header.draw(canvas);
                canvas.restore();
                return;
            }
        }

        header.draw(canvas);
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    private void measure(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidth, childHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
