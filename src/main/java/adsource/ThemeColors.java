/*
 * Returns fixed ARGB colours. The constructor ignores its argument, so every instance gives the
 * same pair.
 */
package adsource;

/**
 * Colours of the ad rows for a theme.
 */
public class ThemeColors {
    public enum AppTheme { LIGHT_GRAY }

    /** LIGHT_GRAY is the only theme, so the colours below are its colours. */
    public ThemeColors(AppTheme theme) {
    }

    /** Dark grey, readable on the light grey row. */
    public int getTextColor() {
        return 0xFF212121;
    }

    public int getBackgroundColor() {
        return 0xFFE0E0E0;
    }
}
