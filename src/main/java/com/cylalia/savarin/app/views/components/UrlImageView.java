/*
 * An aspect-ratio frame hosting one AspectImageView that fills it; images are loaded into it with
 * Glide from a URL, a file or a drawable resource. URL loads add a ProgressBar child and register
 * this view as the Glide listener, and its success and failure callbacks remove every ProgressBar
 * again. On API 17 and above, loads are skipped while the hosting Activity or FragmentActivity is
 * destroyed. Each Glide load here passes through loadInto, which applies the circle crop flag and
 * a 150 ms cross-fade.
 */
package com.cylalia.savarin.app.views.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import be.zalbefen.android.utils.layouts.AspectFrameLayout;
import be.zalbefen.android.utils.views.AspectImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.cylalia.savarin.R;

import java.io.File;

/**
 * La combinaison d'un AspectFrameLayout et d'un AspectImageView.
 *
 */
public class UrlImageView extends AspectFrameLayout implements RequestListener<String, GlideDrawable> {
    private AspectImageView image;

    /**
     * The last URL requested. Null means no URL, and it lets setDefaultImage show the default
     * image.
     */
    private String url;
    private int defaultImageRes;
    private boolean  circleCrop = false;
    private File imageFile;
    /**
     * The resource Glide shows when a URL or file load fails.
     */
    private int errorImageRes = R.drawable.broken_link_image;

    public UrlImageView(Context context) {
        this(context,null);
    }
    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new AspectImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the image fills the frame, and its aspect follows the ratio the
        // superclass read.
        addView(image, new ViewGroup.LayoutParams(-1, -1));
        image.setAspect(getAspectRatio());
    }

    @Override public void setAspectRatio(float aspectRatio) {
        super.setAspectRatio(aspectRatio);
        getHostedImage().setAspect(aspectRatio);
    }

    public void setErrorImage(int errorImageRes){
        this.errorImageRes = errorImageRes;
    }

    /**
     * Charge l'image du lien web donné.
     *
     */
    public void setImageUrl(String url){
        // Repeating the current non-null URL does nothing. Null always passes, so the default
        // image is applied again.
        if(url == null || !url.equals(this.url)) {
            // Stored before the destroyed-Activity checks, so a skipped load still counts as the
            // current URL and a later call with the same URL is ignored.
            this.url = url;
            Context context = getContext();
            // isDestroyed is called only on API 17 and above. Below that, or for a context that is
            // not an Activity, the load always proceeds.
            if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 17
                    || !((Activity) context).isDestroyed())
                if (!(context instanceof FragmentActivity) || Build.VERSION.SDK_INT < 17
                        || !((FragmentActivity) context).isDestroyed()) {
                    if (url == null) {
                        setDefaultImage(defaultImageRes);
                    } else {
                        // One ProgressBar is added per load, and removeProgressBars removes them
                        // all at once.
                        addView(new ProgressBar(getContext()));
                        // This view is the listener, so the ProgressBar comes off once Glide
                        // succeeds or fails.
                        loadInto(Glide.with(context).load(url).error(errorImageRes).listener(this));
                    }
                }
        }
    }

    /**
     * Charge l'image du lien web donné avec un blur.
     *
     */
    public void setImageUrlWitBlur(String url){
        if(url == null || !url.equals(this.url)) {
            this.url = url;
            Context context = getContext();

            if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 17
                    || !((Activity) context).isDestroyed())
                if (!(context instanceof FragmentActivity) || Build.VERSION.SDK_INT < 17
                        || !((FragmentActivity) context).isDestroyed()) {
                    if (url == null) {
                        setDefaultImage(defaultImageRes);
                    } else {
                        addView(new ProgressBar(getContext()));
                        // Same path as setImageUrl, with a blur transformation added to the
                        // request.
                        loadInto(Glide.with(context).load(url).bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool())).error(errorImageRes).listener(this));
                    }
                }
        }
    }

    @Deprecated
    public void setImageBitmap(Bitmap bitmap) {
        // Clearing the Glide request first stops a pending load from replacing the bitmap later.
        Glide.clear(getHostedImage());
        image.setImageBitmap(bitmap);
    }
    @Deprecated
    public void setMaskDrawable(int drawableRes){}

    public void setDefaultImage(int drawableRes) {
        defaultImageRes = drawableRes;
        // Applied only when no URL is set. Otherwise the resource is just remembered for when
        // setImageUrl receives null.
        if(url == null){
            // A resource id of 0 yields no drawable and falls to the else branch, where
            // setImageResource(0) leaves the image empty.
            Drawable mask = drawableRes == 0 ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    getResources().getDrawable(drawableRes, getContext().getTheme()) :
                    getResources().getDrawable(drawableRes);

            // Bitmap resources go through Glide, so the circle crop and the cross-fade apply.
            // Other drawables are set directly, after clearing any Glide request that could
            // overwrite them.
            if(mask instanceof BitmapDrawable)
                loadInto(Glide.with(getContext()).load(Integer.valueOf(drawableRes)));
            else{
                Glide.clear(getHostedImage());
                getHostedImage().setImageResource(defaultImageRes);
            }
            removeProgressBars();
        }
    }

    public void setCircleCrop(boolean circleCrop){
        // Only stores the flag, which takes effect on the next load through loadInto.
        if(this.circleCrop != circleCrop) {
            this.circleCrop = circleCrop;

        }
    }

    /**
     * Charge l'Image donnée.
     *
     */
    public void setImageFile(File imageFile){
        Context context = getContext();

        // Here any API below 17 skips both isDestroyed checks; otherwise neither hosting Activity
        // may be destroyed.
        if (Build.VERSION.SDK_INT < 17 || (!(context instanceof Activity) || !((Activity)context).isDestroyed())
                && (!(context instanceof FragmentActivity) || !((FragmentActivity)context).isDestroyed())) {
            this.imageFile = imageFile;
            // Clearing the URL lets a later setDefaultImage apply, and lets a later setImageUrl
            // with the previous URL load again.
            this.url = null;
            loadInto(Glide.with(getContext()).load(imageFile).error(errorImageRes));
            // File loads have no listener, so any ProgressBar left by an earlier URL load is
            // removed right away.
            removeProgressBars();
        }
    }

    public File getImageFile(){
        return imageFile;
    }

    private void loadInto(DrawableRequestBuilder<?> context) {
        // The circle crop is added as a bitmap transformation only when the flag is set. Both
        // paths cross-fade over 150 ms into the hosted image.
        if(circleCrop)
            context.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                    .crossFade(150)
                    .into(getHostedImage());
        else
            context.crossFade(150)
                    .into(getHostedImage());
        }

    private AspectImageView getHostedImage() {
        // The two-argument constructor always creates image, so the fallback to the last child is
        // used only when the field is null.
        if(image == null)
            image = (AspectImageView) getChildAt(getChildCount() - 1);
        return image;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        removeProgressBars();
        // Returning false lets Glide carry on with its normal handling, which sets the error image
        // on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        removeProgressBars();
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
    private void removeProgressBars() {
        // remove all progressbars
        for(int i = getChildCount(); i >= 0; i--){
            // Iterating from the end keeps each removal from shifting the indices still to be
            // visited.
            View child = getChildAt(i);
            if(child instanceof ProgressBar)
                removeView(child);
        }
    }
}
