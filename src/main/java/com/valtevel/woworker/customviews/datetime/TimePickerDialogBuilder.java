/*
 * Builds a dialog anchored to the bottom of the screen that lists time strings to pick from. The
 * constructor inflates the layout, binds the title, list and close icon, sets the title and gives
 * the list a vertical layout manager. setTimes adds four fixed entries to the caller's list and
 * installs a DialogTimesAdapter. Its shared click listener reads the row tag, reports a non-empty
 * one through onTimeSelected and dismisses. show() stores the dialog that the close and selection
 * handlers dismiss, then sets its width, position and animation, so the expected order is
 * construct, setTimes, show.
 */
package com.valtevel.woworker.customviews.datetime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;

import runtime.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class TimePickerDialogBuilder extends AlertDialog.Builder {

    /**
     * Activity
     */
    private Activity activity;

    /**
     * Dialog
     */
    private AlertDialog dialog;

    /**
     * Listener
     */
    private DateTimePickerListener listener;

    /**
     * Dialog Title
     */
    private String title;

    /**
     * Width for the main view group
     */
    private int dialogWidth;

    // Views
    private TextView titleView;
    /**
     * Assigned in bindViews, and setupViews and setTimes depend on that having happened.
     */
    private RecyclerView recyclerView;

    // Vars
    private DialogTimesAdapter adapter;

    /**
     * init runs inside the constructor, so the views are ready before setTimes, but dialog stays
     * null until show.
     */
    public TimePickerDialogBuilder(Activity activity, String title, DateTimePickerListener listener) {
        super(activity);
        new ArrayList<>();

        this.activity = activity;
        this.title = title;
        this.listener = listener;

        // The width is 95% of the screen, truncated. For example, 1080 * 95 / 100 = 1026 px.
        int screenWidth = DisplayUtils.getScreenWidth(activity);

        // 95% del ancho de pantalla
        this.dialogWidth = screenWidth * 95 / 100;

        // Inicializamos
        init();
    }

    /**
     * Agrega las opciones por defecto
     * @param times
     */
    private void addTimeOptions(ArrayList<String> times) {
        // agregamos los valores por defecto
        times.add(0, StringDecryptor.decrypt(-6526398994056242774L));
        // Two entries go to the front in order and two are appended. For example, [a, b] becomes
        // [o1, o2, a, b, o3, o4]. The caller's list is changed, and passing it again adds them
        // again.
        times.add(1, StringDecryptor.decrypt(-6526398998351210070L));
        times.add(StringDecryptor.decrypt(-6526399002646177366L));
        times.add(StringDecryptor.decrypt(-6526399006941144662L));
    }

    /**
     * Setea la vista de forma inicial
     */
    private void setupViews() {
        // Must run after bindViews, which assigns titleView and recyclerView.
        titleView.setText(title);

        // layout manager del recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Bindea las vistas
     * @param view
     */
    private void bindViews(View view) {
        // title view
        titleView = view.findViewById(R.id.title_header);
        // recycler view
        recyclerView = view.findViewById(R.id.recyclerView);
        // close icon
        ImageView close = view.findViewById(R.id.close);
        // Unlike the date picker, the close tint comes from a fixed color resource rather than a
        // parameter.
        close.setColorFilter(activity.getResources().getColor(R.color.profile_incidences_1), PorterDuff.Mode.SRC_ATOP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned in show(), which is also when this icon first becomes
                // visible.
                dialog.dismiss();
            }
        });
    }

    /**
     * Inicializamos el Dialog
     */
    private void init() {
        // Layout inflater
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the view
        View dialogView = inflater.inflate(R.layout.dialog_timepicker_view, null);
        // Setup the view
        setView(dialogView);

        // bindear las views
        bindViews(dialogView);

        //poblar las vistas
        setupViews();

        // Listener cuando el dialog se oculta
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Listener cuando el dialog se desecha
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Agrega las opciones necesarias
     * @param times
     */
    public void setTimes(ArrayList<String> times) {
        // Must be called after construction, because it uses recyclerView, which bindViews
        // assigns.
        addTimeOptions(times);

        // adaptador del recycler view
        adapter = new DialogTimesAdapter(times, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recuperamos el tag del adapter
                String tag = (String) view.getTag();
                // Blank rows carry an empty tag, so tapping them does nothing and the dialog stays
                // open.
                if (!TextUtils.isEmpty(tag)) {
                    listener.onTimeSelected(tag);
                    // The listener is notified before the dialog closes.
                    dialog.dismiss();
                }
            }
        });

        // Replaces any adapter set by an earlier setTimes call.
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("InflateParams")
    @Override
    public AlertDialog show() {
        // The shown dialog is kept, because the close icon and row clicks dismiss through this
        // field.
        dialog = super.show();

        // The rounded background applies only on API 21 and above, with a corner radius of 20 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(20);

            dialog.getWindow().setBackgroundDrawable(drawable);
        }

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // Copying the current attributes first means only gravity, width and animation change.
        windowParams.copyFrom(dialog.getWindow().getAttributes());
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = dialogWidth;
        windowParams.windowAnimations = R.style.DialogAnimation;

        // The attributes are applied after show, when the window exists, so the dialog sits at the
        // bottom at dialogWidth.
        dialog.getWindow().setAttributes(windowParams);

        return dialog;
    }
}
