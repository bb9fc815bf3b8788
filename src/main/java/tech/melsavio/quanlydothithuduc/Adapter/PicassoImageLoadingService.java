/*
 * Lets the banner slider library load images through Picasso, using the stored context for every
 * request. The three overloads load from a URL with the background drawable shown on error, from a
 * resource id, or from a URL with a placeholder and an error drawable given by the caller.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

import tech.melsavio.quanlydothithuduc.R;

public class PicassoImageLoadingService implements ImageLoadingService {
    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        Picasso.with(context).load(url).error(R.drawable.background).into(imageView);
    }

    @Override
    public void loadImage(int i, ImageView imageView) {
        Picasso.with(context).load(i).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
