/*
 * Loads a URL into this ImageView with Glide, caching on disk and showing the logo placeholder
 * while loading; a null context skips loading entirely.
 */
package lib.milvik.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import lib.milvik.R

fun ImageView.loadImage(url : String?, context : Context?){
    if(context != null){
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.logo_group)
            .crossFade()
            .into(this)
    }
}
