/*
 * Stand-in for the app's translation and support-message server (what TranslationService calls),
 * written from this app's caller: a small HTTP server on 127.0.0.1 that answers
 * POST {base}language/translate/v2 in the Cloud Translation v2 shape and takes POST {base}message.
 * Translations are computed from the request with a small word table (en, ru, de, es, fr, it).
 */
package standin.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(int)} (0 picks a free port), point the app at it with
 * {@link #useForApp()} (sets the system property scanner.service.url), read the support messages
 * it took with {@link #getMessages()}, and {@link #stop()} it. {@link #main(String[])} runs it on
 * the given port (default 8089, the app's default base URL) until the process ends.
 */
public final class ServiceServer {

    /** The system property TranslationService reads its base URL from. */
    public static final String BASE_URL_PROPERTY = "scanner.service.url";
    public static final int DEFAULT_PORT = 8089;

    private static final String[] LANGUAGES = {"en", "ru", "de", "es", "fr", "it"};

    /** One row per word, in the order of LANGUAGES. */
    private static final String[][] WORDS = {
            {"hello", "привет", "hallo", "hola", "bonjour", "ciao"},
            {"world", "мир", "welt", "mundo", "monde", "mondo"},
            {"good", "хороший", "gut", "bueno", "bon", "buono"},
            {"morning", "утро", "morgen", "mañana", "matin", "mattina"},
            {"day", "день", "tag", "día", "jour", "giorno"},
            {"night", "ночь", "nacht", "noche", "nuit", "notte"},
            {"thank", "спасибо", "danke", "gracias", "merci", "grazie"},
            {"thanks", "спасибо", "danke", "gracias", "merci", "grazie"},
            {"please", "пожалуйста", "bitte", "por favor", "s'il vous plaît", "per favore"},
            {"yes", "да", "ja", "sí", "oui", "sì"},
            {"no", "нет", "nein", "no", "non", "no"},
            {"and", "и", "und", "y", "et", "e"},
            {"or", "или", "oder", "o", "ou", "o"},
            {"with", "с", "mit", "con", "avec", "con"},
            {"for", "для", "für", "para", "pour", "per"},
            {"is", "есть", "ist", "es", "est", "è"},
            {"this", "этот", "dies", "esto", "ceci", "questo"},
            {"the", "", "die", "el", "le", "il"},
            {"a", "", "ein", "un", "un", "un"},
            {"i", "я", "ich", "yo", "je", "io"},
            {"you", "ты", "du", "tú", "tu", "tu"},
            {"we", "мы", "wir", "nosotros", "nous", "noi"},
            {"my", "мой", "mein", "mi", "mon", "mio"},
            {"friend", "друг", "freund", "amigo", "ami", "amico"},
            {"house", "дом", "haus", "casa", "maison", "casa"},
            {"cat", "кошка", "katze", "gato", "chat", "gatto"},
            {"dog", "собака", "hund", "perro", "chien", "cane"},
            {"water", "вода", "wasser", "agua", "eau", "acqua"},
            {"book", "книга", "buch", "libro", "livre", "libro"},
            {"document", "документ", "dokument", "documento", "document", "documento"},
            {"page", "страница", "seite", "página", "page", "pagina"},
            {"text", "текст", "text", "texto", "texte", "testo"},
            {"file", "файл", "datei", "archivo", "fichier", "file"},
            {"scan", "скан", "scan", "escaneo", "scan", "scansione"},
            {"name", "имя", "name", "nombre", "nom", "nome"},
            {"date", "дата", "datum", "fecha", "date", "data"},
            {"number", "номер", "nummer", "número", "numéro", "numero"},
            {"price", "цена", "preis", "precio", "prix", "prezzo"},
            {"total", "итого", "summe", "total", "total", "totale"},
            {"invoice", "счёт", "rechnung", "factura", "facture", "fattura"},
            {"address", "адрес", "adresse", "dirección", "adresse", "indirizzo"},
            {"phone", "телефон", "telefon", "teléfono", "téléphone", "telefono"},
            {"city", "город", "stadt", "ciudad", "ville", "città"},
            {"street", "улица", "straße", "calle", "rue", "strada"},
            {"year", "год", "jahr", "año", "année", "anno"},
            {"time", "время", "zeit", "tiempo", "temps", "tempo"},
            {"one", "один", "eins", "uno", "un", "uno"},
            {"two", "два", "zwei", "dos", "deux", "due"},
            {"three", "три", "drei", "tres", "trois", "tre"},
            {"new", "новый", "neu", "nuevo", "nouveau", "nuovo"},
            {"old", "старый", "alt", "viejo", "vieux", "vecchio"},
            {"big", "большой", "groß", "grande", "grand", "grande"},
            {"small", "маленький", "klein", "pequeño", "petit", "piccolo"},
            {"love", "любовь", "liebe", "amor", "amour", "amore"},
            {"school", "школа", "schule", "escuela", "école", "scuola"},
            {"work", "работа", "arbeit", "trabajo", "travail", "lavoro"},
    };

    /** language -> lower-case word -> row of WORDS */
    private static final Map<String, Map<String, Integer>> INDEX = new HashMap<>();

    static {
        for (int lang = 0; lang < LANGUAGES.length; lang++) {
            Map<String, Integer> words = new HashMap<>();
            for (int row = 0; row < WORDS.length; row++) {
                String word = WORDS[row][lang];
                if (!word.isEmpty() && !words.containsKey(word)) {
                    words.put(word, row);
                }
            }
            INDEX.put(LANGUAGES[lang], words);
        }
    }

    private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)?");

    private final HttpServer server;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    private ServiceServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Binds 127.0.0.1 on the port (0: a free one) and starts serving.
     */
    public static ServiceServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ServiceServer service = new ServiceServer(http);
        http.createContext("/", service::handle);
        http.start();
        return service;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Makes TranslationService in this JVM call this server. */
    public void useForApp() {
        System.setProperty(BASE_URL_PROPERTY, getBaseUrl());
    }

    /** The bodies of the support messages taken so far, oldest first. */
    public List<String> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ServiceServer service = start(port);
        System.out.println("Translation and support stand-in server at " + service.getBaseUrl());
    }

    /**
     * Any path ending in one of the two suffixes is served, and only as a POST with a JSON body.
     * Cloud Translation v2 also accepts GET with query parameters and form-encoded bodies, and it
     * requires an API key or token, which is never checked here.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply(exchange, 405, error(405, "Only POST is served"));
            } else if (path.endsWith("/language/translate/v2")) {
                handleTranslate(exchange);
            } else if (path.endsWith("/message")) {
                messages.add(readBody(exchange));
                JsonObject ok = new JsonObject();
                ok.addProperty("status", "received");
                reply(exchange, 200, ok);
            } else {
                reply(exchange, 404, error(404, "Not found: " + path));
            }
        } finally {
            exchange.close();
        }
    }

    /** Cloud Translation v2: {target, source?, q (string or list)} -> data.translations[]. */
    private void handleTranslate(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            JsonElement parsed = JsonParser.parseString(readBody(exchange));
            request = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            request = null;
        }
        if (request == null) {
            reply(exchange, 400, error(400, "The body is not a JSON object"));
            return;
        }
        String target = string(request, "target");
        String source = string(request, "source");
        if (target == null || target.trim().isEmpty()) {
            reply(exchange, 400, error(400, "Missing required field: target"));
            return;
        }
        List<String> texts = new ArrayList<>();
        JsonElement q = request.get("q");
        if (q != null && q.isJsonArray()) {
            for (JsonElement item : q.getAsJsonArray()) {
                texts.add(item.isJsonNull() ? "" : item.getAsString());
            }
        } else if (q != null && !q.isJsonNull()) {
            texts.add(q.getAsString());
        }
        if (texts.isEmpty()) {
            reply(exchange, 400, error(400, "Missing required field: q"));
            return;
        }
        JsonArray translations = new JsonArray();
        for (String text : texts) {
            JsonObject translation = new JsonObject();
            // Detection knows only the six table languages and gives en when no word is known,
            // while the real service detects many languages.
            String from = source == null || source.trim().isEmpty() ? detectLanguage(text) : source;
            // translatedText is plain text and any format field is ignored; the real service
            // defaults to format html and returns HTML-escaped text.
            translation.addProperty("translatedText", translate(text, from, target));
            if (source == null || source.trim().isEmpty()) {
                translation.addProperty("detectedSourceLanguage", from);
            }
            translations.add(translation);
        }
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject response = new JsonObject();
        response.add("data", data);
        reply(exchange, 200, response);
    }

    /**
     * Word by word through the table, keeping case, punctuation and unknown words. When the target
     * language has no table or no word was known, the text comes back marked "[target] ".
     */
    public static String translate(String text, String source, String target) {
        String from = base(source);
        String to = base(target);
        if (from.equals(to)) {
            return text;
        }
        Map<String, Integer> fromWords = INDEX.get(from);
        int toColumn = column(to);
        // A source or target outside the six table languages still gets status 200 with the marked
        // text, where Cloud Translation answers 400 for an unsupported language.
        if (fromWords == null || toColumn < 0) {
            return marked(text, to);
        }
        StringBuilder out = new StringBuilder();
        Matcher matcher = WORD.matcher(text);
        int last = 0;
        int known = 0;
        // Each table word is swapped on its own, so grammar and word order stay as in the source,
        // unlike the real service. For example, "Hello world" from en to de gives "Hallo welt",
        // with the first letter's case taken from the original word.
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            String word = matcher.group();
            Integer row = fromWords.get(word.toLowerCase(Locale.ROOT));
            if (row == null) {
                out.append(word);
            } else {
                known++;
                out.append(sameCase(word, WORDS[row][toColumn]));
            }
            last = matcher.end();
        }
        out.append(text.substring(last));
        if (known == 0) {
            return marked(text, to);
        }
        // A word with no counterpart (e.g. an article) leaves doubled spaces behind.
        return out.toString().replaceAll(" {2,}", " ").replaceAll("^ +| +$", "");
    }

    /** The table language with the most known words in the text; English when none is known. */
    public static String detectLanguage(String text) {
        String best = "en";
        int bestCount = 0;
        for (String language : LANGUAGES) {
            Map<String, Integer> words = INDEX.get(language);
            int count = 0;
            Matcher matcher = WORD.matcher(text);
            while (matcher.find()) {
                if (words.containsKey(matcher.group().toLowerCase(Locale.ROOT))) {
                    count++;
                }
            }
            if (count > bestCount) {
                best = language;
                bestCount = count;
            }
        }
        return best;
    }

    private static String marked(String text, String target) {
        return "[" + target + "] " + text;
    }

    private static String base(String language) {
        String code = language == null ? "en" : language.trim().toLowerCase(Locale.ROOT);
        int dash = code.indexOf('-');
        return dash > 0 ? code.substring(0, dash) : code;
    }

    private static int column(String language) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return i;
            }
        }
        return -1;
    }

    private static String sameCase(String original, String translated) {
        if (translated.isEmpty()) {
            return translated;
        }
        if (original.length() > 1 && original.equals(original.toUpperCase(Locale.ROOT))) {
            return translated.toUpperCase(Locale.ROOT);
        }
        if (Character.isUpperCase(original.codePointAt(0))) {
            return translated.substring(0, 1).toUpperCase(Locale.ROOT) + translated.substring(1);
        }
        return translated;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * Error bodies hold only code and message; the real service's error objects also carry an
     * errors list.
     */
    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
