package translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the translation service that TransFrag posts to, which can't be reached here.
 * It answers POST /services/Translate.ashx (form fields from, to and text) with
 * {"status":0,"content":"..."}, translating through the app's own dictionary file: English to
 * Chinese word by word, Chinese to English by the longest known entry at each place, unknown
 * words kept as they are. Empty text gives status 1.
 *
 * Start: java -cp target/classes translate.TranslateService [port] [dictionary file]
 */
public class TranslateService {
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+");

    private final Map<String, String> enToZh = new HashMap<>();
    private final Map<String, String> zhToEn = new HashMap<>();
    private int longestZh;
    private HttpServer server;

    public TranslateService(Path dictionary) throws IOException {
        for (String line : Files.readAllLines(dictionary, StandardCharsets.UTF_8)) {
            String[] entry = line.split("\t");
            if (entry.length == 2) {
                enToZh.putIfAbsent(entry[0].toLowerCase(Locale.ROOT), entry[1]);
                zhToEn.putIfAbsent(entry[1], entry[0]);
                longestZh = Math.max(longestZh, entry[1].length());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path dictionary = Paths.get(args.length > 1 ? args[1] : "src/main/assets/dict.txt");
        new TranslateService(dictionary).start(port);
        System.out.println("Translation stand-in on 127.0.0.1:" + port);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/services/Translate.ashx", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = form.getOrDefault("text", "");
        String json;
        if (text.isEmpty()) {
            json = "{\"status\":1,\"content\":\"\"}";
        } else {
            String content = "zh-CN".equals(form.get("from")) ? toEnglish(text) : toChinese(text);
            json = "{\"status\":0,\"content\":\"" + escape(content) + "\"}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String toChinese(String text) {
        Matcher m = WORD.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String zh = enToZh.get(m.group().toLowerCase(Locale.ROOT));
            m.appendReplacement(sb, Matcher.quoteReplacement(zh != null ? zh : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    private String toEnglish(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int len = Math.min(longestZh, text.length() - i);
            while (len > 0 && !zhToEn.containsKey(text.substring(i, i + len))) {
                len--;
            }
            if (len == 0) {
                sb.append(text.charAt(i++));
                continue;
            }
            if (sb.length() > 0 && WORD.matcher(sb.substring(sb.length() - 1)).matches()) {
                sb.append(' ');
            }
            sb.append(zhToEn.get(text.substring(i, i + len)));
            i += len;
        }
        return sb.toString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
