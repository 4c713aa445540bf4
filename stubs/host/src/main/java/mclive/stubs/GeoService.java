// Stand-in of an IP-geolocation web service (see README): answers each caller with its address
// and the city that a small table gives for it, as JSON. Run: java -cp host.jar
// mclive.stubs.GeoService PORT
package mclive.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GeoService {
    private static final Map<String, String> CITIES = Map.of(
            "127.0.0.1", "杭州市",
            "0:0:0:0:0:0:0:1", "杭州市");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            String city = CITIES.getOrDefault(address, "未知");
            byte[] body = ("{\"query\":\"" + address + "\",\"city\":\"" + city + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Geolocation stand-in listening on 127.0.0.1:" + args[0]);
    }
}
