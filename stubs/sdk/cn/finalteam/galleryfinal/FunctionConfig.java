/*
 * Holds the picker switches set through the Builder, with maxSize starting at 1; unlike
 * GalleryFinal's FunctionConfig, whose settings the gallery reads back, this stub keeps each value
 * in a private field that no method returns.
 */
package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's FunctionConfig. The stand-in picks with the system picker, which
 * neither edits, crops, rotates nor previews, so these switches are only kept as set.
 */
public class FunctionConfig {
    private final int maxSize;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean enableCamera;
    private final boolean cropSquare;
    private final boolean rotateReplaceSource;
    private final boolean cropReplaceSource;
    private final boolean forceCrop;
    private final boolean forceCropEdit;
    private final boolean enablePreview;

    private FunctionConfig(Builder b) {
        maxSize = b.maxSize;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enableCamera = b.enableCamera;
        cropSquare = b.cropSquare;
        rotateReplaceSource = b.rotateReplaceSource;
        cropReplaceSource = b.cropReplaceSource;
        forceCrop = b.forceCrop;
        forceCropEdit = b.forceCropEdit;
        enablePreview = b.enablePreview;
    }

    public static class Builder {
        private int maxSize = 1;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean cropSquare;
        private boolean rotateReplaceSource;
        private boolean cropReplaceSource;
        private boolean forceCrop;
        private boolean forceCropEdit;
        private boolean enablePreview;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            this.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            this.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            this.enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            this.enableCamera = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            this.cropSquare = square;
            return this;
        }

        public Builder setRotateReplaceSource(boolean replace) {
            this.rotateReplaceSource = replace;
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            this.cropReplaceSource = replace;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            this.forceCrop = force;
            return this;
        }

        public Builder setForceCropEdit(boolean edit) {
            this.forceCropEdit = edit;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            this.enablePreview = enable;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
