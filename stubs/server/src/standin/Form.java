package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields and files of a request body, read from application/x-www-form-urlencoded or
 * multipart/form-data (part of the API stand-in, see ApiServer).
 */
final class Form {
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /** One uploaded file. */
    static final class Part {
        final String name;
        final String filename;
        final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** Text fields by name; the first value wins. */
    final Map<String, String> fields = new LinkedHashMap<String, String>();
    /** File parts in the order sent. */
    final List<Part> files = new ArrayList<Part>();

    /** Reads the whole body of the exchange. */
    static Form read(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Form form = new Form();
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            form.multipart(body, boundary(type));
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), form.fields);
        }
        return form;
    }

    /** Parses "a=1&b=2" (URL-encoded, UTF-8) into the map. */
    static void parseQuery(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!key.isEmpty() && !into.containsKey(key)) {
                into.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String type) {
        int i = type.indexOf("boundary=");
        if (i < 0) {
            return "";
        }
        String b = type.substring(i + 9);
        int semi = b.indexOf(';');
        if (semi >= 0) {
            b = b.substring(0, semi);
        }
        b = b.trim();
        if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
            b = b.substring(1, b.length() - 1);
        }
        return b;
    }

    /** Splits the body on "--boundary"; each part is headers, a blank line, then content. */
    private void multipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            int to = Math.max(from, next - 2);
            byte[] content = new byte[to - from];
            System.arraycopy(body, from, content, 0, content.length);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(head);
                if (filename.find()) {
                    files.add(new Part(name.group(1), filename.group(1), content));
                } else if (!fields.containsKey(name.group(1))) {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
