package com.alsania.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a URL or a resource id) into a view with Glide.
 */
public class GlideUtils {

    public static void glideLoad(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
