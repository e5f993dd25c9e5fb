package com.alsania.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a URL or a resource id) into a view with Glide. An answer that arrives after its
 * screen was closed loads nothing.
 */
public class GlideUtils {

    public static void glideLoad(Context context, Object url, ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
