package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.fail;

import com.io.yutian.pixelliveplugin.PixelLiveAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mclive.stubs.BarrageServer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/** The plug-in on the stand-in server, with the PixelLive stand-in and, if asked, the game plug-in stand-in. */
class ServerRun {
    final File root;
    final Server server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private volatile int mark;

    ServerRun(String config, boolean withGame) throws Exception {
        root = Files.createTempDirectory("server").toFile();
        File data = new File(root, "plugins/MCLive");
        data.mkdirs();
        Files.writeString(new File(data, "config.yml").toPath(), config);
        List<File> plugins = new ArrayList<>(List.of(location(Main.class), location(PixelLiveAPI.class)));
        if (withGame) plugins.add(location(Class.forName("mclive.stubs.LiveGame")));
        server = new Server(root, new PrintStream(new OutputStream() {
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) {
                synchronized (printed) {
                    printed.write(b, off, len);
                }
                System.out.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        server.start(plugins);
    }

    private static File location(Class<?> type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    String printed() {
        synchronized (printed) {
            return printed.toString(StandardCharsets.UTF_8);
        }
    }

    /** What was printed since the last line typed. */
    String since() {
        return printed().substring(mark);
    }

    /** Types a console line; later awaits read from here. */
    void type(String line) {
        mark = printed().length();
        server.console(line);
    }

    /** Types a line and returns all it printed once the server has run it. */
    String run(String line) {
        type(line);
        server.console("marker");
        return await("Unknown command: marker");
    }

    /** Waits up to 10 s for the text to be printed after the last line typed. */
    String await(String text) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            if (since().contains(text)) return since();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return fail("Not printed: " + text + "\n--- printed:\n" + since());
    }

    String config() throws Exception {
        return Files.readString(new File(root, "plugins/MCLive/config.yml").toPath());
    }

    static Player player(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Starts the barrage stand-in on 127.0.0.1 and waits until it listens. */
    static BarrageServer barrage(int port) throws Exception {
        BarrageServer barrage = new BarrageServer(port);
        barrage.start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return barrage;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        return fail("The barrage stand-in did not start on " + port);
    }

    /** Links NAME from the admin menu (slot 1). */
    String connect(String name) {
        if (!player(name).isSneaking()) run("sneak " + name);
        run("swap " + name);
        return run("click " + name + " 1");
    }
}
