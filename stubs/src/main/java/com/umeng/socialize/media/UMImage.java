// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry), a plain
// stand-in of the share service: an image to share, from a file, a drawable resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    /** Format the image is compressed to before it is handed over. */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final File file;
    private final int resId;
    private final String url;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this(file, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, String url) {
        this(null, 0, url);
    }

    private UMImage(File file, int resId, String url) {
        this.file = file;
        this.resId = resId;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public File asFileImage() {
        return file;
    }

    public String asUrlImage() {
        return url;
    }

    /** The drawable resource the image was made from (0 when it was not). */
    public int asResImage() {
        return resId;
    }
}
