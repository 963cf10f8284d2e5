/*
 * Builds per-locale string tables once and uses them to turn weather symbol keys such as
 * "wsymbol_0001_sunny" into display text for the JVM's current default locale. The single enum
 * constant's constructor calls one loader per language. Each loader fills a fresh LocaleTable and
 * registers it in localeTables under one or more Locale keys. After construction the maps are only
 * read: translate picks the table whose key equals Locale.getDefault() and returns the text stored
 * for the symbol key, or null when either lookup misses. Nothing normalizes keys or values, so
 * both are matched and returned exactly as written.
 */
package com.pd.zeroweather.conditions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps weather symbol keys to localized condition names, per locale.
 * 
 */
public enum ConditionTranslations {

    /**
     * The only constant, so every caller shares one set of tables. The tables are built when the
     * enum class is first initialized, which happens on first use of INSTANCE or the class, and
     * translate works from then on.
     */
    INSTANCE;

    /**
     * Initialize the localeTables Map.
     */
    private ConditionTranslations() {

        // The loaders run one after another and each adds its own Locale keys to localeTables. No
        // two loaders register the same Locale, so their order does not decide which table a
        // locale gets. localeTables is already non-null here because instance field initializers
        // run before the constructor body. A new language needs a loader like these plus a call
        // here, since a loader that is never called registers nothing.
        loadItalian();

        loadFrench();

        loadSwedish();

        loadSpanish();

        loadPortugal();

        loadBrazilianPortuguese();

        loadRussian();

        loadKorean();

        loadJapanese();

        loadGerman();

        loadDanish();
        
        loadPolish();
        
        loadNorwegian();

    }

    /**
     * Holds one language's symbol-key-to-text map. Several Locale keys can point at the same
     * LocaleTable object, and those locales then share every entry.
     */
    private class LocaleTable {
        /**
         * A raw map, so translate casts what it reads back to String. Values are stored exactly as
         * written, including any leading or trailing spaces, and translate returns them untrimmed.
         * A put whose key is already present replaces the earlier value, so within a loader the
         * last put for a key is the one kept.
         */
        public final Map translations = new HashMap(); // key->localized string

    }

    /**
     * Looked up with Locale.equals, which compares language, country, variant, script and
     * extensions. "it" and "it_IT" are therefore different keys, and each must be registered
     * separately to be found. Only the loaders write to this map; translate only reads it.
     */
    private final Map localeTables = new HashMap(); // Locale->LocaleTable

