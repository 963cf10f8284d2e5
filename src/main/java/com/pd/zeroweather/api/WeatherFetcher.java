/*
 * Fetches weather from three web services and turns each reply into a WeatherData or a list of
 * search results. Forecast.io is read over HTTP as JSON, and OpenWeatherMap and the city search
 * are read as XML by SAX handlers that take their URL directly. A city name can be geocoded to
 * coordinates first and then sent to Forecast.io. A non-empty result from either weather path
 * replaces the stored weather through WeatherDao. All methods are static, and the only shared
 * state they touch is the static day list of ForecastXmlHandler and the stored weather.
 */
package com.pd.zeroweather.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.util.Log;
import android.util.Xml;

import com.pd.zeroweather.base.AppLog;
import com.pd.zeroweather.model2.WeatherData;
import com.pd.zeroweather.parser.CurrentWeatherXmlHandler;
import com.pd.zeroweather.parser.ForecastParser;
import com.pd.zeroweather.parser.ForecastXmlHandler;
import com.pd.zeroweather.parser.HourlyXmlHandler;
import com.pd.zeroweather.parser.LocationSearchHandler;
import com.pd.zeroweather.utils.LocaleUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public final class WeatherFetcher {

    private static final String FORECAST_IO_API_KEY = "YOUR_FORECAST_IO_API_KEY";
    private static final String WORLD_WEATHER_ONLINE_API_KEY = "YOUR_WORLD_WEATHER_ONLINE_API_KEY";

    /**
     * Puts the key, the location path segment and the language tag into one URL, then fills a
     * fresh WeatherData through ForecastParser. A null reply, a JSON error or an empty parse all
     * return an empty WeatherData without touching storage.
     */
    public static WeatherData fetchForecastIo(String location, Context context) {
        String fullUrl = "https://api.forecast.io/forecast/" + FORECAST_IO_API_KEY + "/" + location + "?lang=" + LocaleUtils.getLanguageTag();
        WeatherData weatherData = new WeatherData();

        // Keep the API key out of the log
        Log.e("log_tag", "fullUrl: " + fullUrl.replace(FORECAST_IO_API_KEY, "***"));
        // httpGet yields null for any non-200 status or I/O failure, so null here covers both
        // network and server errors.
        String response =  httpGet(fullUrl);

        if(response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                new ForecastParser(weatherData, jsonObject, context);
            } catch(JSONException e) {
                e.printStackTrace();
            }
            if(weatherData.isEmpty()) {
                return weatherData;
            }
        }
        // Stored weather is cleared only when new data is in hand, so a failed fetch leaves the
        // previous weather in place.
        if(!weatherData.isEmpty()) {
            WeatherDao.clearWeather();
            Log.i("log_tag", "Saving Forecast Io weather elements: " + weatherData.getCurrent().getDescriptionText());
            WeatherDao.persistWeather(weatherData);
        }
        return weatherData;
    }

    /**
     * If geocoding returns null, lat and lng stay 0 and the request is still sent with those
     * coordinates.
     */
    public static WeatherData fetchWeatherByLocation(String city, String country, Context context) {
        double lat, lng;
        lat = lng = 0;
        GeoLocation geoLocation = geocodeLocation(city, country, context);
        if(geoLocation != null) {
            lat = geoLocation.getLatitude();
            lng = geoLocation.getLongitude();
        }
        // Encoding makes the comma %2C, for example 51.5,-0.12 becomes 51.5%2C-0.12 in the path.
        return WeatherFetcher.fetchForecastIo(WeatherFetcher.urlEncode(lat + "," + lng), context);
    }

    /**
     * Builds the q= value for fetchOpenWeatherMap with the lang parameter already attached. For
     * example, city "New York", country "US" and language "en" give New+York%2CUS&lang=en.
     */
    public static WeatherData fetchPremiumWeather(String city, String country, String language) {
        String location = "";

        location += urlEncode(city);
        // An empty or null country adds nothing, so only the city is searched.
        String countryPart = country != null && !country.equals("") ? "," + country : "";
        location += urlEncode(countryPart);
        location += "&lang=" + urlEncode(language);

        return fetchOpenWeatherMap(location);
    }

    /**
     * On UnsupportedEncodingException it logs a warning and returns the input unchanged.
     */
    public static String urlEncode(String urlData) {
        String urlEncodedData = urlData;
        try {
            urlEncodedData = URLEncoder.encode(urlData, Xml.Encoding.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            AppLog.logWarning(e.toString());
        }
        return urlEncodedData;
    }

    /**
     * The parser fetches and reads the XML straight from the URL. Any configuration, parse or I/O
     * error is only logged, and whatever the handler had gathered up to that point is returned.
     */
    public static ArrayList searchCities(String city, String country) {

        StringBuilder requestUrl = new StringBuilder("http://api.worldweatheronline.com/premium/v1/search.ashx?");
        requestUrl.append("key=" + WORLD_WEATHER_ONLINE_API_KEY).append("&");
        requestUrl.append("popular=yes").append("&");
        requestUrl.append("num_of_results=5").append("&");
        // City and country are encoded separately, and the comma between them is added as a
        // literal.
        requestUrl.append("q=").append(urlEncode(city));
        if(country != null && !country.equals("")) {
            requestUrl.append(",").append(urlEncode(country));
        }
        requestUrl.append("&").append("num_of_results=15").append("&");
        requestUrl.append("format=xml");

        // Keep the API key out of the log
        String loggedUrl = requestUrl.toString().replace(WORLD_WEATHER_ONLINE_API_KEY, "***");
        Log.e("log_tag","search city full url: " + loggedUrl);
        AppLog.logDebug(loggedUrl);

        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // The handler matches on localName, which a parser fills only when namespace aware.
        parserFactory.setNamespaceAware(true);
        disableExternalEntities(parserFactory);
        LocationSearchHandler searchHandler = new LocationSearchHandler();
        try {
            SAXParser saxParser = parserFactory.newSAXParser();
            saxParser.parse(requestUrl.toString(), searchHandler);

        } catch (ParserConfigurationException e) {
            AppLog.logError(e.toString());

        } catch (SAXException e) {
            AppLog.logError(e.toString());
        } catch (IOException e) {
            AppLog.logError(e.toString());
        }
        // Results come only from the handler's state, so on an early failure the list may be empty
        // or partial.
        return searchHandler.getResults();
    }

    /**
     * Geocoder.isPresent needs API level 9, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static GeoLocation geocodeLocation(String city, String country, Context context) {
        String location = "";
        // The query is "city,country", or just the city when no country is given.
        if(country != null && !country.equals("")) {
            location = "," + country;
        }
        location.trim();
        city.trim();
        location = city + location;
        double lat = 0, lng = 0;

        List<Address> addresses;
        if(Geocoder.isPresent()) {
            try {
                // Asks for at most one match. Both a missing geocoding backend and an IOException
                // end in the null return below.
                addresses = new Geocoder(context).getFromLocationName(location, 1);
                // A match is used only when it carries both coordinates. Otherwise the method
                // falls through to null.
                if (addresses.size() > 0 && addresses.get(0).hasLatitude()
                        && addresses.get(0).hasLongitude()) {
                    lat = addresses.get(0).getLatitude();
                    lng = addresses.get(0).getLongitude();
                    GeoLocation geoLocation = new GeoLocation();
                    geoLocation.setLatitude(lat);
                    geoLocation.setLongitude(lng);

                    return geoLocation;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs three parses in order (current weather, daily forecast, hourly) into one shared
     * WeatherData. The first exception stops the remaining parses and marks the result as failed.
     * A failed result is still returned, possibly half filled, but it is never saved.
     */
    public static WeatherData fetchOpenWeatherMap(String  query) {
        // Prepare the URL
        // search for current weather, forecast and hourly weather
        boolean errorParsing = false;
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // The handlers match on localName, which a parser fills only when namespace aware.
        parserFactory.setNamespaceAware(true);
        disableExternalEntities(parserFactory);
        WeatherData weatherData = new WeatherData();
        // The current-weather request is the only one that carries a lang parameter.
        String currentFullUrl = "http://api.openweathermap.org/data/2.5/weather?q=" + query + "&mode=xml&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID&lang=" + LocaleUtils.getLanguage();

        try {
            // Get Current XML data and parse it
            CurrentWeatherXmlHandler currentWeatherHandler = new CurrentWeatherXmlHandler(weatherData);
            // One parser instance is reused for all three URLs, one after another.
            SAXParser saxParser = parserFactory.newSAXParser();
            saxParser.parse(currentFullUrl, currentWeatherHandler);

            String forecastFullUrl = "http://api.openweathermap.org/data/2.5/forecast/daily?q=" + query + "&mode=xml&units=metric&cnt=10&APPID=YOUR_OPENWEATHERMAP_APP_ID";
            String hourlyWeatherFullUrl = "http://api.openweathermap.org/data/2.5/forecast?q=" + query + "&mode=xml&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID";

            // Get forecast data and parse it
            ForecastXmlHandler forecastWeatherHandler =  new ForecastXmlHandler(weatherData);

            saxParser.parse(forecastFullUrl, forecastWeatherHandler);

            HourlyXmlHandler hourlyWeatherHandler = new HourlyXmlHandler(weatherData);
            // hourly weather
            saxParser.parse(hourlyWeatherFullUrl, hourlyWeatherHandler);
        } catch (ParserConfigurationException e) {
            AppLog.logError(e.toString());
            errorParsing = true;
        } catch (SAXException e) {
            AppLog.logError(e.toString());
            errorParsing = true;
        } catch (IOException e) {
            AppLog.logError(e.toString());
            errorParsing = true;
        }
        // Clear the shared forecast day list after every parse, failed or not:
        // ForecastXmlHandler.days is static, so it is emptied here to keep the next fetch from
        // carrying days over.
        if(ForecastXmlHandler.days != null) {
            ForecastXmlHandler.days.clear();
        }
        // Saving needs both a clean run and data. A partly filled result from a failed run is
        // returned but not stored.
        if(!errorParsing) {
            if(!weatherData.isEmpty()) {
                WeatherDao.clearWeather();
                Log.i("log_tag", "Saving premium world weather elements: " + weatherData.getCurrent().getDescriptionText());
                WeatherDao.saveWeather(weatherData);
            }
        }
        return weatherData;
    }

    // Turns off external entity resolution where the parser supports it
    private static void disableExternalEntities(SAXParserFactory parserFactory) {
        // Parsers that do not support a feature throw. That is logged as a warning, and the
        // factory is used as configured so far.
        try {
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            AppLog.logWarning(e.toString());
        } catch (SAXException e) {
            AppLog.logWarning(e.toString());
        }
    }


    /**
     * Returns the body as a UTF-8 string only on status 200. Any other status, or any I/O or parse
     * error, yields null. Each call creates its own client.
     */
    private static String httpGet(String url) {
        String strResult = null;

        HttpGet method = new HttpGet(url);
        try {
            // Create HttpClient Object
            HttpClient client = new DefaultHttpClient();
            HttpResponse httpResponse = client.execute(method);

            if (httpResponse != null) {
                HttpEntity httpEntity = httpResponse.getEntity();
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    try {
                        strResult = EntityUtils.toString(httpEntity, "UTF-8");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResult;
    }

}
