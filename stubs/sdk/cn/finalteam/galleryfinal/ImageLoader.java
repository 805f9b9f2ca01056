package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

/** Stand-in for GalleryFinal's ImageLoader: how the gallery shows a photo file in an ImageView. */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