    /**
     * Registers one Italian table under two locales, language plus country and language only, both
     * pointing at the same LocaleTable object.
     */
    private void loadItalian() {
        LocaleTable table = new LocaleTable();

        // Entries are keyed by the exact, case-sensitive symbol string. Day and night forms are
        // separate keys, the night ones ending in "_night", so each form needs its own entry.
        // "wsymbol_0007_fog", for example, has no "_night" counterpart in this table, and such a
        // key would return null.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Rovesci nevosi");
        table.translations.put("wsymbol_0016_thundery_showers", "Temporali");
        table.translations.put("wsymbol_0024_thunderstorms", "Temporali");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", "Nevischio");
        table.translations.put("wsymbol_0013_sleet_showers", "Nevischio");
        // This key was already put at the top of the method, and this put replaces it. The Italian
        // text kept for "wsymbol_0012_heavy_snow_showers" is therefore "Neve forte", not "Rovesci
        // nevosi".
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Neve forte");
        table.translations.put("wsymbol_0011_light_snow_showers", "Neve debole");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", "Rovesci");
        table.translations.put("wsymbol_0010_heavy_rain_showers", "Rovesci isolati");
        table.translations.put("wsymbol_0009_light_rain_showers", "Rovesci isolati");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", "Blizzard");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Neve debole");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", "Pioggia");
        table.translations.put("wsymbol_0002_sunny_intervals", "Nuvole sparse");
        table.translations.put("wsymbol_0001_sunny", "Sereno");
        table.translations.put("wsymbol_0007_fog", "Nebbia");
        table.translations.put("wsymbol_0006_mist", "Foschia");
        table.translations.put("wsymbol_0004_black_low_cloud", "Coperto");
        table.translations.put("wsymbol_0003_white_cloud", "Nuvoloso");
        // This first night entry for the key is replaced further down in the same way as the day
        // entry.
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Rovesci nevosi");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Temporali");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Temporali");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Nevischio");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Nevischio");
        // Replaces the earlier night entry, leaving "Neve forte" for
        // "wsymbol_0028_heavy_snow_showers_night".
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Neve forte");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Neve debole");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Rovesci isolati");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Rovesci isolati");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Rovesci");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Blizzard");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Neve debole");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Pioggia");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Nuvole sparse");
        table.translations.put("wsymbol_0008_clear_sky_night", "Sereno");

        // Locale.ITALY equals new Locale("it", "IT") and Locale.ITALIAN equals new Locale("it"). A
        // default such as it_CH matches neither, and translate returns null for it.
        localeTables.put(Locale.ITALY, table);
        localeTables.put(Locale.ITALIAN, table);
    }

    /**
     * Builds the French table; the same object is registered under three locales at the end of the
     * method.
     */
    private void loadFrench() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Chutes de neige");
        table.translations.put("wsymbol_0016_thundery_showers", "Averses orageuses");
        table.translations.put("wsymbol_0024_thunderstorms", "Orage");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", "Nuageux avec grésil");
        table.translations.put("wsymbol_0013_sleet_showers", "Grésil");
        // Repeats the key from the first put with the same text, so the stored value does not
        // change.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Chutes de neige");
        table.translations.put("wsymbol_0011_light_snow_showers", "Neige faible");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", "Pluie battante");
        table.translations.put("wsymbol_0010_heavy_rain_showers", "Averses de pluie");
        table.translations.put("wsymbol_0009_light_rain_showers", "Averses de pluie");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", "Blizzard");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Neige faible");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", "Bruine");
        // Fog and mist both map to "Brouillard", so the two symbols show identical text for French
        // locales.
        table.translations.put("wsymbol_0007_fog", "Brouillard");
        table.translations.put("wsymbol_0006_mist", "Brouillard");
        table.translations.put("wsymbol_0004_black_low_cloud", "Couvert");
        table.translations.put("wsymbol_0003_white_cloud", "Nuageux");
        table.translations.put("wsymbol_0002_sunny_intervals", "Partiellement nuageux");
        table.translations.put("wsymbol_0001_sunny", "Ensoleillé");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Chutes de neige");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Averses orageuses");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Orage");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Nuageux avec grésil");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Grésil");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Chutes de neige");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Neige faible");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Averses de pluie");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Averses de pluie");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Pluie");
        // Night entries are independent of the day ones. "wsymbol_0020_cloudy_with_heavy_snow"
        // gives "Blizzard", while its night key gives "Neige".
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Neige");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Neige faible");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Bruine");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Partiellement nuageux");
        table.translations.put("wsymbol_0008_clear_sky_night", "Ciel degagé");

        // FRANCE is fr_FR, FRENCH is language-only fr, and CANADA_FRENCH is fr_CA. Any other
        // French region, such as fr_BE, equals none of these and gets null.
        localeTables.put(Locale.FRANCE, table);
        localeTables.put(Locale.FRENCH, table);
        localeTables.put(Locale.CANADA_FRENCH, table);
    }

    /**
     * Builds the Swedish table, registered only under sv_SE. Many day values carry surrounding
     * spaces and the night values do not.
     */
    private void loadSwedish() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Kraftigt snöfall ");
        table.translations.put("wsymbol_0016_thundery_showers", " Åskväder ");
        table.translations.put("wsymbol_0024_thunderstorms", "Åskväder");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Snöblandat regn ");
        table.translations.put("wsymbol_0013_sleet_showers", "Snöblandat regn");
        // Replaces the spaced value put for this key at the top of the method, so the text kept
        // for "wsymbol_0012_heavy_snow_showers" has no surrounding spaces. Keys put only once with
        // spaced text keep those spaces.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Kraftigt snöfall");
        table.translations.put("wsymbol_0011_light_snow_showers", " Lätt snöfall ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Kraftigt regn ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Regn ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Regn");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Snöstorm ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Lätt snöfall");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Duggregn ");       
        table.translations.put("wsymbol_0007_fog", " Dimma ");
        table.translations.put("wsymbol_0006_mist", " Dis ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Mulet ");
        table.translations.put("wsymbol_0003_white_cloud", " Molnigt ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Delvis molnigt ");
        table.translations.put("wsymbol_0001_sunny", " Soligt ");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Kraftigt snöfall");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Åskväder");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Åskväder");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Snöblandat regn");;
        table.translations.put("wsymbol_0029_sleet_showers_night", "Snöblandat regn");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Kraftigt snöfall");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Lätt snöfall");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Regn");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Regn");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Kraftigt regn");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Snöstorm");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Lätt snöfall");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Duggregn");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Delvis molnigt");
        table.translations.put("wsymbol_0008_clear_sky_night", "klart");
        
        // Registers only language plus country. A language-only "sv" default, or Swedish with any
        // other country, does not equal this Locale, so translate returns null.
        Locale locale = new Locale("sv", "SE");
        localeTables.put(locale, table);
        
    }

    /**
     * Builds the Spanish table the same way as the Swedish one: spaced text on many day keys,
     * unspaced text on night keys.
     */
    private void loadSpanish() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Fuerte nevada ");
        table.translations.put("wsymbol_0016_thundery_showers", " Tormenta ");
        table.translations.put("wsymbol_0024_thunderstorms", "Tormenta");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Aguanieve ");
        table.translations.put("wsymbol_0013_sleet_showers", "Aguanieve");
        // A second put for the same key; the unspaced "Fuerte nevada" replaces the spaced value
        // from the first put.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Fuerte nevada");
        table.translations.put("wsymbol_0011_light_snow_showers", " Nevada ligera ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Fuerte lluvia ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Lluvia ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Lluvia");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Ventisca ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Nevada ligera");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Llovizna ");
        table.translations.put("wsymbol_0007_fog", " Niebla ");
        table.translations.put("wsymbol_0006_mist", " Bruma ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Encapotado ");
        table.translations.put("wsymbol_0003_white_cloud", " Nuboso ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Parcialmente nuboso ");
        table.translations.put("wsymbol_0001_sunny", " Soleado ");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Fuerte nevada");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Tormenta");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Tormenta");        
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Aguanieve");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Aguanieve");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Fuerte nevada");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Nevada ligera");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Fuerte lluvia");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Lluvia");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Lluvia");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Ventisca");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Nevada ligera");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Llovizna");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Parcialmente nuboso");
        table.translations.put("wsymbol_0008_clear_sky_night", "Claro");
        
        // Only es_ES is registered, so a default of es_MX or language-only es finds no table.
        Locale locale = new Locale("es", "ES");
        localeTables.put(locale, table);
        
    }

    /**
     * Builds the Portuguese table for Portugal.
     */
    private void loadPortugal() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Neve forte ");
        table.translations.put("wsymbol_0016_thundery_showers", " Temporal ");
        table.translations.put("wsymbol_0024_thunderstorms", "Temporal");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Granizo ");
        table.translations.put("wsymbol_0013_sleet_showers", "Granizo");
        // A second put of this key; the unspaced value replaces the first.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Neve forte");
        table.translations.put("wsymbol_0011_light_snow_showers", " Neve suave ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Chuva intensa ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Chuva ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Chuva");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Nevasca ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Neve Suave");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Garoa ");
        
        table.translations.put("wsymbol_0007_fog", " Nevoeiro ");
        table.translations.put("wsymbol_0006_mist", " Neblina ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Encoberto ");
        table.translations.put("wsymbol_0003_white_cloud", " Nublado ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Parcialmente nublado ");
        table.translations.put("wsymbol_0001_sunny", " Ensolarado ");
        
        // The same condition can come back with or without spaces depending on which key is used.
        // "wsymbol_0020_cloudy_with_heavy_snow" gives " Nevasca ", while
        // "wsymbol_0036_cloudy_with_heavy_snow_night" gives "Nevasca".
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Neve forte");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Temporal");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Temporal");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Granizo");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Granizo");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Neve forte");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Neve suave");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Chuva intensa");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Chuva");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Chuva intensa");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Nevasca");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Neve Suave");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Garoa");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Parcialmente nublado");
        table.translations.put("wsymbol_0008_clear_sky_night", "Claro");
        
        // Registered only under pt_PT.
        Locale locale = new Locale("pt", "PT");
        localeTables.put(locale, table);
        
    }
    
    /**
     * Builds the Brazilian table as a separate LocaleTable instead of reusing the pt_PT object, so
     * editing one of the two loaders leaves the other locale's text unchanged.
     */
    private void loadBrazilianPortuguese() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Neve forte ");
        table.translations.put("wsymbol_0016_thundery_showers", " Temporal ");
        table.translations.put("wsymbol_0024_thunderstorms", "Temporal");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Granizo ");
        table.translations.put("wsymbol_0013_sleet_showers", "Granizo");
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Neve forte");
        table.translations.put("wsymbol_0011_light_snow_showers", " Neve suave ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Chuva intensa ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Chuva ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Chuva");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Nevasca ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Neve Suave");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Garoa ");
        
        table.translations.put("wsymbol_0007_fog", " Nevoeiro ");
        table.translations.put("wsymbol_0006_mist", " Neblina ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Encoberto ");
        table.translations.put("wsymbol_0003_white_cloud", " Nublado ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Parcialmente nublado ");
        table.translations.put("wsymbol_0001_sunny", " Ensolarado ");
        
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Neve forte");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Temporal");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Temporal");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Granizo");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Granizo");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Neve forte");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Neve suave");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Chuva intensa");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Chuva");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Chuva intensa");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Nevasca");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Neve Suave");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Garoa");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Parcialmente nublado");
        table.translations.put("wsymbol_0008_clear_sky_night", "Claro");
        
        // Registered only under pt_BR. A language-only "pt" default matches neither Portuguese
        // table.
        Locale locale = new Locale("pt", "BR");
        localeTables.put(locale, table);
        
    }
    
    /**
     * Builds the Russian table; day values are mostly spaced and night values are not.
     */
    private void loadRussian() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Сильный снег ");
        table.translations.put("wsymbol_0016_thundery_showers", " Гроза ");
        table.translations.put("wsymbol_0024_thunderstorms", "Гроза");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Гололед ");
        table.translations.put("wsymbol_0013_sleet_showers", "Гололед");
        // The later put replaces the spaced entry for this key.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Сильный снег");
        table.translations.put("wsymbol_0011_light_snow_showers", " Небольшой снег ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Сильный дождь ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Дождь ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Дождь");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Метель ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Небольшой снег");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Моросящий дождь ");
        
        table.translations.put("wsymbol_0007_fog", " Туман ");
        table.translations.put("wsymbol_0006_mist", " Дымка ");
        table.translations.put("wsymbol_0004_black_low_cloud"," Пасмурно ");
        table.translations.put("wsymbol_0003_white_cloud", " Облачность ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Переменная облачность ");
        table.translations.put("wsymbol_0001_sunny", " Солнце ");
                
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Сильный снег");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Гроза");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Гроза");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Гололед");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Гололед");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Сильный снег");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Небольшой снег");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Дождь");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Дождь");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Сильный дождь");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Метель");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Небольшой снег");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Моросящий дождь");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Переменная облачность");
        table.translations.put("wsymbol_0008_clear_sky_night", "ясно");
        
        // Registered only under ru_RU.
        Locale locale = new Locale("ru", "RU");
        localeTables.put(locale, table);
        
    }
    
    /**
     * Builds the Korean table; one object is registered under two locales.
     */
    private void loadKorean() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " 폭설 ");
        table.translations.put("wsymbol_0016_thundery_showers", " 폭풍 ");
        table.translations.put("wsymbol_0024_thunderstorms", "폭풍");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " 진눈깨비 ");
        table.translations.put("wsymbol_0013_sleet_showers", "진눈깨비");
        // The later put for this key replaces the spaced value.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "폭설");
        table.translations.put("wsymbol_0011_light_snow_showers", " 눈 ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " 폭우 ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " 비 ");
        table.translations.put("wsymbol_0009_light_rain_showers", "비");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " 눈보라 ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "눈");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " 가랑비 "); 
        
        table.translations.put("wsymbol_0007_fog", " 안개 ");
        table.translations.put("wsymbol_0006_mist", " 박무 ");
        table.translations.put("wsymbol_0004_black_low_cloud", " 흐림 ");
        table.translations.put("wsymbol_0003_white_cloud", " 구름낌 ");
        table.translations.put("wsymbol_0002_sunny_intervals", " 조금 구름낌 ");
        table.translations.put("wsymbol_0001_sunny", " 맑음 ");
        
        // The night entries are separate keys and hold unspaced text, so a night key and the
        // matching day key can return differently padded strings.
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "폭설");
        table.translations.put("wsymbol_0032_thundery_showers_night", "폭풍");
        table.translations.put("wsymbol_0040_thunderstorms_night", "폭풍");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "진눈깨비");
        table.translations.put("wsymbol_0029_sleet_showers_night", "진눈깨비");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "폭설");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "눈");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "비");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "비");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "폭우");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "눈보라");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "눈");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "가랑비"); 
        table.translations.put("wsymbol_0002_sunny_intervals_night", "조금 구름낌");
        table.translations.put("wsymbol_0008_clear_sky_night", "맑은 하늘");
        
        // KOREA is ko_KR and KOREAN is language-only ko; both keys point at this one table.
        localeTables.put(Locale.KOREA, table);
        localeTables.put(Locale.KOREAN, table);
        
    }
    
    /**
     * Builds the Japanese table; one object is registered under two locales.
     */
    private void loadJapanese() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " 大雪 ");
        table.translations.put("wsymbol_0016_thundery_showers", " 激しい雷雨 ");
        table.translations.put("wsymbol_0024_thunderstorms", "激しい雷雨");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " みぞれ ");
        table.translations.put("wsymbol_0013_sleet_showers", "みぞれ");
        // The later put replaces the spaced value for this key.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "大雪");
        table.translations.put("wsymbol_0011_light_snow_showers", " 小雪 ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " 激しい雨 ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " 雨 ");
        table.translations.put("wsymbol_0009_light_rain_showers", "雨");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " 吹雪 ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "小雪");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " 霧雨 ");
        
        table.translations.put("wsymbol_0007_fog", " 霧 ");
        table.translations.put("wsymbol_0006_mist", " もや ");
        table.translations.put("wsymbol_0004_black_low_cloud", " 本曇り ");
        table.translations.put("wsymbol_0003_white_cloud", " 曇り ");
        table.translations.put("wsymbol_0002_sunny_intervals", " 時々雲り ");
        table.translations.put("wsymbol_0001_sunny", " 晴れ ");
        
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "大雪");
        table.translations.put("wsymbol_0032_thundery_showers_night", "激しい雷雨");
        table.translations.put("wsymbol_0040_thunderstorms_night", "激しい雷雨");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "みぞれ");
        table.translations.put("wsymbol_0029_sleet_showers_night", "みぞれ");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "大雪");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "小雪");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "雨");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "雨");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "激しい雨");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "吹雪");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "小雪");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "霧雨");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "時々雲り");
        table.translations.put("wsymbol_0008_clear_sky_night", "晴天");
        
        // JAPAN is ja_JP and JAPANESE is ja. A default that carries a variant or extension equals
        // neither key.
        localeTables.put(Locale.JAPAN, table);
        localeTables.put(Locale.JAPANESE, table);
        
    }
    
    /**
     * Builds the German table, shared by two locales.
     */
    private void loadGerman() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Starke Schneefälle ");
        table.translations.put("wsymbol_0016_thundery_showers", " Gewitter ");
        table.translations.put("wsymbol_0024_thunderstorms", "Gewitter");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Schneeregen ");
        table.translations.put("wsymbol_0013_sleet_showers", "Schneeregen");
        // Replaces the spaced first value for this key.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Starke Schneefälle");
        table.translations.put("wsymbol_0011_light_snow_showers", " Leichte Schneefälle ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Starke Regenfälle ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Regen ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Regen");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Schneesturm ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Leichte Schneefälle");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Nieselregen "); 
        
        table.translations.put("wsymbol_0007_fog", " Nebel ");
        table.translations.put("wsymbol_0006_mist", " Leichter Nebel ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Bedeckt ");
        table.translations.put("wsymbol_0003_white_cloud", " Bewölkt ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Teilweise bewölkt ");
        table.translations.put("wsymbol_0001_sunny", " Sonnig ");
        
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Starke Schneefälle");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Gewitter");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Gewitter");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Schneeregen");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Schneeregen");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Starke Schneefälle");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Leichte Schneefälle");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Regen");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Regen");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Starke Regenfälle");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Schneesturm");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Leichte Schneefälle");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Nieselregen");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Teilweise bewölkt");
        table.translations.put("wsymbol_0008_clear_sky_night", "Klar");
        
        // GERMANY is de_DE and GERMAN is de. de_AT or de_CH match neither, and translate returns
        // null for them.
        localeTables.put(Locale.GERMANY, table);
        localeTables.put(Locale.GERMAN, table);
        
    }
    
    /**
     * Builds the Danish table.
     */
    private void loadDanish() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Kraftig sne ");
        table.translations.put("wsymbol_0016_thundery_showers", " Tordenvejr ");
        table.translations.put("wsymbol_0024_thunderstorms", "Tordenvejr");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Slud ");
        table.translations.put("wsymbol_0013_sleet_showers", "Slud");
        // Replaces the spaced first value for this key.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Kraftig sne");
        table.translations.put("wsymbol_0011_light_snow_showers", " Let sne ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Kraftig regn ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Regn ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Regn");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Snestorm ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Let sne");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Støvregn ");
        
        table.translations.put("wsymbol_0007_fog", " Tåge ");
        table.translations.put("wsymbol_0006_mist", " Dis ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Overskyet ");
        table.translations.put("wsymbol_0003_white_cloud", " Skyer ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Delvis skyer ");
        table.translations.put("wsymbol_0001_sunny", " Solrig ");

        
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Kraftig sne");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Tordenvejr");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Tordenvejr");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Slud");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Slud");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Kraftig sne");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Let sne");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Regn");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Regn");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Kraftig regn");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Snestorm");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Let sne");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Støvregn");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Delvis skyer");
        table.translations.put("wsymbol_0008_clear_sky_night", "Klar");
        
        // Registered only under da_DK.
        Locale locale = new Locale("da", "DK");
        localeTables.put(locale, table);
        
    }
    
    /**
     * Builds the Polish table. As in the Italian and French loaders, its values carry no
     * surrounding spaces, so the repeated puts below store identical text.
     */
    private void loadPolish() {
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Obfity śnieg");
        table.translations.put("wsymbol_0016_thundery_showers", "Burza z piorunami");
        table.translations.put("wsymbol_0024_thunderstorms", "Burza z piorunami");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", "Deszcz ze śniegiem");
        table.translations.put("wsymbol_0013_sleet_showers", "Deszcz ze śniegiem");
        // Same key and same text as the first put, so the map is unchanged.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Obfity śnieg");
        table.translations.put("wsymbol_0011_light_snow_showers", "Drobny śnieg");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", "Ulewny deszcz");
        // The heavy-rain-showers and cloudy-with-heavy-rain keys store the same text, so both
        // symbols display alike in Polish.
        table.translations.put("wsymbol_0010_heavy_rain_showers", "Ulewny deszcz");
        table.translations.put("wsymbol_0009_light_rain_showers", "deszcz");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", "Zamieć śnieżna");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Drobny śnieg");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", "Mżawka");
        table.translations.put("wsymbol_0002_sunny_intervals", "Częściowe zachmurzenie");
        table.translations.put("wsymbol_0001_sunny", "Słonecznie");
        table.translations.put("wsymbol_0007_fog", "Mgła");
        table.translations.put("wsymbol_0006_mist", "Lekka mgła");
        table.translations.put("wsymbol_0004_black_low_cloud", "Zachmurzenie całkowite");
        table.translations.put("wsymbol_0003_white_cloud", "Pochmurnie");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Obfity śnieg");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Burza z piorunami");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Burza z piorunami");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Deszcz ze śniegiem");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Deszcz ze śniegiem");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Obfity śnieg");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Drobny śnieg");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Ulewny deszcz");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "deszcz");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Ulewny deszcz");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Zamieć śnieżna");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Drobny śnieg");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Mżawka");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Częściowe zachmurzenie");
        table.translations.put("wsymbol_0008_clear_sky_night", "jasne niebo");
        
        // Registered only under pl_PL.
        Locale locale = new Locale("pl", "PL");
        localeTables.put(locale, table);
        
    }
    
    /**
     * Builds the Norwegian table.
     */
    private void loadNorwegian() {
        
        LocaleTable table = new LocaleTable();
        
        table.translations.put("wsymbol_0012_heavy_snow_showers", " Kraftige Snøbyger ");
        table.translations.put("wsymbol_0016_thundery_showers", " Tordenvær ");
        table.translations.put("wsymbol_0024_thunderstorms", "Tordenvær");
        table.translations.put("wsymbol_0021_cloudy_with_sleet", " Sludd ");
        table.translations.put("wsymbol_0013_sleet_showers", "Sludd");
        // Replaces the spaced first value for this key.
        table.translations.put("wsymbol_0012_heavy_snow_showers", "Kraftige Snøbyger");
        table.translations.put("wsymbol_0011_light_snow_showers", " Lette snøbyger ");
        table.translations.put("wsymbol_0018_cloudy_with_heavy_rain", " Kraftig regn ");
        table.translations.put("wsymbol_0010_heavy_rain_showers", " Regn ");
        table.translations.put("wsymbol_0009_light_rain_showers", "Regn");
        table.translations.put("wsymbol_0020_cloudy_with_heavy_snow", " Snøstorm ");
        table.translations.put("wsymbol_0019_cloudy_with_light_snow", "Lette snøbyger");
        table.translations.put("wsymbol_0017_cloudy_with_light_rain", " Yr ");
        
        table.translations.put("wsymbol_0007_fog", " Tåke ");
        table.translations.put("wsymbol_0006_mist", " Skodde ");
        table.translations.put("wsymbol_0004_black_low_cloud", " Overskyet ");
        table.translations.put("wsymbol_0003_white_cloud", " Skyet ");
        table.translations.put("wsymbol_0002_sunny_intervals", " Delvis Skyet ");
        table.translations.put("wsymbol_0001_sunny", " Sol ");

        // The night entries repeat the day texts without spaces.
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Kraftige Snøbyger");
        table.translations.put("wsymbol_0032_thundery_showers_night", "Tordenvær");
        table.translations.put("wsymbol_0040_thunderstorms_night", "Tordenvær");
        table.translations.put("wsymbol_0037_cloudy_with_sleet_night", "Sludd");
        table.translations.put("wsymbol_0029_sleet_showers_night", "Sludd");
        table.translations.put("wsymbol_0028_heavy_snow_showers_night", "Kraftige Snøbyger");
        table.translations.put("wsymbol_0027_light_snow_showers_night", "Lette snøbyger");
        table.translations.put("wsymbol_0026_heavy_rain_showers_night", "Regn");
        table.translations.put("wsymbol_0025_light_rain_showers_night", "Regn");
        table.translations.put("wsymbol_0034_cloudy_with_heavy_rain_night", "Kraftig regn");
        table.translations.put("wsymbol_0036_cloudy_with_heavy_snow_night", "Snøstorm");
        table.translations.put("wsymbol_0035_cloudy_with_light_snow_night", "Lette snøbyger");
        table.translations.put("wsymbol_0033_cloudy_with_light_rain_night", "Yr");
        table.translations.put("wsymbol_0002_sunny_intervals_night", "Delvis Skyet");
        table.translations.put("wsymbol_0008_clear_sky_night", "Klar");
        
        // Keyed on language code nb with country NO. Locale equality compares the language code as
        // given, so a default using another Norwegian code, such as no_NO or nn_NO, does not match
        // and translate returns null.
        Locale locale = new Locale("nb", "NO");
        localeTables.put(locale, table);
        
    }
    
    public String translate(String key) {
        
        // Reads the default locale on every call, so a later Locale.setDefault changes which table
        // is used without rebuilding anything. There is no fallback from country to language. With
        // default es_MX this get returns null even though an es_ES table exists, and the same
        // happens for any default without a registered table, such as en_US.
        LocaleTable table = (LocaleTable) localeTables.get(Locale.getDefault());
        // Returns null in two cases: no table exists for the default locale, or the table lacks
        // this key. A null key also yields null, since HashMap.get accepts it. With default it_IT,
        // "wsymbol_0001_sunny" gives "Sereno"; with default sv_SE it gives " Soligt " with its
        // spaces; with default en_US every key gives null.
        return table != null ? (String) table.translations.get(key) : null;
    }

}
