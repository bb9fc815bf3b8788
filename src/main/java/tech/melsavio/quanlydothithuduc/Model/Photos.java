/*
 * Holds two lists of photo strings, one labelled after and one labelled before, stored by
 * reference through setters and returned as-is by getters; both stay null until set.
 */
package tech.melsavio.quanlydothithuduc.Model;

import java.util.ArrayList;

public class Photos {
    private ArrayList<String> after_photo;
    private ArrayList<String> before_photo;

    public ArrayList<String> getAfter_photo() {
        return after_photo;
    }

    /**
     * Returns the same list object as getAfter_photo.
     */
    public ArrayList<String> getArrAfterphoto(){
        return this.after_photo;
    }

    public void setAfter_photo(ArrayList<String> after_photo) {
        this.after_photo = after_photo;
    }

    public ArrayList<String> getBefore_photo() {
        return before_photo;
    }

    public void setBefore_photo(ArrayList<String> before_photo) {
        this.before_photo = before_photo;
    }
}
