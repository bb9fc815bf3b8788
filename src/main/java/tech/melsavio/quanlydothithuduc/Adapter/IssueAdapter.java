/*
 * Fills a ListView row for each Issue with its photo, its address with the ward name, its creation
 * time, id and category, a deadline text and a state button. Rows are recycled through a
 * ViewHolder kept in the view tag, so each field, text colour and image is set on every call. The
 * issue's state number indexes three parallel sources: the state label array, the state colour
 * array and MyApplication.BG. The ward ID is mapped to a name through two parallel ward arrays.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.R;

public class IssueAdapter extends ArrayAdapter<Issue> {
    private ArrayList<Issue> issues;
    private Context context;
    /**
     * These arrays are read once at construction. states and stateColorIds are indexed by the same
     * state number, so they must line up entry for entry.
     */
    private String[] states;
    private String[] stateColorIds;
    private List<String> arrWardID;
    private List<String> arrWardName;

    public IssueAdapter(Context context, ArrayList<Issue> issues) {
        super(context, 0, issues);
        this.issues = issues;
        this.context = context;
        this.states = context.getResources().getStringArray(R.array.issue_state_array);
        this.stateColorIds = context.getResources().getStringArray(R.array.issue_color_state_array);
        this.arrWardID = Arrays.asList(context.getResources().getStringArray(R.array.ward_id_array));
        this.arrWardName = Arrays.asList(context.getResources().getStringArray(R.array.ward_name_array));
    }

    @Override
    public int getCount() {
        return issues.size();
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        View rowView = convertView;
        Issue issue = issues.get(position);
        ViewHolder viewHolder;

        // A null convertView means a new row, which is inflated and has its views looked up once.
        // The holder then rides on the row's tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_issue, parent, false);
            viewHolder.tvAddress = rowView.findViewById(R.id.tv_address);
            viewHolder.tvTime = rowView.findViewById(R.id.tv_time);
            viewHolder.tvOverdue = rowView.findViewById(R.id.tv_overdue);
            viewHolder.tvCategory = rowView.findViewById(R.id.tv_category);
            viewHolder.ivIssueImage = rowView.findViewById(R.id.iv_issue);
            viewHolder.btnState = rowView.findViewById(R.id.btn_state);
            viewHolder.tv_issue_id = rowView.findViewById(R.id.tv_issue_id);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (issue.getPhotos().getBefore_photo().size() > 0) {
            Picasso.with(context).load(String.format(Locale.getDefault(),
                    context.getString(R.string.issue_url_before),
                    issue.getId(),
                    issue.getPhotos().getBefore_photo().get(0))).resize(100, 100).into(viewHolder.ivIssueImage);
        } else {
            // A recycled row drops the photo, or the pending load, of the issue it showed before.
            Picasso.with(context).cancelRequest(viewHolder.ivIssueImage);
            viewHolder.ivIssueImage.setImageResource(R.drawable.background);
        }
        // The ward ID must appear in arrWardID; otherwise indexOf returns -1 and get throws.
        viewHolder.tvAddress.setText(issue.getAddress() + ", " + arrWardName.get(arrWardID.indexOf(issue.getWard())));
        viewHolder.tvTime.setText(issue.getCreated_at());
        viewHolder.tv_issue_id.setText("#" + issue.getId());
        viewHolder.tvCategory.setText(issue.getCategory_name());

        // Black is set first because a recycled row may still carry red from an overdue issue.
        viewHolder.tvOverdue.setTextColor(Color.BLACK);
        // The deadline is a numeric string of days. Zero or more shows the value as is, and a
        // negative value shows its absolute value in red, so "-3" shows 3 in red. A null deadline
        // gets a fixed text, and a non-numeric string makes Integer.valueOf throw.
        if (issue.getDeadline() != null) {
            if (Integer.valueOf(issue.getDeadline()) >= 0) {
                viewHolder.tvOverdue.setText("Thời hạn: Còn " + issue.getDeadline() + " ngày");
            } else {
                viewHolder.tvOverdue.setText("Thời hạn: Trễ " + String.valueOf(Math.abs(Integer.valueOf(issue.getDeadline()))) + " ngày");
                viewHolder.tvOverdue.setTextColor(Color.RED);
            }
        } else {
            viewHolder.tvOverdue.setText("Thời hạn: Hoàn tất");
        }

        // getState must be a valid index for both arrays and for MyApplication.BG. The colour
        // string goes through Color.parseColor, which throws on a value it cannot parse.
        changeButtonState(viewHolder.btnState, states[issue.getState()], stateColorIds[issue.getState()], MyApplication.BG.get(issue.getState()));
        return rowView;
    }

    private static class ViewHolder {
        private Button btnState;
        private TextView tvCategory;
        private ImageView ivIssueImage;
        private TextView tvOverdue;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tv_issue_id;
    }


    private void changeButtonState(Button button, String text, String colorId, Integer background) {
        button.setText(text);
        button.setTextColor(Color.parseColor(colorId));
        button.setBackgroundColor(background);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }
}
