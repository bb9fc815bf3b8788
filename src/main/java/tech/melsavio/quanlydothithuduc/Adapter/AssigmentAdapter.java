/*
 * Shows a list of issues in a RecyclerView, one row per Issue, where tapping the row or its button
 * opens ReportResultActivity for that issue. The adapter holds the list and two parallel string
 * arrays of ward IDs and ward names, loaded once from resources. Each inner view holder reads
 * those arrays to turn an issue's ward ID into a name. Binding fills the row's views and then
 * attaches click listeners, so every bind rewires a recycled row to the issue it now shows.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tech.melsavio.quanlydothithuduc.Activity.ReportResultActivity;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.R;

public class AssigmentAdapter extends RecyclerView.Adapter<AssigmentAdapter.AssigViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference, so after changing it the caller must notify the
     * adapter for the rows to update.
     */
    private ArrayList<Issue> mDataset;
    private List<String> arrWardID;
    private List<String> arrWardName;

    public AssigmentAdapter(Context context, ArrayList<Issue> mDataset) {
        this.context = context;
        this.mDataset = mDataset;
        // Both arrays must be in the same order, because the name for a ward ID is read at the
        // index where that ID sits in arrWardID.
        this.arrWardID = Arrays.asList(context.getResources().getStringArray(R.array.ward_id_array));
        this.arrWardName = Arrays.asList(context.getResources().getStringArray(R.array.ward_name_array));
    }


    @NonNull
    @Override
    public AssigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder receives the adapter's context, not the parent's, and uses it for Picasso
        // loads, string lookups and starting the activity.
        return new AssigViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_assignment, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull AssigViewHolder holder, int position) {
        holder.renderData(mDataset.get(position));
        holder.addEvent(mDataset.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class AssigViewHolder extends RecyclerView.ViewHolder {
        private View row;
        private Button btnAssignment;
        public TextView tv_category;
        private TextView tv_time;
        private TextView tv_address;
        private ImageView iv_issue;
        private TextView tvID;

        private Context context;


        private AssigViewHolder(View row, Context context) {
            super(row);
            this.row = row;
            btnAssignment = row.findViewById(R.id.btn_assign);
            tv_category = row.findViewById(R.id.tv_category);
            tv_time = row.findViewById(R.id.tv_time);
            tv_address = row.findViewById(R.id.tv_address);
            iv_issue = row.findViewById(R.id.iv_issue);
            tvID = row.findViewById(R.id.tv_issue_id);
            this.context = context;
        }

        @SuppressLint("SetTextI18n")
        private void renderData(Issue issue) {
            // The first before-photo, if there is one, is loaded from a URL built from a resource
            // format string filled with the issue id and that photo entry, and scaled to 100 by
            // 100 pixels. The cancel in the other branch matters because a load begun for an issue
            // this holder showed earlier could otherwise finish later and replace the placeholder.
            if (issue.getPhotos().getBefore_photo().size() > 0) {
                Picasso.with(context).load(String.format(Locale.getDefault(), context.getString(R.string.issue_url_before),
                        issue.getId(),
                        issue.getPhotos().getBefore_photo().get(0))).resize(100, 100).into(iv_issue);
            } else {
                Picasso.with(context).cancelRequest(iv_issue);
                iv_issue.setImageResource(R.drawable.background);
            }
            // The issue's ward must be in the ID array; otherwise indexOf gives -1 and get(-1)
            // throws.
            tv_address.setText(issue.getAddress() + ", " + arrWardName.get(arrWardID.indexOf(issue.getWard())));
            tvID.setText("#" + issue.getId());
            tv_time.setText(issue.getCreated_at());
            tv_category.setText(issue.getCategory_name());
        }

        private void addEvent(Issue issue) {
            // The row and the button lead to the same screen. Setting the listeners on each bind
            // replaces the ones from an earlier binding.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIssueDetail(issue);
                }
            });

            btnAssignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIssueDetail(issue);
                }
            });

        }

        /**
         * The issue id goes across under the "issue" extra; the receiving activity loads the issue
         * by that id.
         */
        private void openIssueDetail(Issue issue) {
            Intent intent = new Intent(context, ReportResultActivity.class);
            intent.putExtra("issue", issue.getId());
            context.startActivity(intent);
        }
    }
}
