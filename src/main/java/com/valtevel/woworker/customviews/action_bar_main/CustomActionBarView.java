package com.valtevel.woworker.customviews.action_bar_main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Vista de la barra de accion de un muro: icono y nombre del area, subtitulo y el indicador de
 * disponibilidad. Si el usuario tiene mas de un destino (areas de la empresa y contenidos externos),
 * al pulsarla se entregan al OnItemsClickListener para elegir otro.
 */
public class CustomActionBarView extends LinearLayout {

    public interface OnItemsClickListener {
        void onItemsClick(View anchor, ArrayList<Object> items);
    }

    private ImageView icon;
    private TextViewCF title;
    private TextViewCF subtitle;
    private ImageView userAvailability;

    public CustomActionBarView(Context context) {
        super(context);
        initView();
    }

    public CustomActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_action_bar_view, this);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        userAvailability = view.findViewById(R.id.user_availability);

        if (WorkerUtils.primaryColor != Color.TRANSPARENT) {
            title.setTextColor(WorkerUtils.primaryColor);
        }
    }

    /**
     * Destinos del usuario: las areas de la empresa y despues sus contenidos externos.
     */
    private ArrayList<Object> buildItems(UserSession session) {
        ArrayList<Object> items = new ArrayList<>();

        if (session != null && session.getCompany() != null) {
            ArrayList<CompanyArea> areas = session.getCompany().getAreas();
            if (areas != null) {
                items.addAll(areas);
            }
            if (session.hasExternalContent()) {
                ArrayList<ExternalContent> contents = session.getCompany().getExternalContent();
                items.addAll(contents);
            }
        }

        return items;
    }

    public void setItemsClickListener(UserSession session, final OnItemsClickListener listener) {
        final ArrayList<Object> items = buildItems(session);

        if (listener != null && items.size() > 1) {
            setOnClickListener(v -> listener.onItemsClick(v, items));
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setSubtitleVisible(boolean visible) {
        subtitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void loadIconUrl(String url) {
        Glide.with(getContext()).load(url).into(icon);
    }

    /**
     * @param color color del icono; Color.TRANSPARENT lo deja con sus colores
     */
    public void setIconTint(int color) {
        if (color == Color.TRANSPARENT) {
            icon.clearColorFilter();
        } else {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setUserAvailabilityVisible(boolean visible) {
        userAvailability.setVisibility(visible ? VISIBLE : GONE);
    }
}
