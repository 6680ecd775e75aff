package app.home.models;

/**
 * One place that the manual-location search suggests.
 */
public class PlacePrediction {
    public String placeId;
    public String text;
}
