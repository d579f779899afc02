/*
 * Builds an alert dialog showing a title, a message and a vertical list of tappable option rows,
 * and can dock it to the bottom of the screen. The constructor does all of the view work: it
 * inflates the layout, can append a red option that only dismisses, fills or hides the title and
 * message, and adds one inner row view per option. show() stores the created AlertDialog in a
 * field, and the click handlers of the extra option and of every row use that field to dismiss.
 * After super.show it applies rounded corners, the bottom placement and the cancel behaviour to
 * the window.
 */
package com.valtevel.woworker.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.security.strings.StringDecryptor;

import java.util.ArrayList;

public class DialogPopup extends AlertDialog.Builder {
    private String title, message;
    /**
     * This is the caller's own list, and addDestructiveOption appends to it; reusing the same list
     * for a second popup adds a second dismiss option.
     */
    private ArrayList<DialogPopupOption> options;
    private boolean cancelable = false;
    private boolean showDestructiveOption = false;
    private TextView titleView, messageView;
    private LinearLayout optionsContainer;
    private AlertDialog dialog;
    private int width;
    private Activity activity;
    private boolean bottomSheet;

    public DialogPopup(Activity activity, String title, String message,
                       ArrayList<DialogPopupOption> options, boolean cancelable, boolean showDestructiveOption, boolean bottomSheet) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.options = options;
        this.cancelable = cancelable;
        this.showDestructiveOption = showDestructiveOption;
        // Width is 95% of the screen width in integer math, multiplied before dividing: 1080 px
        // gives 1080*95/100 = 1026. It is applied only in bottom-sheet mode.
        this.width = DisplayUtils.getScreenWidth(activity) * 95/100;
        this.bottomSheet = bottomSheet;
        initViews();
    }

    private void addDestructiveOption() {
        if (showDestructiveOption) {
            // The option uses id -1 and red text, and its listener only dismisses the dialog. It
            // goes to the end of the list, so its row appears last.
            options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526340908918531670L)), R.color.red, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));
        }
    }

    private void bindViews(View v) {
        titleView = v.findViewById(butterknife.R.id.title);
        messageView = v.findViewById(butterknife.R.id.text);
        optionsContainer = v.findViewById(R.id.container);
    }
    private void initViews() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_popup_view, null);
        setView(v);

        bindViews(v);

        // The extra option has to be added before addOptionViews runs, otherwise it would get no
        // row.
        addDestructiveOption();
        updateTitleView();
        updateMessageView();
        addOptionViews();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void addOptionViews() {
        for (DialogPopupOption option : options) {
            // Rows are appended to the container in list order, one row per option.
            optionsContainer.addView(new DialogPopupOptionView(activity, option));
        }
    }

    private void updateMessageView() {
        // A null or empty message hides the view, so the layout leaves no blank gap.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitleView() {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public AlertDialog show() {
        // The returned dialog is kept so that clicks on the rows, which happen after show, can
        // dismiss it.
        dialog = super.show();

        // On API 21 and later the window background is replaced with a rectangle with a 20 px
        // corner radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable gdw = new GradientDrawable();
            gdw.setShape(GradientDrawable.RECTANGLE);
            gdw.setCornerRadius(20);
            dialog.getWindow().setBackgroundDrawable(gdw);
        }



        if (bottomSheet) {
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            // Copying the current attributes first means only gravity, width and animation change,
            // and the other window settings are kept.
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.width = width;
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(wmlp);
        }
        // The flag controls both the back-press cancel and cancelling by touching outside the
        // dialog.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    /**
     * One option row: it inflates its layout into itself, binds its child views, shows the option
     * text in the option's colour and hides the logo and check mark. A tap runs the option's
     * listener and then dismisses the whole dialog.
     */
    class DialogPopupOptionView extends LinearLayout {
        private DialogPopupOption option;

        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.logo)
        CircleImageView image;
        @BindView(butterknife.R.id.title)
        TextViewCF name;
        @BindView(R.id.check)
        ImageView check;

        public DialogPopupOptionView(Activity activity, DialogPopupOption option) {
            super(activity);
            this.option = option;
            setupView();
        }

        private void setupView() {
            // The layout-inflater service is looked up by a name resolved at runtime.
            String service = StringDecryptor.decrypt(-6526298066619754070L);
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(service);

            View v = layoutInflater.inflate(R.layout.dialog_popup_option_view, this);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option's listener runs first and the dialog is dismissed afterwards, so
                    // getListener() must not return null or the dismiss is never reached.
                    option.getListener().onClick(v);
                    dialog.dismiss();
                }
            });

            // Inflating with this as root returns this row, so binding fills the four annotated
            // fields through the generated binder; this has to happen before name is used below.
            ButterKnife.bind(v);

            name.setText(option.getOption());
            name.setTextSize(14);

            int colorValue;
            try {
                // The colour is first tried as a resource id; if no such resource exists, the
                // value itself is used as an ARGB colour. R.color.red resolves, while a raw value
                // like 0xFFFF0000 throws and is used as is.
                colorValue = getContext().getResources().getColor(option.getColor());
            } catch (Resources.NotFoundException e) {
                colorValue = option.getColor();
            }
            name.setTextColor(colorValue);

            // -1 means the option has no icon. Otherwise the drawable is tinted with the
            // unresolved getColor() value and placed to the left of the text.
            if (option.getImage() != -1) {
                Drawable d = getContext().getResources().getDrawable(option.getImage());
                d.setColorFilter(option.getColor(), PorterDuff.Mode.SRC_ATOP);
                name.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.GONE);
            }

            check.setVisibility(View.GONE);
        }
    }
}
