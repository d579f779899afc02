/*
 * A settings row for one NotificationType, showing its name, a sound (mute) icon and an enable
 * switch. The constructor inflates the layout. bindData then sets the row from the type's
 * disabled, muted and expiration values and installs the click and checked handlers.
 * applyGroupState, called afterwards, overrides them when the parent category or area is disabled
 * or muted. Every user action is reported to the listener passed to setOnCheckedChanged, which
 * must be set before any handler fires because none of them checks it for null.
 */
package com.valtevel.woworker.customviews.notification_view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import secure.strings.core.StringDecryptor;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogPopup;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationView extends LinearLayout {

    private AppViewHolder viewHolder;
    private NotificationType notificationType;
    private NotificationListener listener;

    /**
     * Expiration date picked in the date dialog, formatted with a decrypted pattern. It stays null
     * until a date is picked and is what the switch's checked handler reports.
     */
    private String expirationDate;

    public NotificationView(Activity context, NotificationType notificationType) {
        super(context);
        this.notificationType = notificationType;

        inflateLayout();
    }

    public class AppViewHolder {
        @BindView(R.id.title) TextViewCF title;
        @BindView(R.id.sound) ImageView sound;
        @BindView(R.id.enable) SwitchCF enable;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private void inflateLayout() {
        // The system service name comes from StringDecryptor, and the returned service is cast to
        // LayoutInflater.
        String serviceName = StringDecryptor.decrypt(-6526423217671792214L);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(serviceName);
        // Inflating with this as root attaches the layout to the row, so the holder binds views
        // inside this LinearLayout.
        View view = inflater.inflate(R.layout.view_notification, this);
        viewHolder = new AppViewHolder(view);
    }

    /**
     * setChecked fires any checked listener already attached to the switch, so a caller that must
     * not report the change detaches it first, as applyGroupState does.
     */
    private void setEnabledState(boolean enabled, int color) {
        viewHolder.enable.setChecked(enabled);
        WorkerUtils.tintSwitch(viewHolder.enable, color);
    }

    /**
     * Opens a date dialog starting today, with earlier dates blocked. On a chosen date it stores
     * expirationDate and calls performClick on the switch. That toggles the switch and reaches the
     * checked handler, which reports the new state with that date.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                expirationDate = DateUtils.formatDate(c.getTime(), StringDecryptor.decrypt(-6526423170427151958L));
                viewHolder.enable.performClick();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Offers two choices. The first toggles the switch only after a date is picked, and the second
     * toggles it at once with whatever expirationDate already holds. The title is a localized text
     * with the type's name filled in by replaceOrDefault. getContext is cast to Activity, which is
     * what the constructor takes.
     */
    private void showOptionsDialog() {
        ArrayList<DialogPopupOption> options = new ArrayList<>();

        options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526423462484928086L)), WorkerUtils.primaryColor, new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        }));

            options.add(new DialogPopupOption(-1, LanguageManager.getString(StringDecryptor.decrypt(-6526423514024535638L)), WorkerUtils.primaryColor, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.enable.performClick();
                }
            }));

        DialogPopup dialog = new DialogPopup(
                (Activity)getContext(),
                WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526423556974208598L)), notificationType.getName()),
                StringDecryptor.decrypt(-6526423655758456406L),
                options,
                true,
                true, true);
        dialog.show();
    }

    /**
     * Overrides the row for parent settings; a missing category or area leaves it unchanged. A
     * disabled category or area turns the switch off and grey, hides the sound icon and sends row
     * taps to onDisabledClick. Otherwise, a muted category, subcategory or area shows the muted
     * icon and sends sound taps to onSoundClick. Call it after bindData, because it replaces the
     * handlers bindData sets.
     */
    public void applyGroupState(final NotificationType categoryType, final NotificationType subCategoryType, final NotificationType areaType) {
        if (areaType == null || categoryType == null) {
            return;
        }
        if (categoryType.getDisabled() == 1 || areaType.getDisabled() == 1) {
            // The checked listener is detached before the switch is unchecked, so this forced
            // change is not reported as a user setting.
            viewHolder.enable.setOnCheckedChangeListener(null);
            viewHolder.enable.setClickable(false);
            setEnabledState(false, Color.GRAY);
            viewHolder.sound.setVisibility(INVISIBLE);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDisabledClick(categoryType, subCategoryType, areaType, notificationType);
                }
            });
        } else if (categoryType.getMuted() == 1 || subCategoryType.getMuted() == 1 || areaType.getMuted() == 1) {
            viewHolder.sound.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_muted));
            viewHolder.sound.setColorFilter(getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);

            viewHolder.sound.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSoundClick(categoryType, subCategoryType, areaType, notificationType);
                }
            });
        }
    }

    public void bindData() {
        if (notificationType == null) {
            return;
        }

        viewHolder.title.setText(notificationType.getName());
        // When the type has an expiration date, the title gets it appended after a localized
        // label, with the date reformatted from one decrypted pattern to another.
        if (!TextUtils.isEmpty(notificationType.getExpirationDate())) {
            viewHolder.title.setText(notificationType.getName() + StringDecryptor.decrypt(-6526423286391268950L) +
            LanguageManager.getString(StringDecryptor.decrypt(-6526423294981203542L)) + StringDecryptor.decrypt(-6526423359405712982L) +
            DateUtils.reformatDate(notificationType.getExpirationDate(), StringDecryptor.decrypt(-6526423367995647574L), StringDecryptor.decrypt(-6526423415240287830L)));
        }

        // An enabled type shows a checked, primary-coloured switch and a sound icon matching its
        // muted value. A disabled one shows a grey, unchecked switch and no sound icon.
        if (notificationType.getDisabled() == 0) {
            setEnabledState(true, WorkerUtils.primaryColor);
            if (notificationType.getMuted() == 0) {
                viewHolder.sound.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_sound));
                viewHolder.sound.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                viewHolder.sound.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_muted));
                viewHolder.sound.setColorFilter(getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);
            }
            viewHolder.sound.setVisibility(VISIBLE);
            viewHolder.sound.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The next mute state comes from the type's muted value at tap time: muted 1
                    // shows the sound icon and reports 0, while any other value shows the muted
                    // icon and reports 1.
                    int nextMuteState = 1;
                    if (notificationType.getMuted() == 1) {
                        viewHolder.sound.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_sound));
                        viewHolder.sound.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                        nextMuteState = 0;
                    } else {
                        viewHolder.sound.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_muted));
                        viewHolder.sound.setColorFilter(getResources().getColor(R.color.text_normal), PorterDuff.Mode.SRC_ATOP);
                    }

                    listener.onSettingChanged(notificationType, notificationType.getDisabled() != 1, nextMuteState, notificationType.getExpirationDate());
                }
            });
        } else {
            setEnabledState(false, Color.GRAY);
            viewHolder.sound.setVisibility(INVISIBLE);
        }

        // Attached after setEnabledState, so a first bind does not report the initial state. Later
        // toggles tint the switch and report isChecked with the type's mute value and
        // expirationDate.
        viewHolder.enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WorkerUtils.tintSwitch(viewHolder.enable, WorkerUtils.primaryColor);
                } else {
                    WorkerUtils.tintSwitch(viewHolder.enable, Color.GRAY);
                }

                listener.onSettingChanged(notificationType, isChecked, notificationType.getMuted(), expirationDate);
            }
        });

        // For enabled types the switch ignores direct taps, and the row instead opens the options
        // dialog, whose choices toggle the switch through performClick. For disabled types this
        // block leaves the switch's clickability unchanged.
        if (notificationType.getDisabled() == 0) {
            viewHolder.enable.setClickable(false);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionsDialog();
                }
            });

        }
    }

    /**
     * Stores the listener that every handler in this row calls.
     */
    public void setOnCheckedChanged(NotificationListener listener) {
        this.listener = listener;
    }

}
