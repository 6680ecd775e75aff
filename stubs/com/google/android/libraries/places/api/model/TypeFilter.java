// Stand-in for the Places SDK's TypeFilter: CITIES keeps only answers with a locality.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
