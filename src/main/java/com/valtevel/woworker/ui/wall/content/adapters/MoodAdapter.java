package com.valtevel.woworker.ui.wall.content.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MoodSettings;

import java.util.ArrayList;

/**
 * Los tres estados de animo (contento, normal, triste) de la configuracion, con su icono y su
 * titulo, dentro de la vista recibida (happy_icon/happy_title, normal_icon/normal_title,
 * sad_icon/sad_title). Al pulsar uno se resalta, se ocultan los textos que los acompanan y se
 * entrega al ChatOptions para enviarlo; si el envio va bien se cierra el dialogo, y si falla se
 * quita la seleccion y se vuelven a mostrar los textos. Valores: 3 contento, 2 normal, 1 triste.
 */
public class MoodAdapter {

    public static final int VALUE_HAPPY = 3;
    public static final int VALUE_NORMAL = 2;
    public static final int VALUE_SAD = 1;

    private static final float ALPHA_DIMMED = 0.3f;

    public static class MoodItem {
        private final int value;
        private final String icon;
        private final String title;

        public MoodItem(int value, String icon, String title) {
            this.value = value;
            this.icon = icon;
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    private final Activity activity;
    private final ChatOptions listener;
    private final ArrayList<MoodItem> items = new ArrayList<>();
    private final ArrayList<ImageView> icons = new ArrayList<>();
    private boolean sending = false;

    /**
     * @param selectedValue valor del estado ya elegido, o -1 si no hay ninguno
     */
    public MoodAdapter(Activity activity, View view, MoodSettings config, int selectedValue, ChatOptions listener) {
        this.activity = activity;
        this.listener = listener;

        addItem(view, R.id.happy_icon, R.id.happy_title, new MoodItem(VALUE_HAPPY, config.getHappyIcon(), config.getHappyTitle()));
        addItem(view, R.id.normal_icon, R.id.normal_title, new MoodItem(VALUE_NORMAL, config.getNormalIcon(), config.getNormalTitle()));
        addItem(view, R.id.sad_icon, R.id.sad_title, new MoodItem(VALUE_SAD, config.getSadIcon(), config.getSadTitle()));

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getValue() == selectedValue) {
                highlight(i);
            }
        }
    }

    private void addItem(View view, int iconId, int titleId, final MoodItem item) {
        ImageView icon = view.findViewById(iconId);
        TextView title = view.findViewById(titleId);
        if (icon == null) {
            return;
        }

        final int index = items.size();
        items.add(item);
        icons.add(icon);

        if (!TextUtils.isEmpty(item.getIcon())) {
            Glide.with(activity).load(item.getIcon()).into(icon);
        }
        if (title != null) {
            title.setText(item.getTitle());
        }

        icon.setOnClickListener(v -> select(index));
    }

    private void select(int index) {
        if (sending) {
            return;
        }

        sending = true;
        highlight(index);
        listener.fadeOutViews();
        listener.onMoodSelected(items.get(index));
    }

    private void highlight(int index) {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).setAlpha(i == index ? 1f : ALPHA_DIMMED);
        }
    }

    /**
     * El estado de animo se ha registrado.
     */
    public void onMoodSent() {
        sending = false;
        listener.closeDialog();
    }

    /**
     * No se ha podido registrar: se puede volver a elegir.
     */
    public void onMoodFailed() {
        sending = false;
        for (ImageView icon : icons) {
            icon.setAlpha(1f);
        }
        listener.fadeInViews();
    }
}
