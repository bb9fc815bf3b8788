/*
 * Dialog that fills a fixed layout from one CategoryStatistics. It shows the category name in the
 * colour the caller gives, then the total, resolved, resolving, pending, overdue and spam counts
 * as plain numbers. Both setters must be called before the view is created. onCreateView reads the
 * statistics without a null check, and an unset colour stays 0, which is fully transparent.
 */
package tech.melsavio.quanlydothithuduc.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tech.melsavio.quanlydothithuduc.Model.CategoryStatistics;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Shows one category's name in its bar colour and its counts.
 */
public class PopupCategoryDetail extends DialogFragment {
    private int color;
    private CategoryStatistics categoryStatistics;

    public void setColor(int color) {
        this.color = color;
    }

    public void setCategoryStatistics(CategoryStatistics categoryStatistics) {
        this.categoryStatistics = categoryStatistics;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_category_detail, container, false);
        TextView tvName = view.findViewById(R.id.tv_category_name);
        tvName.setText(categoryStatistics.getCategory());
        tvName.setTextColor(color);
        ((TextView) view.findViewById(R.id.tv_received_issue)).setText(String.valueOf(categoryStatistics.getTotal()));
        ((TextView) view.findViewById(R.id.tv_solved_issue)).setText(String.valueOf(categoryStatistics.getResolve()));
        ((TextView) view.findViewById(R.id.tv_solving_issue)).setText(String.valueOf(categoryStatistics.getResolving()));
        ((TextView) view.findViewById(R.id.tv_solving_late_issue)).setText(String.valueOf(categoryStatistics.getResolvePending()));
        ((TextView) view.findViewById(R.id.tv_overdue)).setText(String.valueOf(categoryStatistics.getOverdue()));
        ((TextView) view.findViewById(R.id.tv_spam)).setText(String.valueOf(categoryStatistics.getSpam()));
        return view;
    }
}
