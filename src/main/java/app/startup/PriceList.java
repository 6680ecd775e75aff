/*
 * Holds fixed price values as shared boxed Double constants; nothing in the class computes or
 * changes them, so callers read them directly.
 */
package app.startup;

public class PriceList {
	public static final Double basicPrice = 8.49;
	public static final Double standardPrice = 34.99;
	public static final Double proPrice = 69.99;
	public static final Double premiumPrice = 139.99;
	public static final Double ultimatePrice = 279.99;
	public static final Double trialPrice = 21.74;
	public static final Double lowPrice = 4.18;
	public static final Double mediumPrice = 8.69;
	public static final Double highPrice = 32.56;
}
