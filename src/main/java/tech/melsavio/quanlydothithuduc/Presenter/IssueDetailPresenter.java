/*
 * Shows a popup menu inflated from the menu_assignment resource, anchored to the view passed in.
 * showPopupMenu builds the menu with the context given as its argument, not the one stored by the
 * constructor.
 */
package tech.melsavio.quanlydothithuduc.Presenter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import tech.melsavio.quanlydothithuduc.R;

public class IssueDetailPresenter {

    private Context context;

    public IssueDetailPresenter(Context context) {
        this.context = context;
    }

    public void showPopupMenu( Context context, View view){
        PopupMenu mPopupMenu = new PopupMenu(context,view);
        mPopupMenu.getMenuInflater().inflate(R.menu.menu_assignment, mPopupMenu.getMenu());
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // True marks a click on phuong, quan or thanh_pho as handled, though no further
                // action runs; any other item returns false.
                switch (item.getItemId()){
                    case R.id.phuong:
                        return true;
                    case R.id.quan:
                        return true;
                    case R.id.thanh_pho:
                        return true;
                }
                return false;
            }
        });
        mPopupMenu.show();
    }
}
