package com.pd.zeroweather;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.City;
import server.CityTable;

/**
 * The host's Geocoder for tests and the start: it answers from the replacement server's city
 * table, a place's nearest city for a position and a city's position for its name.
 */
@Implements(Geocoder.class)
public class CityGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses(CityTable.nearest(latitude, longitude));
    }

    /** Takes "City" or "City,Country". */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String[] parts = locationName.split(",", 2);
        return addresses(CityTable.byName(parts[0], parts.length > 1 ? parts[1] : null));
    }

    private static List<Address> addresses(City city) {
        List<Address> addresses = new ArrayList<Address>();
        if (city != null) {
            Address address = new Address(Locale.US);
            address.setLocality(city.name);
            address.setAdminArea(city.region);
            address.setCountryName(city.country);
            address.setCountryCode(city.countryCode);
            address.setLatitude(city.latitude);
            address.setLongitude(city.longitude);
            addresses.add(address);
        }
        return addresses;
    }
}
