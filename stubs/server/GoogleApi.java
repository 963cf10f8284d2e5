// Replacement-server Google sign-in: stands in for Google's token service (asked by the
// GoogleAuthUtil stand-in) and the userinfo endpoint of www.googleapis.com, with profiles computed
// from the account name and generated avatar pictures.
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * POST https://accounts.google.com/o/oauth2/token (form account, scope) issues a token for the
 * account; GET https://www.googleapis.com/oauth2/v1/userinfo?access_token=... (or an
 * "Authorization: Bearer" header) answers the account's profile; GET
 * https://www.googleapis.com/oauth2/v1/picture/{id} serves its avatar.
 */
final class GoogleApi {

    /** Token → account name. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Profile id → account name. */
    private final Map<String, String> accounts = new HashMap<String, String>();

    void handle(Call call) throws IOException {
        if (call.host.equals("accounts.google.com") && call.rawPath.equals("/o/oauth2/token") && call.method.equals("POST")) {
            token(call);
        } else if (call.host.equals("www.googleapis.com") && call.rawPath.equals("/oauth2/v1/userinfo")) {
            userInfo(call);
        } else if (call.host.equals("www.googleapis.com") && call.rawPath.startsWith("/oauth2/v1/picture/")) {
            picture(call, call.rawPath.substring("/oauth2/v1/picture/".length()));
        } else {
            call.sendJson(404, Json.object("error", Json.object("code", 404, "message", "Not Found")));
        }
    }

    private synchronized void token(Call call) throws IOException {
        String account = call.text("account").trim();
        if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || call.text("scope").trim().isEmpty()) {
            call.sendJson(400, Json.object("error", "invalid_request",
                    "error_description", "account (an e-mail address) and scope are required"));
            return;
        }
        String token = "ya29." + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        accounts.put(id(account), account);
        call.sendJson(200, Json.object("access_token", token, "token_type", "Bearer", "expires_in", 3600));
    }

    private synchronized void userInfo(Call call) throws IOException {
        String token = call.param("access_token");
        String authorization = call.header("Authorization");
        if (token == null && authorization != null && authorization.startsWith("Bearer ")) {
            token = authorization.substring("Bearer ".length()).trim();
        }
        String account = token == null ? null : tokens.get(token);
        if (account == null) {
            call.sendJson(401, Json.object("error", Json.object("code", 401, "message", "Invalid Credentials")));
            return;
        }
        String[] names = account.substring(0, account.indexOf('@')).split("[._\\-+]+");
        String given = capitalise(names[0]);
        String family = names.length > 1 ? capitalise(names[names.length - 1]) : "";
        String id = id(account);
        call.sendJson(200, Json.object(
                "id", id,
                "email", account,
                "verified_email", true,
                "name", (given + " " + family).trim(),
                "given_name", given,
                "family_name", family,
                "link", "https://plus.google.com/" + id,
                "picture", "https://www.googleapis.com/oauth2/v1/picture/" + id,
                "gender", "other",
                "locale", "en"));
    }

    /** A disc on a background, both coloured from the account name. */
    private void picture(Call call, String id) throws IOException {
        String account;
        synchronized (this) {
            account = accounts.get(id);
        }
        if (account == null) {
            call.sendJson(404, Json.object("error", Json.object("code", 404, "message", "Not Found")));
            return;
        }
        int colour = account.hashCode() & 0xFFFFFF;
        call.send(200, "image/png", new Png(96, 96, Png.shade(colour, 0.5)).disc(Png.shade(colour, 1.5)).bytes());
    }

    /** A 21-digit profile id fixed by the account name. */
    private static String id(String account) {
        long h = account.toLowerCase(Locale.US).hashCode() & 0xFFFFFFFFL;
        return String.format(Locale.US, "1%020d", h);
    }

    private static String capitalise(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1).toLowerCase(Locale.US);
    }
}
