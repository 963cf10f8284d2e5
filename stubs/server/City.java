// Replacement-server city row: one place of the small city table (CityTable) that stands in for the
// city data of the weather services and for Android's Geocoder in tests.
package server;

/** A city: name, country name, region (state or province), two-letter country code, coordinates. */
public final class City {
    public final String name;
    public final String country;
    public final String region;
    public final String countryCode;
    public final double latitude;
    public final double longitude;

    City(String name, String country, String region, String countryCode, double latitude, double longitude) {
        this.name = name;
        this.country = country;
        this.region = region;
        this.countryCode = countryCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** True when the text names this city's country (name or code) or its region, ignoring case. */
    boolean isIn(String place) {
        return place.equalsIgnoreCase(country) || place.equalsIgnoreCase(countryCode)
                || place.equalsIgnoreCase(region);
    }

    @Override
    public String toString() {
        return name + ", " + region + ", " + country;
    }
}
