/*
 * Builds and shows the app's dialogs, popups and pickers on top of a BaseActivity, using only
 * static methods. Every public method first gives up when the activity is null or not alive; the
 * two showCustomViewDialog presets get this check by delegating to it. Each method then inflates
 * or assembles a view, creates an androidx AlertDialog, BottomListDialog, ListPopupWindow or
 * DialogPopup, and shows it. Results never come back as return values: they leave through the
 * caller's listeners, carrying the typed text, the chosen bean, an index or the EditText itself.
 * Wherever a button is tinted or disabled, that happens after show(), because AlertDialog only
 * builds its buttons then.
 */
package com.valtevel.woworker.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.BlockOption;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ComparativeItem;
import com.valtevel.woworker.beans.ComparativeRequest;
import com.valtevel.woworker.beans.ConcurrentDate;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Legend;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.BottomListDialog;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.ListItem;
import com.valtevel.woworker.customviews.SpaceTokenizer;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.login.PasswordView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.coworkers.CoworkersPresenter;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.profile.ProfileFragment;
import com.valtevel.woworker.ui.profile.detail_option.detail_documents.DocumentSelectionListener;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailActions;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodListener;
import com.valtevel.woworker.ui.reports.detail_ticket.ControllerAssignTicket;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketView;
import com.valtevel.woworker.ui.wall.AdapterPopup;
import com.valtevel.woworker.ui.wall.add_story.AreaCategory;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentListener;

import de.hdodenhof.circleimageview.CircleImageView;

import text.crypto.runtime.StringDecryptor;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Declares no fields. The only values shared between calls are the static colours in WorkerUtils.
 * They are read when a dialog is built and, in several text watchers, again on every edit, so a
 * change to WorkerUtils.primaryColor can show up in a dialog that is already open.
 */
public class DialogHelper {

    static {
        // Class initializer: it runs once, the first time DialogHelper is used, before any of its
        // static methods execute. The value it returns is not stored anywhere.
        StringDecryptor.decrypt(-6526308554929890902L);
    }

    /**
     * Callback used by the picker dialogs. object is the chosen item: a Skill, Vote, Reaction,
     * Status, ConcurrentDate, UserSession, String, AreaCategory or AssignableTicket, or null from
     * the accounts dialog's positive button. dialog is non-null only from showReactionDialog and
     * showAssignTicketDialog. Those two never dismiss on selection, so the listener holds the only
     * handle that can close them.
     */
    public interface ItemSelectedListener {

        void onItemSelected(Object object, androidx.appcompat.app.AlertDialog dialog);
    }

    /**
     * A colour int of 0 is fully transparent, so 0 is treated as "no primary colour set". In that
     * case the button keeps its theme text colour instead of turning invisible. The dialogs built
     * on this helper stay readable before WorkerUtils.primaryColor is assigned.
     */
    private static void applyDialogButtonColor(Button button) {
        if(WorkerUtils.primaryColor != 0) {
            button.setTextColor(WorkerUtils.primaryColor);
        }
    }

