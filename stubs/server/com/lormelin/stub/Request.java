// Stand-in for the app's backend: one HTTP request as the stand-in server received it.
// The app sends unencoded query strings (raw spaces, raw UTF-8, literal "null"), so the request
// line is parsed by stripping the trailing " HTTP/1.x", and parameters are split on '&' and the
// first '=' without any decoding.
package com.lormelin.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Request {

    public final String method;
    /** Path without leading slash, repeated slashes collapsed, %XX decoded: "app/appLogin". */
    public final String path;
    public final String query;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;

    private Request(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.headers.putAll(headers);
        this.body = body;
        int hash = target.indexOf('#');
        if (hash >= 0) target = target.substring(0, hash);
        int q = target.indexOf('?');
        this.query = q >= 0 ? target.substring(q + 1) : "";
        String p = q >= 0 ? target.substring(0, q) : target;
        int scheme = p.indexOf("://");                  // absolute-form target
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash >= 0 ? p.substring(slash) : "/";
        }
        this.path = percentDecode(p.replaceAll("/{2,}", "/").replaceAll("^/+", ""));
        split(query, false);
        String type = header("content-type");
        if (body.length > 0 && type != null && type.toLowerCase(Locale.ROOT).contains("form-urlencoded"))
            split(new String(body, StandardCharsets.UTF_8), true);
    }

    private void split(String s, boolean formDecode) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            if (formDecode) { k = formDecode(k); v = formDecode(v); }
            if (!params.containsKey(k)) params.put(k, v);
        }
    }

    /** Raw value as sent, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** Value, or null when absent, empty or the literal "null" the app sends for a null. */
    public String opt(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    /** First present of several spellings of one parameter. */
    public String opt(String... names) {
        for (String n : names) {
            String v = opt(n);
            if (v != null) return v;
        }
        return null;
    }

    public int num(String name, int def) {
        try {
            return (int) Double.parseDouble(opt(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** For the few callers that URL-encode a value themselves (e.g. a JSON array). */
    public String decoded(String name) {
        String v = params.get(name);
        return v == null ? null : formDecode(v);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** A part of a multipart/form-data body (HttpUtils.uploadFile sends one part "file"). */
    public static final class Part {
        public String name, filename;
        public byte[] data;
    }

    public Map<String, Part> parts() {
        Map<String, Part> out = new LinkedHashMap<>();
        String type = header("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);   // byte-preserving
        for (String chunk : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            String data = chunk.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part part = new Part();
            part.name = attr(head, "name");
            part.filename = attr(head, "filename");
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (part.name != null) out.put(part.name, part);
        }
        return out;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    @Override
    public String toString() {
        return method + " /" + path + (query.isEmpty() ? "" : "?" + query)
                + (body.length > 0 ? " [" + body.length + " bytes]" : "");
    }

    // ---- reading from a socket ----

    /** Reads one request; null at end of stream. */
    static Request read(InputStream in, java.io.OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        if (line == null) return null;
        String head = line.replaceFirst("\\s+HTTP/\\d(\\.\\d)?\\s*$", "");
        int sp = head.indexOf(' ');
        String method = sp > 0 ? head.substring(0, sp) : head;
        String target = sp > 0 ? head.substring(sp + 1) : "/";
        Map<String, String> headers = new LinkedHashMap<>();
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            String size;
            while ((size = readLine(in)) != null) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((h = readLine(in)) != null && !h.isEmpty()) { /* trailers */ }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Long.parseLong(headers.get("content-length")));
        }
        return new Request(method, target, headers, body.toByteArray());
    }

    /** One CRLF- (or LF-) terminated line, decoded as UTF-8. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') buf.write(c);
        if (c == -1 && buf.size() == 0) return null;
        String s = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) throw new IOException("body ended early");
            out.write(buf, 0, r);
            n -= r;
        }
    }

    /** %XX decoding that leaves anything malformed as it is and never turns '+' into a space. */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return percentDecode(s);
        }
    }
}
