package com.ai.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * BitmapUtil.createBitmap with a memory cache (an eighth of the heap), so photo grids do not
 * decode the same file on every scroll.
 */
public class BitMapLRU {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static Bitmap createBitmap(String path, int width, int height) {
        String key = path + "@" + width + "x" + height;
        Bitmap bitmap = CACHE.get(key);
        if (bitmap == null) {
            bitmap = BitmapUtil.createBitmap(path, width, height);
            if (bitmap != null) {
                CACHE.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
