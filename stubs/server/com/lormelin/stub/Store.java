// Stand-in for the app's backend: its whole state, in memory. Tables of JSON objects (users,
// companies, videos, follows, ...) seeded from stubs/server/seed.json and seed-*.json, plus the stored objects of
// the object-storage stand-in and the SMS codes "sent". Callers lock the Store while they use it.
package com.lormelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Object storage: path "bucket/key" -> bytes. */
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Last SMS code per phone. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();

    /** Clears everything and loads the seed; "${oss}" in it becomes the storage base. */
    synchronized void load(File seed, String ossBase) {
        tables.clear();
        objects.clear();
        smsCodes.clear();
        if (seed == null) return;
        // seed.json, then each area's seed-*.json beside it
        List<File> files = new ArrayList<>();
        files.add(seed);
        File[] areas = seed.getAbsoluteFile().getParentFile().listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
        if (areas != null) {
            java.util.Arrays.sort(areas);
            files.addAll(java.util.Arrays.asList(areas));
        }
        for (File f : files) loadFile(f, ossBase);
    }

    private void loadFile(File seed, String ossBase) {
        try {
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            // seed images "seed/x.png" (under the storage base) are made here as small coloured squares
            Matcher m = Pattern.compile("(seed/[\\w.-]+\\.png)").matcher(text);
            while (m.find()) objects.put(ossBase.replaceAll(".*?//[^/]+/", "") + "/" + m.group(1), png(m.group(1)));
            JsonObject root = JsonParser.parseString(text.replace("${oss}", ossBase)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + seed, e);
        }
    }

    private static byte[] png(String name) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** Rows whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table))
            if (value != null && value.toString().equals(s(row, field))) out.add(row);
        return out;
    }

    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it the next id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : table(table)) max = Math.max(max, i(r, "id"));
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    public JsonObject user(String ecode) {
        return ecode == null ? null : find("users", "ecode", ecode);
    }

    public static String newCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- field helpers ----

    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int i(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(s(o, field));
        } catch (Exception e) {
            return 0;
        }
    }

    public static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonArray()) o.add(field, e = new JsonArray());
        return e.getAsJsonArray();
    }
}
