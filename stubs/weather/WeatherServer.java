// Stand-in for the yr.no and OpenWeatherMap servers, which can't be had here. It answers, as a
// plain HTTP proxy would, the URLs that YRURL, the YR tasks and weatherlib ask for, and computes
// each answer from the request: the place asked for, the coordinates and today's date. Anything
// else gets 404. The JVM's http.proxyHost and http.proxyPort point those URLs at it.
// Runs alone: java stubs/weather/WeatherServer.java PORT
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Weather stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Port 0 takes a free port; the server's address tells which.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WeatherServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        String body = null;
        String type = "application/json";
        if ("www.yr.no".equals(host) && path.equals("/_/websvc/jsonforslagsboks.aspx") && query.containsKey("s")) {
            body = yrSearch(query.get("s"));
        } else if ("www.yr.no".equals(host) && path.startsWith("/place/") && path.endsWith("/forecast.xml")) {
            String[] parts = path.split("/");
            body = yrForecast(parts[parts.length - 2]);
            type = "text/xml";
        } else if ("api.openweathermap.org".equals(host) && query.containsKey("lat") && query.containsKey("lon")) {
            // Parameters such as appid and units are never read. The real OpenWeatherMap API
            // refuses requests without a valid key and gives Kelvin by default, while this server
            // answers any request with the same numbers, whatever units are asked for.
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            if (path.equals("/data/2.5/weather")) {
                body = owmCurrent(lat, lon);
            } else if (path.equals("/data/2.5/forecast/daily")) {
                body = owmDaily(lat, lon, Integer.parseInt(query.getOrDefault("cnt", "7")));
            }
        }
        byte[] bytes = (body != null ? body : "not found").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- yr.no

    /**
     * [asked, [[place, its /sted/ path]]]: the one place of that name.
     */
    static String yrSearch(String place) {
        String name = place.trim();
        if (name.isEmpty()) {
            return "[\"\",[]]";
        }
        String slug = name.replace(' ', '_');
        return "[\"" + json(name) + "\",[[\"" + json(name) + "\",\"/sted/Stand-in/" + json(slug) + "/\"]]]";
    }

    /**
     * The sun of today, then 6-hour periods (0: 00-06 ... 3: 18-24) from the one under way to the
     * end of the fifth day after today.
     */
    static String yrForecast(String place) {
        int seed = Math.abs(place.hashCode() % 10);
        LocalDate today = LocalDate.now();
        double hours = dayLength(today);
        LocalTime rise = LocalTime.of(12, 0).minusMinutes(Math.round(hours * 30));
        LocalTime set = LocalTime.of(12, 0).plusMinutes(Math.round(hours * 30));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<weatherdata>\n");
        xml.append("  <location><name>").append(place.replace('_', ' ').replace("&", "&amp;").replace("<", "&lt;")).append("</name></location>\n");
        xml.append("  <sun rise=\"").append(today.atTime(rise)).append(":00\" set=\"").append(today.atTime(set)).append(":00\" />\n");
        xml.append("  <forecast><tabular>\n");
        LocalDateTime from = today.atStartOfDay().plusHours(LocalTime.now().getHour() / 6 * 6);
        while (from.isBefore(today.plusDays(6).atStartOfDay())) {
            int period = from.getHour() / 6;
            int day = (int) (from.toLocalDate().toEpochDay() % 1000);
            int symbol = (day + period + seed) % 15 + 1;
            int temperature = seed - 2 + (period == 2 ? 6 : period == 0 ? -3 : 2) + day % 3;
            xml.append("    <time from=\"").append(from).append(":00\" to=\"").append(from.plusHours(6)).append(":00\" period=\"").append(period).append("\">\n")
                    .append("      <symbol number=\"").append(symbol).append("\" />\n")
                    .append("      <temperature unit=\"celsius\" value=\"").append(temperature).append("\" />\n")
                    .append("    </time>\n");
            from = from.plusHours(6);
        }
        return xml.append("  </tabular></forecast>\n</weatherdata>\n").toString();
    }

    // ---------------------------------------------------------------- OpenWeatherMap

    private static final int[] CONDITIONS = {800, 801, 802, 803, 500, 521, 511, 211, 601, 741};

    static String owmCurrent(double lat, double lon) {
        LocalDate today = LocalDate.now();
        // Sunrise and sunset sit evenly around local noon, from a day length that follows the
        // northern year at any latitude. The real service gives the times for the place itself.
        long noon = today.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        long halfDay = Math.round(dayLength(today) * 1800);
        int hour = LocalTime.now().getHour();
        double temperature = temperature(lat, today) + (hour >= 10 && hour < 18 ? 3.5 : -2.5);
        int id = condition(lat, lon, today);
        // Country, city name, pressure, humidity, wind and the 01d icon are fixed here, where the
        // real API reports them for the place and the condition.
        return String.format(Locale.US, "{\"coord\":{\"lon\":%.4f,\"lat\":%.4f},\"weather\":[%s],"
                        + "\"main\":{\"temp\":%.1f,\"pressure\":1013,\"humidity\":70,\"temp_min\":%.1f,\"temp_max\":%.1f},"
                        + "\"wind\":{\"speed\":3.1,\"deg\":200},\"clouds\":{\"all\":%d},\"dt\":%d,"
                        + "\"sys\":{\"country\":\"XX\",\"sunrise\":%d,\"sunset\":%d},\"id\":0,\"name\":\"Stand-in\",\"cod\":200}",
                lon, lat, weather(id), temperature, temperature - 2, temperature + 2, id / 100 == 8 ? (id - 800) * 25 : 90,
                System.currentTimeMillis() / 1000, noon - halfDay, noon + halfDay);
    }

    /**
     * One entry a day at noon, today first, as many days as cnt asks (seven without it).
     */
    static String owmDaily(double lat, double lon, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            double temperature = temperature(lat, day);
            if (i > 0) {
                list.append(',');
            }
            list.append(String.format(Locale.US, "{\"dt\":%d,\"temp\":{\"day\":%.1f,\"min\":%.1f,\"max\":%.1f,\"night\":%.1f,\"eve\":%.1f,\"morn\":%.1f},"
                            + "\"pressure\":1013,\"humidity\":70,\"weather\":[%s],\"speed\":3.1,\"deg\":200,\"clouds\":40}",
                    day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), temperature + 3, temperature - 4,
                    temperature + 4, temperature - 3, temperature + 1.6, temperature - 2.4, weather(condition(lat, lon, day))));
        }
        return String.format(Locale.US, "{\"city\":{\"id\":0,\"name\":\"Stand-in\",\"coord\":{\"lon\":%.4f,\"lat\":%.4f},"
                + "\"country\":\"XX\",\"population\":0},\"cod\":\"200\",\"cnt\":%d,\"list\":[%s]}", lon, lat, count, list);
    }

    private static String weather(int id) {
        return "{\"id\":" + id + ",\"main\":\"Stand-in\",\"description\":\"condition " + id + "\",\"icon\":\"01d\"}";
    }

    private static int condition(double lat, double lon, LocalDate day) {
        return CONDITIONS[(int) (Math.abs(Math.round(lat * 7 + lon * 3)) + day.toEpochDay()) % CONDITIONS.length];
    }

    /**
     * Warmer near the equator and in the hemisphere's summer.
     */
    private static double temperature(double lat, LocalDate day) {
        double summer = Math.cos(2 * Math.PI * (day.getDayOfYear() - 196) / 365.0) * Math.signum(lat);
        return 28 - Math.abs(lat) * 0.4 + summer * Math.abs(lat) * 0.25;
    }

    /**
     * Hours of daylight, longer towards midsummer; the northern hemisphere's year.
     */
    private static double dayLength(LocalDate day) {
        return 12 + 4 * Math.sin(2 * Math.PI * (day.getDayOfYear() - 80) / 365.0);
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
