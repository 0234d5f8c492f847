/*
 * Plane geometry on Point values: absolute horizontal and vertical gaps, the straight-line
 * distance built from them, and the midpoint of two points.
 */
package com.solrivik.menkuicamera.util;

public class CalcUtil {

	public static double calcWidth(Point pos1, Point pos2) {

		return (pos1.x > pos2.x) ? pos1.x - pos2.x : pos2.x - pos1.x;
	}

	public static double calcHeight(Point pos1, Point pos2) {

		return (pos1.y > pos2.y) ? pos1.y - pos2.y : pos2.y - pos1.y;

	}

	/**
	 * Pythagoras on the absolute gaps: (0,0) and (3,4) give gaps 3 and 4, so the result is
	 * sqrt(9+16) = 5.
	 */
	public static double calcDistance(Point pos1, Point pos2) {

		double x = calcWidth(pos1, pos2);
		double y = calcHeight(pos1, pos2);
		double r = Math.sqrt(x * x+y * y);
		return r;
	}

	public static Point calcCenter(Point pos1, Point pos2) {
		double x = (pos1.x + pos2.x)*0.5;
		double y = (pos1.y + pos2.y)*0.5;
		Point point = new Point();
		point.x = x;
		point.y = y;
		return point;


	}

}
