package tech.melsavio.quanlydothithuduc.Model;

import java.util.List;

/**
 * A street camera: its street name, stream link and point (coordinates latitude first).
 */
public class CameraMarker {
    private int id;
    private String tenduong;
    private String link;
    private Point point;

    public int getId() {
        return id;
    }

    public String getTenduong() {
        return tenduong;
    }

    public String getLink() {
        return link;
    }

    public Point getPoint() {
        return point;
    }

    public static class Point {
        private List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }
    }
}
