/*
 * Mirrors one issue record as the server's JSON carries it. The app's Gson instance fills it by
 * field name, so the snake_case names must match the server's keys exactly. Only category has a
 * setter, so every other field keeps what was parsed. Location holds the coordinates, photos
 * groups the pictures, and log_documents lists the history entries in the order the server sent
 * them.
 */
package tech.melsavio.quanlydothithuduc.Model;

import java.util.ArrayList;

/**
 * One issue as the server sends it. state: 0 approved, 1 awaiting approval, 2 to 4 in progress,
 * 5 spam. deadline is a day count in a string, negative when overdue, null when finished.
 */
public class Issue {
    private String id;
    private int state;
    /**
     * Kept as a string and not a number because it holds a signed day count or null. Callers must
     * check for null before parsing, and only then compare the sign.
     */
    private String deadline;
    private String address;
    private String created_at;
    private String category;
    private String category_name;
    private String description;
    private String ward;
    private String area;
    private String assignments;
    private Location location;
    private Photos photos;
    /**
     * Gson leaves this null when the key is absent, so check for null before iterating.
     */
    private ArrayList<LogDocument> log_documents;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getAddress() {
        return address;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDescription() {
        return description;
    }

    public String getWard() {
        return ward;
    }

    public String getArea() {
        return area;
    }

    public String getAssignments() {
        return assignments;
    }

    public Location getLocation() {
        return location;
    }

    public Photos getPhotos() {
        return photos;
    }

    public ArrayList<LogDocument> getLog_documents() {
        return log_documents;
    }

    public static class Location {
        /**
         * Boxed, so a coordinate missing from the JSON stays null instead of becoming 0.0.
         * Unboxing a missing value into a double throws NullPointerException.
         */
        private Double lat;
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }

    /**
     * One entry of the issue's log; state is the issue's state after the activity.
     */
    public static class LogDocument {
        private String created_at;
        private String activity;
        private String user;
        private String description;
        private int state;

        public String getCreated_at() {
            return created_at;
        }

        public String getActivity() {
            return activity;
        }

        public String getUser() {
            return user;
        }

        public String getDescription() {
            return description;
        }

        public int getState() {
            return state;
        }
    }
}
