package com.k3k.lib.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @brief File and image helpers. A path that begins with "assets/" names a file packed in the app
 * and is read through the class loader; any other path is a file. Each method returns null when
 * the path cannot be read or decoded.
 */
public class Utils {

    private static final String ASSETS_PREFIX = "assets/";
    /** zoomImage scales a larger image down to fit this many pixels a side. */
    private static final int ZOOM_BOUND = 1024;
    /** WeChat's thumbnail: this many pixels a side by default, at most 32 KB. */
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_LIMIT = 32 * 1024;

    public static byte[] readFile(String path) {
        if (null == path) {
            return null;
        }
        try (InputStream in = path.startsWith(ASSETS_PREFIX)
                ? Utils.class.getClassLoader().getResourceAsStream(path) : new FileInputStream(path)) {
            if (null == in) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @param zoom    decode through zoomImage instead of at full size
     * @param quality passed to Bitmap.compress, which ignores it for PNG
     */
    public static byte[] png2Bytes(String path, boolean zoom, int quality) {
        Bitmap bmp = zoom ? zoomImage(path) : decode(path);
        if (null == bmp) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, quality, out);
        return out.toByteArray();
    }

    public static Bitmap zoomImage(String path) {
        return scaleDown(decode(path), ZOOM_BOUND);
    }

    /**
     * @param size the thumbnail's longer side in pixels; 0 or less for the default
     */
    public static byte[] thumbWithImage(String path, int size) {
        Bitmap thumb = scaleDown(decode(path), size > 0 ? size : THUMB_SIZE);
        if (null == thumb) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; quality > 0; quality -= 10) {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= THUMB_LIMIT) {
                return out.toByteArray();
            }
        }
        return null;
    }

    private static Bitmap decode(String path) {
        byte[] data = readFile(path);
        return null == data ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static Bitmap scaleDown(Bitmap bmp, int bound) {
        if (null == bmp || Math.max(bmp.getWidth(), bmp.getHeight()) <= bound) {
            return bmp;
        }
        float scale = (float) bound / Math.max(bmp.getWidth(), bmp.getHeight());
        return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
                Math.max(1, Math.round(bmp.getHeight() * scale)), true);
    }
}
