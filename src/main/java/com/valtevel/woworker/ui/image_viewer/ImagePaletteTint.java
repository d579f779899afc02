/*
 * Tints a ViewGroup's background with a color taken from an androidx Palette. applyBackground asks
 * selectColor for a color, which walks the six swatch colors in an order set by the swatch field
 * and returns the first non-zero one. It then paints the view with that color at low alpha. When
 * the palette has no swatch color, the view is left untouched.
 */
package com.valtevel.woworker.ui.image_viewer;

import android.view.ViewGroup;

public class ImagePaletteTint {

    /**
     * Fixed to VIBRANT and never reassigned, so selectColor only ever runs the VIBRANT branch and
     * the null check always passes.
     */
    private final PaletteSwatch swatch = PaletteSwatch.VIBRANT;

    // Returns the preferred swatch color, falling back to the others in order; -1 when none is available.
    private int selectColor(androidx.palette.graphics.Palette palette) {
        // Each getter gets 0 as its default, so 0 here means the palette lacks that swatch; a real
        // color of 0, fully transparent black, is treated the same way.
        int vibrant = palette.getVibrantColor(0);
        int vibrantLight = palette.getLightVibrantColor(0);
        int vibrantDark = palette.getDarkVibrantColor(0);
        int muted = palette.getMutedColor(0);
        int mutedLight = palette.getLightMutedColor(0);
        int mutedDark = palette.getDarkMutedColor(0);

        if (swatch != null) {
            // Each case tries its own swatch, then the rest of its family, then the other family.
            // For VIBRANT, if vibrant and light vibrant are 0 but dark vibrant is set, dark
            // vibrant wins; if only dark muted is set, five checks fail before it is returned.
            switch (swatch) {
                case VIBRANT:
                    if (vibrant != 0) return vibrant;
                    if (vibrantLight != 0) return vibrantLight;
                    if (vibrantDark != 0) return vibrantDark;
                    if (muted != 0) return muted;
                    if (mutedLight != 0) return mutedLight;
                    if (mutedDark != 0) return mutedDark;
                    break;
                case LIGHT_VIBRANT:
                    if (vibrantLight != 0) return vibrantLight;
                    if (vibrant != 0) return vibrant;
                    if (vibrantDark != 0) return vibrantDark;
                    if (muted != 0) return muted;
                    if (mutedLight != 0) return mutedLight;
                    if (mutedDark != 0) return mutedDark;
                    break;
                case DARK_VIBRANT:
                    if (vibrantDark != 0) return vibrantDark;
                    if (vibrant != 0) return vibrant;
                    if (vibrantLight != 0) return vibrantLight;
                    if (muted != 0) return muted;
                    if (mutedLight != 0) return mutedLight;
                    if (mutedDark != 0) return mutedDark;
                    break;

                case MUTED:
                    if (muted != 0) return muted;
                    if (mutedLight != 0) return mutedLight;
                    if (mutedDark != 0) return mutedDark;
                    if (vibrant != 0) return vibrant;
                    if (vibrantLight != 0) return vibrantLight;
                    if (vibrantDark != 0) return vibrantDark;
                    break;
                case LIGHT_MUTED:
                    if (mutedLight != 0) return mutedLight;
                    if (muted != 0) return muted;
                    if (mutedDark != 0) return mutedDark;
                    if (vibrant != 0) return vibrant;
                    if (vibrantLight != 0) return vibrantLight;
                    if (vibrantDark != 0) return vibrantDark;
                    break;
                case DARK_MUTED:
                    if (mutedDark != 0) return mutedDark;
                    if (muted != 0) return muted;
                    if (mutedLight != 0) return mutedLight;
                    if (vibrant != 0) return vibrant;
                    if (vibrantLight != 0) return vibrantLight;
                    if (vibrantDark != 0) return vibrantDark;
                    break;
            }
        }
        return -1;
    }

    public void applyBackground(androidx.palette.graphics.Palette palette, ViewGroup viewGroup) {
        int color = selectColor(palette);
        // -1 is selectColor's no-swatch result, and in that case the previous background stays.
        if (color != -1) {
            viewGroup.setBackgroundColor(color);
            if (viewGroup.getBackground() != null) {
                // An alpha of 35 out of 255 leaves the color about 14 percent opaque, so the tint
                // stays faint behind the content.
                viewGroup.getBackground().setAlpha(35);
            }
        }
    }
}
