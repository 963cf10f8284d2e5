// Replacement-server theme catalogue: stands in for the app's own widget theme server
// (widget_main_url, widget_main_url_base): lists the widget themes it holds, changed since the
// client's last sync, and serves each theme's images as generated placeholder PNGs.
package server;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * GET /widgets/themes?last_updated=stamp lists, per widget category, the themes changed after the
 * stamp; current_server_timestamp is the server's stamp (epoch seconds) for the next sync.
 * GET /widgets/uploads/{theme}_{part}.png serves a theme's image.
 */
final class ThemeServer {

    /** One theme the catalogue holds. */
    private static final class Theme {
        final int id;
        final Category category;
        final String colourName;
        final int colour;
        final long changed;

        Theme(int id, Category category, String colourName, int colour, long changed) {
            this.id = id;
            this.category = category;
            this.colourName = colourName;
            this.colour = colour;
            this.changed = changed;
        }

        /** File-name prefix unique to the theme, e.g. "clock1_blue". */
        String slug() {
            return category.slug + "_" + colourName.toLowerCase();
        }

        String asset(String part) {
            return "uploads/" + slug() + "_" + part + ".png";
        }
    }

    /** A widget category: the name the app maps to a widget layout. */
    private enum Category {
        CLOCK1(1, "PremiumClock1", "clock1", "Clock 1"),
        CLOCK2(2, "premiumClock2", "clock2", "Clock 2"),
        CLOCK3(3, "premiumClock3", "clock3", "Clock 3"),
        SMALL_CLOCK(4, "smallClock", "small", "Small Clock"),
        FORECAST(5, "ForecastTheme", "forecast", "Forecast"),
        CLOCK4(6, "premiumClock4", "clock4", "Clock 4");

        final int id;
        final String serverName;
        final String slug;
        final String title;

        Category(int id, String serverName, String slug, String title) {
            this.id = id;
            this.serverName = serverName;
            this.slug = slug;
            this.title = title;
        }
    }

    private static final String[] COLOUR_NAMES = {"Blue", "Orange", "Green", "Purple", "Red", "Teal"};
    private static final int[] COLOURS = {0x1E88E5, 0xFB8C00, 0x43A047, 0x8E24AA, 0xE53935, 0x00897B};

    private final List<Theme> themes = new ArrayList<Theme>();
    private int status = 200;

    /** Two themes per category, in two of the palette's colours, all changed now. */
    ThemeServer() {
        long now = Instant.now().getEpochSecond();
        int id = 1;
        for (Category category : Category.values()) {
            for (int i = 0; i < 2; i++) {
                int colour = (category.ordinal() + i * 3) % COLOURS.length;
                themes.add(new Theme(id++, category, COLOUR_NAMES[colour], COLOURS[colour], now));
            }
        }
    }

    synchronized void setStatus(int status) {
        this.status = status;
    }

    void handle(Call call) throws IOException {
        if (call.rawPath.equals("/widgets/themes")) {
            catalogue(call);
        } else if (call.rawPath.startsWith("/widgets/uploads/") && call.rawPath.endsWith(".png")) {
            image(call, call.rawPath.substring("/widgets/uploads/".length(), call.rawPath.length() - 4));
        } else {
            call.sendJson(404, Json.object("status", 404, "message", "Not found"));
        }
    }

    private synchronized void catalogue(Call call) throws IOException {
        if (status != 200) {
            call.sendJson(200, Json.object("status", status, "message", "Theme catalogue unavailable"));
            return;
        }
        long since;
        try {
            since = Long.parseLong(call.param("last_updated") == null ? "0" : call.param("last_updated").trim());
        } catch (NumberFormatException e) {
            call.sendJson(200, Json.object("status", 400, "message", "last_updated must be a time stamp"));
            return;
        }
        boolean anyUpdate = false;
        List<Object> categories = new ArrayList<Object>();
        for (Category category : Category.values()) {
            List<Object> listed = new ArrayList<Object>();
            for (Theme theme : themes) {
                if (theme.category == category && theme.changed > since) {
                    listed.add(describe(theme));
                }
            }
            anyUpdate |= !listed.isEmpty();
            categories.add(Json.object(
                    "widget_theme_category_id", category.id,
                    "widget_theme_category_name", category.serverName,
                    "has_update", listed.isEmpty() ? 0 : 1,
                    "themes", listed));
        }
        call.sendJson(200, Json.object(
                "status", 200,
                "has_minimum_an_update", anyUpdate ? 1 : 0,
                "current_server_timestamp", String.valueOf(Instant.now().getEpochSecond()),
                "categories", categories));
    }

    private static Map<String, Object> describe(Theme theme) {
        List<Object> digits = new ArrayList<Object>();
        for (int d = 0; d < 10; d++) {
            digits.add(theme.asset("digit" + d));
        }
        return Json.object(
                "widget_theme_id", theme.id,
                "widget_theme_name", theme.category.title + " " + theme.colourName,
                "widget_theme_preview_image", theme.asset("preview"),
                "them_last_sync_timestamp", String.valueOf(theme.changed),
                "theme_status", 1,
                "properties", Json.object(
                        "bg_image", theme.asset("bg"),
                        "top_bg_image", theme.asset("top"),
                        "upper_bg_image", theme.asset("upper"),
                        "lower_bg_image", theme.asset("lower"),
                        "center_bg_image", theme.asset("center"),
                        "digit_images", digits));
    }

    /** Draws the part of the theme the file name asks for; 404 for unknown names. */
    private void image(Call call, String name) throws IOException {
        int split = name.lastIndexOf('_');
        Theme theme = null;
        synchronized (this) {
            for (Theme t : themes) {
                if (split > 0 && t.slug().equals(name.substring(0, split))) {
                    theme = t;
                }
            }
        }
        String part = split > 0 ? name.substring(split + 1) : "";
        Png png = null;
        if (theme == null) {
            png = null;
        } else if (part.matches("digit[0-9]")) {
            png = new Png(60, 90, Png.shade(theme.colour, 0.35)).digits(part.substring(5), 0xFFFFFF);
        } else if (part.equals("preview")) {
            png = new Png(300, 150, theme.colour).digits("1245", 0xFFFFFF);
        } else if (Arrays.asList("bg", "top", "upper", "lower", "center").contains(part)) {
            int index = Arrays.asList("bg", "top", "upper", "lower", "center").indexOf(part);
            int height = part.equals("bg") ? 200 : part.equals("top") ? 60 : 100;
            png = new Png(400, height, Png.shade(theme.colour, 0.6 + 0.2 * index));
        }
        if (png == null) {
            call.sendJson(404, Json.object("status", 404, "message", "No such image"));
        } else {
            call.send(200, "image/png", png.bytes());
        }
    }
}
