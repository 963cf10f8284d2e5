// Replacement-server Facebook: stands in for graph.facebook.com as the Facebook SDK stand-in
// (com.facebook.Session, Request) uses it: issues access tokens for the test account with the
// permissions asked, and keeps the photos posted to /me/photos.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * POST /oauth/access_token (form account, permissions: comma-separated) answers an access token;
 * POST /me/photos (access_token, source: the image file, name or caption or message: its text)
 * keeps the photo and answers {"id","post_id"}. Graph errors are {"error":{"message","type","code"}}.
 */
public final class FacebookGraph {

    /** A posted photo. */
    public static final class Photo {
        public final String id;
        public final String postId;
        public final String userId;
        public final String caption;
        public final byte[] bytes;

        Photo(String id, String postId, String userId, String caption, byte[] bytes) {
            this.id = id;
            this.postId = postId;
            this.userId = userId;
            this.caption = caption;
            this.bytes = bytes;
        }
    }

    private static final class Grant {
        final String userId;
        final Set<String> permissions;

        Grant(String userId, Set<String> permissions) {
            this.userId = userId;
            this.permissions = permissions;
        }
    }

    private final Map<String, Grant> tokens = new HashMap<String, Grant>();
    private final List<Photo> photos = new ArrayList<Photo>();

    FacebookGraph() {
    }

    synchronized List<Photo> photos() {
        return new ArrayList<Photo>(photos);
    }

    void handle(Call call) throws IOException {
        if (call.rawPath.equals("/oauth/access_token") && call.method.equals("POST")) {
            token(call);
        } else if (call.rawPath.equals("/me/photos") && call.method.equals("POST")) {
            photo(call);
        } else {
            error(call, 404, 803, "Unknown path components: " + call.rawPath);
        }
    }

    /**
     * The real Graph API issues user tokens only through a login flow with app credentials. Here
     * any non-empty account name gets a token with whatever permissions it lists. The token also
     * never expires, although expires_in says it would.
     */
    private synchronized void token(Call call) throws IOException {
        String account = call.text("account").trim().toLowerCase(Locale.US);
        if (account.isEmpty()) {
            error(call, 400, 100, "Missing account");
            return;
        }
        Set<String> permissions = new LinkedHashSet<String>();
        for (String p : call.text("permissions").split(",")) {
            if (!p.trim().isEmpty()) {
                permissions.add(p.trim());
            }
        }
        String token = "EAAB" + UUID.randomUUID().toString().replace("-", "");
        String userId = String.valueOf(100000000000000L + (account.hashCode() & 0x7FFFFFFFL));
        tokens.put(token, new Grant(userId, permissions));
        call.sendJson(200, Json.object("access_token", token, "token_type", "bearer", "expires_in", 5183999));
    }

    private synchronized void photo(Call call) throws IOException {
        Grant grant = tokens.get(call.text("access_token"));
        if (grant == null) {
            error(call, 400, 190, "Invalid OAuth access token.");
            return;
        }
        if (!grant.permissions.contains("publish_actions")) {
            error(call, 403, 200, "(#200) Requires extended permission: publish_actions");
            return;
        }
        Call.Part source = call.parts.get("source");
        if (source == null || source.fileName == null || source.bytes.length == 0) {
            error(call, 400, 324, "(#324) Requires upload file");
            return;
        }
        String caption = "";
        for (String field : Arrays.asList("caption", "name", "message")) {
            if (!call.text(field).isEmpty()) {
                caption = call.text(field);
                break;
            }
        }
        String id = String.valueOf(200000000000000L + photos.size() + 1);
        String postId = grant.userId + "_" + (300000000000000L + photos.size() + 1);
        photos.add(new Photo(id, postId, grant.userId, caption, source.bytes));
        call.sendJson(200, Json.object("id", id, "post_id", postId));
    }

    private static void error(Call call, int status, int code, String message) throws IOException {
        call.sendJson(status, Json.object("error", Json.object("message", message, "type", "OAuthException", "code", code)));
    }
}
