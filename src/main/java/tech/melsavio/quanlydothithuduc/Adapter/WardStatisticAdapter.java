/*
 * Fills a ListView row for each WardStatistics with the ward name, the total, the number still
 * processing and a solved count derived from those two. Rows are reused through a ViewHolder
 * stored in the view tag, and every text is set again on each call.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tech.melsavio.quanlydothithuduc.Model.WardStatistics;
import tech.melsavio.quanlydothithuduc.R;

public class WardStatisticAdapter extends ArrayAdapter<WardStatistics> {
    private ArrayList<WardStatistics> statistics;

    public WardStatisticAdapter(Context context, ArrayList<WardStatistics> statistics) {
        super(context, 0, statistics);
        this.statistics = statistics;
    }

    @Override
    public int getCount() {
        return statistics.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // This local shadows the list field, which is reached here through this.statistics.
        WardStatistics statistics = this.statistics.get(position);
        ViewHolder viewHolder;
        View rowView = convertView;

        // Only a new row is inflated and has its views looked up; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_statistic_by_ward, parent, false);
            viewHolder.tvWard = rowView.findViewById(R.id.tv_ward);
            viewHolder.tvTotalIssue = rowView.findViewById(R.id.tv_total_issues);
            viewHolder.tvSolvingIssue = rowView.findViewById(R.id.tv_solving_issue);
            viewHolder.tvSolvedIssue = rowView.findViewById(R.id.tv_solved_issue);
            rowView.setTag(viewHolder);
        } else {
            viewHolder  = (ViewHolder) convertView.getTag();
        }

        // Logs the processing count under the "statistic" tag on every bind.
        Log.i("statistic", String.valueOf(statistics.getIsProcessing()));
        viewHolder.tvWard.setText(statistics.getName());
        viewHolder.tvSolvingIssue.setText(String.valueOf(statistics.getIsProcessing()));
        viewHolder.tvTotalIssue.setText(String.valueOf(statistics.getTotal()));
        // Solved is total minus processing, so a total of 10 with 4 processing shows 6.
        viewHolder.tvSolvedIssue.setText(String.valueOf(statistics.getTotal() - statistics.getIsProcessing()));

        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }


    private static class ViewHolder {
        private TextView tvWard;
        private TextView tvTotalIssue;
        private TextView tvSolvingIssue;
        private TextView tvSolvedIssue;
    }
}
