// Replacement-server city search: stands in for api.worldweatheronline.com's location search
// (search.ashx, XML), answering from the city table (CityTable).
package server;

import java.io.IOException;
import java.util.List;

/**
 * GET /premium/v1/search.ashx?q=city[,country]&num_of_results=n&format=xml: every table city whose
 * name starts with or contains the text, in the given country or region if one is given. Fields
 * keep the service's meaning: areaName is the city, country the country, region the state.
 */
final class WorldWeatherOnline {

    void handle(Call call) throws IOException {
        if (!call.rawPath.equals("/premium/v1/search.ashx")) {
            call.sendXml(404, error("Invalid request"));
            return;
        }
        String q = call.text("q");
        int comma = q.indexOf(',');
        List<City> found = comma < 0 ? CityTable.search(q, null)
                : CityTable.search(q.substring(0, comma), q.substring(comma + 1));
        int limit = found.size();
        try {
            limit = Integer.parseInt(call.text("num_of_results"));
        } catch (NumberFormatException e) {
            // no limit given: list every match
        }
        if (found.isEmpty()) {
            call.sendXml(200, error("Unable to find any matching weather location to the query submitted!"));
            return;
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><search_api>");
        for (City city : found.subList(0, Math.min(limit, found.size()))) {
            x.append("<result>")
                    .append("<areaName><![CDATA[").append(city.name).append("]]></areaName>")
                    .append("<country><![CDATA[").append(city.country).append("]]></country>")
                    .append("<region><![CDATA[").append(city.region).append("]]></region>")
                    .append("<latitude>").append(city.latitude).append("</latitude>")
                    .append("<longitude>").append(city.longitude).append("</longitude>")
                    .append("</result>");
        }
        call.sendXml(200, x.append("</search_api>").toString());
    }

    private static String error(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data><error><msg>" + Xml.escape(message) + "</msg></error></data>";
    }
}
