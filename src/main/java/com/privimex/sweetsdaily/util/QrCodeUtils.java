/*
 * Builds a square QR code bitmap for a string with ZXing and can stamp a logo over its centre. The
 * encoder returns a bit matrix at the requested pixel size. That matrix is copied pixel by pixel
 * into an ARGB bitmap before the logo is drawn on top.
 */
package com.privimex.sweetsdaily.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    private static final int SIZE_DP = 200;

    /**
     * A 200dp QR code of the content, with the logo (when given) drawn in its middle fifth; null
     * when the content cannot be encoded.
     */
    public static Bitmap createQrCode(Context context, String content, Bitmap logo) {
        // The side is 200dp scaled by screen density, so at density 3 it is 600 pixels; the
        // matrix, the pixel array and the bitmap all use this one value, so their indexes line up.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The highest error correction level, H, lets a reader recover the modules hidden under
        // the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            // The logo is scaled to a fifth of the side and centred: for a 600-pixel code it spans
            // 240 to 360 on both axes.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
