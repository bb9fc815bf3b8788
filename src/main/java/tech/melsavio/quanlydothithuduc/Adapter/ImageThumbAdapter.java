/*
 * Shows the thumbnails of one issue's photos, either the before set or the after set as chosen by
 * isLeft, and reports taps to the hosting activity. A tap passes the side and the full photo URL
 * to the listener, stores the tapped position as selectedIndex and rebinds every row. The rebind
 * moves the highlight to the new thumb and clears it from the old one.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.R;

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ImageVH> {
    private Issue issue;
    private Activity activity;
    private boolean isLeft;
    private ThumbSelectedListener listener;
    /**
     * Starts at 0, so the first thumb is highlighted before any tap. setSelectedIndex does not
     * rebind, so a new value only shows once the rows are bound again.
     */
    private int selectedIndex = 0;

    class ImageVH extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        View hightlight;

        ImageVH(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            hightlight = itemView.findViewById(R.id.hightlight);
        }
    }

    public ImageThumbAdapter(Issue issue, Activity activity, boolean isLeft) {
        this.issue = issue;
        this.activity = activity;
        this.isLeft = isLeft;
        // The activity must implement ThumbSelectedListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (ThumbSelectedListener) activity;
    }

    public interface ThumbSelectedListener {
        void onSelectedThumb(boolean isLeft, String url);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public ImageVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ImageVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_thumb, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageVH holder, final int position) {
        // On the left side the position indexes the before-photo list, and on the right side the
        // after-photo list. The URL comes from the matching resource format string, filled with
        // the issue id and that entry, and thumbs are scaled to 64 by 64 pixels.
        if (isLeft) {
            Picasso.with(activity).load(String.format(Locale.getDefault(), activity.getString(R.string.issue_url_before),
                    issue.getId(),
                    issue.getPhotos().getBefore_photo().get(position))).resize(64, 64).into(holder.imgThumb);
        } else {
            Picasso.with(activity).load(String.format(Locale.getDefault(), activity.getString(R.string.issue_url_after),
                    issue.getId(),
                    issue.getPhotos().getAfter_photo().get(position))).resize(64, 64).into(holder.imgThumb);
        }

        // The listener captures this bind's position, which is why it is set again on every bind
        // to follow the row's current item.
        holder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLeft) {
                    listener.onSelectedThumb(isLeft,
                            String.format(Locale.getDefault(),
                                    activity.getString(R.string.issue_url_before),
                                    issue.getId(),
                                    issue.getPhotos().getBefore_photo().get(position)));
                    holder.imgThumb.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_thumb));
                    selectedIndex = position;
                } else {
                    listener.onSelectedThumb(isLeft,
                            String.format(Locale.getDefault(),
                                    activity.getString(R.string.issue_url_after),
                                    issue.getId(),
                                    issue.getPhotos().getAfter_photo().get(position)));
                    holder.imgThumb.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_thumb));
                    selectedIndex = position;
                }
                // Rebinding all rows is what removes the highlight and the selected background
                // from the thumb that was selected before.
                notifyDataSetChanged();
            }
        });

        // Visibility is set both ways on each bind, and an unselected thumb loses the selected
        // background, because rows may carry the previous state.
        if (position == selectedIndex) {
            holder.hightlight.setVisibility(View.VISIBLE);
        } else {
            holder.hightlight.setVisibility(View.GONE);
            holder.imgThumb.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per photo of the chosen side.
        if (isLeft)
            return issue.getPhotos().getBefore_photo().size();
        else
            return issue.getPhotos().getArrAfterphoto().size();
    }


}
