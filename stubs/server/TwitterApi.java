// Replacement-server Twitter: stands in for api.twitter.com as twitter4j 4.0.7 uses it: OAuth 1.0a
// sign-in (request token, authorize/authenticate page, access token) for one fixed test account,
// and the REST calls account/verify_credentials, users/show, statuses/update and
// statuses/update_with_media. Keeps every tweet.
package server;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OAuth signatures are not checked; the token is read from the Authorization header. The page at
 * /oauth/authorize and /oauth/authenticate signs in the test account at once and redirects to the
 * request token's callback with oauth_token and a new oauth_verifier (callback "oob": a page
 * showing the verifier as PIN).
 */
public final class TwitterApi {

    /** A posted tweet: its text, the user and the attached media, if any. */
    public static final class Tweet {
        public final long id;
        public final long userId;
        public final String screenName;
        public final String text;
        public final String mediaName;
        public final byte[] media;
        public final long createdAt;

        Tweet(long id, long userId, String screenName, String text, String mediaName, byte[] media, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.screenName = screenName;
            this.text = text;
            this.mediaName = mediaName;
            this.media = media;
            this.createdAt = createdAt;
        }
    }

    private static final class RequestToken {
        final String secret;
        final String callback;
        String verifier;

        RequestToken(String secret, String callback) {
            this.secret = secret;
            this.callback = callback;
        }
    }

    private static final long TEST_USER_ID = 100001L;
    private static final String TEST_SCREEN_NAME = "test_user";
    private static final String TEST_NAME = "Test User";
    private static final DateTimeFormatter CREATED_AT =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final Map<String, RequestToken> requestTokens = new HashMap<String, RequestToken>();
    /** Access token → user id. */
    private final Map<String, Long> accessTokens = new HashMap<String, Long>();
    private final List<Tweet> tweets = new ArrayList<Tweet>();
    private final long createdAt = Instant.now().getEpochSecond();

    TwitterApi() {
    }

    synchronized List<Tweet> tweets() {
        return new ArrayList<Tweet>(tweets);
    }

