// Stand-in for the com.youth.banner library, which no registry reached here serves.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Lacks the library's createImageView default.
 */
public abstract class ImageLoader {
    /** Shows the image at path in a page's ImageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
