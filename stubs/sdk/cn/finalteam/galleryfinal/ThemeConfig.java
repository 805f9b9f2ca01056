/*
 * Builds a theme holding only the gallery title bar colour.
 */
package cn.finalteam.galleryfinal;

import android.graphics.Color;

/** Stand-in for GalleryFinal's ThemeConfig: the gallery's title bar colour. */
public class ThemeConfig {
    private final int titleBarBgColor;

    private ThemeConfig(Builder builder) {
        this.titleBarBgColor = builder.titleBarBgColor;
    }

    public static class Builder {
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);

        public Builder setTitleBarBgColor(int color) {
            this.titleBarBgColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
