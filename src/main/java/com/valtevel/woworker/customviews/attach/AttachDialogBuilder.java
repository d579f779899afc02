/*
 * Builds and immediately shows a bottom-anchored, full-width dialog whose grid holds one
 * AttachItemView per option id, with each item given an equal share of the screen width. The
 * constructor stores its arguments and then calls buildDialog, so the dialog appears as soon as
 * the builder is constructed. Dismissing the dialog finishes the Activity passed as context
 * without a transition, which ties the dialog's lifetime to that Activity.
 */
package com.valtevel.woworker.customviews.attach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;

import java.util.ArrayList;

public class AttachDialogBuilder extends AlertDialog.Builder {

    GridLayout gridLayout;

    private ArrayList<Integer> optionIds;
    private Context context;
    private int columns;
    private int rows;
    private int maxCount;
    private int maxSize;
    private boolean allowMultiple;
    private boolean allowCrop;

    private AlertDialog dialog;

    private AttachListener listener;

    public AttachDialogBuilder(Context context, ArrayList<Integer> optionIds, int columns, int rows, int maxCount, int maxSize, boolean allowMultiple, boolean allowCrop, AttachListener listener) {
        super(context);
        this.context = context;
        this.optionIds = optionIds;
        this.columns = columns;
        this.rows = rows;
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        this.allowMultiple = allowMultiple;
        this.allowCrop = allowCrop;
        this.listener = listener;
        buildDialog();
    }

    /**
     * setView must run before create so the inflated container becomes the dialog content. show
     * runs before the window attributes change, and the attributes are copied from the live window
     * so only gravity, width, dim amount and animation are overridden.
     */
    private void buildDialog() {

        View parent = LayoutInflater.from(context).inflate(R.layout.attach_view_container, null);
        setView(parent);
        dialog = create();

        int width;

        width = DisplayUtils.getScreenWidth(context);
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.BOTTOM;
        lp.width = width;
        lp.dimAmount = 0.4f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        gridLayout = (GridLayout)parent.findViewById(R.id.layout_container);
        gridLayout.setColumnCount(columns);
        gridLayout.setRowCount(rows);

        for (int optionType : optionIds) {
            LinearLayout item = new AttachItemView(context, dialog, optionType, maxCount, maxSize, allowMultiple, allowCrop, listener);
            // Each item is width / columns pixels wide, using integer division. For example, a
            // 1080-pixel screen with 4 columns gives 270 per item. A columns value of 0 throws
            // ArithmeticException here.
            item.setLayoutParams(new ViewGroup.LayoutParams(width / columns, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridLayout.addView(item);
        }

        // The cast requires context to be an Activity. Any other Context throws ClassCastException
        // when the dialog is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Activity)context).finish();
                ((Activity)context).overridePendingTransition( 0, 0);
            }
        });
    }
}
