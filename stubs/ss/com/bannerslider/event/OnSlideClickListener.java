/* Stand-in for the banner slider library ss.com.bannerslider (not served by the registries here): only what this app calls. */
package ss.com.bannerslider.event;

public interface OnSlideClickListener {
    void onSlideClick(int position);
}
