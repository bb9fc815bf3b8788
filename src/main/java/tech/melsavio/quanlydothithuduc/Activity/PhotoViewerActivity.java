/*
 * Full-screen pager over a list of picture urls from the intent, opened at a given page. Each page
 * is an ImageView that Picasso fills; it is added to the pager when created and removed when
 * destroyed. A label tracks the current page, marks it as a before-photo or an after-photo by
 * comparing with beforeCount, and shows its 1-based position out of the total.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tech.melsavio.quanlydothithuduc.R;

/**
 * Shows the pictures of "image_urls" one at a time from "POSITION", swipeable. The first "FLAG"
 * urls are before-photos, the rest after-photos.
 */
public class PhotoViewerActivity extends BaseActivity {
    private ArrayList<String> imageUrls;
    private int beforeCount;
    private TextView tvLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        // A missing extra becomes an empty list, so the pager has no pages instead of failing.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Without "FLAG", every picture counts as a before-photo, because the default is the full
        // size.
        beforeCount = getIntent().getIntExtra("FLAG", imageUrls.size());
        tvLabel = findViewById(R.id.tv_label);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view, because instantiateItem returns the ImageView
                // it added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewerActivity.this);
                Picasso.with(PhotoViewerActivity.this).load(imageUrls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLabel(position);
            }
        });
        int position = getIntent().getIntExtra("POSITION", 0);
        // Passing false jumps without a scroll animation. The label is also set directly, because
        // moving to page 0, which is already current, selects no new page.
        viewPager.setCurrentItem(position, false);
        showLabel(position);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showLabel(int position) {
        // Example: with 5 urls and beforeCount 3, position 2 reads "Trước xử lý 3/5" and position
        // 3 reads "Sau xử lý 4/5".
        tvLabel.setText((position < beforeCount ? "Trước xử lý " : "Sau xử lý ") + (position + 1) + "/" + imageUrls.size());
    }
}
