/*
 * Mutable pair of double coordinates used by CalcUtil; both start at 0.
 */
package com.solrivik.menkuicamera.util;

public class Point {
	
	public double x;
	public double y;
}
