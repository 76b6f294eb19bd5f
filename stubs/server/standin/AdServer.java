// Stand-in for the in-house ad server (the com.evrovan.feedads protocol) that cannot be had: answers on 127.0.0.1.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers POST /ad (see AdRequestSender) with ads built from the request: for each slot (mid) as
 * many ads as its count, their templates taken in turn from the slot's templates (the turn goes on
 * from one request of a slot to the next), each ad's kind following its template. It serves what
 * the ads name: solid-colour images (/img/*.png, *.gif), a video (/video/*.mp4: an MP4 header
 * only; tests register its playback with Robolectric's ShadowMediaPlayer), APKs (/download/*.apk:
 * an empty zip) and the landing page (/landing.html); it records the requests, impressions
 * (/imp), clicks (/clk), landing-page visits and reports (/report) for tests to read. Its data:
 * slots answered with no ad, and fields set on every ad of a slot. The base URL goes to the
 * system property "feedads.server".
 */
public final class AdServer {
    // template -> kind: the feed's, the banner's (104 image, 113 text, 114 image+text), the
    // interstitial's, the splash's (218; 111 and 211 are video over the image) and a reward video's
    private static final Map<Integer, String> KINDS = new LinkedHashMap<>();

    static {
        String[] table = {"101 big", "102 small-left", "103 small-right", "105 three", "201 video", "203 big-download",
                "205 big-gif", "104 banner-image", "113 banner-text", "114 banner-image-text", "115 insert",
                "116 insert-gif", "117 insert", "903 insert", "218 splash", "111 splash-video", "211 splash-video",
                "301 video"};
        for (String row : table) {
            KINDS.put(Integer.parseInt(row.substring(0, 3)), row.substring(4));
        }
    }

    /** Slots (mid) answered with no ad. */
    public final Set<String> noAdSlots = ConcurrentHashMap.newKeySet();
    /** Fields set on every ad of a slot (mid -> fields), e.g. {"verticalAd": true}. */
    public final Map<String, JsonObject> slotData = new ConcurrentHashMap<>();

    public final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<>());
    /** The adid of each impression, click and landing-page visit, in order. */
    public final List<String> impressions = Collections.synchronizedList(new ArrayList<>());
    public final List<String> clicks = Collections.synchronizedList(new ArrayList<>());
    public final List<String> landings = Collections.synchronizedList(new ArrayList<>());
    /** The query of each /report hit. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Integer> served = new ConcurrentHashMap<>();
    private final HttpServer http;

    private AdServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server and points the SDK at it. */
    public static AdServer start() throws IOException {
        AdServer server = new AdServer();
        server.http.start();
        System.setProperty("feedads.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        String name = path.substring(dir.length());
        switch (dir.equals("/") ? path : dir) {
            case "/ad": {
                JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                requests.add(request);
                send(ex, 200, answer(request).toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return;
            }
            case "/img/":
                send(ex, 200, image(name, q.getOrDefault("size", "320x180")), name.endsWith(".gif") ? "image/gif" : "image/png");
                return;
            case "/video/":
                // an MP4 file type box and nothing more
                send(ex, 200, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1'}, "video/mp4");
                return;
            case "/download/":
                // an empty zip: its end-of-directory record
                byte[] zip = new byte[22];
                zip[0] = 'P';
                zip[1] = 'K';
                zip[2] = 5;
                zip[3] = 6;
                send(ex, 200, zip, "application/vnd.android.package-archive");
                return;
            case "/landing.html":
                landings.add(q.get("adid"));
                send(ex, 200, ("<html><head><title>" + q.get("adid") + "</title></head><body><h1>广告落地页</h1>"
                        + "<a href=\"/download/" + q.get("adid") + ".apk\">下载</a></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            case "/imp":
                impressions.add(q.get("adid"));
                send(ex, 204, null, null);
                return;
            case "/clk":
                clicks.add(q.get("adid"));
                send(ex, 204, null, null);
                return;
            case "/report":
                reports.add(q);
                send(ex, 204, null, null);
                return;
            default:
                send(ex, 404, "no such path".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonObject answer(JsonObject request) {
        JsonArray ads = new JsonArray();
        for (JsonElement m : request.getAsJsonArray("mutis")) {
            JsonObject muti = m.getAsJsonObject();
            String mid = muti.get("mid").getAsString();
            JsonArray templates = muti.getAsJsonArray("templates");
            if (noAdSlots.contains(mid) || templates.size() == 0) {
                continue;
            }
            int count = Math.max(1, muti.get("count").getAsInt());
            for (int i = 0; i < count; i++) {
                int n = served.merge(mid, 1, Integer::sum);
                int template = templates.get((n - 1) % templates.size()).getAsJsonObject().get("templateId").getAsInt();
                ads.add(ad(mid, template, n));
            }
        }
        JsonObject list = new JsonObject();
        list.add("adInfos", ads);
        JsonObject answer = new JsonObject();
        answer.add("adInfoList", list);
        return answer;
    }

    /** The n-th ad of a slot in the given template. */
    private JsonObject ad(String mid, int template, int n) {
        String kind = KINDS.getOrDefault(template, "big");
        String adid = mid + "-" + n;
        String id = enc(adid);
        String base = url();
        JsonObject ad = new JsonObject();
        ad.addProperty("adid", adid);
        ad.addProperty("templateid", template);
        ad.addProperty("title", title(kind) + " " + n);
        ad.addProperty("client", "广告主 " + mid);
        ad.addProperty("link", base + "/landing.html?adid=" + id + "&sgpv=" + n + "&sgacc=acc&sgpid=" + enc(mid));
        ad.addProperty("iurl", base + "/imp?adid=" + id);
        ad.addProperty("curl", base + "/clk?adid=" + id);
        String size = kind.startsWith("small") ? "120x80" : kind.startsWith("banner") ? "320x50"
                : kind.startsWith("splash") ? "300x200" : "320x180";
        JsonArray images = new JsonArray();
        for (int k = 0; k < (kind.equals("three") ? 3 : 1); k++) {
            images.add(base + "/img/" + id + "-" + k + (kind.endsWith("gif") ? ".gif" : ".png") + "?size=" + size);
        }
        ad.add("imglist", images);
        ad.addProperty("gif", kind.endsWith("gif"));
        if (kind.endsWith("video")) {
            ad.addProperty("vurl", base + "/video/" + id + ".mp4");
            ad.addProperty("videoTime", 15);
        }
        if (kind.endsWith("download")) {
            ad.addProperty("durl", base + "/download/" + id + ".apk");
        }
        JsonObject style = new JsonObject();
        style.addProperty("img_type", kind.equals("small-left") ? 1 : kind.equals("small-right") ? 2
                : kind.equals("big-download") ? 4 : 3);
        ad.add("style_config", style);
        JsonObject extra = slotData.get(mid);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                ad.add(e.getKey(), e.getValue());
            }
        }
        return ad;
    }

    private static String title(String kind) {
        switch (kind) {
            case "video":
            case "splash-video":
                return "视频广告";
            case "three":
                return "三图广告";
            case "small-left":
            case "small-right":
                return "小图广告";
            case "banner-text":
                return "文字横幅";
            default:
                return kind.startsWith("banner") ? "图片横幅" : kind.startsWith("insert") ? "插屏广告"
                        : kind.startsWith("splash") ? "开屏广告" : "大图广告";
        }
    }

    /** A solid image of the size given ("WxH"), its colour taken from its name. */
    static byte[] image(String name, String size) throws IOException {
        String[] wh = size.split("x");
        int w = Integer.parseInt(wh[0]);
        int h = Integer.parseInt(wh[1]);
        boolean gif = name.endsWith(".gif");
        BufferedImage image = new BufferedImage(w, h, gif ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, gif ? "gif" : "png", out);
        return out.toByteArray();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }
}