    /**
     * Single-field edit dialog on the dialog_change_data layout. value pre-fills the field. On the
     * positive button, listener receives the current text as its first argument and null as its
     * second; the null tells it apart from the two-value result of showEditDataWithLabelDialog.
     */
    public static void showEditDataDialog(final BaseActivity activity, final String title, final String hint, String value, final ProfileFragment.PairCallback listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        // The layout is inflated with a null parent because the AlertDialog hosts it through
        // setView. As a result, the inflater drops any layout params declared on the layout's root
        // element.
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_change_data, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final TextView tvHint = (TextView) layout.findViewById(R.id.help);

        final EditText actvEditext = (EditText) layout.findViewById(R.id.actv);
        actvEditext.setText(value);

        // The positive label comes from one of two LanguageManager keys. Only hint being null
        // switches to the second key; the title checks further down never change it.
        String positiveTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526305350884288086L));
        if (hint == null) {
            positiveTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526305380949059158L));
        }

        WorkerUtils.styleEditText(actvEditext);

        // title is the receiver of equals, so a null title throws NullPointerException here. Three
        // specific titles share one translated help text. A fourth gets its help text straight
        // from StringDecryptor, without a LanguageManager lookup. Any other title shows hint as
        // given; a null hint leaves the help view empty, because TextView treats null text as
        // empty.
        if (title.equals(StringDecryptor.decrypt(-6526305402423895638L)) ||
                title.equals(StringDecryptor.decrypt(-6526305441078601302L))||
                title.equals(StringDecryptor.decrypt(-6526305475438339670L))) {
            tvHint.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526305501208143446L)));
        } else if (title.equals(StringDecryptor.decrypt(-6526305539862849110L))) {
            tvHint.setText(StringDecryptor.decrypt(-6526305578517554774L));
        } else {
            tvHint.setText(hint);
        }

        tvTitle.setText(title);

        builder.setView(layout);
        // The field is read when the button is clicked, not when the dialog is built, so the
        // listener gets whatever the user last typed.
        builder.setPositiveButton(positiveTitle, (dialog, id) -> {
            listener.accept(actvEditext.getText() .toString(), null);
            dialog.dismiss();
        });
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526305595697423958L)), (d, i) -> d.dismiss());

        final androidx.appcompat.app.AlertDialog aDialog = builder.create();
        // The window exists once create() has run, so the keyboard can be requested before show().
        // SOFT_INPUT_STATE_VISIBLE asks for it to be open as soon as the dialog appears.
        aDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        aDialog.show();

        // getButton only returns the button after show() has built the dialog's views. Called
        // before show(), this chain would fail on a null button.
        aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        // The button is disabled even when value already pre-filled the field. Only a later edit
        // that leaves the text non-empty re-enables it. For example, opening with "abc" and typing
        // "d" enables it; deleting everything disables it again.
        aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        actvEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change from the field's full text, not from the changed
                // range. Edits, pastes and clears all end in the same rule: non-empty text means
                // enabled.
                if (!TextUtils.isEmpty(actvEditext.getText().toString())) {
                    aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        aDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Two-field variant on the same dialog_change_data layout. It reveals the label_title and
     * field_title views and delivers (actv text, field_title text) to listener. label is shown as
     * the help line, and a null label switches the positive button's label key. Unlike
     * showEditDataDialog, the main field starts empty.
     */
    public static void showEditDataWithLabelDialog(final BaseActivity activity, final String title, String label, final ProfileFragment.PairCallback listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_change_data, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final TextView tvHint = (TextView) layout.findViewById(R.id.help);
        final EditText actvEditext = (EditText) layout.findViewById(R.id.actv);
        final TextView labelTitle = (TextView) layout.findViewById(R.id.label_title);
        final EditText labelEditText = (EditText) layout.findViewById(R.id.field_title);

        // These two views are shown only here. The other methods that inflate dialog_change_data
        // leave them with whatever visibility the layout declares.
        labelTitle.setVisibility(View.VISIBLE);
        labelEditText.setVisibility(View.VISIBLE);

        String positiveTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526305269279909462L));

        if (label == null) {
            positiveTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526305299344680534L));
        }

        WorkerUtils.styleEditText(actvEditext);
        WorkerUtils.styleEditText(labelEditText);

        tvTitle.setText(title);
        // label doubles as the help text, so a null label both changes the positive key above and
        // leaves the help line empty.
        tvHint.setText(label);

        builder.setView(layout);
        // Both fields are read at click time. The button can only be pressed when both are
        // non-empty, because of the watchers below.
        builder.setPositiveButton(positiveTitle, (dialog, id) -> {

            listener.accept(actvEditext.getText() .toString(), labelEditText.getText().toString());
            dialog.dismiss();
        });
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526305320819517014L)), (d, i) -> d.dismiss());

        final androidx.appcompat.app.AlertDialog aDialog = builder.create();
        aDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        aDialog.show();

        aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        // All colouring and disabling happen after show(), for the same getButton reason as in
        // showEditDataDialog.
        aDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);

        // The same enabling rule is attached to both fields, because editing either one can change
        // the result. The button is enabled only while both are non-empty. For example, typing "a"
        // into actv while field_title is empty keeps it disabled; typing "b" into field_title then
        // enables it.
        labelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(actvEditext.getText().toString()) && !TextUtils.isEmpty(labelEditText.getText().toString())) {
                    aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the watcher above, for the main field. Without it, filling the label first and
        // the main field second would leave the button disabled.
        actvEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(actvEditext.getText().toString()) && !TextUtils.isEmpty(labelEditText.getText().toString())) {
                    aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    aDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Like showEditDataDialog, but the caller picks the input type and the positive button is
     * never disabled. Emptiness is checked only at click time: empty text opens a message dialog
     * instead of calling listener.
     */
    public static void showInputDialog(final BaseActivity activity, final String title, final String hint, String text, int inputType, final ProfileFragment.PairCallback listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_change_data, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final TextView tvHint = (TextView) layout.findViewById(R.id.help);

        final EditText actvEditext = (EditText) layout.findViewById(R.id.actv);
        actvEditext.setText(text);
        // Applied after setText. The input type sets the keyboard and the text handling; for
        // example, InputType.TYPE_CLASS_NUMBER brings up a numeric keypad for the same pre-filled
        // text.
        actvEditext.setInputType(inputType);

        // Declared final because the anonymous click listener below captures the surrounding
        // locals. Its key is fixed, unlike the hint-dependent choice in showEditDataDialog.
        final String positiveTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526305625762195030L));
        WorkerUtils.styleEditText(actvEditext);

        tvTitle.setText(title);
        tvHint.setText(hint);

        builder.setView(layout);

        // Uses an anonymous class where the other dialogs use lambdas; the behaviour does not
        // depend on that choice.
        builder.setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (!TextUtils.isEmpty(actvEditext.getText().toString())) {
                    listener.accept(actvEditext.getText().toString(), null);
                } else {
                    DialogHelper.showMessageDialog(activity,
                            LanguageManager.getString(StringDecryptor.decrypt(-6526309839125112406L)),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526309864894916182L))
                    );
                }

                // Runs in both branches. An empty submit therefore closes the input and leaves
                // only the message dialog on screen, and the caller must reopen the input for
                // another try.
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526305655826966102L)), (dialog, id) -> dialog.dismiss());

        // No soft-input mode is set here, unlike showEditDataDialog, so the keyboard only opens
        // when the user focuses the field.
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Marks one of three vote icons as chosen. It gives the selected icon a tinted background and
     * sets its selected flag, and clears both background and flag on the other two.
     * showAddVoteDialog's positive button later reads those selected flags to decide the vote
     * value, so the flags, not the backgrounds, carry the result.
     */
    private static void selectVoteOption(Activity activity, ImageView selectedImage, ImageView one, ImageView two) {
        Drawable itemBackground = activity.getResources().getDrawable(R.drawable.background_selector);
        // mutate() gives this icon its own drawable state. Without it, the colour filter would
        // also reach other drawables loaded from background_selector, since drawables from one
        // resource share their constant state.
        itemBackground.mutate().setColorFilter(WorkerUtils.primaryColor ,PorterDuff.Mode.SRC_ATOP);
        selectedImage.setBackground(itemBackground);
        one.setBackgroundResource(0);
        two.setBackgroundResource(0);

        // Exactly one of the three ends up selected after each call. That lets the vote mapping
        // test them in order without ambiguity.
        selectedImage.setSelected(true);
        one.setSelected(false);
        two.setSelected(false);
    }

    /**
     * Free-text skill picker with autocomplete over the names in items. The positive button builds
     * a new Skill that holds only the typed name, so text that matches no item is accepted too. It
     * passes that Skill to listener with a null dialog, then dismisses.
     */
    public static void showSkillSelector(BaseActivity activity, String title, ArrayList<Skill> items, final ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_skill_selector, null);

        // Cast to TextViewCF but stored as TextView. The cast checks the layout's view type, and
        // only plain TextView methods are used afterwards.
        TextView tvTitle = (TextViewCF) layout.findViewById(R.id.title);

        final MultiAutoCompleteTextView skillTextView = (MultiAutoCompleteTextView)layout.findViewById(R.id.actv);
        skillTextView.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526305127545988694L)));

        WorkerUtils.styleEditText(skillTextView);

        tvTitle.setText(title);
        builder.setView(layout);
        // The Skill is created at click time from the field's current text. No other field of
        // Skill is set, and the items list is not consulted.
        builder.setPositiveButton(LanguageManager.getString(StringDecryptor.decrypt(-6526305222035269206L)), (dialog, id) -> {
            Skill skill = new Skill();
            skill.setName(skillTextView.getText().toString());
            listener.onItemSelected(skill, null);

            dialog.dismiss();
        });
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526305239215138390L)), (dialog, id) -> {
            dialog.dismiss();
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Copies the names into an array in list order. An empty items list gives an adapter with
        // no suggestions, and the dialog still works as a free-text prompt.
        String[] skillsArr = new String[items.size()];
        int i = 0;
        for(Skill skill : items) {
            skillsArr[i] = skill.getName();
            i++;
        }
        // Suggestions use the platform simple_list_item_1 row layout.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, skillsArr);
        skillTextView.setAdapter(adapter);
        // SpaceTokenizer decides where each completion token starts. However, picking a suggestion
        // (below) replaces the whole field with that one name instead of appending it as a token.
        skillTextView.setTokenizer(new SpaceTokenizer());
        // Overrides the default token replacement: after a pick, the field holds exactly the
        // chosen name. For example, "java ko" followed by picking "kotlin" leaves "kotlin".
        skillTextView.setOnItemClickListener((parent,view,pos,id) -> {
            String item = (String) adapter.getItem(pos);
            skillTextView.setText(item);
        });

        // Buttons are tinted and disabled only after show(), because they do not exist before it.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);

        // Same rule as the other single-field dialogs: the button is enabled only while the
        // autocomplete field is non-empty.
        skillTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(skillTextView.getText().toString())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Disabled after the watcher is attached; the field starts empty, and the first non-empty
        // edit enables the button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Card dialog that lists each Legend as a colour dot next to its name, built at runtime inside
     * the container view of block_info_view. It has no AlertDialog buttons. It closes through the
     * tinted close icon, the back key or a touch outside.
     */
    public static void showLegendDialog(final BaseActivity activity, final ArrayList<Legend> items, int primaryColor){
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builderGlobal = new androidx.appcompat.app.AlertDialog.Builder(activity);

        final View layoutGlobal = activity.getLayoutInflater().inflate(R.layout.block_info_view, null);
        final ImageView imageClose = (ImageView) layoutGlobal.findViewById(R.id.close);
        final LinearLayout layoutCategories = (LinearLayout) layoutGlobal.findViewById(R.id.container);

        imageClose.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // One horizontal row per Legend, in list order. An empty list leaves the container empty,
        // and only the close icon is shown.
        for(Legend item : items) {
            LinearLayout layoutCategory = new LinearLayout(activity);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutCategory.setLayoutParams(lParams);
            layoutCategory.setOrientation(LinearLayout.HORIZONTAL);
            // Padding is converted from dp to pixels, so the row spacing scales with screen
            // density. At density 3, for example, 20 dp becomes 60 px.
            layoutCategory.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(5), AppUtils.dpToPx(20), AppUtils.dpToPx(5));
            layoutCategory.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image = new ImageView(activity);
            image.setImageResource(R.drawable.evaluations_icon_circle_on);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as an empty one. That would abort the whole method before the dialog is created.
            image.setColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.SRC_ATOP);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(lParam);

            TextView text = new TextView(activity);
            text.setText(item.getName());

            layoutCategory.addView(image);
            layoutCategory.addView(text);

            layoutCategories.addView(layoutCategory);
        }

        builderGlobal.setView(layoutGlobal);
        final androidx.appcompat.app.AlertDialog dialogGlobal = builderGlobal.create();

        // Back-key cancelling is enabled here, and outside touches a few lines later. The close
        // icon is the third way out.
        dialogGlobal.setCancelable(true);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal.dismiss();
            }
        });

        // A touch outside the card dismisses it; this needs the cancelable setting above.
        dialogGlobal.setCanceledOnTouchOutside(true);
        // The transparent window background lets the layout draw its own shape and corners instead
        // of sitting in the default dialog frame.
        dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGlobal.show();
    }

    /**
     * Shows an award's image and title. When the award has a positive value, it also shows a coin
     * row whose count animates from 0 up to that value once the dialog appears. isCongrats
     * switches the header between a translated text plus the congrats line, and the award date
     * reformatted for display.
     */
    public static void showAwardDialog(final BaseActivity activity, Award award, Coin coin, int primaryColor, boolean isCongrats){
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builderGlobal = new androidx.appcompat.app.AlertDialog.Builder(activity);

        final View layoutGlobal = activity.getLayoutInflater().inflate(R.layout.dialog_awards_view, null);
        final ImageView imageClose = (ImageView) layoutGlobal.findViewById(R.id.close);
        final TextView tvTitle = (TextViewCF) layoutGlobal.findViewById(R.id.title);
        final TextView tvCongrats = (TextView) layoutGlobal.findViewById(R.id.congrats_title);
        final TextView tvAwardTitle = (TextView) layoutGlobal.findViewById(R.id.award_title);
        final ImageView imageAward = (ImageView) layoutGlobal.findViewById(R.id.award_image);
        final LinearLayout layoutCoin = (LinearLayout) layoutGlobal.findViewById(R.id.layout_coin);
        final ImageView coinImage = (ImageView) layoutGlobal.findViewById(R.id.coin_image);
        final TextView tvCoinName = (TextView) layoutGlobal.findViewById(R.id.coin_name);

        imageClose.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // Congratulation mode hides the date. Date mode hides the congrats line, so exactly one of
        // the two header texts is visible.
        if (isCongrats) {
            tvTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526308254282180182L)));
            tvCongrats.setVisibility(View.VISIBLE);
        } else {
            // award.getDate() is reformatted from one pattern to another, both supplied by
            // StringDecryptor. The result comes from DateUtils.reformatDate.
            tvTitle.setText(DateUtils.reformatDate(award.getDate(), StringDecryptor.decrypt(-6526308323001656918L), StringDecryptor.decrypt(-6526308408901002838L)));
            tvCongrats.setVisibility(View.GONE);
        }
        tvAwardTitle.setText(award.getTitle());

        // The image is loaded asynchronously through GlideUtils, so it can appear after the dialog
        // is already visible.
        GlideUtils.forFragmentActivity(activity)
                .load(award.getImage())
                .into(imageAward);

        // The award's value controls the coin row. Zero or a negative value hides it, and the
        // onShow animation below is skipped by the same test, so coin is only used when the value
        // is above 0.
        if (award.getValue() > 0) {
            layoutCoin.setVisibility(View.VISIBLE);

            GlideUtils.forFragmentActivity(activity)
                    .load(coin.getCoinIcon())
                    .into(coinImage);

            // The coin text colour is set once. The animation only changes the text, not its
            // colour.
            tvCoinName.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            layoutCoin.setVisibility(View.GONE);
        }

        builderGlobal.setView(layoutGlobal);
        final androidx.appcompat.app.AlertDialog dialogGlobal = builderGlobal.create();

        dialogGlobal.setCancelable(true);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal.dismiss();
            }
        });

        // The animation starts from onShow, so the count runs while the dialog is visible rather
        // than while it is being built and laid out.
        dialogGlobal.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(award.getValue() > 0) {
                    // A value of 1 counts for 500 ms; anything larger counts for 1000 ms. For
                    // example, a value of 250 ticks from 0 to 250 over one second.
                    int timeAnimator;
                    if(award.getValue() == 1){
                        timeAnimator = 500;
                    } else {
                        timeAnimator = 1000;
                    }
                    // ofInt produces Integer frames from 0 to the award value. The coin text is
                    // rewritten on each frame, so its final frame shows exactly the value.
                    ValueAnimator animator = ValueAnimator.ofInt(0, award.getValue());
                    animator.setDuration(timeAnimator);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Singular or plural wording is chosen by the final value, not by the
                            // frame. A value of 1 always uses the singular coin name, even on its
                            // 0 frame.
                            if(award.getValue() == 1) {
                                tvCoinName.setText(StringDecryptor.decrypt(-6526309710276093526L) + animation.getAnimatedValue().toString() + StringDecryptor.decrypt(-6526309718866028118L) + coin.getCoinName());
                            } else {
                                // Each frame is formatted with the default locale's number
                                // grouping. For example, a value of 1500 ends as "1,500" in an
                                // English locale and "1.500" in a German one.
                                tvCoinName.setText(StringDecryptor.decrypt(-6526309727455962710L) + NumberFormat.getNumberInstance(Locale.getDefault()).format(animation.getAnimatedValue()) + StringDecryptor.decrypt(-6526309736045897302L) + coin.getCoinNamePlural());
                            }
                        }
                    });
                    animator.start();
                }
            }
        });

        dialogGlobal.setCanceledOnTouchOutside(true);
        dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGlobal.show();
    }

    /**
     * Detail card for one ComparativeItem. The name is the title, the email is optional, and the
     * avatar is either the loaded image or coloured initials. Each requested period gets one row
     * with a colour dot and its date text.
     */
    public static void showVacationDetailDialog(final BaseActivity activity, ComparativeItem comparativeItem, int primaryColor){
        if (activity == null || !activity.isActivityAlive()) return;
        // A new provider per call. The initials badge colour is obtained from it using the item's
        // name.
        AvatarColorProvider avatarColorProvider = new AvatarColorProvider();
        final androidx.appcompat.app.AlertDialog.Builder builderGlobal = new androidx.appcompat.app.AlertDialog.Builder(activity);

        final View layoutGlobal = activity.getLayoutInflater().inflate(R.layout.detail_vacations_view, null);
        final ImageView imageClose = (ImageView) layoutGlobal.findViewById(R.id.close);
        final TextView tvTitle = (TextViewCF) layoutGlobal.findViewById(R.id.title);
        final LinearLayout layoutNameUser = (LinearLayout) layoutGlobal.findViewById(R.id.layout_name_user);
        final TextView tvNameUser = (TextView) layoutGlobal.findViewById(R.id.name_user);
        final CircleImageView imageUser = (CircleImageView) layoutGlobal.findViewById(R.id.image_user);
        final TextView tvEmail = (TextView) layoutGlobal.findViewById(R.id.email);
        final LinearLayout layoutRequests = (LinearLayout) layoutGlobal.findViewById(R.id.layout_requests);

        imageClose.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // The name is reused below for both the badge colour and the initials.
        tvTitle.setText(comparativeItem.getName());

        //SET EMAIL
        if (!TextUtils.isEmpty(comparativeItem.getEmail())) {
            // When the email is empty, its view keeps the visibility set in detail_vacations_view.
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(comparativeItem.getEmail());
        }

        //SET IMAGE
        if (TextUtils.isEmpty(comparativeItem.getImage())) {
            imageUser.setVisibility(View.GONE);
            layoutNameUser.setVisibility(View.VISIBLE);
            layoutNameUser.getBackground().setColorFilter(Color.parseColor(avatarColorProvider.getAvatarColor(activity, comparativeItem.getName())), PorterDuff.Mode.SRC_ATOP);
            tvNameUser.setText(WorkerUtils.getInitials(comparativeItem.getName()));
        } else if (comparativeItem.getImage().contains(StringDecryptor.decrypt(-6526307184835323478L))){
            imageUser.setVisibility(View.GONE);
            layoutNameUser.setVisibility(View.VISIBLE);
            layoutNameUser.getBackground().setColorFilter(Color.parseColor(avatarColorProvider.getAvatarColor(activity, comparativeItem.getName())), PorterDuff.Mode.SRC_ATOP);
            tvNameUser.setText(WorkerUtils.getInitials(comparativeItem.getName()));
        } else {
            imageUser.setVisibility(View.VISIBLE);
            layoutNameUser.setVisibility(View.GONE);

            GlideUtils.forFragmentActivity(activity)
                    .load(comparativeItem.getImage())
                    .into(imageUser);
        }

        //SET REQUESTS DATES
        for(ComparativeRequest request : comparativeItem.getRequestedPeriods()) {
            // One horizontal row per requested period, in list order. Unlike showLegendDialog, the
            // rows get no padding.
            LinearLayout layoutRequest = new LinearLayout(activity);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutRequest.setLayoutParams(lParams);
            layoutRequest.setOrientation(LinearLayout.HORIZONTAL);
            layoutRequest.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image = new ImageView(activity);
            image.setImageResource(R.drawable.evaluations_icon_circle_on);
            // Each period carries its own colour string. An unparseable one throws from
            // Color.parseColor, as in the legend dialog.
            image.setColorFilter(Color.parseColor(request.getColor()), PorterDuff.Mode.SRC_ATOP);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(lParam);

            TextView text = new TextView(activity);
            // At most three lines per row, with an ellipsis at the end, so long info texts cannot
            // stretch the card.
            text.setMaxLines(3);
            text.setEllipsize(TextUtils.TruncateAt.END);

            // Start and end dates are reformatted independently with DateUtils.reformatDate, each
            // from one StringDecryptor pattern into another.
            String dateFormatStart = DateUtils.reformatDate(request.getStartRequestDate(), StringDecryptor.decrypt(-6526307219195061846L), StringDecryptor.decrypt(-6526307266439702102L));
            String dateFormatEnd = DateUtils.reformatDate(request.getEndRequestDate(), StringDecryptor.decrypt(-6526307313684342358L), StringDecryptor.decrypt(-6526307360928982614L));

            String text_date;
            // Equal formatted strings mean one date is shown. A one-day request, for example,
            // produces the same start and end text. Otherwise both dates are joined by a
            // separator.
            if (dateFormatStart.equals(dateFormatEnd)) {
                text_date = dateFormatStart;
            } else {
                text_date = dateFormatStart + StringDecryptor.decrypt(-6526307408173622870L) + dateFormatEnd;
            }

            // Info is appended after a separator only when it is non-empty, so a request without
            // info shows just its dates.
            if (!TextUtils.isEmpty(request.getInfo())) {
                text_date += StringDecryptor.decrypt(-6526307425353492054L) + request.getInfo();
            }

            text.setText(text_date);

            layoutRequest.addView(image);
            layoutRequest.addView(text);

            layoutRequests.addView(layoutRequest);
        }

        builderGlobal.setView(layoutGlobal);
        final androidx.appcompat.app.AlertDialog dialogGlobal = builderGlobal.create();

        dialogGlobal.setCancelable(true);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal.dismiss();
            }
        });

        dialogGlobal.setCanceledOnTouchOutside(true);
        dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGlobal.show();
    }

    /**
     * Multi-line text dialog that serves two actions. With isComment, it saves the text as a
     * comment stamped with the click time, formatted by DateUtils.formatUtc. Otherwise it
     * resubmits the answers with the given position and questions. A non-empty response pre-fills
     * the box.
     */
    public static void showBlockQuestionDialog(final BaseActivity activity, final boolean isComment, final String response, final String title, final String message, final String posButton, final BlockDetailActions action, final int position, final ArrayList<BlockQuestion> questions){
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(message);

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText input = new EditText(activity);
        // The cursor is moved to the end of the pre-filled text, so typing continues after it
        // instead of at the start.
        if(!TextUtils.isEmpty(response)) {
            input.setText(response);
            input.setSelection(input.getText().length());
        }
        // The hint is a translated string placed between two fixed strings from StringDecryptor.
        input.setHint(StringDecryptor.decrypt(-6526307777540810326L) + LanguageManager.getString(StringDecryptor.decrypt(-6526307786130744918L)) + StringDecryptor.decrypt(-6526307824785450582L));
        input.setBackground(activity.getResources().getDrawable(R.drawable.background_layout_white_border));
        input.setSingleLine(false);
        // Together these make a five-line box: multi-line text input, no Enter action from the
        // keyboard, top-left gravity, and scrolling inside the field. Text longer than five lines
        // scrolls instead of growing the dialog.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE| InputType.TYPE_CLASS_TEXT);
        input.setGravity(Gravity.TOP | Gravity.LEFT);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(AppUtils.dpToPx(12), AppUtils.dpToPx(12), AppUtils.dpToPx(12), AppUtils.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        // ScrollingMovementMethod is what makes the vertical scrollbar usable for content beyond
        // the five visible lines.
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        input.setLayoutParams(lParams);
        layout.addView(input);

        builder.setView(layout);

        builder.setPositiveButton(posButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                // The action is chosen at click time from isComment. The text is passed as is and
                // may be empty, because this dialog never disables its positive button.
                if (isComment){
                    action.saveComment(value, DateUtils.formatUtc(Calendar.getInstance().getTime()));
                }else {
                    action.resubmitAnswers(value, position, questions);
                }
                dialog.dismiss();
            }
        });

        // cancel() also runs an OnCancelListener, which dismiss() would not. None is set on this
        // dialog, so both end the same way.
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526307833375385174L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Same structure as showLegendDialog, over BlockOption items, with 10 dp vertical row padding
     * instead of 5.
     */
    public static void showBlockInfoDialog(final BaseActivity activity, final ArrayList<BlockOption> items, int primaryColor){
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builderGlobal = new androidx.appcompat.app.AlertDialog.Builder(activity);

        final View layoutGlobal = activity.getLayoutInflater().inflate(R.layout.block_info_view, null);
        final ImageView imageClose = (ImageView) layoutGlobal.findViewById(R.id.close);
        final LinearLayout layoutCategories = (LinearLayout) layoutGlobal.findViewById(R.id.container);

        imageClose.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        for(BlockOption item : items) {
            LinearLayout layoutCategory = new LinearLayout(activity);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutCategory.setLayoutParams(lParams);
            layoutCategory.setOrientation(LinearLayout.HORIZONTAL);
            // Rows are taller than the legend rows because of the extra vertical padding.
            layoutCategory.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), AppUtils.dpToPx(10));
            layoutCategory.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image = new ImageView(activity);
            image.setImageResource(R.drawable.evaluations_icon_circle_on);
            image.setColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.SRC_ATOP);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(lParam);

            TextView text = new TextView(activity);
            text.setText(item.getName());

            layoutCategory.addView(image);
            layoutCategory.addView(text);

            layoutCategories.addView(layoutCategory);
        }

        builderGlobal.setView(layoutGlobal);
        final androidx.appcompat.app.AlertDialog dialogGlobal = builderGlobal.create();

        dialogGlobal.setCancelable(true);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal.dismiss();
            }
        });

        dialogGlobal.setCanceledOnTouchOutside(true);
        dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGlobal.show();
    }

    /**
     * Hands the list to BottomListDialog with a translated title. Item clicks go straight to
     * listener, and closing on an outside touch or the back key is turned on through
     * BottomListDialog's own setters.
     */
    public static void showSelectableListDialog(final BaseActivity activity, ArrayList<ListItem> items, BottomListDialog.ItemClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final BottomListDialog dialog = new BottomListDialog(activity);
        dialog.setCanceledOnTouchOutside2(true);
        dialog.setCancelable2(true);
        dialog.addTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526305067416446550L)));
        dialog.setItems(items);
        dialog.setItemClickListener(listener);
        dialog.show();
    }

    /**
     * Title and message dialog with a caller-supplied positive listener and a negative button that
     * only dismisses. Both labels use the primaryColor argument rather than
     * WorkerUtils.primaryColor, so a caller can apply any colour, including 0, which makes them
     * transparent.
     */
    public static void showColoredTwoButtonDialog(final BaseActivity activity, String title, String description, String positiveButton, String negativeButton, int primaryColor, DialogInterface.OnClickListener positiveListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        // The dialog is created first and its buttons are added with setButton on the dialog
        // itself. That works the same as configuring the Builder, as long as it happens before
        // show().
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, (dialog1, which) -> dialog1.dismiss());

        dialog.show();

        // Unlike applyDialogButtonColor, this applies the colour unconditionally.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor);
    }

    /**
     * Card dialog from dialog_custom_view: a title, an HTML description with tappable links, an
     * optional icon, a ButtonView positive button and an optional plain-text negative button. Each
     * button runs its listener, if there is one, and then dismisses. imageUrl is either a drawable
     * id written as decimal text or a URL; the icon fades in after the dialog shows.
     */
    public static void showCustomViewDialog(final BaseActivity activity, String title, String description, String imageUrl, String positiveButton, String negativeButton, int primaryColor, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener, boolean cancelable) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_custom_view, null);

        final ImageView icon = layout.findViewById(R.id.icon);
        TextView tvTitle = layout.findViewById(R.id.title);
        TextViewEllipsable tvDescription = layout.findViewById(R.id.description);
        final ButtonView btnPositive = layout.findViewById(R.id.positive_button);
        TextView btnNegative = layout.findViewById(R.id.negative_button);

        //set title and description and button
        tvTitle.setText(title);
        // Html.fromHtml turns the markup into spans, and the result passes through
        // WorkerUtils.linkifyUrls. LinkMovementMethod then routes taps on link spans to their
        // targets.
        tvDescription.setText(WorkerUtils.linkifyUrls(Html.fromHtml(description)));
        tvDescription.setLinkTextColor(WorkerUtils.primaryColor);
        // Links use the shared primary colour, and the tap highlight uses
        // WorkerUtils.highlightColor. Selection stays enabled so the user can copy the text.
        tvDescription.setHighlightColor(WorkerUtils.highlightColor);
        tvDescription.setTextIsSelectable(true);
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        btnPositive.setText(positiveButton);
        // ButtonView receives the primaryColor argument, not the shared colour, matching the
        // negative button's tint below.
        btnPositive.setColorButton(primaryColor);

        // The negative button is shown only when a label is given and a listener is non-null.
        // Otherwise it is GONE, so it can never appear without a handler.
        if (!TextUtils.isEmpty(negativeButton) && negativeListener != null) {
            btnNegative.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526308460440610390L)));
            btnNegative.setTextColor(primaryColor);
            btnNegative.setVisibility(View.VISIBLE);
        } else {
            btnNegative.setVisibility(View.GONE);
        }

        //set image
        icon.setVisibility(View.GONE);
        // The icon starts GONE and stays that way when imageUrl is empty. fadeInView reveals it
        // only after show(), once a load has been requested.
        if (!TextUtils.isEmpty(imageUrl)) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(30)));

            // Integer.parseInt succeeds only for decimal text, such as
            // String.valueOf(R.drawable.wh_register_ok) from showRegisterOkDialog; Glide then
            // loads that number as a resource id. Both paths crop to centre, round the corners by
            // 30 dp and request a 60 dp square.
            try {
                int imageId = Integer.parseInt(imageUrl);
                GlideUtils.forFragmentActivity(activity)
                        .load(imageId)
                        .apply(options)
                        .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                        .into(icon);
            } catch (NumberFormatException e) {
                // Any text that is not a plain integer, such as a web address, throws
                // NumberFormatException and is loaded as a string with the same options.
                GlideUtils.forFragmentActivity(activity)
                        .load(imageUrl)
                        .apply(options)
                        .override(AppUtils.dpToPx(60), AppUtils.dpToPx(60))
                        .into(icon);
            }
        } else {
            // Without an image, the title gets new LinearLayout params with 20 dp top and bottom
            // margins. These replace its existing params and push it off the card edges.
            LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            paramsTitle.setMargins(0, AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
            tvTitle.setLayoutParams(paramsTitle);
        }

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        // When no positive listener is given, the button still closes the dialog, so it is never a
        // dead control.
        if (positiveListener != null) {
            btnPositive.setButtonClickListener(v -> {
                positiveListener.onClick(v);
                dialog.dismiss();
            });
        } else {
            btnPositive.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The negative button is visible only in this same case (see above), so its click always
        // reaches the listener before dismissing.
        if (negativeListener != null) {
            btnNegative.setOnClickListener(v -> {
                negativeListener.onClick(v);
                dialog.dismiss();
            });
        }

        // cancelable controls only the back key here; no outside-touch setting is applied.
        dialog.setCancelable(cancelable);

        // Uses the same emptiness test as the load branch, so the fade runs only for a dialog that
        // requested an image.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (!TextUtils.isEmpty(imageUrl)){
                    fadeInView(icon);
                }
            }
        });

        // A transparent window background lets the card layout draw its own edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Waits 150 ms, then makes the view visible and animates two float properties from 0 to 1
     * together over another 150 ms. With the delay, the animation starts after the dialog's own
     * appearance has begun.
     */
    private static void fadeInView(final ImageView view) {
        long time = 150;
        // A no-argument Handler binds to the calling thread's Looper. It is called from onShow, so
        // the Runnable runs on the UI thread that owns the view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);

                // ObjectAnimator finds the property setters by name through reflection. The names
                // come from StringDecryptor, so a name the view lacks only fails when the animator
                // starts.
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(-6526334251719222870L), 0, 1);
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(-6526334281783993942L), 0, 1);

                alphaAnim.setDuration(time);
                scaleXAnim.setDuration(time);

                // play().with() starts both animators together, so both values reach 1 at the same
                // moment.
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(alphaAnim).with(scaleXAnim);
                animSet.start();
            }
        }, time);
    }

    /**
     * Preset of showCustomViewDialog. It passes a drawable id as decimal text so the numeric
     * branch loads the bundled image. It passes no negative listener, so the negative button stays
     * hidden whatever label is given, and the dialog is cancelable.
     */
    public static void showRegisterOkDialog(BaseActivity activity, String title, String description, String positiveButton, int primaryColor, final View.OnClickListener positiveListener) {
        showCustomViewDialog(activity, title, description, String.valueOf(R.drawable.wh_register_ok), positiveButton, StringDecryptor.decrypt(-6526308490505381462L), primaryColor, positiveListener, null, true);
    }

    /**
     * Same preset with the caller's image URL. The negative button is again hidden because no
     * negative listener is passed.
     */
    public static void showImageDialog(BaseActivity activity, String title, String description, String imgUrl, String positiveButton, int primaryColor, View.OnClickListener positiveListener) {
        showCustomViewDialog(activity, title, description, imgUrl, positiveButton, StringDecryptor.decrypt(-6526308494800348758L), primaryColor, positiveListener, null, true);
    }

    /**
     * Standard two-button alert whose negative button only dismisses. Button colours go through
     * applyDialogButtonColor, so a primary colour of 0 leaves the theme colours.
     */
    public static void showTwoButtonDialog(BaseActivity activity, String title, String description, String positiveButton, String negativeButton, DialogInterface.OnClickListener positiveListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        // Applied after show(); getButton would return null earlier.
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Shows exactly one action button next to a neutral dismiss button. Any value other than "2"
     * shows the negative button, with the caller's negative label and listener.
     */
    public static void showConditionalButtonDialog(BaseActivity activity, String title, String description, String positiveButton, String negativeButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String negativeOrPositiveOption) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);

        // The literal is the receiver of equals, so a null option is safe here and falls to the
        // negative branch. Both "2" and the number 2 turned into text match.
        if(String.valueOf(2).equals(negativeOrPositiveOption)){
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        }else {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, negativeListener);
        }
        // The neutral button always closes the dialog, so the user can leave without choosing
        // either action. None of the three buttons is tinted.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, LanguageManager.getString(StringDecryptor.decrypt(-6526302499026003542L)), (dialog1, which) -> dialog1.dismiss());

        dialog.show();
    }

    /**
     * Positive and negative buttons with caller listeners, plus a neutral button that only
     * dismisses. No button colours are applied.
     */
    public static void showThreeButtonDialog(BaseActivity activity, String title, String description, String positiveButton, String negativeButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(description);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, negativeListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, LanguageManager.getString(StringDecryptor.decrypt(-6526302524795807318L)), (dialog1, which) -> dialog1.dismiss());
        dialog.show();
    }

    /**
     * Both buttons use caller listeners, which may be null. AlertDialog closes itself after any
     * button click, so a null listener still leaves a button that closes the dialog.
     */
    public static void showTwoButtonDialogWithListeners(BaseActivity activity, String title, String description, String positiveButton, String negativeButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        // The negative label and listener both come from the caller, unlike showTwoButtonDialog's
        // fixed dismiss action.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, negativeListener);

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Two caller-driven buttons, plus control over whether the back key and outside touches can
     * close the dialog. No colours are applied.
     */
    public static void showCancelableTwoButtonDialog(BaseActivity activity, String title, String description, String positiveButton, String negativeButton,
                                                     DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        // setCancelable(false) blocks the back key and, for AlertDialog, outside touches too. The
        // user then has to press one of the two buttons.
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(description);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, negativeListener);

        dialog.show();
    }

    /**
     * Caller-driven positive button, dismiss-only negative button and a caller-chosen cancelable
     * flag. Both buttons are tinted through applyDialogButtonColor.
     */
    public static void showConfirmWithDismissButton(BaseActivity activity, String title, String description, String positiveButton, String negativeButton,
                                                    DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(description);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Single-button alert. It stays cancelable by default, so the back key closes it without
     * running positiveListener.
     */
    public static void showConfirmDialog(BaseActivity activity, String title, String description, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Single-button alert whose back-key and outside-touch cancelling the caller can turn off.
     * With cancelable false, the positive button is the only way out.
     */
    public static void showCancelableConfirmDialog(BaseActivity activity, String title, String description, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        if (activity == null || !activity.isActivityAlive()) return;

        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);
        dialog.setCancelable(cancelable);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, positiveListener);

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Fixed title and message from LanguageManager. The OK label comes from the platform string
     * resource, so it follows the system language rather than LanguageManager.
     */
    public static void showOkDialog(BaseActivity activity) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526302310047442518L)));
        dialog.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526302335817246294L)));
        // The OK button closes the dialog without any callback.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Plain-text message with an OK button that only closes it. showInputDialog uses it for its
     * empty-input error.
     */
    public static void showMessageDialog(BaseActivity activity, String title, String description) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        dialog.setMessage(description);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Same as showMessageDialog, except the description goes through WorkerUtils.fromHtmlCompat
     * before it is set.
     */
    public static void showFormattedMessageDialog(BaseActivity activity, String title, String description) {
        if (activity == null || !activity.isActivityAlive()) return;
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();

        dialog.setTitle(title);
        // setMessage takes a CharSequence, so spans returned by fromHtmlCompat keep their styling
        // in the message view.
        dialog.setMessage(WorkerUtils.fromHtmlCompat(description));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog1, which) -> dialog1.dismiss());

        dialog.show();
        applyDialogButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Text prompt whose positive button hands the EditText itself, as the clicked View, to
     * listener, and the caller reads the text from it. The positive button is enabled only while
     * the text is non-empty. The negative button shows a short toast and closes; the back key and
     * outside touches cannot close the dialog.
     */
    public static void showTextInputDialog(final BaseActivity activity, String title, String buttonTitle, final View.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_change_data, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final TextView tvHint = (TextView) layout.findViewById(R.id.help);
        final EditText actvEditext = (EditText) layout.findViewById(R.id.actv);

        WorkerUtils.styleEditText(actvEditext);

        tvTitle.setText(title);
        // Left gravity overrides whatever alignment dialog_change_data gives the title; the same
        // is done for the help line below.
        tvTitle.setGravity(Gravity.LEFT);

        tvHint.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526307863440156246L)));
        tvHint.setGravity(Gravity.LEFT);

        builder.setView(layout);
        // The listener receives the field view, not a String, so it can also change the field's
        // state or show an error on it.
        builder.setPositiveButton(buttonTitle, (d, i) -> {
            listener.onClick(actvEditext);
            d.dismiss();
        });
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526307906389829206L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast text is a translated string from LanguageManager. It shows in addition
                // to the dialog closing.
                Toast.makeText(activity, LanguageManager.getString(StringDecryptor.decrypt(-6526309761815701078L)), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Set after show(); it still takes effect for later back presses and outside touches.
        dialog.setCancelable(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        // Starts disabled; the watcher below enables it once the text is non-empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        actvEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(actvEditext.getText().toString())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Five-line comment box that reports (itemId, text, position) through DetailPeriodListener.
     * mandatory chooses the hint and whether the positive button depends on the text. When
     * optional, the positive button is always enabled and its colour never changes.
     */
    public static void showPeriodCommentDialog(BaseActivity activity, final int position, final String response, final int itemId, final boolean mandatory, final String title, final String message, final DetailPeriodListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(message);

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText input = new EditText(activity);
        if(!TextUtils.isEmpty(response)) {
            // A non-empty response is pre-filled, followed by the values of two system properties
            // (keys from StringDecryptor) with a fixed string between them. The cursor is then
            // placed after all of it.
            input.setText(response + System.getProperty(StringDecryptor.decrypt(-6526307433943426646L)) + StringDecryptor.decrypt(-6526307498367936086L) + System.getProperty(StringDecryptor.decrypt(-6526307545612576342L)));
            input.setSelection(input.getText().length());
        }
        // Mandatory and optional dialogs use different hints. The optional one wraps its
        // translated key in two fixed strings, as in showBlockQuestionDialog.
        if (mandatory) {
            input.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526307610037085782L)));
        } else {
            input.setHint(StringDecryptor.decrypt(-6526307691641464406L) + LanguageManager.getString(StringDecryptor.decrypt(-6526307700231398998L)) + StringDecryptor.decrypt(-6526307738886104662L));
        }
        input.setBackground(activity.getResources().getDrawable(R.drawable.background_layout_white_border));
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
        input.setGravity(Gravity.TOP | Gravity.LEFT);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(AppUtils.dpToPx(12), AppUtils.dpToPx(12), AppUtils.dpToPx(12), AppUtils.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        input.setLayoutParams(lParams);
        layout.addView(input);

        builder.setView(layout);

        // Both button labels are translated through LanguageManager, unlike
        // showBlockQuestionDialog, whose positive label comes from the caller.
        builder.setPositiveButton(LanguageManager.getString(StringDecryptor.decrypt(-6526307747476039254L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                // The text is passed exactly as typed, including any pre-filled suffix the user
                // left in place.
                listener.onActionSelected(itemId, value, position);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526307764655908438L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        dialog.show();

        // Checked after pre-filling. A mandatory dialog opened with a non-empty response therefore
        // starts enabled, since its field already holds text.
        if (mandatory && TextUtils.isEmpty(input.getText().toString())) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For optional dialogs the watcher does nothing, so an enabled button can never
                // become disabled.
                if (mandatory) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Plain list chooser with a translated title. listener receives the tapped index, which
     * matches the position in items. Builder.show() creates and shows the dialog in one call, and
     * it is cancelable.
     */
    public static void showChoiceDialog(BaseActivity activity, String[] items, final DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526304195538085462L)));
        // setItems closes the dialog after a tap, so the listener does not need to dismiss it.
        builder.setItems(items, listener);
        builder.show();
    }

    /**
     * Same list dialog as showChoiceDialog, except for the title key. The arguments are in a
     * different order: the listener comes before the items.
     */
    public static void showSingleChoiceDialog(BaseActivity activity, DialogInterface.OnClickListener listener, String[] items) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526304431761286742L)));
        builder.setItems(items, listener);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Identical to showSingleChoiceDialog except for the title key.
     */
    public static void showListDialog(BaseActivity activity, DialogInterface.OnClickListener listener, String[] items) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526304500480763478L)));
        builder.setItems(items, listener);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Identical to the list dialogs above except for the title key. The argument order matches
     * showChoiceDialog.
     */
    public static void showSimpleListDialog(BaseActivity activity, String[] items, final DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526302438896461398L)));
        builder.setItems(items, listener);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Vertical list of the given strings, one row per string, built from option_dialog_vertical
     * with the icons hidden. A tap on a row's title passes that string to listener with a null
     * dialog and then dismisses.
     */
    public static void showStringListDialog(BaseActivity activity, String title, List<String> items, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_list, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        TextView tvSubtitle = (TextView) layout.findViewById(R.id.subtitle);
        // Rows are added to this LinearLayout one by one. A long list relies on the dialog_list
        // layout for any scrolling.
        final LinearLayout layoutMenu = (LinearLayout) layout.findViewById(R.id.listadoVertical);

        tvTitle.setText(title);
        tvSubtitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526304530545534550L)));
        tvSubtitle.setVisibility(View.VISIBLE);

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        for (String item : items) {
            View viewMenu = inflater.inflate(R.layout.option_dialog_vertical, null);
            ImageView image = (ImageView) viewMenu.findViewById(R.id.icon);
            TextView title2 = (TextView) viewMenu.findViewById(R.id.title);
            title2.setText(item);
            // The string itself is stored as the tag, so the click handler needs no index lookup.
            // Duplicate strings produce separate rows that report the same value.
            title2.setTag(item);

            title2.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });

            // The icon is hidden so that only the text shows in each row.
            image.setVisibility(View.GONE);


            layoutMenu.addView(viewMenu);
        }

        dialog.show();
    }

    /**
     * Three-way vote with an identity switch. A tap on an icon marks it selected and enables the
     * positive button. The positive button maps the selected icon to "1", "2" or "3" and sends new
     * Vote(!switch checked, value) to listener with a null dialog.
     */
    public static void showAddVoteDialog(final BaseActivity activity, String title, final ItemSelectedListener listener, final UserSession user) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        // AQuery loads remote images into whatever view was last given to id(). That is why every
        // image call below is preceded by loader.id(target).
        final com.androidquery.AQuery loader = new com.androidquery.AQuery(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.add_vote, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final ImageView voteUp = (ImageView) layout.findViewById(R.id.voteUp);
        final ImageView voteDown = (ImageView) layout.findViewById(R.id.voteDown);
        final ImageView voteMaybe = (ImageView) layout.findViewById(R.id.voteMaybe);

        final ImageView userImage = (ImageView) layout.findViewById(R.id.userImage);
        final TextView userName = (TextView) layout.findViewById(R.id.userName);
        final Switch isAnonymous = (Switch) layout.findViewById(R.id.isAnnonimous);

        // The switch starts tinted with the primary colour. Its checked state itself is not set
        // here.
        WorkerUtils.tintSwitch(isAnonymous, WorkerUtils.primaryColor);

        if(user != null) {
            if(user.getImage() != null) {
                loader.id(userImage);
                // The image URL is rewritten by UrlUtils.rewriteImageUrl with a second argument
                // from StringDecryptor before loading; both AQuery cache flags are on.
                loader.image(UrlUtils.rewriteImageUrl(user.getImage(), StringDecryptor.decrypt(-6526304616444880470L)), true, true);
            }

            userName.setText(user.getName() + StringDecryptor.decrypt(-6526304642214684246L) + user.getLastName());
        }

        // Switching toggles how the voter is shown. Off: grey tint, a translated placeholder name
        // and a generic face icon. On: primary tint, plus the user's image and full name when a
        // session was given.
        isAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With the switch off, Vote's first argument becomes true; this is the state in
                // which the real name is replaced on screen.
                if(!isChecked) {
                    WorkerUtils.tintSwitch(isAnonymous, Color.GRAY);
                    userName.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526334148640007766L)));
                    userImage.setImageResource(R.drawable.wow_icon_face);
                } else {
                    WorkerUtils.tintSwitch(isAnonymous, WorkerUtils.primaryColor);
                    if(user != null) {
                        if(!TextUtils.isEmpty(user.getImage())) {
                            loader.id(userImage);
                            loader.image(UrlUtils.rewriteImageUrl(user.getImage(), StringDecryptor.decrypt(-6526334213064517206L)), true, true);
                        }

                        userName.setText(user.getName() + StringDecryptor.decrypt(-6526334238834320982L) + user.getLastName());
                    }
                }
            }
        });

        tvTitle.setText(title);
        builder.setPositiveButton(LanguageManager.getString(StringDecryptor.decrypt(-6526304650804618838L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // With no icon selected, the value stays null. The button is only enabled by
                // onVoteOptionClicked, though, so some icon has normally been selected.
                String value = null;
                if (voteUp.isSelected()) {
                    value = String.valueOf(1);
                } else if (voteDown.isSelected()) {
                    value = String.valueOf(2);
                } else if (voteMaybe.isSelected()) {
                    value = String.valueOf(3);
                }
                // The Vote is built from the switch state at click time, not from its state when
                // the dialog opened.
                listener.onItemSelected(new Vote(!isAnonymous.isChecked(), value), null);

                dialog.dismiss();
            }
        });

        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526304693754291798L)), (dialog, id) -> {
            dialog.dismiss();
        });
        builder.setView(layout);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The icon listeners are attached after create() because each one needs the dialog to
        // enable its positive button.
        voteUp.setOnClickListener((v) -> onVoteOptionClicked(v, activity, voteUp, voteDown, voteMaybe, dialog));

        voteDown.setOnClickListener((v) -> onVoteOptionClicked(v, activity, voteUp, voteDown, voteMaybe, dialog));

        voteMaybe.setOnClickListener((v) -> onVoteOptionClicked(v, activity, voteUp, voteDown, voteMaybe, dialog));

        dialog.show();
        // Disabled right after show(), so a vote cannot be sent before an icon is tapped.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Routes an icon tap to selectVoteOption with the tapped icon first and the other two after
     * it, then enables the positive button. The switch on R.id values only compiles where those
     * ids are compile-time constants, which holds in an application module but not in a library
     * module.
     */
    private static void onVoteOptionClicked(View view,
                                        Activity activity,
                                        ImageView voteUp,
                                        ImageView voteDown,
                                        ImageView voteMaybe,
                                        androidx.appcompat.app.AlertDialog dialog) {
        // The view's id chooses the branch. An id matching no case leaves the selection unchanged
        // but still falls through to the enabling line.
        switch (view.getId()){
            case R.id.voteUp:
                DialogHelper.selectVoteOption(activity, voteUp, voteMaybe, voteDown);
                break;
            case R.id.voteDown:
                DialogHelper.selectVoteOption(activity, voteDown, voteUp, voteMaybe);
                break;
            case R.id.voteMaybe:
                DialogHelper.selectVoteOption(activity, voteMaybe, voteUp, voteDown);
                break;
            default:
                break;
        }
        // Enabled on every tap. Once any icon has been chosen, the vote can be sent, and it stays
        // sendable if a different icon is picked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    /**
     * Grid of reactions. Each cell shows a reaction's image and name at a size derived from the
     * dialog width. A tap passes the Reaction and the still-open dialog to listener; the dialog
     * never dismisses itself on selection.
     */
    public static void showReactionDialog(BaseActivity activity, String title, ArrayList<Reaction> items, final ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_selector, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final GridLayout layoutMenu = (GridLayout) layout.findViewById(R.id.listadoHorizontal);
        final LinearLayout linearVertical = (LinearLayout) layout.findViewById(R.id.listadoVertical);

        // Only the grid part of dialog_selector is used; the vertical list is hidden.
        linearVertical.setVisibility(View.GONE);

        //Titulo
        tvTitle.setText(title);

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        // On Lollipop and later, the window is 95% of the screen width and pinned to the bottom.
        // For example, a 1080 px screen gives 1080 * 95 / 100 = 1026 px. On older versions, the
        // window is left as it is, and width, used only for cell sizing, is the screen width minus
        // 52 dp.
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            width = DisplayUtils.getScreenWidth(activity) * 95 / 100;
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            // The radius is 20 pixels, not dp, so the corners look smaller on denser screens.
            gd.setCornerRadius(20);
            dialog.getWindow().setBackgroundDrawable(gd);
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            // The current attributes are copied first, so only gravity, width and animation change
            // and every other window setting is kept.
            wlp.copyFrom(dialog.getWindow().getAttributes());
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = width;
            wlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(wlp);
        } else {
            // Older path: the display size stands in for DisplayUtils' screen width.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x - AppUtils.dpToPx(52);
        }


        for (Reaction item : items) {
            View viewMenu = inflater.inflate(R.layout.option_image_selector, null);
            TextView title2 = (TextView) viewMenu.findViewById(R.id.text);
            title2.setText(item.getName());

            // The Reaction is kept as the cell's tag, and the click handler reads it back, so each
            // cell reports its own item.
            viewMenu.setTag(item);

            ImageView image = (ImageView) viewMenu.findViewById(R.id.icon);

            GlideUtils.forFragmentActivity(activity)
                    .load(item.getImage())
                    .into(image);

            // Each image is a square of a quarter of the width minus 10 dp. For example, 1026 / 4
            // = 256 in integer division; at density 3, that gives 256 - 30 = 226 px.
            image.getLayoutParams().width = ((width / 4) - AppUtils.dpToPx(10));
            image.getLayoutParams().height = ((width / 4) - AppUtils.dpToPx(10));

            // The open dialog is passed so the listener decides whether and when to close it.
            viewMenu.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), dialog);
            });

            layoutMenu.addView(viewMenu);
        }
        dialog.show();
    }

    /**
     * Anchored popup list, shown only when items is non-empty. While the popup is open, the anchor
     * gets a faint primary-coloured background; it turns transparent again when the popup closes.
     * A tap on an item closes the popup before calling listener.
     */
    public static  void showPopupMenu(final BaseActivity activity, final boolean showOnCenter, View view, final ArrayList<Object> items,
                                      final String title, final AdapterView.OnItemClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        if (items.size() > 0) {
            // An alpha of 25 out of 255, roughly 10% opacity, is applied to the primary colour.
            int backgroundColor = androidx.core.graphics.ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 25);
            view.setBackgroundColor(backgroundColor);

            final ListPopupWindow popup = new ListPopupWindow(activity);
            final AdapterPopup adapter = new AdapterPopup(activity, R.layout.popupwindow, items, title, false);

            popup.setAdapter(adapter);
            popup.setAnchorView(view);

            // Shifts the popup right by the screen width minus its own 150 dp width. For example,
            // on a 1080 px screen at density 3, the offset is 1080 - 450 = 630 px from the
            // anchor's left edge.
            if (showOnCenter) {
                int position = (DisplayUtils.getScreenWidth(activity) - AppUtils.dpToPx(150));
                popup.setHorizontalOffset(position);
            }

            popup.setWidth(AppUtils.dpToPx(150));

            // A modal popup takes focus and consumes outside touches, so the screen behind does
            // not react while it is open.
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup is dismissed first, so the listener can open another dialog
                    // without this popup staying on top.
                    popup.dismiss();
                    listener.onItemClick(parent, view, position, id);
                }
            });

            popup.show();

            // Registered after show(), yet it still fires on the later dismissal, whether that
            // comes from an item tap or an outside touch. Either way the highlight is always
            // cleared.
            popup.setOnDismissListener(() -> {
                view.setBackgroundColor(Color.TRANSPARENT);
            });
        }
    }

    /**
     * Like showPopupMenu but without the empty check or the anchor highlight, and with a fixed 250
     * dp width. An empty items list still shows an empty popup.
     */
    public static  void showSimplePopupList(final BaseActivity activity, View view, final ArrayList<Object> items, final String title,
                                            final AdapterView.OnItemClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final ListPopupWindow popup = new ListPopupWindow(activity);
        final AdapterPopup adapter = new AdapterPopup(activity, R.layout.popupwindow, items, title, false);

        popup.setAdapter(adapter);
        popup.setAnchorView(view);
        // The width is converted from dp to pixels; at density 3, for example, 250 dp becomes 750
        // px.
        popup.setWidth(AppUtils.dpToPx(250));

        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });

        popup.show();
    }

    /**
     * Popup list with a caller-chosen width in dp and an iconStatus flag that is handed to
     * AdapterPopup. Nothing is shown for an empty list.
     */
    public static void showPopupList(final BaseActivity activity, View view, final ArrayList<Object> items, final String title, int width,
                                     boolean iconStatus, final AdapterView.OnItemClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        if (items.size() > 0) {
            final ListPopupWindow popup = new ListPopupWindow(activity);
            final AdapterPopup adapter = new AdapterPopup(activity, R.layout.popupwindow, items, title, iconStatus);

            popup.setAdapter(adapter);
            popup.setAnchorView(view);
            // width is in dp; for example, 200 at density 2 gives 400 px.
            popup.setWidth(AppUtils.dpToPx(width));
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popup.dismiss();
                    listener.onItemClick(parent, view, position, id);
                }
            });

            popup.show();
        }
    }

    /**
     * Vertical list of AreaCategory options, each with text and an icon. A tap passes the
     * AreaCategory to listener and dismisses. The icon is either a local resource, tinted with the
     * primary colour, or a remote image with no tint.
     */
    public static void showStoryListDialog(BaseActivity activity, String title, List<AreaCategory> items, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final com.androidquery.AQuery loader = new com.androidquery.AQuery(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_list, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final LinearLayout layoutMenu = (LinearLayout) layout.findViewById(R.id.listadoVertical);

        tvTitle.setText(title);

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        for (AreaCategory item : items) {
            View viewMenu = inflater.inflate(R.layout.option_dialog_vertical, null);
            ImageView image = (ImageView) viewMenu.findViewById(R.id.icon);
            TextView title2 = (TextView) viewMenu.findViewById(R.id.title);

            // A category id of "-2" shows only the category name. Any other id shows the area
            // name, a separator and the category name. The literal is the receiver of equals, so a
            // null id is safe here.
            if (String.valueOf(-2).equals(item.getCategory().getId())) {
                title2.setText(item.getCategory().getName());
            } else {
                title2.setText(item.getArea().getName() + StringDecryptor.decrypt(-6526304397401548374L) + item.getCategory().getName());
            }

            // The tag and the click handler sit on the title view, so only taps on the text
            // register.
            title2.setTag(item);
            title2.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });

            // When the category image parses as an int, it is loaded as a resource id and tinted
            // with the primary colour. A null image also lands in the catch, because parseInt
            // throws NumberFormatException for null.
            try {
                int id = Integer.parseInt(item.getCategory().getImage());

                loader.id(image);
                loader.image(id);
                image.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
                // Non-numeric text is treated as a URL, rewritten by UrlUtils before loading.
                loader.id(image);
                loader.image(UrlUtils.rewriteImageUrl(item.getCategory().getImage(), StringDecryptor.decrypt(-6526304405991482966L)), true, true);
                // The tint is cleared so remote pictures keep their own colours.
                image.setColorFilter(null);
            }

            image.setVisibility(View.VISIBLE);

            layoutMenu.addView(viewMenu);
        }

        dialog.show();
    }

    /**
     * Help popup with a fixed tutorial image and translated title and text. Any dismissal,
     * including back, an outside touch or the hide link, marks category as read in database. The
     * hide link also stores a value under TextBuilder.defaultTextOne().
     */
    public static void showEmptyNetworkHelpDialog(BaseActivity activity, final DatabaseHelper database, final Category category) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_popup_help, null);
        final ImageView tutorialImage = (ImageView) layout.findViewById(R.id.icon);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final TextView tutorialText = (TextView) layout.findViewById(R.id.help);
        final TextView closeHelp = (TextViewCF) layout.findViewById(R.id.hide_help);

        // getDrawable(int) on Resources is used without a theme, so theme attributes inside the
        // drawable are not resolved.
        tutorialImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.tutorial_emptynetwork));
        tvTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526304723819062870L)));
        tutorialText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526304809718408790L)));

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        // Attached to dismissal, not to cancellation alone, so every way of closing the dialog
        // records the category as read.
        dialog.setOnDismissListener((dialog1) -> {
            database.markAsRead(category.getId());
        });

        // dismiss() triggers the dismiss listener above; the extra database write follows it in
        // the same click handler.
        closeHelp.setOnClickListener((v) -> {
            dialog.dismiss();
            // The value from StringDecryptor is stored under the key from
            // TextBuilder.defaultTextOne(). The same pair is written by showCategoryHelpDialog.
            database.putValue(TextBuilder.defaultTextOne(), StringDecryptor.decrypt(-6526308511980217942L));
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same flow as showEmptyNetworkHelpDialog, but the text is the category's own help message,
     * and the image and title keep their layout defaults.
     */
    public static void showCategoryHelpDialog(BaseActivity activity, final DatabaseHelper database, final Category category) {
        // An empty or null help message skips the dialog completely, so the category is not marked
        // as read in that case.
        if (activity == null || !activity.isActivityAlive() || TextUtils.isEmpty(category.getHelpMsg())) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_popup_help, null);
        final TextView tutorialText = (TextView) layout.findViewById(R.id.help);
        final TextView closeHelp = (TextViewCF) layout.findViewById(R.id.hide_help);

        tutorialText.setText(category.getHelpMsg());

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        dialog.setOnDismissListener((dialog1) -> {
            database.markAsRead(category.getId());
        });

        closeHelp.setOnClickListener((v) -> {
            dialog.dismiss();
            database.putValue(TextBuilder.defaultTextOne(), StringDecryptor.decrypt(-6526308533455054422L));
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Searchable coworker list managed by a CoworkersPresenter created with 5 as its last
     * argument. When the dialog closes, onCloseListener receives the root layout as its view.
     */
    public static void showCoworkerSearchDialog(final BaseActivity activity, final UserSession session, final View.OnClickListener onCloseListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_coworker_selector, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.RecView);
        final TextViewCF tvEmpty = (TextViewCF) layout.findViewById(R.id.empty);
        final ClearableEditText searchET = (ClearableEditText) layout.findViewById(R.id.searchCoworker);

        tvTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526304985812067926L)));
        WorkerUtils.styleEditText(searchET);

        // The presenter owns the RecyclerView's adapter and data. This method only forwards
        // queries to it.
        final CoworkersPresenter controller = new CoworkersPresenter(activity, recyclerView, session, 5);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        builder.setView(layout);
        final Dialog dialog = builder.create();

        // A search action on the keyboard sends the whole text with true as the second argument.
        // Typing (below) sends false.
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                controller.changeQuery(v.getText().toString(), true);
            }
            // Returning false leaves the action unconsumed, so the platform's default handling for
            // it still runs.
            return false;
        });
        // Clearing the field sends a StringDecryptor string as the query, with true.
        searchET.setListener(() -> controller.changeQuery(StringDecryptor.decrypt(-6526308503390283350L), true));
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, an empty field sends a StringDecryptor string as the query. Text
                // shorter than Constants.retryCount is ignored, and longer text is sent, both with
                // false.
                if (s.length() == 0) {
                    controller.changeQuery(StringDecryptor.decrypt(-6526340904623564374L), false);
                } else if (s.length() >= Constants.retryCount){
                    controller.changeQuery(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fires on every dismissal, not only when a coworker is chosen.
        dialog.setOnDismissListener(dialog1 -> onCloseListener.onClick(layout));
        // The list is set up before show(), with the empty view and StringDecryptor strings as the
        // last arguments; the listener slot is passed null.
        controller.setupProfileListDefault(tvEmpty, null, StringDecryptor.decrypt(-6526305028761740886L), false, StringDecryptor.decrypt(-6526305033056708182L));
        dialog.show();
    }

    /**
     * Numeric PIN prompt that hands the EditText to positiveListener. The back key and outside
     * touches cannot close it, and the negative button uses the caller's listener. description is
     * rendered from HTML.
     */
    public static void showPinEntryDialog(BaseActivity activity, String title, String description, String hint, String positiveText,
                               final View.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_change_data, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final TextView tvDescription = (TextView) layout.findViewById(R.id.help);
        final EditText actvEditext = (EditText) layout.findViewById(R.id.actv);

        actvEditext.setHint(hint);
        // Class number input brings up a numeric keypad. The digits stay visible, unlike the
        // PasswordView fields in the document dialogs.
        actvEditext.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter caps the field at 4 characters, so the ">= 4" test below can only be
        // met by exactly four digits.
        actvEditext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        WorkerUtils.styleEditText(actvEditext);

        tvTitle.setText(title);
        // Html.fromHtml turns the description's markup into styled text.
        tvDescription.setText(Html.fromHtml(description));

        builder.setView(layout);
        // The field itself goes to the listener, which reads the PIN from it.
        builder.setPositiveButton(positiveText, (d, i) -> {
            positiveListener.onClick(actvEditext);
            d.dismiss();
        });

        builder.setNegativeButton(
                LanguageManager.getString(StringDecryptor.decrypt(-6526302468961232470L)),
                negativeListener
        );

        // Set on the builder before create(), so it applies from the start.
        builder.setCancelable(false);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);

        actvEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only at the filter's maximum. For example, "123" keeps the button
                // disabled and "1234" enables it.
                if (actvEditext.getText().toString().length() >= 4) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Disabled after the watcher is attached; the field starts empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Asks for a new name and description for document, with both fields starting empty. Only the
     * name must be non-empty to enable the positive button; an empty description is allowed. The
     * listener receives (document, name, description).
     */
    public static void showRenameDocumentDialog(BaseActivity activity, final Document document, final DocumentListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        builder.setTitle(document.getName());

        builder.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526305685891737174L)));

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), 0);

        // One MATCH_PARENT params object is shared by both fields.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText inputName = new EditText(activity);
        inputName.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526305767496115798L)));
        inputName.setSingleLine(true);
        inputName.setMaxLines(1);
        inputName.setLines(1);
        inputName.setLayoutParams(lParams);

        layout.addView(inputName);

        WorkerUtils.styleEditText(inputName);

        // The description field is added after the name field, so it sits below it.
        final EditText inputDescription = new EditText(activity);
        inputDescription.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526305861985396310L)));
        inputName.setSingleLine(true);
        inputName.setMaxLines(1);
        inputName.setLines(1);
        inputDescription.setLayoutParams(lParams);

        layout.addView(inputDescription);

        WorkerUtils.styleEditText(inputDescription);

        builder.setView(layout);

        // Both fields are read at click time. The description is passed even when empty.
        builder.setPositiveButton(LanguageManager.getString(StringDecryptor.decrypt(-6526305939294807638L)), (dialog, id) -> {
            String name = inputName.getText().toString();
            String description = inputDescription.getText().toString();

            listener.onDocumentEdited(document, name, description);
            dialog.dismiss();
        });

        builder.setNegativeButton(StringDecryptor.decrypt(-6526305960769644118L), (dialog, id) -> {
            dialog.cancel();
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        // Grey and disabled at first, because the name starts empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the name is watched; the description never changes the button state.
                if (!TextUtils.isEmpty(inputName.getText().toString())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * PIN dialog with two modes. With isNew, it shows one 4-digit field and the positive button
     * needs exactly 4 digits. Otherwise a second field is added, and the button needs both fields
     * at 4 digits with equal values; a red error appears when they differ. The first field's text
     * is stored on document, and the listener gets (document, !isNew, isDownload).
     */
    public static void showDocumentPinDialog(BaseActivity activity, final DocumentProfile document, final boolean isNew, final boolean isDownload, final DocumentSelectionListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        // The title and message keys depend on isNew; the fields below depend on it too.
        if (isNew) {
            builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526305990834415190L)));
            builder.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526306076733761110L)));
        } else {
            builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526306158338139734L)));
            builder.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526306244237485654L)));
        }

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lParamsGlobal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lParamsGlobal);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Digit input with password variation, so the digits are masked. The filter caps it at 4
        // characters.
        final PasswordView firstPin = new PasswordView(activity);
        firstPin.setHint(StringDecryptor.decrypt(-6526306308661995094L));
        firstPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        firstPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        firstPin.setLayoutParams(lParams);

        // One tinted eye icon is loaded and set as the right-hand drawable of both fields.
        Drawable right = activity.getResources().getDrawable(R.drawable.visibility_off);
        right.setColorFilter(activity.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
        firstPin.setCompoundDrawablesWithIntrinsicBounds(null, null, right,null);

        layout.addView(firstPin);

        WorkerUtils.styleEditText(firstPin);

        // Created in both modes so the watchers can always refer to it. It is added to the layout
        // only when !isNew; in the other mode it never receives input.
        final PasswordView secondPin = new PasswordView(activity);

        if(!isNew) {
            secondPin.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526306325841864278L)));
            secondPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            secondPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            secondPin.setLayoutParams(lParams);

            secondPin.setCompoundDrawablesWithIntrinsicBounds(null, null, right,null);

            layout.addView(secondPin);

            WorkerUtils.styleEditText(secondPin);
        }

        // The error line starts hidden and is shown only when both complete PINs differ.
        final TextView errorsTextView = new TextView(activity);
        errorsTextView.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526306373086504534L)));
        errorsTextView.setTextColor(Color.RED);
        errorsTextView.setVisibility(View.GONE);

        layout.addView(errorsTextView);

        builder.setView(layout);

        // The positive label key also depends on isNew.
        builder.setPositiveButton(LanguageManager.getString(isNew ? StringDecryptor.decrypt(-6526306497640556118L) : StringDecryptor.decrypt(-6526306519115392598L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only the first field is stored. In confirm mode the button is enabled only when
                // both fields match, so the stored value equals the second field too.
                document.setSecurityPin(firstPin.getText().toString());
                if (isNew) {
                    listener.onDocumentSelected(document, false, isDownload);
                } else {
                    listener.onDocumentSelected(document, true, isDownload);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(StringDecryptor.decrypt(-6526306557770098262L), (dialog, id) -> dialog.cancel());

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
        // Disabled after show(); both fields start empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        firstPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // New mode needs exactly 4 digits. Confirm mode clears the error on each edit,
                // then tests both fields. For example, first 1234 and second 1235 show the error;
                // changing the second to 1234 hides it and enables the button.
                if (isNew){
                    if(firstPin.getText().toString().length() == 4) {
                        setPositiveButtonEnabled(dialog, true);
                    }else{
                        setPositiveButtonEnabled(dialog, false);
                    }
                } else {
                    // Reset before the test, so the error never remains while either field is
                    // still incomplete.
                    errorsTextView.setVisibility(View.GONE);
                    if(firstPin.getText().toString().length() == 4 && secondPin.getText().toString().length() == 4) {
                        if (!firstPin.getText().toString().equals(secondPin.getText().toString())) {
                            errorsTextView.setVisibility(View.VISIBLE);
                        }else{
                            setPositiveButtonEnabled(dialog, true);
                        }
                    } else {
                        setPositiveButtonEnabled(dialog, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rule as the confirm branch above, evaluated from the second field's side. The order
        // of editing does not change the result.
        secondPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorsTextView.setVisibility(View.GONE);
                if(secondPin.getText().toString().length() == 4 && firstPin.getText().toString().length() == 4) {
                    if (!firstPin.getText().toString().equals(secondPin.getText().toString())) {
                        errorsTextView.setVisibility(View.VISIBLE);
                    }else{
                        setPositiveButtonEnabled(dialog, true);
                    }
                } else {
                    setPositiveButtonEnabled(dialog, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Same two-mode PIN flow as showDocumentPinDialog, but for a DocumentTicket. The result goes
     * to DetailTicketView.updateDocument(document, !isNew), with no download flag.
     */
    public static void showTicketPinDialog(BaseActivity activity, final DocumentTicket document, final boolean isNew, final DetailTicketView listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        if (isNew) {
            builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526306587834869334L)));
            builder.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526306673734215254L)));
        } else {
            builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526306755338593878L)));
            builder.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526306841237939798L)));
        }

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lParamsGlobal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lParamsGlobal);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final PasswordView firstPin = new PasswordView(activity);
        firstPin.setHint(StringDecryptor.decrypt(-6526306905662449238L));
        firstPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        firstPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        firstPin.setLayoutParams(lParams);

        Drawable right = activity.getResources().getDrawable(R.drawable.visibility_off);
        right.setColorFilter(activity.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
        firstPin.setCompoundDrawablesWithIntrinsicBounds(null, null, right,null);

        layout.addView(firstPin);

        WorkerUtils.styleEditText(firstPin);

        final PasswordView secondPin = new PasswordView(activity);

        if(!isNew) {
            secondPin.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526306922842318422L)));
            secondPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            secondPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            secondPin.setLayoutParams(lParams);

            secondPin.setCompoundDrawablesWithIntrinsicBounds(null, null, right,null);

            layout.addView(secondPin);

            WorkerUtils.styleEditText(secondPin);
        }

        final TextView errorsTextView = new TextView(activity);
        errorsTextView.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526306970086958678L)));
        errorsTextView.setTextColor(Color.RED);
        errorsTextView.setVisibility(View.GONE);

        layout.addView(errorsTextView);

        builder.setView(layout);

        // The label key depends on isNew, as in the document variant.
        builder.setPositiveButton(LanguageManager.getString(isNew ? StringDecryptor.decrypt(-6526307094641010262L) : StringDecryptor.decrypt(-6526307116115846742L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The first field is the value stored. In confirm mode it has already been matched
                // against the second field.
                document.setSecurityPin(firstPin.getText().toString());
                if (isNew) {
                    listener.updateDocument(document, false);
                } else {
                    listener.updateDocument(document, true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(StringDecryptor.decrypt(-6526307154770552406L), (dialog, id) -> dialog.cancel());

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        firstPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isNew){
                    if(firstPin.getText().toString().length() == 4) {
                        setPositiveButtonEnabled(dialog, true);
                    }else{
                        setPositiveButtonEnabled(dialog, false);
                    }
                } else {
                    errorsTextView.setVisibility(View.GONE);
                    if(firstPin.getText().toString().length() == 4 && secondPin.getText().toString().length() == 4) {
                        if (!firstPin.getText().toString().equals(secondPin.getText().toString())) {
                            errorsTextView.setVisibility(View.VISIBLE);
                        }else{
                            setPositiveButtonEnabled(dialog, true);
                        }
                    } else {
                        setPositiveButtonEnabled(dialog, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorsTextView.setVisibility(View.GONE);
                if(secondPin.getText().toString().length() == 4 && firstPin.getText().toString().length() == 4) {
                    if (!firstPin.getText().toString().equals(secondPin.getText().toString())) {
                        errorsTextView.setVisibility(View.VISIBLE);
                    }else{
                        setPositiveButtonEnabled(dialog, true);
                    }
                } else {
                    setPositiveButtonEnabled(dialog, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Pairs the enabled state with a colour: primary when enabled, grey when disabled. The button
     * then looks the way it behaves. It must only be called after show(), because it uses
     * getButton.
     */
    private static void setPositiveButtonEnabled(androidx.appcompat.app.AlertDialog dialog, boolean isEnabled) {
        if(isEnabled) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
        }
    }

    /**
     * Five-line input whose positive button hands the EditText to listener. comment chooses
     * between two hint compositions and also makes the text required. When comment is false, the
     * positive button is always enabled. color tints the buttons instead of the shared primary
     * colour.
     */
    public static void showCommentDialog(BaseActivity activity, final String title, final String data, final String positiveButton, final int color, final boolean comment, final View.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(data);

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(10), AppUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText input = new EditText(activity);
        // Each hint joins two translated strings with fixed strings between and after them.
        if(comment) {
            input.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526307936454600278L)) + StringDecryptor.decrypt(-6526308018058978902L) +LanguageManager.getString(StringDecryptor.decrypt(-6526308030943880790L)) + StringDecryptor.decrypt(-6526308073893553750L));
        }else{
            input.setHint(LanguageManager.getString(StringDecryptor.decrypt(-6526308082483488342L)) + StringDecryptor.decrypt(-6526308164087866966L) +LanguageManager.getString(StringDecryptor.decrypt(-6526308176972768854L)) + StringDecryptor.decrypt(-6526308215627474518L));
        }
        input.setBackground(activity.getResources().getDrawable(R.drawable.background_layout_white_border));
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
        input.setGravity(Gravity.TOP | Gravity.LEFT);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(AppUtils.dpToPx(12), AppUtils.dpToPx(12), AppUtils.dpToPx(12), AppUtils.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        input.setLayoutParams(lParams);
        layout.addView(input);

        builder.setView(layout);

        // The field itself is passed, so the listener reads the text from it.
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(input);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526308224217409110L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        dialog.show();

        // The field is never pre-filled, so a comment dialog always starts grey and disabled until
        // the user types.
        if (comment && TextUtils.isEmpty(input.getText().toString())) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only comment dialogs react to edits. The colour used here is the color argument,
                // not WorkerUtils.primaryColor.
                if (comment) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                    } else {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GRAY);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Searchable list of AssignableTicket rows driven by a ControllerAssignTicket built with
     * companyId and items. A tap passes the row's tagged item and the open dialog to listener; the
     * dialog does not dismiss itself.
     */
    public static void showAssignTicketDialog(BaseActivity activity, int companyId, final String hint, ArrayList<AssignableTicket> items, int primaryColor,
                                              ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_coworker_selector, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final RecyclerView recView = (RecyclerView) layout.findViewById(R.id.RecView);
        final ClearableEditText searchCoworker = (ClearableEditText) layout.findViewById(R.id.searchCoworker);
        final TextViewCF tvEmpty = (TextViewCF) layout.findViewById(R.id.empty);

        // The search field is styled with the caller's primaryColor, unlike the coworker dialogs,
        // which use WorkerUtils.styleEditText.
        WorkerUtils.styleEditTextWithHighlight(searchCoworker, primaryColor);

        tvTitle.setText(hint);
        recView.setLayoutManager(new LinearLayoutManager(activity));

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Created after the dialog so the row click handler can capture it and hand it to the
        // listener.
        final ControllerAssignTicket controller = new ControllerAssignTicket(companyId, recView, tvEmpty, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssignableTicket item = (AssignableTicket) v.getTag();
                listener.onItemSelected(item, dialog);
            }
        });

        // A search action on the keyboard filters with the full text and true as the second
        // argument; the other paths below pass false.
        searchCoworker.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                controller.filter(v.getText().toString(), true);
            }
            return false;
        });
        // Clearing the field filters with a StringDecryptor string and false.
        searchCoworker.setListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                controller.filter(StringDecryptor.decrypt(-6526280006282274390L), false);
            }
        });
        // Reacts in afterTextChanged rather than onTextChanged. The rule is the same: an empty
        // field resets the filter, text of at least Constants.retryCount characters filters, and
        // anything shorter is ignored.
        searchCoworker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    controller.filter(StringDecryptor.decrypt(-6526279289022735958L), false);
                } else if (s.toString().length() >= Constants.retryCount) {
                    controller.filter(s.toString(), false);
                }
            }
        });

        dialog.show();
    }

    /**
     * Coworker picker built on a CoworkersPresenter created with 0 as its last argument. A valid
     * pick calls listener.onCoworkerSelected(coworker, position) and dismisses. Search forwarding
     * follows showCoworkerSearchDialog; a progress bar from the layout is handed to the presenter.
     */
    public static void showCoworkerSelectorDialog(final BaseActivity activity, String title, final UserSession session, final CoworkerSelectionListener listener, final int position) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_coworker_selector, null);
        final TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.RecView);
        final TextViewCF tvEmpty = (TextViewCF) layout.findViewById(R.id.empty);
        final ClearableEditText searchET = (ClearableEditText) layout.findViewById(R.id.searchCoworker);
        final ProgressBar progressSearch = (ProgressBar) layout.findViewById(R.id.progress_search);

        tvTitle.setText(title);
        WorkerUtils.styleEditText(searchET);

        // 0 is the last constructor argument here, where showCoworkerSearchDialog passes 5 and the
        // group dialogs pass 3.
        final CoworkersPresenter controller = new CoworkersPresenter(activity, recyclerView, session, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The keyboard is requested through the window mode, and again explicitly after the search
        // field takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        searchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                controller.changeQuery(v.getText().toString(), true);
            }
            return false;
        });
        // Clearing the field queries with a StringDecryptor string and true.
        searchET.setListener(() -> controller.changeQuery(StringDecryptor.decrypt(-6526308507685250646L), true));
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing follows the same length rule as the other coworker searches: empty resets
                // the query, and text of at least Constants.retryCount characters is sent.
                if (s.length() == 0) {
                    controller.changeQuery(StringDecryptor.decrypt(-6526334247424255574L), false);
                } else if (s.length() >= Constants.retryCount) {
                    controller.changeQuery(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus is taken first, so the keyboard requested next is attached to the search field.
        // The system service is cast to InputMethodManager, and SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        searchET.requestFocus();
        ((InputMethodManager) activity.getSystemService(StringDecryptor.decrypt(-6526304891322787414L))).showSoftInput(searchET, InputMethodManager.SHOW_IMPLICIT);

        // Only coworkers that are not blocked can be picked
        controller.setupListWithProgress(tvEmpty, v -> {
            Coworker selected = (Coworker) v.getTag();
            if (selected.getBlockType() == 0) {
                listener.onCoworkerSelected(selected, position);
                dialog.dismiss();
            }
        }, StringDecryptor.decrypt(-6526304947157362262L), progressSearch);

        dialog.show();
    }

    /**
     * Grid of Status items, laid out like showReactionDialog. Each cell's text is also given the
     * cell width, and a tap passes the Status with a null dialog and then dismisses.
     */
    public static void showStatusDialog(BaseActivity activity, String title, ArrayList<Status> items, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_selector, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final GridLayout layoutMenu = (GridLayout) layout.findViewById(R.id.listadoHorizontal);
        final LinearLayout linearVertical = (LinearLayout) layout.findViewById(R.id.listadoVertical);

        linearVertical.setVisibility(View.GONE);

        tvTitle.setText(title);

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            width = DisplayUtils.getScreenWidth(activity) * 95 / 100;
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(20);
            dialog.getWindow().setBackgroundDrawable(gd);
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(dialog.getWindow().getAttributes());
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = width;
            wlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(wlp);
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x - AppUtils.dpToPx(52);
        }

        for (Status item : items) {
            View viewMenu = inflater.inflate(R.layout.option_image_selector, null);

            TextView textViewMenu = (TextView) viewMenu.findViewById(R.id.text);
            textViewMenu.setText(item.getName());
            // The text width equals the image width, so long names wrap under their icon instead
            // of widening the cell.
            textViewMenu.getLayoutParams().width = ((width / 4) - AppUtils.dpToPx(10));

            viewMenu.setTag(item);

            ImageView image = (ImageView) viewMenu.findViewById(R.id.icon);

            GlideUtils.forFragmentActivity(activity)
                    .load(item.getImage())
                    .into(image);

            image.getLayoutParams().width = ((width / 4) - AppUtils.dpToPx(10));
            image.getLayoutParams().height = ((width / 4) - AppUtils.dpToPx(10));

            // Unlike the reaction grid, the dialog closes itself here after reporting the choice.
            viewMenu.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });

            layoutMenu.addView(viewMenu);
        }

        dialog.show();
    }

    /**
     * Vertical list of concurrent dates, one row per item showing its formatted date. A tap passes
     * the ConcurrentDate and dismisses.
     */
    public static void showConcurrentDatesDialog(BaseActivity activity, String title, List<ConcurrentDate> items, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_list, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final LinearLayout layoutMenu = (LinearLayout) layout.findViewById(R.id.listadoVertical);

        tvTitle.setText(title);

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        for (ConcurrentDate item : items) {
            View viewMenu = inflater.inflate(R.layout.option_dialog_vertical, null);
            ImageView image = (ImageView) viewMenu.findViewById(R.id.icon);
            TextView title2 = (TextView) viewMenu.findViewById(R.id.title);

            title2.setText(item.getDateFormatted());

            // Here the tag and click handler sit on the whole row, unlike showStringListDialog,
            // which uses the title only.
            viewMenu.setTag(item);
            viewMenu.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });
            image.setVisibility(View.GONE);

            layoutMenu.addView(viewMenu);

            // A 1 px light-grey divider follows every row, including the last one.
            View line = new View(activity);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(Color.LTGRAY);
            layoutMenu.addView(line);
        }

        dialog.show();
    }

    /**
     * Lists every stored session except the active one. The ids are compared with equals on each
     * item, so an item with a null id throws. Each row shows the full name, the company name and
     * an avatar with a 2 px border in the company colour. A tap passes that UserSession and
     * dismisses.
     */
    public static void showAccountsDialog(BaseActivity activity, ArrayList<UserSession> items, String activeUserId, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_accounts, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        final LinearLayout layoutMenu = (LinearLayout) layout.findViewById(R.id.listadoVertical);

        tvTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526304255667627606L)));

        builder.setView(layout);
        // The positive button reports null as the item, so the listener can tell it apart from a
        // chosen account.
        builder.setPositiveButton(LanguageManager.getString(StringDecryptor.decrypt(-6526304320092137046L)), (dialog, id) -> {
            listener.onItemSelected(null, null);
            dialog.dismiss();
        });

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        final com.androidquery.AQuery loader = new com.androidquery.AQuery(activity);
        for (UserSession item : items) {
            // The active account is skipped, so a list that holds only the active session gives an
            // empty dialog with just the positive button.
            if (!item.getId().equals(activeUserId)) {
                View viewMenu = inflater.inflate(R.layout.option_account, null);
                CircleImageView icon = (CircleImageView) viewMenu.findViewById(R.id.icon);
                TextView userName = (TextViewCF) viewMenu.findViewById(R.id.name);
                TextView userCompany = (TextViewCF) viewMenu.findViewById(R.id.company);
                RelativeLayout layout1 = (RelativeLayout) viewMenu.findViewById(R.id.layout);

                userName.setText(item.getFullName());
                // Reads the company's name; getCompany() must therefore be non-null for every
                // listed session.
                userCompany.setText(item.getCompany().getName());

                layout1.setTag(item);
                layout1.setOnClickListener(v -> {
                    listener.onItemSelected(v.getTag(), null);
                    dialog.dismiss();
                });
                loader.id(icon);
                loader.image(UrlUtils.rewriteImageUrl(item.getImage(), StringDecryptor.decrypt(-6526304371631744598L)), true, true);
                // The border width is 2 pixels, not dp. The company colour string must parse, or
                // Color.parseColor throws.
                icon.setBorderWidth(2);
                icon.setBorderColor(Color.parseColor(item.getCompany().getColor()));
                icon.setVisibility(View.VISIBLE);

                layoutMenu.addView(viewMenu);
            }
        }

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Group member list configured through controller.setupGroupList with configInfoId and select.
     * Its last argument is their string concatenation; for example, "12" and 3 give "123". A tap
     * on a coworker opens ProfileActivity with that Coworker as an extra, but only when profiles
     * are enabled in the session config; otherwise taps do nothing.
     */
    public static void showSimpleOrSearchCoworkerDialog(final BaseActivity activity, final UserSession session,
                                                        final String configInfoId, final int select, final String searchTitle) {
        if (activity == null || !activity.isActivityAlive()) return;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_coworker_selector, null);
        final TextView tvTitle = layout.findViewById(R.id.title);
        final RecyclerView recyclerView = layout.findViewById(R.id.RecView);
        final EditText searchET = (ClearableEditText) layout.findViewById(R.id.searchCoworker);
        final TextViewCF tvEmpty = (TextViewCF) layout.findViewById(R.id.empty);

        WorkerUtils.styleEditText(searchET);

        tvTitle.setText(searchTitle);

        // Created with 3 as its last argument, the same value showCoworkerListDialog uses.
        final CoworkersPresenter controller = new CoworkersPresenter(activity, recyclerView, session, 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        // The keyboard search action filters by name, while typing below goes through changeQuery.
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                controller.filterByName(v.getText().toString());
            }
            return false;
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two separate ifs rather than else-if. An empty field would also pass the second
                // test only if Constants.retryCount were 0 or less.
                if (s.length() == 0) {
                    controller.changeQuery(StringDecryptor.decrypt(-6526372296539530838L), false);
                }

                // Text of at least Constants.retryCount characters is sent as the query with
                // false.
                if (s.length() >= Constants.retryCount){
                    controller.changeQuery(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The dialog is passed to the presenter, so closing it is left to the presenter.
        controller.setupGroupList(
                configInfoId,
                select,
                dialog,
                tvEmpty,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The config is checked on each tap, so a config change takes effect for
                        // later taps without reopening the dialog.
                        if (session.getConfig().isProfileEnabled()) {
                            Coworker selected = (Coworker) v.getTag();

                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra(StringDecryptor.decrypt(-6526302271392736854L), selected);
                            activity.startActivity(intent);
                        }
                    }
                },
                configInfoId + select);

        dialog.show();
    }

    /**
     * Read-only list of the given coworkers: the search field is hidden and no click handler is
     * set here.
     */
    public static void showCoworkerListDialog(BaseActivity activity, String title, final UserSession session, ArrayList<Coworker> coworkers) {
        if (activity == null || !activity.isActivityAlive()) return;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final View layout = activity.getLayoutInflater().inflate(R.layout.dialog_coworker_selector, null);
        final TextView tvTitle = layout.findViewById(R.id.title);
        final RecyclerView recyclerView = layout.findViewById(R.id.RecView);
        final EditText searchET = (ClearableEditText) layout.findViewById(R.id.searchCoworker);

        tvTitle.setText(title);

        // Uses the same presenter as the search dialogs; it only receives the ready-made list
        // through showCoworkers.
        final CoworkersPresenter controller = new CoworkersPresenter(activity, recyclerView, session, 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        builder.setView(layout);
        final Dialog dialog = builder.create();

        // Hidden so no query can replace the list that was passed in.
        searchET.setVisibility(View.GONE);
        controller.showCoworkers(coworkers);
        dialog.show();
    }

    /**
     * Lists the stories of one calendar selection by their short titles. The custom title shows a
     * translated word, a separator and the day and month, in upper case. The listener receives the
     * tapped index, which follows the order of pair.getStories().
     */
    public static void showCalendarEventsDialog(BaseActivity activity, CalendarSelection pair, DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        ArrayList<?> items = pair.getStories();

        // Each element is cast to Story, so the list must hold only Story objects; anything else
        // throws ClassCastException.
        String[] options = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            options[i] = ((Story) items.get(i)).getShortTitle();
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        // Not cancelable: the back key and outside touches do nothing, so the user must tap a
        // story or the negative button.
        builder.setCancelable(false);

        // DateUtils.formatMonthDay receives the day and the month with a pattern from
        // StringDecryptor.
        String date = LanguageManager.getString(StringDecryptor.decrypt(-6526302550565611094L)) + StringDecryptor.decrypt(-6526302614990120534L) +
                DateUtils.formatMonthDay(pair.getDay(), pair.getMonth(), StringDecryptor.decrypt(-6526302623580055126L));

        // toUpperCase() with no argument uses the default locale, so letter mapping follows the
        // device language.
        String title = date.toUpperCase();

        final View layout = activity.getLayoutInflater().inflate(R.layout.title_dialog, null);

        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        TextView tvSubTitle = (TextView) layout.findViewById(R.id.sub_title);

        tvTitle.setText(title);
        tvSubTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526302675119662678L)));


        // A custom title view replaces the standard one and carries both the title and a
        // translated subtitle.
        builder.setCustomTitle(layout);
        builder.setItems(options, listener);
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526302735249204822L)), (d, i) -> d.dismiss());


        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * One row per CalendarDay, built from its dates, an optional half-day note and its status
     * name. The listener receives the tapped index in items order. The title shows a translated
     * word with the month and year.
     */
    public static void showCalendarDaysDialog(BaseActivity activity, ArrayList<CalendarDay> items, int month, int year, DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        String[] options = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            CalendarDay item = items.get(i);

            // This starting value is replaced in both branches below; it is never shown.
            String title = StringDecryptor.decrypt(-6526302765313975894L);

            // DateUtils.isSameDayWithFormat compares the two dates using a pattern from
            // StringDecryptor. For the same day, the row shows a translated label plus the start
            // date.
            if (DateUtils.isSameDayWithFormat(item.getStartDate(), item.getEndDate(), StringDecryptor.decrypt(-6526302769608943190L))) {
                title = LanguageManager.getString(StringDecryptor.decrypt(-6526302816853583446L))  + StringDecryptor.decrypt(-6526302834033452630L) + DateUtils.reformatDate(item.getStartDate(), StringDecryptor.decrypt(-6526302842623387222L), StringDecryptor.decrypt(-6526302889868027478L));
            } else {
                // For different days, a translated template gets the start and end dates through
                // WorkerUtils.replacePlaceholders, in that order.
                title = WorkerUtils.replacePlaceholders(
                        LanguageManager.getString(StringDecryptor.decrypt(-6526302937112667734L)),
                        DateUtils.reformatDate(item.getStartDate(), StringDecryptor.decrypt(-6526302971472406102L), StringDecryptor.decrypt(-6526303018717046358L)),
                        DateUtils.reformatDate(item.getEndDate(), StringDecryptor.decrypt(-6526303065961686614L), StringDecryptor.decrypt(-6526303113206326870L))
                );
            }

            // Half days append a translated note wrapped in two fixed strings.
            if (item.isHalfDay()) {
                title += StringDecryptor.decrypt(-6526303160450967126L) + LanguageManager.getString(StringDecryptor.decrypt(-6526303173335869014L)) + StringDecryptor.decrypt(-6526303211990574678L);
            }

            // The status name always ends the row, after a separator.
            title += StringDecryptor.decrypt(-6526303220580509270L) + item.getNameStatus();

            options[i] = title;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        // Not cancelable, as in showCalendarEventsDialog, so only an item or the negative button
        // closes it.
        builder.setCancelable(false);

        String title = LanguageManager.getString(StringDecryptor.decrypt(-6526303229170443862L)) + StringDecryptor.decrypt(-6526303323659724374L) +
                DateUtils.formatMonthDay(month, year, StringDecryptor.decrypt(-6526303332249658966L));

        // Upper-cased with the default locale.
        title = title.toUpperCase();

        final View layout = activity.getLayoutInflater().inflate(R.layout.title_dialog, null);

        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        TextView tvSubTitle = (TextView) layout.findViewById(R.id.sub_title);

        tvTitle.setText(title);
        tvSubTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526303383789266518L)));

        builder.setCustomTitle(layout);
        builder.setItems(options, listener);
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526303443918808662L)), (d, i) -> d.dismiss());

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(WorkerUtils.primaryColor);
    }

    /**
     * Builds four primary-coloured options, each created with -1 as its first argument, and shows
     * them in a DialogPopup. The option listeners come from the editListener, deleteListener and
     * pinListener parameters; the fourth option's handler is empty.
     */
    public static void showActionPopup(final BaseActivity activity, String title, View.OnClickListener editListener, View.OnClickListener deleteListener, View.OnClickListener pinListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        ArrayList<DialogPopupOption> options = new ArrayList<>();
        // The order of addition sets the order in which DialogPopup receives the options.
        options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526303787516192342L)), WorkerUtils.primaryColor, editListener));
        options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526303873415538262L)), WorkerUtils.primaryColor, deleteListener));
        options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526303933545080406L)), WorkerUtils.primaryColor, pinListener));
        // Its click handler does nothing itself; any closing is left to DialogPopup.
        options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526303980789720662L)), WorkerUtils.primaryColor, v -> {}));

        // The header joins a translated string, a separator and the app name. It goes to
        // WorkerUtils.replaceOrDefault together with title, and the three false flags are passed
        // to DialogPopup as is.
        new DialogPopup(activity,
                StringDecryptor.decrypt(-6526304049509197398L),
                WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526304053804164694L)) + StringDecryptor.decrypt(-6526304186948150870L) + activity.getString(R.string.app_name), title),
                options,
                false,
                false,
                false
        ).show();
    }
}
