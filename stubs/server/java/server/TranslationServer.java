// Stand-in for the app's translation server, which cannot be had here (see the class comment).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's translation server (the real one cannot be had). JDK only; listens on
 * loopback. Start: java -cp stubs/server/resources stubs/server/java/server/TranslationServer.java 8765
 * <p>
 * GET /translate?from=en&to=es&text=... answers {"code":200,"msg":"ok","data":{"text":"..."}},
 * translated word by word from dictionary.csv (unknown words are kept).
 * GET /tts?lang=en&text=... answers an MP3 of silent frames, four frames (about 0.1 s) per character.
 * A missing text or a language the dictionary lacks answers HTTP 400 with {"code":400,"msg":...}.
 */
public class TranslationServer {

    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");
    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417 bytes a frame, 1152 samples (26 ms). */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4};
    private static final int FRAME_LENGTH = 417;

    private static HttpServer server;

    private final String[] languages;
    private final Map<String, Map<String, String[]>> rowsByWord = new HashMap<>();

    TranslationServer() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                TranslationServer.class.getResourceAsStream("/server/dictionary.csv"), StandardCharsets.UTF_8));
        String[] header = null;
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split(",");
            if (header == null) {
                header = cells;
                continue;
            }
            for (int i = 0; i < header.length; i++) {
                rowsByWord.computeIfAbsent(header[i], k -> new HashMap<>()).put(cells[i], cells);
            }
        }
        languages = header;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("translation server on http://127.0.0.1:" + args[0] + "/");
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        TranslationServer dictionary = new TranslationServer();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate", dictionary::translate);
        server.createContext("/tts", dictionary::speech);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private int column(String language) {
        for (int i = 0; language != null && i < languages.length; i++) {
            if (languages[i].equalsIgnoreCase(language)) {
                return i;
            }
        }
        return -1;
    }

    String translate(String text, String from, String to) {
        Map<String, String[]> rows = rowsByWord.get(languages[column(from)]);
        int target = column(to);
        Matcher matcher = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            String[] row = rows.get(word.toLowerCase(Locale.ROOT));
            String translated = row == null ? word : row[target];
            if (row != null && Character.isUpperCase(word.charAt(0))) {
                translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(translated));
        }
        return matcher.appendTail(out).toString();
    }

    private void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String error = error(query.get("text"), query.get("from"), query.get("to"));
        if (error != null) {
            send(exchange, 400, "application/json", json(400, error, null));
            return;
        }
        String text = translate(query.get("text"), query.get("from"), query.get("to"));
        send(exchange, 200, "application/json", json(200, "ok", text));
    }

    private void speech(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String text = query.get("text");
        String error = error(text, query.get("lang"), query.get("lang"));
        if (error != null) {
            send(exchange, 400, "application/json", json(400, error, null));
            return;
        }
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        for (int i = 0; i < 4 * text.length(); i++) {
            audio.write(FRAME_HEADER, 0, FRAME_HEADER.length);
            audio.write(new byte[FRAME_LENGTH - FRAME_HEADER.length], 0, FRAME_LENGTH - FRAME_HEADER.length);
        }
        send(exchange, 200, "audio/mpeg", audio.toByteArray());
    }

    private String error(String text, String from, String to) {
        if (text == null || text.trim().isEmpty()) {
            return "missing text";
        }
        if (column(from) < 0 || column(to) < 0) {
            return "unknown language";
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] json(int code, String msg, String text) {
        String data = text == null ? "null" : "{\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "\"}";
        return ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
