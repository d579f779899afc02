/*
 * Builds a bottom-anchored dialog where the user picks an incidence type for a working-hours
 * interval and adds a comment. The constructor inflates the layout, wires the buttons and fills
 * the spinner with a placeholder followed by the configured incidences. It then restores any
 * incidence already on the interval. Save hands the chosen incidence to the owning
 * WorkingHoursDialog; delete asks for confirmation and then clears it there; close only dismisses.
 * The AlertDialog these actions dismiss is assigned only in show().
 */
package com.valtevel.woworker.workinghours.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.WorkingHourIncidence;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;
import java.util.List;

import guard.strings.decoder.StringDecryptor;

public class IncidenceDialog extends AlertDialog.Builder {

    private Activity activity;
    private Spinner spinner;
    private MultiAutoCompleteTextView messageField;
    private ImageView deleteButton;
    /**
     * Owner that receives selectIncidence on save and clearIncidence on a confirmed delete.
     */
    private WorkingHoursDialog listener;

    /**
     * When true, the delete button stays hidden even if an incidence is restored.
     */
    private boolean isNew;
    private int dialogWidth;
    private WorkingHoursInfo workingHours;
    private List<WorkingHourIncidence> incidences;
    /**
     * Dialog returned by show(); it is null before then, and every button handler dismisses
     * through it.
     */
    private AlertDialog dialog;

    public IncidenceDialog(Activity activity, WorkingHoursInfo workingHours, boolean isNew, WorkingHoursDialog listener) {
        super(activity);
        this.activity = activity;
        this.workingHours = workingHours;
        this.isNew = isNew;
        this.listener = listener;
        // 95 percent of the screen width, multiplied before dividing in integer math; 1080 px
        // gives 1026.
        this.dialogWidth = DisplayUtils.getScreenWidth(activity) * 95 / 100;

        setUpDialog();
    }

    private void populateIncidences() {
        // Index 0 is the placeholder, so each spinner position is the config position plus one.
        incidences = new ArrayList<>();
        // Placeholder entry shown first in the spinner
        WorkingHourIncidence selectIncident = new WorkingHourIncidence();
        // saveIncidence rejects id -1, so the placeholder can never be saved.
        selectIncident.setId(-1);
        selectIncident.setName(LanguageManager.getString(StringDecryptor.decode(-6526501523515532886L)));
        incidences.add(selectIncident);
        // A null or empty config list leaves only the placeholder.
        if (workingHours.getWorkingHoursConfig().getIncidences() != null && !workingHours.getWorkingHoursConfig().getIncidences().isEmpty()) {
            incidences.addAll(workingHours.getWorkingHoursConfig().getIncidences());
        }

        // Both overrides assume the row layout's root is a TextView. They show the incidence name
        // in the primary color at 16sp, and only the closed view is centered.
        ArrayAdapter<WorkingHourIncidence> adapter = new ArrayAdapter<WorkingHourIncidence>(activity, R.layout.working_hours_incidence_type_view, incidences) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView itemText = (TextView) view;
                itemText.setText(incidences.get(position).getName());
                itemText.setTextSize(16.0f);
                itemText.setTextColor(WorkerUtils.primaryColor);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView itemText = (TextView) view;
                itemText.setText(incidences.get(position).getName());
                itemText.setTextSize(16.0f);
                itemText.setTextColor(WorkerUtils.primaryColor);
                itemText.setGravity(Gravity.CENTER);
                return view;
            }
        };
        spinner.setAdapter(adapter);
    }

    /**
     * Runs from the delete confirmation: clears the incidence on the owner, then closes.
     */
    private void dismissDialog() {
        listener.clearIncidence();
        dialog.dismiss();
    }

    /**
     * Returns the config-list index whose id matches the interval's selected incidence; the last
     * match wins, and no match gives 0, which selects the first real entry. Example: ids 4, 7, 9
     * with 7 selected give 1, shown at spinner position 2. Requires a non-null config list and a
     * selected incidence.
     */
    private int getSelectedPosition() {
        int index = 0;
        for (int i = 0; i < workingHours.getWorkingHoursConfig().getIncidences().size(); i++) {
            if (workingHours.getWorkingHoursConfig().getIncidences().get(i).getId() == workingHours.getInterval().getSelectedIncidence().getId()) {
                index = i;
            }
        }
        return index;
    }

    private void restoreSelection() {
        // Without a selected incidence, the spinner stays on the placeholder and the comment stays
        // empty.
        if (workingHours.getInterval() != null && workingHours.getInterval().existsSelectedIncidence()) {

            if (!isNew) {
                deleteButton.setVisibility(View.VISIBLE);
            }

            if (workingHours.getWorkingHoursConfig().getIncidences() != null && workingHours.getWorkingHoursConfig().getIncidences().size() > 0) {
                // Offset by one for the placeholder entry
                spinner.setSelection(getSelectedPosition() + 1);
            }

            messageField.setText(workingHours.getInterval().getSelectedIncidence().getComment());
            // Puts the cursor after the restored comment.
            messageField.setSelection(messageField.getText().length());
        }
    }

    private void bindViews(View view) {
        spinner = view.findViewById(R.id.spinner);
        messageField = view.findViewById(R.id.message);
        messageField.setHint(StringDecryptor.decode(-6526501467680958038L) + LanguageManager.getString(StringDecryptor.decode(-6526501476270892630L)) + StringDecryptor.decode(-6526501514925598294L));

        deleteButton = view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm dialog's click listener clears the incidence.
                DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decode(-6526501712494093910L)), LanguageManager.getString(StringDecryptor.decode(-6526501742558864982L)), LanguageManager.getString(StringDecryptor.decode(-6526501815573309014L)), LanguageManager.getString(StringDecryptor.decode(-6526501845638080086L)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog();
                    }
                });
            }
        });

        ImageView closeButton = view.findViewById(R.id.close);
        closeButton.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling either owner method.
                dialog.dismiss();
            }
        });

        RelativeLayout saveButton = view.findViewById(R.id.save);
        saveButton.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIncidence();
            }
        });
    }

    /**
     * bindViews must run first because it assigns the spinner and fields the next two calls use.
     * The adapter must be set before restoreSelection picks a position.
     */
    private void setUpDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_incidence_view, null);
        this.setView(view);
        bindViews(view);
        populateIncidences();
        restoreSelection();

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void saveIncidence() {
        // The placeholder id -1 shows a toast and keeps the dialog open. Otherwise the comment is
        // written onto the selected object, which is the same instance held in the config list,
        // and it goes to the owner.
        WorkingHourIncidence incidence = (WorkingHourIncidence) spinner.getSelectedItem();
        if (incidence.getId() == -1) {
            Toast.makeText(activity, LanguageManager.getString(StringDecryptor.decode(-6526501618004813398L)), Toast.LENGTH_SHORT).show();
            return;
        }
        incidence.setComment(messageField.getText().toString());
        listener.selectIncidence(incidence);
        dialog.dismiss();
    }

    @Override
    @SuppressLint("InflateParams")
    public AlertDialog show() {
        // Kept so the button handlers can dismiss the dialog.
        dialog = super.show();
        // From Lollipop on, the window gets a rectangle background with a 20 px corner radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable dialogBg = new GradientDrawable();
            dialogBg.setShape(GradientDrawable.RECTANGLE);
            dialogBg.setCornerRadius(20);
            dialog.getWindow().setBackgroundDrawable(dialogBg);
        }

        // Current window attributes are copied first, so only gravity, width and animation change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = dialogWidth;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);

        return dialog;
    }
}
