// Replacement-server city table: stands in for the city data behind the weather services, the
// city search service and Android's Geocoder (tests answer the Geocoder from it).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A small table of real cities; names and regions as the city search service writes them. */
public final class CityTable {

    private static final List<City> CITIES = Collections.unmodifiableList(Arrays.asList(
            new City("Paris", "France", "Ile-de-France", "FR", 48.8566, 2.3522),
            new City("London", "United Kingdom", "City of London, Greater London", "GB", 51.5074, -0.1278),
            new City("New York", "United States Of America", "New York", "US", 40.7143, -74.0060),
            new City("Los Angeles", "United States Of America", "California", "US", 34.0522, -118.2437),
            new City("San Francisco", "United States Of America", "California", "US", 37.7749, -122.4194),
            new City("Chicago", "United States Of America", "Illinois", "US", 41.8781, -87.6298),
            new City("Miami", "United States Of America", "Florida", "US", 25.7617, -80.1918),
            new City("Paris", "United States Of America", "Texas", "US", 33.6609, -95.5555),
            new City("Toronto", "Canada", "Ontario", "CA", 43.6532, -79.3832),
            new City("London", "Canada", "Ontario", "CA", 42.9849, -81.2453),
            new City("Mexico City", "Mexico", "Distrito Federal", "MX", 19.4326, -99.1332),
            new City("Sao Paulo", "Brazil", "Sao Paulo", "BR", -23.5505, -46.6333),
            new City("Buenos Aires", "Argentina", "Distrito Federal", "AR", -34.6037, -58.3816),
            new City("Berlin", "Germany", "Berlin", "DE", 52.5200, 13.4050),
            new City("Munich", "Germany", "Bayern", "DE", 48.1351, 11.5820),
            new City("Madrid", "Spain", "Madrid", "ES", 40.4168, -3.7038),
            new City("Barcelona", "Spain", "Catalonia", "ES", 41.3851, 2.1734),
            new City("Rome", "Italy", "Lazio", "IT", 41.9028, 12.4964),
            new City("Milan", "Italy", "Lombardia", "IT", 45.4642, 9.1900),
            new City("Amsterdam", "Netherlands", "Noord-Holland", "NL", 52.3676, 4.9041),
            new City("Stockholm", "Sweden", "Stockholms Lan", "SE", 59.3293, 18.0686),
            new City("Oslo", "Norway", "Oslo", "NO", 59.9139, 10.7522),
            new City("Reykjavik", "Iceland", "Hofuoborgarsvaoio", "IS", 64.1466, -21.9426),
            new City("Moscow", "Russia", "Moscow City", "RU", 55.7558, 37.6173),
            new City("Cairo", "Egypt", "Al Qahirah", "EG", 30.0444, 31.2357),
            new City("Cape Town", "South Africa", "Western Cape", "ZA", -33.9249, 18.4241),
            new City("Dubai", "United Arab Emirates", "Dubai", "AE", 25.2048, 55.2708),
            new City("Mumbai", "India", "Maharashtra", "IN", 19.0760, 72.8777),
            new City("Beijing", "China", "Beijing", "CN", 39.9042, 116.4074),
            new City("Seoul", "South Korea", "Seoul", "KR", 37.5665, 126.9780),
            new City("Tokyo", "Japan", "Tokyo", "JP", 35.6762, 139.6503),
            new City("Sydney", "Australia", "New South Wales", "AU", -33.8688, 151.2093),
            new City("Melbourne", "Australia", "Victoria", "AU", -37.8136, 144.9631)));

    private CityTable() {
    }

    public static List<City> all() {
        return CITIES;
    }

    /** The first city of that name, ignoring case; null if none. */
    public static City byName(String name) {
        return byName(name, null);
    }

    /**
     * The first city of that name (ignoring case) that lies in the given country or region (name
     * or code); an empty or null place matches any city. Null if none.
     */
    public static City byName(String name, String place) {
        for (City city : CITIES) {
            if (city.name.equalsIgnoreCase(name.trim())
                    && (place == null || place.trim().isEmpty() || city.isIn(place.trim()))) {
                return city;
            }
        }
        return null;
    }

    /** The city closest to the given coordinates. */
    public static City nearest(double latitude, double longitude) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : CITIES) {
            double distance = distanceKm(latitude, longitude, city.latitude, city.longitude);
            if (distance < bestDistance) {
                best = city;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Cities whose name starts with the text, then those that only contain it (ignoring case),
     * limited to the given country or region when one is given.
     */
    public static List<City> search(String text, String place) {
        String wanted = text.trim().toLowerCase(Locale.US);
        List<City> starting = new ArrayList<City>();
        List<City> containing = new ArrayList<City>();
        if (wanted.isEmpty()) {
            return starting;
        }
        for (City city : CITIES) {
            if (place != null && !place.trim().isEmpty() && !city.isIn(place.trim())) {
                continue;
            }
            String name = city.name.toLowerCase(Locale.US);
            if (name.startsWith(wanted)) {
                starting.add(city);
            } else if (name.contains(wanted)) {
                containing.add(city);
            }
        }
        starting.addAll(containing);
        return starting;
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