    /**
     * No rate limits are applied and no x-rate-limit headers are sent. Twitter sends those headers
     * on REST responses and answers 429 once a limit is used up.
     */
    void handle(Call call) throws IOException {
        String path = call.rawPath;
        if (path.equals("/oauth/request_token") && call.method.equals("POST")) {
            requestToken(call);
        } else if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
            authorize(call);
        } else if (path.equals("/oauth/access_token") && call.method.equals("POST")) {
            accessToken(call);
        } else if (path.equals("/1.1/account/verify_credentials.json")) {
            verifyCredentials(call);
        } else if (path.equals("/1.1/users/show.json")) {
            showUser(call);
        } else if ((path.equals("/1.1/statuses/update.json") || path.equals("/1.1/statuses/update_with_media.json"))
                && call.method.equals("POST")) {
            update(call, path.endsWith("update_with_media.json"));
        } else {
            error(call, 404, 34, "Sorry, that page does not exist.");
        }
    }

    private synchronized void requestToken(Call call) throws IOException {
        String callback = oauth(call, "oauth_callback");
        String token = newToken();
        String secret = newToken();
        requestTokens.put(token, new RequestToken(secret, callback == null || callback.isEmpty() ? "oob" : callback));
        call.sendText(200, "text/html; charset=utf-8",
                "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
    }

    /** The test account grants access at once; a new verifier goes back to the callback. */
    private synchronized void authorize(Call call) throws IOException {
        String token = call.text("oauth_token");
        RequestToken request = requestTokens.get(token);
        if (request == null) {
            call.sendText(401, "text/html; charset=utf-8",
                    "<html><body>This page is no longer valid: the request token is unknown or used.</body></html>");
            return;
        }
        request.verifier = newToken().substring(0, 16);
        if (request.callback.equals("oob")) {
            call.sendText(200, "text/html; charset=utf-8", "<html><body>PIN: <code>" + request.verifier + "</code></body></html>");
            return;
        }
        call.redirect(request.callback + (request.callback.contains("?") ? "&" : "?")
                + "oauth_token=" + encode(token) + "&oauth_verifier=" + encode(request.verifier));
    }

    private synchronized void accessToken(Call call) throws IOException {
        String token = oauth(call, "oauth_token");
        String verifier = oauth(call, "oauth_verifier");
        RequestToken request = token == null ? null : requestTokens.get(token);
        if (request == null || request.verifier == null || !request.verifier.equals(verifier)) {
            error(call, 401, 89, "Invalid or expired token.");
            return;
        }
        requestTokens.remove(token);
        String access = TEST_USER_ID + "-" + newToken();
        String secret = newToken();
        accessTokens.put(access, TEST_USER_ID);
        call.sendText(200, "text/html; charset=utf-8", "oauth_token=" + access + "&oauth_token_secret=" + secret
                + "&user_id=" + TEST_USER_ID + "&screen_name=" + TEST_SCREEN_NAME);
    }

    private synchronized void verifyCredentials(Call call) throws IOException {
        Long user = user(call);
        if (user != null) {
            call.sendJson(200, userJson(user));
        }
    }

    private synchronized void showUser(Call call) throws IOException {
        if (user(call) == null) {
            return;
        }
        // Only the fixed test account can be found here. Twitter's users/show looks up any
        // existing user by user_id or screen_name.
        if (String.valueOf(TEST_USER_ID).equals(call.param("user_id"))
                || TEST_SCREEN_NAME.equalsIgnoreCase(call.text("screen_name"))) {
            call.sendJson(200, userJson(TEST_USER_ID));
        } else {
            error(call, 404, 50, "User not found.");
        }
    }

    /** Posts a tweet; the same text again from the same user, without media, is a duplicate. */
    private synchronized void update(Call call, boolean withMedia) throws IOException {
        Long user = user(call);
        if (user == null) {
            return;
        }
        String text = call.text("status");
        Call.Part media = call.parts.get("media[]");
        if (withMedia && (media == null || media.bytes.length == 0)) {
            error(call, 400, 44, "media parameter is invalid.");
            return;
        }
        if (!withMedia && text.isEmpty()) {
            error(call, 400, 170, "Missing required parameter: status.");
            return;
        }
        if (!withMedia) {
            for (Tweet tweet : tweets) {
                if (tweet.userId == user && tweet.media == null && tweet.text.equals(text)) {
                    error(call, 403, 187, "Status is a duplicate.");
                    return;
                }
            }
        }
        // Tweet ids count up from 1000000001 in posting order. Twitter's real ids are large
        // time-based numbers, not consecutive ones.
        Tweet tweet = new Tweet(1000000000L + tweets.size() + 1, user, TEST_SCREEN_NAME, text,
                withMedia ? media.fileName : null, withMedia ? media.bytes : null, Instant.now().getEpochSecond());
        tweets.add(tweet);
        // The answer has no entities or extended_entities, even for update_with_media. Twitter
        // describes the attached media in those objects.
        Map<String, Object> json = Json.object(
                "created_at", date(tweet.createdAt),
                "id", tweet.id,
                "id_str", String.valueOf(tweet.id),
                "text", tweet.text,
                "source", "web",
                "truncated", false,
                "favorited", false,
                "retweeted", false,
                "retweet_count", 0,
                "favorite_count", 0,
                "lang", "en",
                "user", userJson(user));
        call.sendJson(200, json);
    }

    /** The user of the access token in the Authorization header; answers 401 and gives null if none. */
    private synchronized Long user(Call call) throws IOException {
        String token = oauth(call, "oauth_token");
        Long user = token == null ? null : accessTokens.get(token);
        if (user == null) {
            error(call, 401, 89, "Invalid or expired token.");
        }
        return user;
    }

    private Map<String, Object> userJson(long userId) {
        int count = 0;
        for (Tweet tweet : tweets) {
            if (tweet.userId == userId) {
                count++;
            }
        }
        // The name, location and description are fixed, the follower and friend counts are always
        // 0, and created_at is this server's start time. Twitter reports the account's real
        // profile and counts. Only statuses_count follows what was posted here.
        return Json.object(
                "id", userId,
                "id_str", String.valueOf(userId),
                "name", TEST_NAME,
                "screen_name", TEST_SCREEN_NAME,
                "location", "",
                "description", "",
                "protected", false,
                "followers_count", 0,
                "friends_count", 0,
                "statuses_count", count,
                "created_at", date(createdAt),
                "lang", "en");
    }

    /** An OAuth parameter from the Authorization header, else from the query or form. */
    private static String oauth(Call call, String name) throws UnsupportedEncodingException {
        String header = call.header("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            Matcher m = OAUTH_PARAM.matcher(header);
            while (m.find()) {
                if (m.group(1).equals(name)) {
                    return URLDecoder.decode(m.group(2), "UTF-8");
                }
            }
        }
        return call.param(name);
    }

    private static void error(Call call, int status, int code, String message) throws IOException {
        call.sendJson(status, Json.object("errors", Collections.singletonList(Json.object("code", code, "message", message))));
    }

    private static String date(long epochSecond) {
        return CREATED_AT.format(Instant.ofEpochSecond(epochSecond).atOffset(ZoneOffset.UTC));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
