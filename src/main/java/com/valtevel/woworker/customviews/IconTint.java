package com.valtevel.woworker.customviews;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.WorkerUtils;

/**
 * Color con el que se tinen los iconos de las listas: el color principal de la empresa, o el
 * color de acento de la app mientras no se ha cargado el de la empresa.
 */
public final class IconTint {

    private IconTint() {
    }

    public static int getColor(Context context) {
        if (WorkerUtils.primaryColor != 0) {
            return WorkerUtils.primaryColor;
        }
        return ContextCompat.getColor(context, R.color.colorAccent);
    }
}
