/*
 * Names which palette swatch ImagePaletteTint tries first when choosing a color.
 */
package com.valtevel.woworker.ui.image_viewer;

public enum PaletteSwatch {
    VIBRANT,
    LIGHT_VIBRANT,
    DARK_VIBRANT,
    MUTED,
    LIGHT_MUTED,
    DARK_MUTED
}
