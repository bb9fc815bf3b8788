/*
 * Stand-in for the issue API server this app talks to, which the project does not have: a small
 * HTTP server on 127.0.0.1 that keeps users, issues and cameras in memory, loaded from
 * stubs/server/seed.json, and serves the calls of IssueService and CameraMarkerService.
 * Port: system property api.port or variable API_PORT, default 8089 (the app's api_base_url).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final int DEFAULT_PORT = 8089;
    private final File dataDir;
    private final HttpServer http;
    private final JsonArray users;
    private final JsonArray cameras;
    private final JsonArray categories;
    private final Map<String, JsonObject> issues = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private int nextIssueId = 1;

    public ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        JsonObject seed = new JsonParser().parse(new String(
                Files.readAllBytes(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        categories = seed.getAsJsonArray("categories");
        cameras = seed.getAsJsonArray("cameras");
        for (JsonElement element : seed.getAsJsonArray("issues")) {
            JsonObject issue = element.getAsJsonObject();
            issues.put(issue.get("id").getAsString(), issue);
            nextIssueId = Math.max(nextIssueId, issue.get("id").getAsInt() + 1);
        }
        for (JsonElement element : cameras) {
            JsonObject camera = element.getAsJsonObject();
            camera.addProperty("link", camera.get("link").getAsString().replace("{port}", String.valueOf(port)));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static int port() {
        String port = System.getProperty("api.port", System.getenv("API_PORT"));
        return port == null ? DEFAULT_PORT : Integer.parseInt(port);
    }

    /**
     * Starts a server on the port setting, with the seed data beside this file.
     */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(port(), new File(System.getProperty("api.data", "stubs/server")));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API server stand-in on http://127.0.0.1:" + port() + "/api/");
    }

    public synchronized JsonObject issue(String id) {
        return issues.get(id);
    }

    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Response response;
            synchronized (this) {
                response = route(exchange);
            }
            exchange.getResponseHeaders().set("Content-Type", response.type);
            exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private Response route(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        if (path[0].equals("photos") && path.length == 4 && method.equals("GET")) {
            byte[] photo = photos.get(path[1] + "/" + path[2] + "/" + path[3]);
            if (photo == null) {
                photo = loadSeedPhoto(path[3]);
            }
            return photo == null ? Response.status(404) : new Response(200, "image/png", photo);
        }
        if (!path[0].equals("api") || path.length < 2) {
            return Response.status(404);
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
        String resource = path[1];
        if (method.equals("POST") && resource.equals("login")) {
            JsonObject user = findUser(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return Response.status(401);
            }
            return Response.json(200, publicUser(user));
        }
        if (method.equals("POST") && resource.equals("users") && path.length == 3 && path[2].equals("password")) {
            JsonObject user = findUser(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))
                    || form.get("newpassword") == null || form.get("newpassword").isEmpty()) {
                return Response.status(400);
            }
            user.addProperty("password", form.get("newpassword"));
            return Response.json(200, new JsonObject());
        }
        if (method.equals("POST") && resource.equals("tokens")) {
            if (form.get("uuid") == null) {
                return Response.status(400);
            }
            tokens.add(form.get("uuid"));
            return Response.json(201, new JsonObject());
        }
        if (method.equals("GET") && resource.equals("cameras")) {
            return Response.json(200, cameras);
        }
        if (!resource.equals("issues")) {
            return Response.status(404);
        }
        if (path.length == 2) {
            if (method.equals("GET")) {
                return listIssues(query.get("user"), "true".equals(query.get("assigned")));
            }
            if (method.equals("POST")) {
                return createIssue(parseMultipart(contentType, body));
            }
            return Response.status(405);
        }
        JsonObject issue = issues.get(path[2]);
        if (issue == null) {
            return Response.status(404);
        }
        if (path.length == 3 && method.equals("GET")) {
            return Response.json(200, issue);
        }
        if (path.length != 4 || !method.equals("POST")) {
            return Response.status(405);
        }
        return act(issue, path[3], query, contentType, body);
    }

    private Response listIssues(String userId, boolean assignedOnly) {
        JsonObject user = findUserById(userId);
        if (user == null) {
            return Response.status(404);
        }
        JsonArray list = new JsonArray();
        for (JsonObject issue : issues.values()) {
            if (!assignedOnly || issue.getAsJsonArray("assigned_to").contains(user.get("id"))) {
                list.add(issue);
            }
        }
        return Response.json(200, list);
    }

    private Response createIssue(Map<String, List<Part>> form) {
        String ward = value(form, "ward");
        String category = value(form, "category");
        if (ward == null || category == null || !categoryName(category).isPresent()) {
            return Response.status(400);
        }
        String id = String.valueOf(nextIssueId++);
        JsonObject issue = new JsonObject();
        issue.addProperty("id", id);
        issue.addProperty("state", 2);
        issue.addProperty("deadline", "7");
        issue.addProperty("address", value(form, "address"));
        issue.addProperty("created_at", now());
        issue.addProperty("category", category);
        issue.addProperty("category_name", categoryName(category).get());
        issue.addProperty("description", value(form, "description"));
        issue.addProperty("ward", ward);
        issue.addProperty("area", "P");
        issue.addProperty("assignments", "");
        issue.addProperty("user_id", value(form, "user_id"));
        issue.addProperty("os", value(form, "os"));
        String location = value(form, "location");
        issue.add("location", location == null || location.isEmpty() ? JsonNull.INSTANCE
                : new JsonParser().parse(location).getAsJsonObject().get("location"));
        JsonObject issuePhotos = new JsonObject();
        issuePhotos.add("before_photo", storePhotos(id, "before", form.get("photos[]")));
        issuePhotos.add("after_photo", new JsonArray());
        issue.add("photos", issuePhotos);
        issue.add("log_documents", new JsonArray());
        issue.add("assigned_to", new JsonArray());
        issues.put(id, issue);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return Response.json(201, answer);
    }

    /**
     * An action on one issue: changes it and appends a log entry with the issue's new state.
     */
    private Response act(JsonObject issue, String action, Map<String, String> query, String contentType, byte[] body) {
        Map<String, List<Part>> form = action.equals("update") ? parseMultipart(contentType, body) : null;
        JsonObject user = findUserById(form != null ? value(form, "user") : query.get("user"));
        if (user == null) {
            return Response.status(400);
        }
        String description = form != null ? value(form, "description") : query.get("description");
        String activity;
        switch (action) {
            case "accept":
                activity = "check";
                issue.addProperty("state", 0);
                issue.add("deadline", JsonNull.INSTANCE);
                break;
            case "return":
                activity = "return";
                issue.addProperty("state", 2);
                break;
            case "command":
                activity = "command";
                issue.addProperty("state", 2);
                break;
            case "spam":
                activity = "spam";
                issue.addProperty("state", 5);
                issue.add("deadline", JsonNull.INSTANCE);
                break;
            case "area":
                activity = "area";
                String ward = query.get("ward");
                if (ward == null) {
                    return Response.status(400);
                }
                issue.addProperty("ward", ward);
                issue.addProperty("state", 2);
                description = "Phường mới: " + ward;
                break;
            case "category":
                activity = "category";
                String category = query.get("category");
                if (category == null || !categoryName(category).isPresent()) {
                    return Response.status(400);
                }
                issue.addProperty("category", category);
                issue.addProperty("category_name", categoryName(category).get());
                issue.addProperty("state", 2);
                description = "Lĩnh vực mới: " + categoryName(category).get();
                break;
            case "update":
                activity = "update";
                JsonArray after = issue.getAsJsonObject("photos").getAsJsonArray("after_photo");
                after.addAll(storePhotos(issue.get("id").getAsString(), "after", form.get("photos[]")));
                issue.addProperty("state", 1);
                break;
            default:
                return Response.status(404);
        }
        JsonObject log = new JsonObject();
        log.addProperty("created_at", now());
        log.addProperty("activity", activity);
        log.addProperty("user", user.get("name").getAsString());
        log.addProperty("description", description == null ? "" : description);
        log.addProperty("state", issue.get("state").getAsInt());
        issue.getAsJsonArray("log_documents").add(log);
        return Response.json(201, new JsonObject());
    }

    private JsonArray storePhotos(String issueId, String side, List<Part> parts) {
        JsonArray names = new JsonArray();
        if (parts == null) {
            return names;
        }
        for (Part part : parts) {
            if (part.content.length == 0) {
                continue;
            }
            String name = side + "_" + System.nanoTime() + ".png";
            photos.put(issueId + "/" + side + "/" + name, part.content);
            names.add(name);
        }
        return names;
    }

    private byte[] loadSeedPhoto(String name) throws IOException {
        File file = new File(new File(dataDir, "photos"), name);
        return name.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
    }

    private java.util.Optional<String> categoryName(String id) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(id)) {
                return java.util.Optional.of(category.get("name").getAsString());
            }
        }
        return java.util.Optional.empty();
    }

    private JsonObject findUser(String username) {
        return findUserBy("username", username);
    }

    private JsonObject findUserById(String id) {
        return findUserBy("id", id);
    }

    private JsonObject findUserBy(String field, String value) {
        for (JsonElement element : users) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }

    private static String value(Map<String, List<Part>> form, String name) {
        List<Part> parts = form.get(name);
        return parts == null ? null : new String(parts.get(0).content, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    private static class Part {
        final byte[] content;

        Part(byte[] content) {
            this.content = content;
        }
    }

    /**
     * Splits a multipart/form-data body into its parts by field name.
     */
    private static Map<String, List<Part>> parseMultipart(String contentType, byte[] body) {
        Map<String, List<Part>> form = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("not multipart");
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headersEnd = indexOf(body, crlf2, partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                List<Part> parts = form.get(name.group(1));
                if (parts == null) {
                    parts = new ArrayList<>();
                    form.put(name.group(1), parts);
                }
                parts.add(new Part(content));
            }
            start = next;
        }
        return form;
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

    private static class Response {
        final int code;
        final String type;
        final byte[] body;

        Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Response status(int code) {
            return new Response(code, "text/plain", new byte[0]);
        }

        static Response json(int code, JsonElement json) {
            return new Response(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
