/*
 * Feeds a banner slider one slide per string in links, passing the string at each position to that
 * slide's holder. The list is kept by reference, so its current size sets the slide count.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {
    private ArrayList<String> links;

    public MainSliderAdapter(ArrayList<String> links) {
        this.links = links;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(links.get(position));
    }
}
