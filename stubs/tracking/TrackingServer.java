/*
 * Stand-in for the outside tracking service, which can't be had here: an HTTP server on this
 * machine that answers GET /query?type=<code>&postid=<number> from a file of shipments, one trace
 * a line, tab-separated: code, number, ischeck (0 or 1), time (yyyy-MM-dd HH:mm:ss), context.
 * Run: java stubs/tracking/TrackingServer.java <shipments file> [port, default 8123]
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingServer {

    public static void main(String[] args) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8123;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/query", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
            List<String[]> found = new ArrayList<>();
            for (String line : lines) {
                String[] trace = line.split("\t");
                if (trace.length == 5 && trace[0].equals(params.get("type")) && trace[1].equals(params.get("postid"))) {
                    found.add(trace);
                }
            }
            found.sort((a, b) -> b[3].compareTo(a[3])); // newest first: the time format sorts as text
            String body = found.isEmpty()
                    ? "{\"status\":\"201\",\"message\":" + quote("查无单号 " + params.get("postid") + " 的物流信息")
                    : "{\"status\":\"200\",\"message\":\"ok\",\"ischeck\":" + quote(found.get(0)[2]) + ",\"data\":[";
            for (int i = 0; i < found.size(); i++) {
                body += (i > 0 ? "," : "") + "{\"time\":" + quote(found.get(i)[3]) + ",\"context\":" + quote(found.get(i)[4]) + "}";
            }
            byte[] bytes = (body + (found.isEmpty() ? "}" : "]}")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("TrackingServer listening on 127.0.0.1:" + port);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
