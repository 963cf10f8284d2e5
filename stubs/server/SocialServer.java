// Replacement-server social service: stands in for the app's own social server (add_weather_url,
// get_timeline_url, image_upload_url, add_user_url, image_base_url): keeps the weather posts, users
// and profile images that clients send and lists the posts as a timeline.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /social/add_weather, GET or POST /social/timeline, POST /social/upload_image (multipart,
 * field profilepic), POST /social/add_user, GET /social/images/{id}. Answers are HTTP 200 with
 * {"status":200,"body":{...}}, or {"status":400,"message":...} for a request it can't use; the
 * upload answers {"status":0,"imageId":...}.
 */
public final class SocialServer {

    /** A shared weather report. Temperature as sent (°F). */
    public static final class Post {
        public final long id;
        public final long userId;
        public final String userName;
        public final String city;
        public final String country;
        public final double temperature;
        public final String description;
        public final String iconUrl;
        public final String imageId;

        Post(long id, long userId, String userName, String city, String country, double temperature,
             String description, String iconUrl, String imageId) {
            this.id = id;
            this.userId = userId;
            this.userName = userName;
            this.city = city;
            this.country = country;
            this.temperature = temperature;
            this.description = description;
            this.iconUrl = iconUrl;
            this.imageId = imageId;
        }
    }

    /** A user profile, one per e-mail address. */
    public static final class User {
        public final long id;
        public final String email;
        public final String firstName;
        public final String lastName;
        public final String imageId;
        public final String token;

        User(long id, String email, String firstName, String lastName, String imageId, String token) {
            this.id = id;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.imageId = imageId;
            this.token = token;
        }
    }

    private final List<Post> posts = new ArrayList<Post>();
    private final List<User> users = new ArrayList<User>();
    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    SocialServer() {
    }

    synchronized List<Post> posts() {
        return new ArrayList<Post>(posts);
    }

    synchronized List<User> users() {
        return new ArrayList<User>(users);
    }

    synchronized Map<String, byte[]> images() {
        return new LinkedHashMap<String, byte[]>(images);
    }

    void handle(Call call) throws IOException {
        String path = call.rawPath;
        if (path.equals("/social/add_weather") && call.method.equals("POST")) {
            addWeather(call);
        } else if (path.equals("/social/timeline")) {
            timeline(call);
        } else if (path.equals("/social/upload_image") && call.method.equals("POST")) {
            uploadImage(call);
        } else if (path.equals("/social/add_user") && call.method.equals("POST")) {
            addUser(call);
        } else if (path.startsWith("/social/images/")) {
            image(call, path.substring("/social/images/".length()));
        } else {
            call.sendJson(404, Json.object("status", 404, "message", "Not found"));
        }
    }

    private synchronized void addWeather(Call call) throws IOException {
        long userId;
        double temperature;
        try {
            userId = Long.parseLong(call.text("uid").trim());
            temperature = Double.parseDouble(call.text("temp").trim());
        } catch (NumberFormatException e) {
            fail(call, "uid and temp must be numbers");
            return;
        }
        if (call.text("city").trim().isEmpty()) {
            fail(call, "city is required");
            return;
        }
        posts.add(new Post(posts.size() + 1, userId, call.text("uname"), call.text("city"), call.text("country"),
                temperature, call.text("description"), call.text("icon_url"), call.text("image_id")));
        call.sendJson(200, Json.object("status", 200, "body", Json.object()));
    }

    /** Newest first, from index sindex, at most count entries. */
    private synchronized void timeline(Call call) throws IOException {
        int start;
        int count;
        try {
            start = Integer.parseInt(call.text("sindex").trim());
            count = Integer.parseInt(call.text("count").trim());
        } catch (NumberFormatException e) {
            fail(call, "sindex and count must be numbers");
            return;
        }
        if (start < 0 || count < 0) {
            fail(call, "sindex and count must not be negative");
            return;
        }
        List<Post> newestFirst = new ArrayList<Post>(posts);
        Collections.reverse(newestFirst);
        List<Object> data = new ArrayList<Object>();
        for (int i = start; i < Math.min(newestFirst.size(), start + count); i++) {
            Post p = newestFirst.get(i);
            data.add(Json.object(
                    "id", p.id,
                    "user_id", p.userId,
                    "user_image", p.imageId,
                    "user_name", p.userName,
                    "city", p.city,
                    "country", p.country,
                    "temperature", p.temperature,
                    "weather_description", p.description,
                    "weather_icon_url", p.iconUrl));
        }
        call.sendJson(200, Json.object("status", 200, "body", Json.object("data", data)));
    }

    private synchronized void uploadImage(Call call) throws IOException {
        Call.Part picture = call.parts.get("profilepic");
        if (picture == null || picture.bytes.length == 0) {
            fail(call, "profilepic is required");
            return;
        }
        String id = String.valueOf(images.size() + 1);
        images.put(id, picture.bytes);
        call.sendJson(200, Json.object("status", 0, "imageId", id));
    }

    /** Adds the user, or updates the one with that e-mail address. */
    private synchronized void addUser(Call call) throws IOException {
        String email = call.text("email").trim();
        if (call.text("fname").trim().isEmpty()) {
            fail(call, "fname is required");
            return;
        }
        if (email.isEmpty()) {
            fail(call, "email is required");
            return;
        }
        long id = users.size() + 1;
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).email.equalsIgnoreCase(email)) {
                id = users.get(i).id;
                users.remove(i);
                break;
            }
        }
        users.add(new User(id, email, call.text("fname"), call.text("lname"), call.text("image_id"), call.text("token")));
        call.sendJson(200, Json.object("status", 200, "body", Json.object("data",
                Collections.singletonList(Json.object("id", id)))));
    }

    private void image(Call call, String id) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(id);
        }
        if (bytes == null) {
            call.sendJson(404, Json.object("status", 404, "message", "No such image"));
        } else {
            boolean png = bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
            call.send(200, png ? "image/png" : "image/jpeg", bytes);
        }
    }

    private static void fail(Call call, String message) throws IOException {
        call.sendJson(200, Json.object("status", 400, "message", message));
    }
}
