/*
 * Stands for the app's backend, the server behind the base_endpoint string resource
 * (http://127.0.0.1:8765/). It answers the calls of api.ApiService and network.auth.NoAuthApi by
 * working on what each request sends: the image tools compute their results from the uploaded
 * pixels with java.awt.image and javax.imageio, tokens are issued and checked, device reports are
 * verified against their signature. Under /unsplash/ it answers the Unsplash calls of
 * data.StockRepository (the unsplash_endpoint string resource) from pictures it has. What it keeps
 * (tokens, users, config records, uploads, scans, tasks) lives in memory until stop(). It grants
 * nothing: no user ever holds a web subscription here, Play Integrity verdicts are refused because
 * they cannot be checked, and video enhancement reports failure for any video but Motion JPEG,
 * because this server has no other video codec.
 *
 * Tests start it with BackendServer.start(8765) and end it with BackendServer.stop().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The port the app's base_endpoint points at. */
    public static final int DEFAULT_PORT = 8765;

    /** Anime transforms one access token may ask for per minute; more get a 429. */
    static final int TRANSFORMS_PER_MINUTE = 10;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendState state;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at {@code port} and returns its base URL, ending in "/".
     * Starting it again while it runs on the same port does nothing; on another port it fails.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            if (server.getAddress().getPort() != port) {
                throw new IllegalStateException("already running on port " + server.getAddress().getPort());
            }
            return baseUrl();
        }
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendState newState = new BackendState();
        newState.configRecords.putAll(Catalogue.initialConfig("http://127.0.0.1:" + port + "/"));
        created.createContext("/", exchange -> handle(newState, exchange));
        ExecutorService pool = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-server");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(pool);
        created.start();
        server = created;
        executor = pool;
        state = newState;
        return baseUrl();
    }

    /** Stops the server and forgets everything it kept. Does nothing when it is not running. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = null;
        executor = null;
        state = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** "http://127.0.0.1:port/" while running. */
    public static synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("not running");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The devices purchases were reported from (api/v1/devices), by device id, while running. */
    public static synchronized Map<String, Map<String, Object>> devices() {
        return state == null ? Map.of() : new LinkedHashMap<>(state.devices);
    }

    // Requests

    /** A failure the client caused or that the server reports, sent as the backend's JSON error. */
    static final class ApiError extends Exception {
        final int status;
        final int errorCode;
        final Map<String, String> headers = new LinkedHashMap<>();

        ApiError(int status, int errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** One request: its exchange, the path match and, read on first use, its form. */
    static final class Call {
        final HttpExchange exchange;
        final BackendState state;
        final String method;
        final String path;
        final long now = System.currentTimeMillis();
        Matcher match;
        private HttpForm form;

        Call(HttpExchange exchange, BackendState state) {
            this.exchange = exchange;
            this.state = state;
            this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = exchange.getRequestURI().getPath();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        HttpForm form() throws ApiError {
            if (form == null) {
                try {
                    form = HttpForm.read(exchange.getRequestURI().getRawQuery(), header("Content-Type"),
                        exchange.getRequestBody());
                } catch (IOException e) {
                    throw new ApiError(400, 400000, "Unreadable request: " + e.getMessage());
                }
            }
            return form;
        }

        String requiredField(String name) throws ApiError {
            String value = form().field(name);
            if (value == null || value.isBlank()) {
                throw new ApiError(400, 400002, "Missing field " + name);
            }
            return value;
        }

        BufferedImage requiredImage(String name) throws ApiError {
            byte[] bytes = form().file(name);
            if (bytes == null) {
                throw new ApiError(400, 400002, "Missing image " + name);
            }
            return decode(bytes);
        }

        int intField(String name, int min, int max) throws ApiError {
            String value = requiredField(name);
            try {
                int number = (int) Math.round(Double.parseDouble(value.trim()));
                if (number < min || number > max) {
                    throw new ApiError(400, 400002, name + " must be from " + min + " to " + max);
                }
                return number;
            } catch (NumberFormatException e) {
                throw new ApiError(400, 400002, name + " is not a number");
            }
        }

        JsonObject jsonBody() throws ApiError {
            try {
                String text = new String(HttpForm.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonElement element = JsonParser.parseString(text);
                if (!element.isJsonObject()) {
                    throw new ApiError(400, 400000, "The body must be a JSON object");
                }
                return element.getAsJsonObject();
            } catch (IOException | JsonSyntaxException e) {
                throw new ApiError(400, 400000, "Unreadable JSON body");
            }
        }

        /** The URL the client reached this server at, for links in answers. */
        String baseUrl() {
            String host = header("Host");
            return "http://" + (host == null ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host) + "/";
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String value = header("Authorization");
            if (value == null || !value.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            return value.substring(7).trim();
        }
    }

    /** A route: method, path pattern and what answers it. */
    private interface Handler {
        Object answer(Call call) throws ApiError, IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean authorised;
        final Handler handler;

        Route(String method, String pattern, boolean authorised, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.authorised = authorised;
            this.handler = handler;
        }
    }

    /** A raw answer: bytes of a media type, sent as they are. */
    private static final class RawAnswer {
        final byte[] bytes;
        final String contentType;

        RawAnswer(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final List<Route> ROUTES = List.of(
        new Route("POST", "/api/v1/auth/token", false, BackendServer::issueToken),
        new Route("POST", "/api/v1/auth/integrity", false, BackendServer::exchangeIntegrity),
        new Route("GET", "/api/v1/config/([A-Za-z0-9_.-]+)", true, BackendServer::getConfig),
        new Route("PUT", "/api/v1/config/([A-Za-z0-9_.-]+)", true, BackendServer::putConfig),
        new Route("GET", "/api/v1/country", true, BackendServer::country),
        new Route("POST", "/api/v1/users/sign-in", true, BackendServer::signIn),
        new Route("GET", "/api/v1/users/([^/]+)", true, BackendServer::getUser),
        new Route("GET", "/api/v1/subscriptions/([^/]+)/update-payment-url", true, BackendServer::paymentUrl),
        new Route("POST", "/api/v1/devices", true, BackendServer::submitDevice),
        new Route("POST", "/api/enhance/v2(/pro)?", true, BackendServer::enhance),
        new Route("POST", "/api/background/v1/generate", true, BackendServer::generateBackground),
        new Route("GET", "/api/anime/v1/styles", true, call -> Map.of("styles", Catalogue.animeStyles(call.baseUrl()))),
        new Route("POST", "/api/anime/v1/transform", true, BackendServer::transformAnime),
        new Route("POST", "/api/restyle/v1", true, BackendServer::restyle),
        new Route("GET", "/api/restyle/v1/styles", true, call -> Map.of("styles", List.of(ImageWork.RESTYLE_STYLES))),
        new Route("POST", "/api/sky/v1/mask", true, BackendServer::skyMask),
        new Route("GET", "/api/backgrounds/v1", true, BackendServer::backgrounds),
        new Route("POST", "/api/removebg/v1", true, BackendServer::removeBackground),
        new Route("POST", "/api/restoration/v1", true, BackendServer::restore),
        new Route("POST", "/api/restoration/v1/video", true, BackendServer::restorationVideo),
        new Route("POST", "/api/skin/v1", true, BackendServer::analyseSkin),
        new Route("POST", "/api/retouch/v1", true, BackendServer::retouch),
        new Route("GET", "/api/aihair/v1/styles", true, call -> Map.of("styles", Catalogue.hairStyles(call.baseUrl()))),
        new Route("POST", "/api/aihair/v1", true, BackendServer::applyHair),
        new Route("POST", "/api/text/v1/detect", true, BackendServer::detectText),
        new Route("POST", "/api/wire/v1/detect", true, BackendServer::detectWires),
        new Route("GET", "/api/templates/v1/collage", true, call -> Catalogue.collageTemplates()),
        new Route("GET", "/api/templates/v1/categories/([^/]+)", true, BackendServer::templateCategory),
        new Route("GET", "/api/templates/v1/categories", true, call -> Map.of("data", Catalogue.templateCategories(
            call.baseUrl(), Integer.parseInt(call.form().field("page", "0")), Integer.parseInt(call.form().field("page_size", "10"))))),
        new Route("GET", "/api/passport/v1/templates", true, call -> Catalogue.passportTemplates()),
        new Route("POST", "/api/passport/v1/removebg", true, BackendServer::passportCutOut),
        new Route("POST", "/api/object/v1/scan", true, BackendServer::scanObjects),
        new Route("POST", "/api/object/v1/erase", true, BackendServer::eraseObjects),
        new Route("POST", "/api/video/v1/tasks", true, BackendServer::createTask),
        new Route("GET", "/api/video/v1/tasks/([^/]+)", true, BackendServer::getTask),
        new Route("PUT", "/uploads/([^/]+)", false, BackendServer::upload),
        new Route("GET", "/unsplash/collections", false, BackendServer::stockCollections),
        new Route("GET", "/unsplash/collections/([^/]+)/photos", false, BackendServer::stockCollectionPhotos),
        new Route("GET", "/unsplash/search/photos", false, BackendServer::stockSearch),
        new Route("GET", "/unsplash/photos/([a-z0-9_]+)\\.png", false, BackendServer::stockFile),
        new Route("GET", "/magiccut/templates/jsons/graphics\\.json", false, call -> Catalogue.graphics(call.baseUrl())),
        new Route("GET", "/files/backgrounds/([a-z]+)/([a-z_]+)\\.png", false, BackendServer::backgroundFile),
        new Route("GET", "/files/swatches/([0-9A-Fa-f]{6})\\.png", false, BackendServer::swatchFile),
        new Route("GET", "/files/luts/([a-z]+)(_preview)?\\.png", false, BackendServer::lutFile),
        new Route("GET", "/files/([0-9a-f]+)\\.(?:png|mp4)", false, BackendServer::storedFile)
    );

    private static void handle(BackendState state, HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange, state);
            Object answer;
            try {
                answer = route(call);
            } catch (ApiError error) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("error_code", error.errorCode);
                body.put("message", error.getMessage());
                error.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
                send(exchange, error.status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                return;
            } catch (IOException | RuntimeException e) {
                String body = GSON.toJson(Map.of("error_code", 500000, "message", "Internal error: " + e));
                send(exchange, 500, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof RawAnswer) {
                RawAnswer raw = (RawAnswer) answer;
                send(exchange, 200, raw.contentType, raw.bytes);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static Object route(Call call) throws ApiError, IOException {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher matcher = route.pattern.matcher(call.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            if (route.authorised && !call.state.isTokenValid(call.bearer(), call.now)) {
                throw new ApiError(401, 401001, "Missing, unknown or expired access token");
            }
            call.match = matcher;
            return route.handler.answer(call);
        }
        if (pathKnown) {
            throw new ApiError(405, 405000, call.method + " is not allowed on " + call.path);
        }
        throw new ApiError(404, 404000, "No such endpoint: " + call.path);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static BufferedImage decode(byte[] bytes) throws ApiError {
        try {
            BufferedImage image = ImageWork.decode(bytes);
            if (Math.max(image.getWidth(), image.getHeight()) > ImageWork.MAX_SIDE) {
                throw new ApiError(413, 413001, "Images may be at most " + ImageWork.MAX_SIDE + " pixels on a side");
            }
            return image;
        } catch (IOException e) {
            throw new ApiError(400, 400001, "Unreadable image: " + e.getMessage());
        }
    }

    /** Keeps a made picture as a PNG file and returns its URL. */
    private static String storeFile(Call call, BufferedImage image) throws IOException {
        String id = call.state.newId();
        call.state.files.put(id, new BackendState.StoredFile(ImageWork.png(image), "image/png"));
        return call.baseUrl() + "files/" + id + ".png";
    }

    // Auth

    private static Object issueToken(Call call) throws ApiError {
        String deviceId = call.requiredField("device_id");
        String platform = call.form().field("platform", "android");
        String token = call.state.issueToken(call.now);
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("device_id", deviceId);
        device.put("platform", platform);
        call.state.devices.putIfAbsent(deviceId, device);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("expired_at", call.state.tokenExpiry.get(token));
        return answer;
    }

    private static Object exchangeIntegrity(Call call) throws ApiError {
        JsonObject body = call.jsonBody();
        if (!body.has("integrity_token") || body.get("integrity_token").getAsString().isBlank()) {
            throw new ApiError(400, 400002, "Missing field integrity_token");
        }
        // A verdict can only be read by Google's Play Integrity servers, which this server cannot reach
        throw new ApiError(403, 403001, "Play Integrity verdicts cannot be checked by this server");
    }

    // Templates

    /** One template category with all its templates, as the single category of a page. */
    private static Object templateCategory(Call call) throws ApiError {
        for (Map<String, Object> category : Catalogue.templateCategories(call.baseUrl(), 0, Integer.MAX_VALUE)) {
            if (category.get("id").equals(call.match.group(1))) {
                return Map.of("data", List.of(category));
            }
        }
        throw new ApiError(404, 404007, "No template category " + call.match.group(1));
    }

    // Config, users and devices

    private static Object getConfig(Call call) throws ApiError {
        String record = call.state.configRecords.get(call.match.group(1));
        if (record == null) {
            throw new ApiError(404, 404001, "No config record " + call.match.group(1));
        }
        return JsonParser.parseString(record);
    }

    private static Object putConfig(Call call) throws ApiError {
        JsonObject body = call.jsonBody();
        call.state.configRecords.put(call.match.group(1), GSON.toJson(body));
        return body;
    }

    /** The country of the first language tag in Accept-Language that names a region. */
    private static Object country(Call call) throws ApiError {
        String header = call.header("Accept-Language");
        if (header != null) {
            for (String part : header.split(",")) {
                String tag = part.split(";")[0].trim();
                String region = Locale.forLanguageTag(tag).getCountry();
                if (region.length() == 2) {
                    return Map.of("country_code", region.toUpperCase(Locale.ROOT));
                }
            }
        }
        throw new ApiError(422, 422001, "Accept-Language names no region");
    }

    /**
     * Signs in the user a Firebase ID token describes. The token's claims are read but its
     * signature cannot be checked here, since that needs Google's keys; an expired token is
     * refused.
     */
    private static Object signIn(Call call) throws ApiError {
        JsonObject body = call.jsonBody();
        if (!body.has("firebase_token")) {
            throw new ApiError(400, 400002, "Missing field firebase_token");
        }
        JsonObject claims = firebaseClaims(body.get("firebase_token").getAsString(), call.now);
        String userId = claim(claims, "user_id", claim(claims, "sub", null));
        if (userId == null) {
            throw new ApiError(400, 400003, "The token names no user");
        }
        BackendState.UserRecord user = call.state.users.computeIfAbsent(userId,
            id -> new BackendState.UserRecord(id, null, null, call.now));
        user.email = claim(claims, "email", user.email);
        user.displayName = claim(claims, "name", user.displayName);
        return user.toJson();
    }

    /** A user's record; only that user, by the Firebase token the app sends, may read it. */
    private static Object getUser(Call call) throws ApiError {
        String userId = call.match.group(1);
        String token = call.header("X-FIREBASE-TOKEN");
        if (token == null || token.isBlank()) {
            throw new ApiError(403, 403002, "Sign in to read a user");
        }
        JsonObject claims = firebaseClaims(token, call.now);
        if (!userId.equals(claim(claims, "user_id", claim(claims, "sub", null)))) {
            throw new ApiError(403, 403003, "A user can only read their own record");
        }
        BackendState.UserRecord user = call.state.users.get(userId);
        if (user == null) {
            throw new ApiError(404, 404002, "No user " + userId);
        }
        return user.toJson();
    }

    private static Object paymentUrl(Call call) throws ApiError {
        // Web subscriptions are sold elsewhere; none is ever held on this server
        throw new ApiError(404, 404003, "No subscription " + call.match.group(1));
    }

    /**
     * Records the device a purchase was made on, once its signature checks out: the MD5 of
     * device, platform, product, country, time, device name, OS and app version joined by "|".
     */
    private static Object submitDevice(Call call) throws ApiError {
        String[] names = {"device_id", "platform", "product_id", "country", "init_time", "device_name", "os_version",
            "app_version"};
        List<String> values = new ArrayList<>();
        for (String name : names) {
            String value = call.form().field(name);
            if (value == null) {
                throw new ApiError(400, 400002, "Missing field " + name);
            }
            values.add(value);
        }
        String signature = call.requiredField("signature");
        if (!md5Hex(String.join("|", values)).equalsIgnoreCase(signature)) {
            throw new ApiError(400, 400004, "The signature does not match the fields");
        }
        Map<String, Object> device = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            device.put(names[i], values.get(i));
        }
        device.put("sandbox", call.form().field("sandbox", "0"));
        device.put("received_at", call.now);
        call.state.devices.put(values.get(0), device);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("device_id", values.get(0));
        answer.put("verified", true);
        return answer;
    }

    // Image tools

    private static Object enhance(Call call) throws ApiError, IOException {
        BufferedImage image = imageOrStored(call, "input_image", "image_id");
        double zoom;
        try {
            zoom = Double.parseDouble(call.form().field("zoom_factor", "2").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, 400002, "zoom_factor is not a number");
        }
        if (zoom < 1 || zoom > 4) {
            throw new ApiError(400, 400002, "zoom_factor must be from 1 to 4");
        }
        BufferedImage enhanced = ImageWork.enhance(image, zoom);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("output_images", List.of(ImageWork.base64Png(enhanced)));
        // Faces are not told apart here, so there are none to enhance on their own
        answer.put("additional_faces", List.of());
        answer.put("num_of_models", 1);
        return answer;
    }

    private static Object generateBackground(Call call) throws ApiError, IOException {
        BufferedImage subject = call.requiredImage("input_image");
        BufferedImage mask = call.requiredImage("input_mask");
        String prompt = call.requiredField("style");
        int outWidth = call.intField("out_w", 1, ImageWork.MAX_SIDE);
        int outHeight = call.intField("out_h", 1, ImageWork.MAX_SIDE);
        int width = call.intField("w", 1, ImageWork.MAX_SIDE);
        int height = call.intField("h", 1, ImageWork.MAX_SIDE);
        int x = call.intField("x", -ImageWork.MAX_SIDE, ImageWork.MAX_SIDE);
        int y = call.intField("y", -ImageWork.MAX_SIDE, ImageWork.MAX_SIDE);
        BufferedImage result = ImageWork.placeOnGeneratedBackground(subject, mask, prompt, x, y, width, height,
            outWidth, outHeight);
        return Map.of("output_image", ImageWork.base64Png(result));
    }

    private static Object transformAnime(Call call) throws ApiError, IOException {
        String token = call.bearer();
        ArrayDeque<Long> times = call.state.transformTimes.computeIfAbsent(token, key -> new ArrayDeque<>());
        synchronized (times) {
            while (!times.isEmpty() && times.peekFirst() <= call.now - 60_000L) {
                times.pollFirst();
            }
            if (times.size() >= TRANSFORMS_PER_MINUTE) {
                long wait = Math.max(1L, (times.peekFirst() + 60_000L - call.now + 999L) / 1000L);
                ApiError error = new ApiError(429, 429001, "Too many transforms; try again in " + wait + " s");
                error.headers.put("Retry-After", String.valueOf(wait));
                throw error;
            }
            times.addLast(call.now);
        }
        String imageId = call.form().field("image_id");
        BufferedImage image;
        if (imageId != null && !imageId.isBlank()) {
            image = call.state.images.get(imageId);
            if (image == null) {
                throw new ApiError(404, 404004, "No image " + imageId);
            }
        } else {
            image = call.requiredImage("input_image");
            imageId = call.state.newId();
            call.state.images.put(imageId, image);
        }
        String styleId = call.requiredField("style");
        String[] style = Catalogue.animeStyle(styleId);
        if (style == null) {
            throw new ApiError(400, 400005, "No anime style " + styleId);
        }
        BufferedImage result = ImageWork.cartoon(image, Integer.parseInt(style[4]), java.awt.Color.decode(style[3]).getRGB());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("image_id", imageId);
        answer.put("output_image", storeFile(call, result));
        return answer;
    }

    private static Object restyle(Call call) throws ApiError, IOException {
        String imageId = call.form().field("image_id");
        BufferedImage image;
        if (imageId != null && !imageId.isBlank()) {
            image = call.state.images.get(imageId);
            if (image == null) {
                throw new ApiError(404, 404004, "No image " + imageId);
            }
        } else {
            image = call.requiredImage("input_image");
            imageId = call.state.newId();
            call.state.images.put(imageId, image);
        }
        String style = call.requiredField("style_id");
        BufferedImage result = ImageWork.restyle(image, style);
        if (result == null) {
            throw new ApiError(400, 400005, "No style " + style);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("image_id", imageId);
        answer.put("output_image", storeFile(call, result));
        return answer;
    }

    private static Object skyMask(Call call) throws ApiError, IOException {
        return Map.of("output_image", storeFile(call, ImageWork.skyMask(call.requiredImage("input_image"))));
    }

    private static Object backgrounds(Call call) throws ApiError {
        String type = call.form().field("type", "photo");
        if (!type.equals("photo") && !type.equals("sky")) {
            throw new ApiError(400, 400002, "type must be photo or sky");
        }
        return Map.of("backgrounds", Catalogue.backgrounds(type, call.baseUrl()));
    }

    private static Object removeBackground(Call call) throws ApiError, IOException {
        ImageWork.CutOut cutOut = ImageWork.removeBackground(call.requiredImage("input_image"));
        if (cutOut.box == null) {
            throw new ApiError(422, 422002, "No subject stands out from the background");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("output_image", ImageWork.base64Png(cutOut.image));
        answer.put("box", List.of(cutOut.box[0], cutOut.box[1], cutOut.box[2], cutOut.box[3]));
        answer.put("object", "foreground");
        return answer;
    }

    /** The portrait cut out, with the middle of its face's top and bottom when a face is found. */
    private static Object passportCutOut(Call call) throws ApiError, IOException {
        ImageWork.CutOut cutOut = ImageWork.removeBackground(call.requiredImage("input_image"));
        if (cutOut.box == null) {
            throw new ApiError(422, 422002, "No subject stands out from the background");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("output_image", ImageWork.base64Png(cutOut.image));
        int[] face = ImageWork.faceLine(cutOut);
        if (face != null) {
            answer.put("middle_top", List.of(face[0], face[1]));
            answer.put("middle_bottom", List.of(face[2], face[3]));
        }
        return answer;
    }

    private static Object restore(Call call) throws ApiError, IOException {
        BufferedImage image = call.requiredImage("input_image");
        BufferedImage restored = ImageWork.restore(image);
        String imageId = call.state.newId();
        String outputId = call.state.newId();
        call.state.images.put(imageId, image);
        call.state.images.put(outputId, restored);
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("image", ImageWork.base64Png(restored));
        output.put("image_id", outputId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("image_id", imageId);
        answer.put("output_image", output);
        return answer;
    }

    /** A video of the photo turning into its restored picture, kept as a file (VideoWork). */
    private static Object restorationVideo(Call call) throws ApiError, IOException {
        BufferedImage original = call.state.images.get(call.requiredField("image_id"));
        BufferedImage restored = call.state.images.get(call.requiredField("output_image_id"));
        if (original == null || restored == null) {
            throw new ApiError(404, 404004, "No restored image under those ids");
        }
        String id = call.state.newId();
        call.state.files.put(id, new BackendState.StoredFile(VideoWork.crossFade(original, restored), "video/mp4"));
        return Map.of("video_url", call.baseUrl() + "files/" + id + ".mp4");
    }

    private static Object analyseSkin(Call call) throws ApiError, IOException {
        ImageWork.SkinAnalysis analysis = ImageWork.analyseSkin(call.requiredImage("input_image"));
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> faces = new ArrayList<>();
        if (analysis.box != null) {
            Map<String, Object> face = new LinkedHashMap<>();
            face.put("mask", ImageWork.base64Png(analysis.blemishMask));
            face.put("box", List.of(analysis.box[0], analysis.box[1], analysis.box[2], analysis.box[3]));
            faces.add(face);
            answer.put("whiten_mask", ImageWork.base64Png(analysis.skinMask));
        }
        answer.put("faces", faces);
        return answer;
    }

    private static Object retouch(Call call) throws ApiError, IOException {
        return Map.of("image", ImageWork.base64Png(ImageWork.retouch(call.requiredImage("image"))));
    }

    private static Object applyHair(Call call) throws ApiError, IOException {
        BufferedImage image = call.requiredImage("input_image");
        BufferedImage mask = call.requiredImage("input_mask");
        String style = call.requiredField("style");
        Integer colour = Catalogue.hairColour(style);
        if (colour == null && style.matches("#?[0-9A-Fa-f]{6}")) {
            colour = Integer.parseInt(style.replace("#", ""), 16);
        }
        if (colour == null) {
            throw new ApiError(400, 400005, "No hair style " + style);
        }
        return Map.of("output_image", storeFile(call, ImageWork.recolourHair(image, mask, colour)));
    }

    private static Object detectText(Call call) throws ApiError, IOException {
        return detectMask(call, true);
    }

    // Wires and cables, found in the photo of session_id, or in original_preview_image
    private static Object detectWires(Call call) throws ApiError, IOException {
        return detectMask(call, false);
    }

    // Text (or wires) in the photo of session_id, or in original_preview_image, which starts a session
    private static Object detectMask(Call call, boolean text) throws ApiError, IOException {
        String sessionId = call.form().field("session_id");
        BufferedImage image;
        if (sessionId != null && !sessionId.isBlank()) {
            image = call.state.sessions.get(sessionId);
            if (image == null) {
                throw new ApiError(404, 404005, "No session " + sessionId);
            }
        } else {
            String preview = call.requiredField("original_preview_image");
            try {
                image = ImageWork.decodeBase64(preview);
            } catch (IOException e) {
                throw new ApiError(400, 400001, "Unreadable image: " + e.getMessage());
            }
            sessionId = call.state.newId();
            call.state.sessions.put(sessionId, image);
        }
        BufferedImage mask = text ? ImageWork.textMask(image) : ImageWork.wireMask(image);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("session_id", sessionId);
        answer.put(text ? "having_text" : "having_wire", mask != null);
        if (mask != null) {
            answer.put("mask", ImageWork.base64Png(mask));
        }
        return answer;
    }

    // Objects

    /**
     * Finds the distinct objects of a photo: the one of session_id, else original_preview_image
     * (base64) or the input_image file, which starts a session. The objects and their masks are
     * kept with the session, so an erase can name them by id.
     */
    private static Object scanObjects(Call call) throws ApiError, IOException {
        String sessionId = call.form().field("session_id");
        BufferedImage image;
        if (sessionId != null && !sessionId.isBlank()) {
            image = call.state.sessions.get(sessionId);
            if (image == null) {
                throw new ApiError(404, 404005, "No session " + sessionId);
            }
        } else {
            String preview = call.form().field("original_preview_image");
            if (preview != null && !preview.isBlank()) {
                try {
                    image = ImageWork.decodeBase64(preview);
                } catch (IOException e) {
                    throw new ApiError(400, 400001, "Unreadable image: " + e.getMessage());
                }
            } else {
                image = call.requiredImage("input_image");
            }
            sessionId = call.state.newId();
            call.state.sessions.put(sessionId, image);
        }
        ObjectWork.Scan scan = ObjectWork.scan(image);
        call.state.scans.put(sessionId, scan);
        List<Map<String, Object>> objects = new ArrayList<>();
        for (ObjectWork.Found object : scan.objects) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", object.id);
            json.put("box", List.of(object.box[0], object.box[1], object.box[2], object.box[3]));
            json.put("area", object.area);
            json.put("label", object.label);
            json.put("mask", ImageWork.base64Png(scan.maskPicture(object)));
            objects.add(json);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("session_id", sessionId);
        answer.put("width", image.getWidth());
        answer.put("height", image.getHeight());
        answer.put("objects", objects);
        answer.put("suggest_object_ids", ObjectWork.suggested(scan));
        return answer;
    }

    /**
     * Erases from a photo what its masks select, filling the place from its surroundings. The
     * photo is the input_image file, else the one of session_id. What goes is the union of the
     * input_mask file, the text_mask and wire_mask fields (base64, as text detection gives them)
     * and the scanned objects object_ids names (comma-separated, from a scan of session_id). The
     * result is kept as a new session and image, so the next erase or tool can start from it.
     */
    private static Object eraseObjects(Call call) throws ApiError, IOException {
        String sessionId = call.form().field("session_id");
        BufferedImage sessionImage = null;
        if (sessionId != null && !sessionId.isBlank()) {
            sessionImage = call.state.sessions.get(sessionId);
            if (sessionImage == null) {
                throw new ApiError(404, 404005, "No session " + sessionId);
            }
        }
        BufferedImage image;
        if (call.form().file("input_image") != null) {
            image = call.requiredImage("input_image");
        } else if (sessionImage != null) {
            image = sessionImage;
        } else {
            throw new ApiError(400, 400002, "Missing image input_image or session_id");
        }
        if (sessionId == null || sessionId.isBlank()) {
            sessionId = call.state.newId();
            call.state.sessions.put(sessionId, image);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        float[] mask = new float[width * height];
        boolean anyMask = false;
        if (call.form().file("input_mask") != null) {
            addMask(mask, call.requiredImage("input_mask"), width, height);
            anyMask = true;
        }
        for (String name : new String[] {"text_mask", "wire_mask"}) {
            String value = call.form().field(name);
            if (value != null && !value.isBlank()) {
                try {
                    addMask(mask, ImageWork.decodeBase64(value), width, height);
                } catch (IOException e) {
                    throw new ApiError(400, 400001, "Unreadable " + name + ": " + e.getMessage());
                }
                anyMask = true;
            }
        }
        String objectIds = call.form().field("object_ids");
        if (objectIds != null && !objectIds.isBlank()) {
            ObjectWork.Scan scan = call.state.scans.get(sessionId);
            if (scan == null) {
                throw new ApiError(404, 404009, "Session " + sessionId + " has not been scanned");
            }
            for (String id : objectIds.split(",")) {
                ObjectWork.Found object = scan.object(id.trim());
                if (object == null) {
                    throw new ApiError(404, 404009, "No object " + id.trim() + " in session " + sessionId);
                }
                addMask(mask, scan.maskPicture(object), width, height);
            }
            anyMask = true;
        }
        if (!anyMask) {
            throw new ApiError(400, 400002, "Missing mask: send input_mask, text_mask, wire_mask or object_ids");
        }
        ObjectWork.Erased erased = ObjectWork.erase(image, mask);
        if (erased == null) {
            throw new ApiError(422, 422003, "The mask selects nothing, or everything, so nothing can be erased");
        }
        String imageId = call.state.newId();
        String resultSessionId = call.state.newId();
        call.state.images.put(imageId, erased.image);
        call.state.sessions.put(resultSessionId, erased.image);
        Map<String, Object> edited = new LinkedHashMap<>();
        edited.put("image", ImageWork.base64Png(erased.image));
        edited.put("mask", ImageWork.base64Png(ImageWork.whiteMask(erased.filled, width, height)));
        edited.put("image_id", imageId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("edited_image", edited);
        answer.put("session_id", sessionId);
        answer.put("result_session_id", resultSessionId);
        return answer;
    }

    /** Adds a mask picture's weights to mask, scaling the picture to width by height first. */
    private static void addMask(float[] mask, BufferedImage picture, int width, int height) {
        BufferedImage sized = picture.getWidth() == width && picture.getHeight() == height ? picture
            : ImageWork.scale(picture, width, height);
        float[] weights = ImageWork.maskWeights(sized);
        for (int i = 0; i < mask.length; i++) {
            mask[i] = Math.max(mask[i], weights[i]);
        }
    }

    /** The picture of the file part, else the kept picture the id field names. */
    private static BufferedImage imageOrStored(Call call, String fileName, String idName) throws ApiError {
        if (call.form().file(fileName) != null) {
            return call.requiredImage(fileName);
        }
        String id = call.form().field(idName);
        if (id != null && !id.isBlank()) {
            BufferedImage image = call.state.images.get(id);
            if (image == null) {
                throw new ApiError(404, 404004, "No image " + id);
            }
            return image;
        }
        throw new ApiError(400, 400002, "Missing image " + fileName);
    }

    // Video tasks

    /**
     * Creates a task under an id of its own. The app sends its messaging token in task_id: the
     * device "video ready" is pushed to, kept with the task.
     */
    private static Object createTask(Call call) throws ApiError {
        String quality = call.requiredField("quality");
        BackendState.VideoTask task = new BackendState.VideoTask(call.state.newId(), quality, call.now);
        task.deviceToken = call.form().field("task_id");
        call.state.tasks.put(task.taskId, task);
        return taskJson(call, task, true);
    }

    private static Object getTask(Call call) throws ApiError {
        BackendState.VideoTask task = call.state.tasks.get(call.match.group(1));
        if (task == null) {
            throw new ApiError(404, 404006, "No task " + call.match.group(1));
        }
        return taskJson(call, task, false);
    }

    private static Map<String, Object> taskJson(Call call, BackendState.VideoTask task, boolean withUploadUrl) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("task_id", task.taskId);
        if (withUploadUrl) {
            long expires = call.now + BackendState.UPLOAD_URL_LIFETIME_MILLIS;
            json.put("signed_url", call.baseUrl() + "uploads/" + task.taskId + "?expires=" + expires
                + "&signature=" + call.state.sign(task.taskId + ":" + expires));
        }
        json.put("created_at", task.createdAt);
        json.put("status", task.status);
        json.put("progress", task.progress);
        if (task.resultFileId != null) {
            json.put("download_url", call.baseUrl() + "files/" + task.resultFileId + ".mp4");
        }
        json.put("error", task.error);
        return json;
    }

    /**
     * Takes the video for a task through its signed URL, keeps it and reads its MP4 header, then
     * enhances it away from the request: a Motion JPEG video is sharpened frame by frame
     * ({@link VideoWork}), the task's progress following the frames, and the result is served as a
     * file under the task's download_url. Video coded another way needs a codec this server does
     * not have, and a copy of the upload is no enhancement, so such a task ends as failed, saying
     * why, and never gets a download_url.
     */
    private static Object upload(Call call) throws ApiError, IOException {
        String taskId = call.match.group(1);
        String expires = call.form().field("expires");
        String signature = call.form().field("signature");
        long expiry;
        try {
            expiry = Long.parseLong(expires == null ? "" : expires);
        } catch (NumberFormatException e) {
            throw new ApiError(403, 403004, "The upload URL is not signed");
        }
        if (signature == null || !call.state.sign(taskId + ":" + expiry).equals(signature)) {
            throw new ApiError(403, 403004, "The upload URL is not signed");
        }
        if (expiry < call.now) {
            throw new ApiError(403, 403005, "The upload URL has expired");
        }
        BackendState.VideoTask task = call.state.tasks.get(taskId);
        if (task == null) {
            throw new ApiError(404, 404006, "No task " + taskId);
        }
        if (task.status.equals("processing") || task.status.equals("completed")) {
            throw new ApiError(409, 409002, "Task " + taskId + " already has its video");
        }
        task.error = null;
        byte[] video = HttpForm.readAll(call.exchange.getRequestBody());
        if (video.length == 0) {
            throw new ApiError(400, 400002, "The upload holds no video");
        }
        call.state.keepVideo(task, video, call.now);
        task.durationMillis = mp4DurationMillis(video);
        if (task.durationMillis == null) {
            task.status = "failed";
            task.error = "The upload is not an MP4 video";
        } else {
            task.status = "processing";
            task.progress = 0;
            BackendState state = call.state;
            Thread worker = new Thread(() -> enhanceVideo(state, task, video), "backend-video-" + taskId);
            worker.setDaemon(true);
            worker.start();
        }
        return Map.of("task_id", taskId, "received_bytes", video.length);
    }

    /** Enhances a task's video and keeps the result, or marks the task failed with the reason. */
    private static void enhanceVideo(BackendState state, BackendState.VideoTask task, byte[] video) {
        try {
            byte[] enhanced = VideoWork.enhance(video, percent -> task.progress = Math.min(99, percent));
            String fileId = state.newId();
            state.files.put(fileId, new BackendState.StoredFile(enhanced, "video/mp4"));
            task.resultFileId = fileId;
            task.progress = 100;
            task.status = "completed";
        } catch (VideoWork.Refused e) {
            task.status = "failed";
            task.error = "The video was received (" + task.durationMillis + " ms) but this server cannot enhance it: "
                + e.getMessage();
        } catch (IOException | RuntimeException e) {
            task.status = "failed";
            task.error = "Enhancing the video failed: " + e;
        }
    }

    /** The duration an MP4 file's movie header gives, or null when it is not an MP4 file. */
    static Long mp4DurationMillis(byte[] video) {
        ByteBuffer buffer = ByteBuffer.wrap(video);
        boolean sawFileType = false;
        int position = 0;
        while (position + 8 <= video.length) {
            long size = buffer.getInt(position) & 0xFFFFFFFFL;
            String type = new String(video, position + 4, 4, StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1 && position + 16 <= video.length) {
                size = buffer.getLong(position + 8);
                header = 16;
            } else if (size == 0) {
                size = video.length - position;
            }
            if (size < header || position + size > video.length) {
                return null;
            }
            if (type.equals("ftyp")) {
                sawFileType = true;
            } else if (type.equals("moov") && sawFileType) {
                return movieHeaderDuration(buffer, video, position + header, (int) (position + size));
            }
            position += (int) size;
        }
        return null;
    }

    private static Long movieHeaderDuration(ByteBuffer buffer, byte[] video, int start, int end) {
        int position = start;
        while (position + 8 <= end) {
            long size = buffer.getInt(position) & 0xFFFFFFFFL;
            String type = new String(video, position + 4, 4, StandardCharsets.ISO_8859_1);
            if (size < 8 || position + size > end) {
                return null;
            }
            if (type.equals("mvhd") && size >= 32) {
                int version = video[position + 8];
                long timescale;
                long duration;
                if (version == 1 && size >= 44) {
                    timescale = buffer.getInt(position + 28) & 0xFFFFFFFFL;
                    duration = buffer.getLong(position + 32);
                } else {
                    timescale = buffer.getInt(position + 20) & 0xFFFFFFFFL;
                    duration = buffer.getInt(position + 24) & 0xFFFFFFFFL;
                }
                return timescale == 0 ? null : duration * 1000L / timescale;
            }
            position += (int) size;
        }
        return null;
    }

    // Stock photos (Unsplash's API, answered from the pictures the server has)

    private static Object stockCollections(Call call) throws ApiError, IOException {
        // Unsplash's list endpoints also send paging headers (X-Total, X-Per-Page and a Link
        // header to the other pages) and rate-limit headers; this stub sends none of them, so a
        // client here can only tell the last page by an answer shorter than per_page or an empty
        // one.
        requireClientId(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (StockPhotos.Collection collection : page(call, StockPhotos.collections())) {
            list.add(StockPhotos.json(collection, call.baseUrl()));
        }
        return list;
    }

    private static Object stockCollectionPhotos(Call call) throws ApiError, IOException {
        requireClientId(call);
        StockPhotos.Collection collection = StockPhotos.collection(call.match.group(1));
        if (collection == null) {
            throw new ApiError(404, 404010, "Couldn't find Collection " + call.match.group(1));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (StockPhotos.Photo photo : page(call, collection.photos)) {
            list.add(StockPhotos.json(photo, call.baseUrl()));
        }
        return list;
    }

    private static Object stockSearch(Call call) throws ApiError, IOException {
        requireClientId(call);
        String query = call.requiredField("query");
        List<StockPhotos.Photo> found = StockPhotos.search(query);
        int perPage = pageParameter(call, "per_page", StockPhotos.PER_PAGE, StockPhotos.MAX_PER_PAGE);
        List<Map<String, Object>> results = new ArrayList<>();
        for (StockPhotos.Photo photo : page(call, found)) {
            results.add(StockPhotos.json(photo, call.baseUrl()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", found.size());
        answer.put("total_pages", (found.size() + perPage - 1) / perPage);
        answer.put("results", results);
        return answer;
    }

    /** A shipped stock picture, scaled down to the width w asks for, if any. */
    private static Object stockFile(Call call) throws ApiError, IOException {
        StockPhotos.Photo photo = StockPhotos.photo(call.match.group(1));
        if (photo == null || photo.file == null) {
            throw new ApiError(404, 404010, "No photo " + call.match.group(1));
        }
        BufferedImage image = StockPhotos.pixels(photo, 0, 0);
        if (call.form().field("w") != null) {
            int width = Math.min(image.getWidth(), sizeParameter(call, "w", image.getWidth()));
            image = ImageWork.scale(image, width, Math.max(1, image.getHeight() * width / image.getWidth()));
        }
        return png(image);
    }

    /** Unsplash wants an access key: client_id in the query, or "Client-ID key" as Authorization. */
    private static void requireClientId(Call call) throws ApiError {
        String clientId = call.form().field("client_id");
        String header = call.header("Authorization");
        boolean headerKey = header != null && header.regionMatches(true, 0, "Client-ID ", 0, 10)
            && !header.substring(10).isBlank();
        if ((clientId == null || clientId.isBlank()) && !headerKey) {
            // Unsplash answers a failed call with a JSON object holding an errors array of
            // messages; this stub sends the backend's error_code and message fields instead, for
            // this and every other failure under /unsplash/, since all errors go out through
            // handle.
            throw new ApiError(401, 401004, "OAuth error: The access token is invalid");
        }
    }

    /** The page of items that page and per_page ask for, as Unsplash counts them (from 1, 10 a page). */
    private static <T> List<T> page(Call call, List<T> items) throws ApiError {
        int page = pageParameter(call, "page", 1, Integer.MAX_VALUE);
        int perPage = pageParameter(call, "per_page", StockPhotos.PER_PAGE, StockPhotos.MAX_PER_PAGE);
        long from = (long) (page - 1) * perPage;
        if (from >= items.size()) {
            return List.of();
        }
        return items.subList((int) from, (int) Math.min(items.size(), from + perPage));
    }

    private static int pageParameter(Call call, String name, int fallback, int max) throws ApiError {
        String value = call.form().field(name);
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            int number = Integer.parseInt(value.trim());
            if (number < 1) {
                throw new ApiError(400, 400002, name + " must be at least 1");
            }
            return Math.min(number, max);
        } catch (NumberFormatException e) {
            throw new ApiError(400, 400002, name + " is not a number");
        }
    }

    // Files

    private static Object backgroundFile(Call call) throws ApiError {
        Catalogue.Scene scene = Catalogue.scene(call.match.group(1), call.match.group(2));
        if (scene == null) {
            throw new ApiError(404, 404007, "No background " + call.path);
        }
        int width = sizeParameter(call, "w", 1080);
        int height = sizeParameter(call, "h", 1920);
        BufferedImage image = ImageWork.gradientScene(scene.top, scene.bottom, width, height,
            (scene.type + scene.name).hashCode(), scene.clouds, scene.stars);
        return png(image);
    }

    private static Object swatchFile(Call call) throws ApiError {
        int colour = Integer.parseInt(call.match.group(1), 16) | 0xFF000000;
        int size = sizeParameter(call, "w", 128);
        // Lit from above: lighter at the top, the colour itself at the bottom
        return png(ImageWork.gradientScene(ImageWork.mix(colour, 0xFFFFFFFF, 0.25f), colour, size, size, colour, 0f, false));
    }

    /** A filter's look-up table, or with _preview the first scene in the filter's grade. */
    private static Object lutFile(Call call) throws ApiError {
        String filter = call.match.group(1);
        if (!Catalogue.isLutFilter(filter)) {
            throw new ApiError(404, 404007, "No filter " + filter);
        }
        Catalogue.Scene scene = Catalogue.SCENES.get(0);
        BufferedImage source = call.match.group(2) == null ? ImageWork.identityLut()
            : ImageWork.gradientScene(scene.top, scene.bottom, 128, 128, 1, scene.clouds, scene.stars);
        return png(ImageWork.restyle(source, filter));
    }

    private static Object storedFile(Call call) throws ApiError {
        BackendState.StoredFile file = call.state.files.get(call.match.group(1));
        if (file == null) {
            throw new ApiError(404, 404008, "No file " + call.path);
        }
        return new RawAnswer(file.bytes, file.contentType);
    }

    private static int sizeParameter(Call call, String name, int fallback) throws ApiError {
        String value = call.form().field(name);
        if (value == null) {
            return fallback;
        }
        try {
            int size = Integer.parseInt(value);
            if (size < 1 || size > ImageWork.MAX_SIDE) {
                throw new ApiError(400, 400002, name + " must be from 1 to " + ImageWork.MAX_SIDE);
            }
            return size;
        } catch (NumberFormatException e) {
            throw new ApiError(400, 400002, name + " is not a number");
        }
    }

    private static RawAnswer png(BufferedImage image) {
        try {
            return new RawAnswer(ImageWork.png(image), "image/png");
        } catch (IOException e) {
            throw new IllegalStateException("PNG encoding failed", e);
        }
    }

    // Tokens and digests

    /** The claims of a JWT, refused when it is malformed or its exp has passed. */
    static JsonObject firebaseClaims(String token, long nowMillis) throws ApiError {
        String[] parts = token.trim().split("\\.");
        if (parts.length < 2) {
            throw new ApiError(401, 401002, "The Firebase token is not a JWT");
        }
        JsonObject claims;
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            claims = JsonParser.parseString(payload).getAsJsonObject();
        } catch (IllegalArgumentException | JsonSyntaxException | IllegalStateException e) {
            throw new ApiError(401, 401002, "The Firebase token is not a JWT");
        }
        if (claims.has("exp") && claims.get("exp").getAsLong() * 1000L < nowMillis) {
            throw new ApiError(401, 401003, "The Firebase token has expired");
        }
        return claims;
    }

    private static String claim(JsonObject claims, String name, String fallback) {
        JsonElement value = claims.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(new java.math.BigInteger(1, digest).toString(16));
            while (hex.length() < 32) {
                hex.insert(0, '0');
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    /** Runs the server from a shell: java server.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("Backend at " + start(port));
    }
}
