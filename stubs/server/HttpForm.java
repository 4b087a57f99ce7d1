package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The fields and files of one request to {@link BackendServer}: a multipart/form-data body, an
 * application/x-www-form-urlencoded body, or the query string. A field sent twice keeps its last
 * value.
 */
final class HttpForm {

    /** Bodies larger than this are refused, so one request cannot take the server's memory. */
    static final int MAX_BODY_BYTES = 100 * 1024 * 1024;

    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    /** The text value of field {@code name}, or null when the request has none. */
    String field(String name) {
        return fields.get(name);
    }

    /** The text value of field {@code name}, or {@code fallback} when it is missing or blank. */
    String field(String name, String fallback) {
        String value = fields.get(name);
        return value == null || value.isBlank() ? fallback : value;
    }

    /** The bytes of the file part {@code name}, or null when the request has none. */
    byte[] file(String name) {
        return files.get(name);
    }

    /** Reads the query string, then the body as its content type says. */
    static HttpForm read(String rawQuery, String contentType, InputStream body) throws IOException {
        HttpForm form = new HttpForm();
        if (rawQuery != null) {
            form.readUrlEncoded(rawQuery);
        }
        if (contentType == null) {
            return form;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            String boundary = parameter(contentType, "boundary");
            if (boundary == null) {
                throw new IOException("multipart body without a boundary");
            }
            form.readMultipart(readAll(body), boundary);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form.readUrlEncoded(new String(readAll(body), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The whole body, refused past {@link #MAX_BODY_BYTES}. */
    static byte[] readAll(InputStream body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = body.read(buffer)) != -1) {
            if (out.size() + read > MAX_BODY_BYTES) {
                throw new IOException("request body is larger than " + MAX_BODY_BYTES + " bytes");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private void readUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits the body on "--boundary" lines. Each part starts with headers up to an empty line;
     * a part whose Content-Disposition names a filename, or that carries a non-text type, is a
     * file, any other part a text field.
     */
    private void readMultipart(byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        if (position < 0) {
            throw new IOException("multipart body without its boundary");
        }
        while (true) {
            position += delimiter.length;
            // "--" right after a delimiter closes the body
            if (position + 1 < body.length && body[position] == '-' && body[position + 1] == '-') {
                return;
            }
            position = skipLineEnd(body, position);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), position);
            if (headersEnd < 0) {
                throw new IOException("multipart part without a header end");
            }
            String headers = new String(body, position, headersEnd - position, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int next = indexOf(body, delimiter, contentStart);
            if (next < 0) {
                throw new IOException("multipart part without a closing boundary");
            }
            // The content ends before the CRLF that precedes the next delimiter
            int contentEnd = next;
            if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
                contentEnd -= 2;
            }
            addPart(headers, body, contentStart, Math.max(contentStart, contentEnd));
            position = next;
        }
    }

    private void addPart(String headers, byte[] body, int start, int end) {
        String disposition = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (header.equals("content-disposition")) {
                disposition = value;
            } else if (header.equals("content-type")) {
                type = value.toLowerCase(Locale.ROOT);
            }
        }
        if (disposition == null) {
            return;
        }
        String name = parameter(disposition, "name");
        if (name == null) {
            return;
        }
        byte[] content = new byte[end - start];
        System.arraycopy(body, start, content, 0, content.length);
        boolean isFile = parameter(disposition, "filename") != null || (type != null && !type.startsWith("text/"));
        if (isFile) {
            files.put(name, content);
        } else {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** The value of {@code name=value} or {@code name="value"} in a header, or null. */
    static String parameter(String header, String name) {
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            int equals = trimmed.indexOf('=');
            if (equals < 0) {
                continue;
            }
            if (trimmed.substring(0, equals).trim().equalsIgnoreCase(name)) {
                String value = trimmed.substring(equals + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int position) {
        if (position < body.length && body[position] == '\r') {
            position++;
        }
        if (position < body.length && body[position] == '\n') {
            position++;
        }
        return position;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
