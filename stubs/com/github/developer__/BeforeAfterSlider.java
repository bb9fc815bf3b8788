/* Stand-in for the BeforeAfterSlider library (not served by the registries here): only what this app calls. */
package com.github.developer__;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.squareup.picasso.Picasso;

/**
 * The after picture fills the view; the before picture covers it up to the draggable thumb.
 */
public class BeforeAfterSlider extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private final ImageView afterImage;
    private final ImageView beforeImage;
    private final SeekBar seekBar;

    public BeforeAfterSlider(Context context) {
        this(context, null);
    }

    public BeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        afterImage = new ImageView(context);
        beforeImage = new ImageView(context);
        afterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        beforeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(this);
        addView(afterImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(beforeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
    }

    public void setSliderThumb(Drawable thumb) {
        seekBar.setThumb(thumb);
    }

    public void setBeforeImage(String url) {
        Picasso.with(getContext()).load(url).into(beforeImage);
    }

    public void setAfterImage(String url) {
        Picasso.with(getContext()).load(url).into(afterImage);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        clipBefore();
    }

    private void clipBefore() {
        beforeImage.setClipBounds(new Rect(0, 0, getWidth() * seekBar.getProgress() / 100, getHeight()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        clipBefore();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
