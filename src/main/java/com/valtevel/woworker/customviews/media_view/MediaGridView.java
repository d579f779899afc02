package com.valtevel.woworker.customviews.media_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

/**
 * Rejilla de las imagenes de una publicacion. Ocupa todo su contenedor y reparte las imagenes:
 * una sola la ocupa entera; dos, una al lado de la otra; tres, una grande y dos pequenas (al lado
 * si las imagenes son verticales, debajo si no); cuatro o mas, dos filas de dos, y la ultima celda
 * muestra "+N" con las que no caben. La imagen elegida (selectedIndex) va la primera.
 */
public class MediaGridView extends LinearLayout {

    private static final int MAX_CELLS = 4;

    private final ArrayList<ImageView> imageViews = new ArrayList<>();

    public MediaGridView(Context context) {
        super(context);
        init();
    }

    public MediaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Muestra las imagenes.
     *
     * @param images        urls (String) o imagenes con tamano (ImageSize)
     * @param cropped       recortar una imagen sola para llenar la celda en lugar de mostrarla entera
     * @param selectedIndex imagen que se muestra la primera
     * @param portrait      las imagenes son verticales
     */
    public void setImages(ArrayList<?> images, boolean cropped, int selectedIndex, boolean portrait) {
        removeAllViews();
        imageViews.clear();

        ArrayList<String> urls = new ArrayList<>();
        for (Object image : images) {
            if (image instanceof ImageSize) {
                urls.add(((ImageSize) image).getUrl());
            } else if (image != null) {
                urls.add(image.toString());
            }
        }

        if (urls.isEmpty()) {
            return;
        }

        if (selectedIndex > 0 && selectedIndex < urls.size()) {
            ArrayList<String> ordered = new ArrayList<>(urls.subList(selectedIndex, urls.size()));
            ordered.addAll(urls.subList(0, selectedIndex));
            urls = ordered;
        }

        int count = urls.size();
        int hidden = count - MAX_CELLS;

        if (count == 1) {
            setOrientation(VERTICAL);
            addView(createCell(urls.get(0), cropped ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER, 0),
                    weighted(VERTICAL));
        } else if (count == 2) {
            setOrientation(HORIZONTAL);
            addView(createCell(urls.get(0), ImageView.ScaleType.CENTER_CROP, 0), weighted(HORIZONTAL));
            addView(createCell(urls.get(1), ImageView.ScaleType.CENTER_CROP, 0), weighted(HORIZONTAL));
        } else if (count == 3) {
            // Verticales: grande a la izquierda y dos a la derecha; si no, grande arriba y dos debajo
            setOrientation(portrait ? HORIZONTAL : VERTICAL);
            addView(createCell(urls.get(0), ImageView.ScaleType.CENTER_CROP, 0), weighted(getOrientation()));
            LinearLayout pair = new LinearLayout(getContext());
            pair.setOrientation(portrait ? VERTICAL : HORIZONTAL);
            pair.addView(createCell(urls.get(1), ImageView.ScaleType.CENTER_CROP, 0), weighted(pair.getOrientation()));
            pair.addView(createCell(urls.get(2), ImageView.ScaleType.CENTER_CROP, 0), weighted(pair.getOrientation()));
            addView(pair, weighted(getOrientation()));
        } else {
            setOrientation(VERTICAL);
            for (int row = 0; row < 2; row++) {
                LinearLayout line = new LinearLayout(getContext());
                line.setOrientation(HORIZONTAL);
                for (int column = 0; column < 2; column++) {
                    int index = row * 2 + column;
                    int more = index == MAX_CELLS - 1 ? hidden : 0;
                    line.addView(createCell(urls.get(index), ImageView.ScaleType.CENTER_CROP, more), weighted(HORIZONTAL));
                }
                addView(line, weighted(VERTICAL));
            }
        }
    }

    /**
     * @return la imagen principal (la primera de la rejilla)
     */
    public ImageView getImageView() {
        return imageViews.isEmpty() ? null : imageViews.get(0);
    }

    private LayoutParams weighted(int orientation) {
        int gap = AppUtils.dpToPx(1);
        LayoutParams params = orientation == HORIZONTAL
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        params.setMargins(gap, gap, gap, gap);
        return params;
    }

    private View createCell(String url, ImageView.ScaleType scaleType, int more) {
        FrameLayout cell = new FrameLayout(getContext());

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(scaleType);
        cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        imageViews.add(imageView);

        Glide.with(getContext()).load(url).into(imageView);

        if (more > 0) {
            TextView overlay = new TextView(getContext());
            overlay.setText("+" + more);
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            overlay.setGravity(Gravity.CENTER);
            overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
            cell.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        return cell;
    }
}
