/*
 * Draws one cell of a seven-day picker: a square of the given size holding a localized day name,
 * which swaps between selected and unselected colors when tapped. The cell whose dayNumber equals
 * the passed day starts selected. Read-only cells keep their starting state, because their click
 * listener is removed right after that preselect. Callers read the result through
 * isWeekdaySelected and getWeekday.
 */
package com.valtevel.woworker.customviews.working_hours.wh_settings.wh_add_timeslot;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import app.strings.decoder.StringDecryptor;

public class WHWeekdayView extends LinearLayout {
    /**
     * selectedDay is compared with dayNumber only once, during setup; size is the container's
     * width and height in pixels.
     */
    private int selectedDay, dayNumber, size;
    private boolean  selected;
    private boolean readOnly;
    private String[] dayNames;
    @BindView(R.id.weekday)
    TextView weekday;
    @BindView(R.id.container)
    LinearLayout container;

    public WHWeekdayView(Activity activity, int day, int dayNumber, int size, boolean readOnly) {
        super(activity);
        this.readOnly = false;
        selected = false;

        this.selectedDay = day;
        this.dayNumber = dayNumber;
        this.size = size;
        this.readOnly = readOnly;

        dayNames = new String[]{
                LanguageManager.getString(StringDecryptor.decrypt(-6526428560611108438L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526428629330585174L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526428698050061910L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526428766769538646L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526428835489015382L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526428904208492118L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526428972927968854L))
        };

        setupView();
    }

    /**
     * Flips selected and swaps the background and text colors; nothing is notified, so callers
     * must read isWeekdaySelected to learn the state.
     */
    private void toggleSelected() {
        if (selected) {
            setRoundCorners(getContext().getResources().getColor(R.color.table_header));
            weekday.setTextColor(getContext().getResources().getColor(R.color.grey_800));

            selected = false;
        } else {
            setRoundCorners(WorkerUtils.primaryColor);
            weekday.setTextColor(getContext().getResources().getColor(R.color.text_white));

            selected = true;
        }
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526429041647445590L));
        View view = inflater.inflate(R.layout.working_hours_settings_weekday, this);
        ButterKnife.bind(view);

        // Both methods cast the container's layout params to LinearLayout.LayoutParams, so they
        // must run after inflation and binding.
        applySize();
        applyMargins();

        // Draws the unselected look first, so the preselect click in initContent switches from a
        // known starting state.
        setRoundCorners(getContext().getResources().getColor(R.color.table_header));
        initContent();
    }

    private void initContent() {
        weekday.setText(dayNames[dayNumber - 1]);

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelected();
            }
        });

        // performClick runs the listener just set, so the preselected cell goes through
        // toggleSelected once and ends selected.
        if (selectedDay == dayNumber)
            container.performClick();

        // Removing the listener after the preselect fixes read-only cells in their initial state.
        if (readOnly)
            container.setOnClickListener(null);
    }

    private void applyMargins() {
        // Only the seventh cell has its margins zeroed; the other cells keep the layout's margins.
        if (dayNumber == 7) {
            LayoutParams layoutParams = (LayoutParams)container.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            container.setLayoutParams(layoutParams);
        }
    }

    private void applySize() {
        LayoutParams layoutParams = (LayoutParams)container.getLayoutParams();

        layoutParams.width = size;
        layoutParams.height = size;

        container.setLayoutParams(layoutParams);
    }

    private void applyCorners(LinearLayout layout, int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // GradientDrawable takes eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner repeats one value, so its
        // rounding is circular.
        float[] outerRadii = {(float)topLeft, (float)topLeft, (float)topRight, (float)topRight,
                (float)bottomRight, (float)bottomRight, (float)bottomLeft, (float)bottomLeft};

        shape.setCornerRadii(outerRadii);
        layout.setBackground(shape);
    }

    private void setRoundCorners(int color) {
        // Cell 1 rounds its left corners by 12 and cell 7 its right corners, while cells 2 to 6
        // stay square.
        if (dayNumber == 1)
            applyCorners(container, 12, 0, 0, 12, color);
        else if (dayNumber == 7)
            applyCorners(container, 0, 12, 12, 0, color);
        else
            applyCorners(container, 0, 0, 0, 0, color);
    }

    public boolean isWeekdaySelected() {
        return selected;
    }

    public int getWeekday() {
        // Returns WorkerUtils.nextDay(dayNumber) rather than dayNumber, so callers receive the
        // converted day numbering.
        return WorkerUtils.nextDay(dayNumber);
    }
}
