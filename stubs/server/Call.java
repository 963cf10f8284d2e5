// Replacement-server request: one HTTP exchange of the replacement server (ReplacementServer) with
// its parameters from the query, a url-encoded form or a multipart body already read.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request: method, host, path, parameters and uploaded parts, and the ways to answer it. */
final class Call {

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern DISPOSITION_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    final HttpExchange exchange;
    final String method;
    final String host;
    /** The path as sent, still percent-encoded. */
    final String rawPath;
    /** Query and form parameters; when a name comes twice the first value counts. */
    final Map<String, String> params = new LinkedHashMap<String, String>();
    /** Parts of a multipart body, by field name. */
    final Map<String, Part> parts = new LinkedHashMap<String, Part>();

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        if (hostHeader == null) {
            hostHeader = exchange.getLocalAddress().getHostString();
        }
        host = hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.US);
        rawPath = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/form-data")) {
            parseMultipart(body, boundaryOf(type));
        }
    }

    /** The parameter, or a multipart text field of that name; null when absent. */
    String param(String name) {
        String value = params.get(name);
        if (value == null && parts.containsKey(name) && parts.get(name).fileName == null) {
            value = parts.get(name).text();
        }
        return value;
    }

    /** The parameter, or "" when absent. */
    String text(String name) {
        String value = param(name);
        return value == null ? "" : value;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    void send(int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    void sendText(int status, String contentType, String body) throws IOException {
        send(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    void sendJson(int status, Object value) throws IOException {
        sendText(status, "application/json; charset=utf-8", Json.write(value));
    }

    void sendXml(int status, String xml) throws IOException {
        sendText(status, "text/xml; charset=utf-8", xml);
    }

    void redirect(String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void parseForm(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
    }

    private static String boundaryOf(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1).trim() : null;
    }

    /** Splits the body at "--boundary" lines; each part is headers, a blank line, then its bytes. */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                return;
            }
            headersStart = skipLineEnd(body, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return;
            }
            int contentStart = headersEnd + 4;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), contentStart);
            if (next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = DISPOSITION_NAME.matcher(headers);
            if (name.find()) {
                Matcher file = DISPOSITION_FILE.matcher(headers);
                byte[] content = new byte[next - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                if (!parts.containsKey(name.group(1))) {
                    parts.put(name.group(1), new Part(name.group(1), file.find() ? file.group(1) : null, content));
                }
            }
            start = next + 2;
        }
    }

    private static int skipLineEnd(byte[] body, int index) {
        if (index < body.length && body[index] == '\r') {
            index++;
        }
        if (index < body.length && body[index] == '\n') {
            index++;
        }
        return index;
    }

    private static int indexOf(byte[] data, byte[] wanted, int from) {
        outer:
        for (int i = from; i <= data.length - wanted.length; i++) {
            for (int j = 0; j < wanted.length; j++) {
                if (data[i + j] != wanted[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
