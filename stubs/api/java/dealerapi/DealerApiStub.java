/*
 * Stand-in for the dealer's web API (the hosts named in CarData), which can't be had here. A small
 * HTTP server on 127.0.0.1 that the app reaches as the JVM's HTTP proxy, so the app's URLs stay as
 * written. It serves dealer-data.json beside it: each request is filtered by its parameters,
 * paged and counted here, uploads are kept, and every picture is a small solid PNG made from its
 * path.
 */
package dealerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class DealerApiStub {
    private static final String IMAGE_BASE = "http://api.tool.carsite.example/img/";

    private final JsonObject data;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private HttpServer server;

    public DealerApiStub() {
        data = JsonParser.parseReader(new InputStreamReader(
                DealerApiStub.class.getResourceAsStream("/dealer-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Starts on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy. */
    public DealerApiStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The uploads kept for a path such as "/Ajax/XunJiaHandler.ashx", oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String type = "text/plain; charset=utf-8";
        if (path.startsWith("/img/")) {
            body = picture(path);
            type = "image/png";
        } else {
            Object answer = answer(path, q);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = (answer instanceof JsonElement ? answer.toString() : (String) answer)
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/api/GetDealerDownCompanyInfo.ashx":
                return companies(q);
            case "/api/GetDealerDownSeriesInfo.ashx":
                return series(q);
            case "/api/GetDealerDownModelInfo.ashx":
                return models(q);
            case "/mobile/downModelDetail.do":
                return modelDetail(q);
            case "/muser/downSeriesPhotoCount.do":
                return photoCount(q);
            case "/mobile/downShiPaiAlbumList.do":
                return albums(q);
            case "/mobile/downAlbumPhotoList.do":
                return photos(q);
            case "/api/GetProvinceInfo.ashx":
                return provinces(q);
            case "/api/GetCityInfo.ashx":
                return cities(q);
            case "/Ajax/XunJiaHandler.ashx":
            case "/api/DealerUpLoadCarBaoYang.ashx":
                return keep(path, q, !isEmpty(q.get("phone")) && findModel(q.get("modelId")) != null,
                        "1", "参数不正确");
            case "/muser/upLoadUserFavorite.do":
                return keep(path, q, findModel(q.get("modelId")) != null, "收藏成功", "参数不正确");
            default:
                return null;
        }
    }

    private synchronized String keep(String path, Map<String, String> q, boolean valid, String ok,
            String refused) {
        if (!valid) {
            return refused;
        }
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(q);
        return ok;
    }

    private boolean isDealer(Map<String, String> q) {
        return String.valueOf(data.get("dealerId").getAsInt()).equals(q.get("dealerId"));
    }

    private JsonArray companies(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (isDealer(q) && matches(q, "companyId", c.get("companyId"))
                    && contains(q, "companyName", c.get("companyName"))) {
                JsonObject copy = c.deepCopy();
                copy.add("dealerId", data.get("dealerId"));
                out.add(copy);
            }
        }
        return out;
    }

    private JsonArray series(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if (isDealer(q) && matches(q, "companyId", s.get("companyId"))
                    && matches(q, "seriesId", s.get("seriesId"))
                    && matches(q, "brandId", data.get("brandId"))
                    && contains(q, "seriesName", s.get("seriesName"))) {
                out.add(seriesInfo(s));
            }
        }
        return out;
    }

    private JsonObject seriesInfo(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"seriesId", "companyId", "seriesName", "guidePrice",
                "guidePriceFor4S", "features", "recommendSort"}) {
            o.add(key, s.get(key));
        }
        o.add("dealerId", data.get("dealerId"));
        o.add("brandId", data.get("brandId"));
        o.add("brandName", data.get("brandName"));
        o.add("companyName", company(s.get("companyId").getAsInt()).get("companyName"));
        o.addProperty("imagePath", IMAGE_BASE + "series/" + s.get("seriesId").getAsInt() + ".png");
        return o;
    }

    private JsonObject company(int companyId) {
        for (JsonElement e : data.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("companyId").getAsInt() == companyId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no company " + companyId);
    }

    private JsonArray models(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if (!isDealer(q) || !matches(q, "companyId", s.get("companyId"))
                    || !matches(q, "seriesId", s.get("seriesId"))) {
                continue;
            }
            for (JsonElement m : s.getAsJsonArray("models")) {
                JsonObject model = m.getAsJsonObject();
                if (matches(q, "modelId", model.get("modelId"))
                        && contains(q, "modelName", model.get("modelName"))) {
                    JsonObject o = seriesInfo(s);
                    for (String key : new String[] {"modelId", "year", "modelName", "guidePrice",
                            "guidePriceFor4S"}) {
                        o.add(key, model.get(key));
                    }
                    o.remove("features");
                    o.remove("recommendSort");
                    o.addProperty("imagePath", IMAGE_BASE + "model/" + model.get("modelId").getAsInt() + ".png");
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** The series and the model with that id, or null. */
    private JsonObject[] findModel(String modelId) {
        for (JsonElement e : data.getAsJsonArray("series")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("models")) {
                if (m.getAsJsonObject().get("modelId").getAsString().equals(modelId)) {
                    return new JsonObject[] {e.getAsJsonObject(), m.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private String modelDetail(Map<String, String> q) {
        JsonObject[] found = findModel(q.get("modelId"));
        if (found == null) {
            return "";
        }
        if (!found[1].has("detail")) {
            return "[]";
        }
        JsonObject detail = data.getAsJsonObject("details")
                .getAsJsonObject(found[1].get("detail").getAsString()).deepCopy();
        detail.addProperty("modelId", q.get("modelId"));
        JsonArray out = new JsonArray();
        out.add(detail);
        return out.toString();
    }

    /** The albums of a series, or of one model of it when modelId is given. */
    private List<JsonObject> findAlbums(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if (!matches(q, "seriesId", s.get("seriesId"))) {
                continue;
            }
            for (JsonElement a : s.getAsJsonArray("albums")) {
                JsonObject album = a.getAsJsonObject();
                if (isEmpty(q.get("modelId")) || (album.has("modelId")
                        && album.get("modelId").getAsString().equals(q.get("modelId")))) {
                    out.add(album);
                }
            }
        }
        return out;
    }

    private JsonArray photoCount(Map<String, String> q) {
        int count = 0;
        for (JsonObject album : findAlbums(q)) {
            count += album.get("pictures").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("imageCount", count);
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private JsonArray albums(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject album : findAlbums(q)) {
            JsonObject o = new JsonObject();
            o.add("albumId", album.get("albumId"));
            o.add("albumName", album.get("albumName"));
            o.addProperty("albumPicCount", album.get("pictures").getAsString());
            o.addProperty("createTime", "2013-05-01");
            o.addProperty("imagePath", IMAGE_BASE + "album/" + album.get("albumId").getAsString() + ".png");
            out.add(o);
        }
        return out;
    }

    private JsonArray photos(Map<String, String> q) {
        int total = 0;
        String albumId = q.get("albumId");
        for (JsonElement e : data.getAsJsonArray("series")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("albums")) {
                if (a.getAsJsonObject().get("albumId").getAsString().equals(albumId)) {
                    total = a.getAsJsonObject().get("pictures").getAsInt();
                }
            }
        }
        int page = Math.max(1, parse(q.get("pagekeys"), 1));
        int size = Math.max(1, parse(q.get("pagesize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size + 1; i <= Math.min(total, page * size); i++) {
            String picId = albumId + String.format("%03d", i);
            JsonObject p = new JsonObject();
            p.addProperty("picId", picId);
            p.addProperty("albumId", albumId);
            p.addProperty("imagePath", IMAGE_BASE + "small/" + picId + ".png");
            p.addProperty("bigImagePath", IMAGE_BASE + "big/" + picId + ".png");
            list.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.addProperty("pageCount", (total + size - 1) / size);
        o.addProperty("pagekeys", page);
        o.addProperty("pagesize", size);
        o.add("list", list);
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private JsonArray provinces(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("provinces")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("cities");
            if (matches(q, "provinceId", p.get("provinceId"))) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonArray cities(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("provinces")) {
            JsonObject p = e.getAsJsonObject();
            if (!matches(q, "provinceId", p.get("provinceId"))) {
                continue;
            }
            for (JsonElement c : p.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject().deepCopy();
                city.add("provinceId", p.get("provinceId"));
                if (matches(q, "cityId", city.get("cityId"))) {
                    out.add(city);
                }
            }
        }
        return out;
    }

    /** A PNG of one colour, taken from the picture's path, so that pictures tell apart. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** True when the parameter is absent, empty or 0, or equals the value. */
    private static boolean matches(Map<String, String> q, String key, JsonElement value) {
        String wanted = q.get(key);
        return isEmpty(wanted) || "0".equals(wanted) || wanted.equals(value.getAsString());
    }

    private static boolean contains(Map<String, String> q, String key, JsonElement value) {
        String wanted = q.get(key);
        return isEmpty(wanted) || value.getAsString().contains(wanted);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
