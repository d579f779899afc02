package com.valtevel.woworker.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's string literals by id, read once from strings.tsv (lines "ID\tTEXT", TEXT escaped
 * with \t \n \r \\ and \\uXXXX; lines starting with # are comments). Every string decryptor
 * class hands on to {@link #get(long)}.
 */
public final class StringTable {
    private static final String RESOURCE = "/com/valtevel/woworker/strings.tsv";
    private static Map<Long, String> table;

    private StringTable() {
    }

    public static String get(long id) {
        String text = load().get(id);
        return text != null ? text : "";
    }

    private static synchronized Map<Long, String> load() {
        if (table == null) {
            Map<Long, String> rows = new HashMap<>();
            try (InputStream in = StringTable.class.getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    throw new IllegalStateException("missing " + RESOURCE);
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    if (line.startsWith("#") || tab < 0) {
                        continue;
                    }
                    rows.put(Long.parseLong(line.substring(0, tab)), unescape(line.substring(tab + 1)));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            table = rows;
        }
        return table;
    }

    static String unescape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 == text.length()) {
                out.append(c);
                continue;
            }
            char next = text.charAt(++i);
            switch (next) {
                case 't': out.append('\t'); break;
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 'u':
                    out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                default: out.append(next);
            }
        }
        return out.toString();
    }
}
