/*
 * Carries four boolean lock flags and four int values, each named by platform (android or ios) and
 * by a leader or people variant. Values arrive through the full constructor, or through the
 * setters after the empty constructor. They are read back through matching is/get methods that do
 * no checks and derive nothing.
 */
package tech.melsavio.quanlydothithuduc.Model;

public class ResponseVersion {
     /**
      * Four booleans, one for each platform and variant; they are false when the empty constructor
      * is used.
      */
     private boolean android_lock_leader;
     private boolean android_lock_people;
     private boolean ios_lock_leader;
     private boolean ios_lock_people;

     /**
      * Four ints in the same platform and variant layout as the flags; they are 0 under the empty
      * constructor, and any int, negative included, is stored unchecked.
      */
     private int android_leader;
     private int android_people;
     private int ios_leader;
     private int ios_people;

    /**
     * Takes the four flags first, then the four ints, each group in android leader, android
     * people, ios leader, ios people order; swapping two arguments of the same type still compiles
     * but fills the wrong field.
     */
    public ResponseVersion(boolean android_lock_leader, boolean android_lock_people, boolean ios_lock_leader, boolean ios_lock_people, int android_leader, int android_people, int ios_leader, int ios_people) {
        this.android_lock_leader = android_lock_leader;
        this.android_lock_people = android_lock_people;
        this.ios_lock_leader = ios_lock_leader;
        this.ios_lock_people = ios_lock_people;
        this.android_leader = android_leader;
        this.android_people = android_people;
        this.ios_leader = ios_leader;
        this.ios_people = ios_people;
    }

    /**
     * Leaves every flag false and every int 0, so the object can be filled later through the
     * setters.
     */
    public ResponseVersion(){

    }

    public boolean isAndroid_lock_leader() {
        return android_lock_leader;
    }

    public void setAndroid_lock_leader(boolean android_lock_leader) {
        this.android_lock_leader = android_lock_leader;
    }

    public boolean isAndroid_lock_people() {
        return android_lock_people;
    }

    public void setAndroid_lock_people(boolean android_lock_people) {
        this.android_lock_people = android_lock_people;
    }

    public boolean isIos_lock_leader() {
        return ios_lock_leader;
    }

    public void setIos_lock_leader(boolean ios_lock_leader) {
        this.ios_lock_leader = ios_lock_leader;
    }

    public boolean isIos_lock_people() {
        return ios_lock_people;
    }

    public void setIos_lock_people(boolean ios_lock_people) {
        this.ios_lock_people = ios_lock_people;
    }

    public int getAndroid_leader() {
        return android_leader;
    }

    public void setAndroid_leader(int android_leader) {
        this.android_leader = android_leader;
    }

    public int getAndroid_people() {
        return android_people;
    }

    public void setAndroid_people(int android_people) {
        this.android_people = android_people;
    }

    public int getIos_leader() {
        return ios_leader;
    }

    public void setIos_leader(int ios_leader) {
        this.ios_leader = ios_leader;
    }

    public int getIos_people() {
        return ios_people;
    }

    public void setIos_people(int ios_people) {
        this.ios_people = ios_people;
    }
}
