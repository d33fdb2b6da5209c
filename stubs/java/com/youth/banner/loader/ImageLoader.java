// Stand-in for com.youth.banner.loader.ImageLoader of the Banner 1.4 library (youth5201314; the 1.4
// line is not served by any registry). The app extends it to put one banner image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** path 是 setImages 给的列表中的一项 */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
