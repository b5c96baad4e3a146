package com.zaldetra.jiduscanning.entity;

import org.opencv.core.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Line end points sorted into the four quadrants around an image's centre point.
 */
public class VertexAngle {

    private Point centerPoint;
    private final Area left_top = new Area();
    private final Area right_top = new Area();
    private final Area left_bottom = new Area();
    private final Area right_bottom = new Area();

    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
    }

    public Area getLeft_top() {
        return left_top;
    }

    public Area getRight_top() {
        return right_top;
    }

    public Area getLeft_bottom() {
        return left_bottom;
    }

    public Area getRight_bottom() {
        return right_bottom;
    }

    /**
     * The points that fall in one quadrant.
     */
    public static class Area {
        private final List<Point> points = new ArrayList<>();

        public List<Point> getPoints() {
            return points;
        }
    }
}
