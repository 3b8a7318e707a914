// Stand-in for the app's outside HTTP services: the air-quality API (api.airquality.example, api.example: /rest/...),
// the Korea Meteorological Administration's forecast API (apis.data.go.kr: /1360000/VilageFcstInfoService_2.0/...)
// and the image host www.webairwatch.com. It listens on 127.0.0.1 as the JVM's HTTP proxy (the code keeps its URLs),
// answers by Host and path, and computes each answer from the data files beside it (stubs/resources/kungkung/stubs)
// and the request; times count from now in Asia/Seoul (KMA: from the request's base_date/base_time).
// HTTPS is not served: the JDK server drops CONNECT requests, so tunnels through this proxy fail.
package kungkung.stubs;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final String[] SIDO = {"seoul", "busan", "daegu", "incheon", "gwangju", "daejeon", "ulsan", "gyeonggi", "gangwon",
            "chungbuk", "chungnam", "jeonbuk", "jeonnam", "gyeongbuk", "gyeongnam", "jeju", "sejong"};
    private static final String[] AIR_ITEMS = {"pm10Value", "pm25Value", "o3Value", "no2Value", "coValue", "so2Value"};
    private static final String[] AIR_FORMATS = {"%.0f", "%.0f", "%.3f", "%.3f", "%.1f", "%.3f"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter KMA_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter KMA_HOUR = DateTimeFormatter.ofPattern("HHmm");
    private static StandInServer running;

    private final HttpServer server;
    private final List<String[]> stations = read("stations.txt");
    private final List<String[]> districts = read("districts.txt");
    private final List<String[]> forecasts = read("forecasts.txt");
    private final List<String[]> addresses = read("addresses.txt");
    private final List<String[]> weather = read("weather.txt");
    private final double[] hours = Arrays.stream(read("hours.txt").get(0)[0].split(" ")).mapToDouble(Double::parseDouble).toArray();

    public static synchronized StandInServer start() {
        if (running == null) {
            running = new StandInServer();
            String port = String.valueOf(running.port());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
        }
        return running;
    }

    private StandInServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "application/json; charset=UTF-8";
        if (host.equals("api.airquality.example") || host.equals("api.example")) {
            Object json = air(path, q, LocalDateTime.now(ZoneId.of("Asia/Seoul")).truncatedTo(ChronoUnit.HOURS));
            body = json == null ? null : new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        } else if (host.equals("apis.data.go.kr")) {
            String answer = kma(path, q);
            body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            if (!json(q)) type = "text/xml; charset=UTF-8";
        } else if (host.equals("www.webairwatch.com") && path.matches("/kaq/modelimg_case4/PM(10|2_5)\\.27KM\\.Animation\\.gif")) {
            body = StandInServer.class.getResourceAsStream(path.substring(path.lastIndexOf('/') + 1)).readAllBytes();
            type = "image/gif";
        }
        if (body == null) send(ex, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /* 대기질 API */

    private Object air(String path, Map<String, String> q, LocalDateTime now) {
        List<Map<String, Object>> list = new ArrayList<>();
        switch (path) {
            case "/rest/STATIONINFO": {
                double lat = Double.parseDouble(q.get("lati")), lon = Double.parseDouble(q.get("longi"));
                for (String[] s : nearest(stations, lat, lon, 3, 3)) {
                    list.add(row("station", s[0], "addr", s[2], "distance", km(s, lat, lon, 3)));
                }
                return list;
            }
            case "/rest/GEOINFOS": {
                String[] geo = find(stations, q.get("geo")), geos = find(stations, q.get("geos"));
                if (geo == null) return list;
                for (int i = 23; i >= 0; i--) {
                    LocalDateTime t = now.minusHours(i);
                    Map<String, Object> r = row("dataTime", TIME.format(t), "geoinfo", geo[0], "mangName", geo[1]);
                    for (int k = 0; k < AIR_ITEMS.length; k++) {
                        String v = value(geo[5 + k], t, AIR_FORMATS[k]);
                        if (v.equals("-") && geos != null) v = value(geos[5 + k], t, AIR_FORMATS[k]);
                        r.put(AIR_ITEMS[k], v);
                    }
                    list.add(r);
                }
                return list;
            }
            case "/rest/FORESTINFO":
                for (String[] f : forecasts) {
                    if (!f[0].equals(q.get("si"))) continue;
                    for (int d = 0; d < 3; d++) {
                        list.add(row("dataTime", issued(now), "geo", f[0], "informCode", f[1],
                                "informData", now.toLocalDate().plusDays(d).toString(), "stat", f[2 + d]));
                    }
                }
                return list;
            case "/rest/FORESTOVERALL":
                for (String code : new String[]{"PM10", "PM25", "O3"}) {
                    for (int d = 0; d < 3; d++) {
                        list.add(row("dataTime", issued(now), "informCode", code,
                                "informData", now.toLocalDate().plusDays(d).toString(), "informoverall", overall(code, d)));
                    }
                }
                return list;
            case "/rest/LOCATIONINFO": {
                String[] a = find(addresses, q.get("address"));
                if (a != null) list.add(row("lati", a[1], "longi", a[2], "addr", a[0]));
                return list;
            }
            case "/rest/GEOTOADDRESS": {
                double lat = Double.parseDouble(q.get("lati")), lon = Double.parseDouble(q.get("longi"));
                for (String[] a : nearest(addresses, lat, lon, 1, 1)) {
                    list.add(row("addr", a[0], "distance", km(a, lat, lon, 1)));
                }
                return list;
            }
            case "/rest/MAPPMINFO":
                return provinces(now, 1);
            case "/rest/MAPPMHIST":
                return provinces(now, 6);
            case "/rest/MAPDTLINFO":
                for (String[] d : districts) {
                    list.add(row("sido", d[0] + "_" + d[1], "pm10Value", value(d[4], now, "%.0f"), "pm25Value", value(d[5], now, "%.0f")));
                }
                return list;
            case "/rest/MAPPMDTLHIST":
                for (String[] d : districts) {
                    if (!d[0].equals(q.get("si")) || !d[1].equals(q.get("cityName"))) continue;
                    for (int i = 5; i >= 0; i--) {
                        LocalDateTime t = now.minusHours(i);
                        list.add(row("dataTime", TIME.format(t), "pm10Value", value(d[4], t, "%.0f"), "pm25Value", value(d[5], t, "%.0f")));
                    }
                }
                return list;
        }
        return null;
    }

    // 시도별 PM10, PM2.5 (시군구 평균), 최근 count 시간
    private List<Map<String, Object>> provinces(LocalDateTime now, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            LocalDateTime t = now.minusHours(i);
            for (int k = 0; k < 2; k++) {
                Map<String, Object> r = row("datatime", TIME.format(t), "itemcode", k == 0 ? "PM10" : "PM2.5");
                for (String sido : SIDO) {
                    double sum = 0;
                    int n = 0;
                    for (String[] d : districts) {
                        if (d[0].equals(sido)) {
                            sum += Double.parseDouble(d[4 + k]);
                            n++;
                        }
                    }
                    r.put(sido, n == 0 ? "" : value(String.valueOf(sum / n), t, "%.0f"));
                }
                list.add(r);
            }
        }
        return list;
    }

    // 예보 발표시각: 05, 11, 17, 23시 중 지난 것
    private static String issued(LocalDateTime now) {
        LocalDateTime t = now.getHour() < 5 ? now.minusDays(1).withHour(23) : now.withHour(5 + (now.getHour() - 5) / 6 * 6);
        return t.toLocalDate() + " " + String.format("%02d", t.getHour()) + "시 발표";
    }

    // 권역 예보를 등급별로 묶은 총평
    private String overall(String code, int day) {
        Map<String, List<String>> byStat = new LinkedHashMap<>();
        for (String[] f : forecasts) {
            if (f[1].equals(code) && !f[2 + day].equals("예보없음")) byStat.computeIfAbsent(f[2 + day], k -> new ArrayList<>()).add(f[0]);
        }
        if (byStat.isEmpty()) return "아직 총평이 작성되지 않았습니다.";
        List<String> parts = new ArrayList<>();
        byStat.forEach((stat, geos) -> parts.add(String.join("·", geos) + " '" + stat + "'"));
        return (code.equals("O3") ? "○ [오존] " : "○ [미세먼지] ") + String.join(", ", parts) + "으로 예상됩니다.";
    }

    private String value(String base, LocalDateTime t, String format) {
        if (base.equals("-")) return "-";
        return String.format(Locale.ROOT, format, Double.parseDouble(base) * hours[t.getHour()]);
    }

    /* 기상청 동네예보 */

    private String kma(String path, Map<String, String> q) {
        boolean ncst = path.equals("/1360000/VilageFcstInfoService_2.0/getUltraSrtNcst");
        if (!ncst && !path.equals("/1360000/VilageFcstInfoService_2.0/getVilageFcst")) return null;
        // The serviceKey parameter is never read here, so a request without a key still gets data,
        // whereas the data.go.kr forecast service refuses requests that carry no registered key.
        String nx = q.get("nx"), ny = q.get("ny");
        // 기상청 지도(nx 1-149, ny 1-253) 안의 격자는 가장 가까운 목록 격자의 값으로 답한다 (지도 밖은 자료 없음)
        int x = Integer.parseInt(nx), y = Integer.parseInt(ny);
        String[] g = x < 1 || x > 149 || y < 1 || y > 253 ? null : weather.stream()
                .min(Comparator.comparingDouble(w -> Math.hypot(Integer.parseInt(w[0]) - x, Integer.parseInt(w[1]) - y))).get();
        LocalDateTime base = LocalDateTime.parse(q.get("base_date") + q.get("base_time"), DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        List<Map<String, Object>> items = new ArrayList<>();
        // The nowcast answer holds only T1H, REH and PTY, whereas the KMA ultra-short nowcast also
        // sends RN1, UUU, VVV, VEC and WSD for the grid.
        if (g != null && ncst) {
            items.add(item(q, "category", "T1H", "obsrValue", String.format(Locale.ROOT, "%.1f", temp(g, 0, base.getHour()))));
            items.add(item(q, "category", "REH", "obsrValue", g[6]));
            items.add(item(q, "category", "PTY", "obsrValue", day(g, 5, 0)));
        } else if (g != null) {
            // 발표 다음 시각부터 모레 23시까지 매시 TMP, SKY, PTY, 06시 TMN, 15시 TMX
            for (LocalDateTime t = base.plusHours(1); t.toLocalDate().isBefore(base.toLocalDate().plusDays(3)); t = t.plusHours(1)) {
                int d = (int) ChronoUnit.DAYS.between(base.toLocalDate(), t.toLocalDate());
                // Each hour gets only TMP, SKY and PTY (plus TMN and TMX at 06 and 15), whereas
                // the KMA short-term forecast also sends POP, PCP, REH, SNO, UUU, VVV, VEC, WSD
                // and WAV.
                items.add(fcst(q, t, "TMP", String.valueOf(Math.round(temp(g, d, t.getHour())))));
                items.add(fcst(q, t, "SKY", day(g, 4, d)));
                items.add(fcst(q, t, "PTY", day(g, 5, d)));
                if (t.getHour() == 6) items.add(fcst(q, t, "TMN", day(g, 2, d) + ".0"));
                if (t.getHour() == 15) items.add(fcst(q, t, "TMX", day(g, 3, d) + ".0"));
            }
        }
        int pageNo = Integer.parseInt(q.getOrDefault("pageNo", "1")), rows = Integer.parseInt(q.getOrDefault("numOfRows", "10"));
        Map<String, Object> header = g == null ? row("resultCode", "03", "resultMsg", "NO_DATA") : row("resultCode", "00", "resultMsg", "NORMAL_SERVICE");
        Map<String, Object> body = row("dataType", json(q) ? "JSON" : "XML",
                "items", row("item", items.subList(Math.min(items.size(), (pageNo - 1) * rows), Math.min(items.size(), pageNo * rows))),
                "numOfRows", rows, "pageNo", pageNo, "totalCount", items.size());
        Map<String, Object> response = row("header", header, "body", body);
        // _type=json 이면 JSON, 아니면 XML 로 답한다
        if (json(q)) return new GsonBuilder().disableHtmlEscaping().create().toJson(row("response", response));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml("response", response);
    }

    private static boolean json(Map<String, String> q) {
        return "json".equalsIgnoreCase(q.get("_type"));
    }

    private static Map<String, Object> item(Map<String, String> q, Object... kv) {
        Map<String, Object> r = row("baseDate", q.get("base_date"), "baseTime", q.get("base_time"));
        r.putAll(row(kv));
        r.put("nx", Integer.parseInt(q.get("nx")));
        r.put("ny", Integer.parseInt(q.get("ny")));
        return r;
    }

    private static Map<String, Object> fcst(Map<String, String> q, LocalDateTime t, String category, String value) {
        return item(q, "category", category, "fcstDate", KMA_DAY.format(t), "fcstTime", KMA_HOUR.format(t), "fcstValue", value);
    }

    // 맵은 하위 요소로, 목록은 같은 이름의 요소를 되풀이해서
    private static String xml(String name, Object value) {
        StringBuilder sb = new StringBuilder();
        if (value instanceof List) {
            for (Object v : (List<?>) value) sb.append(xml(name, v));
            return sb.toString();
        }
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> sb.append(xml((String) k, v)));
        } else {
            sb.append(value);
        }
        return "<" + name + ">" + sb + "</" + name + ">";
    }

    private static String day(String[] g, int column, int d) {
        return g[column].split(",")[d];
    }

    // 최저 06시, 최고 15시의 일교차 곡선
    private static double temp(String[] g, int d, int hour) {
        double min = Double.parseDouble(day(g, 2, d)), max = Double.parseDouble(day(g, 3, d));
        if (hour >= 6 && hour <= 15) return min + (max - min) * (1 - Math.cos(Math.PI * (hour - 6) / 9)) / 2;
        int h = hour < 6 ? hour + 24 : hour;
        return max - (max - min) * (1 - Math.cos(Math.PI * (h - 15) / 15)) / 2;
    }

    /* 공통 */

    private static List<String[]> nearest(List<String[]> rows, double lat, double lon, int latColumn, int count) {
        List<String[]> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingDouble(r -> distance(r, lat, lon, latColumn)));
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    private static String km(String[] r, double lat, double lon, int latColumn) {
        return String.format(Locale.ROOT, "%.1f", distance(r, lat, lon, latColumn));
    }

    private static double distance(String[] r, double lat, double lon, int latColumn) {
        double lat2 = Math.toRadians(Double.parseDouble(r[latColumn])), lon2 = Math.toRadians(Double.parseDouble(r[latColumn + 1]));
        double lat1 = Math.toRadians(lat), dLon = lon2 - Math.toRadians(lon);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String[] find(List<String[]> rows, String name) {
        for (String[] r : rows) if (r[0].equals(name)) return r;
        return null;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static List<String[]> read(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(StandInServer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|"));
            }
        } catch (Exception e) {
            throw new RuntimeException(name, e);
        }
        return rows;
    }
}
