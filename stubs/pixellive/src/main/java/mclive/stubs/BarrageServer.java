// Stand-in of the barrage program (see README): a WebSocket server on 127.0.0.1 that sends each
// line typed on its stdin to every connected client. Run: java -cp pixellive.jar
// mclive.stubs.BarrageServer PORT
package mclive.stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class BarrageServer extends WebSocketServer {
    public BarrageServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        System.out.println("Barrage stand-in listening on " + getAddress());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("Client connected: " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("Client left: " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.out.println("Error: " + e);
    }

    public static void main(String[] args) throws Exception {
        BarrageServer server = new BarrageServer(Integer.parseInt(args[0]));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.broadcast(line);
        }
        server.stop();
    }
}
