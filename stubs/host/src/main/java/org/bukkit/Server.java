// Stand-in of the Bukkit host (see README): a small server, not Minecraft. It loads the plug-in
// jars in plugins/, runs their scheduler and events, takes console lines (a command, or a verb that
// acts as a player) and prints to its output all that each player gets.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final World world = new World("world");
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print(message);
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        List<File> files = jars == null ? List.of() : new ArrayList<>(Arrays.asList(jars));
        files.sort(null);
        Server server = new Server(new File("."), System.out);
        server.start(files);
        Thread console = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    server.console(line);
                }
            } catch (IOException e) {
                server.printError(e);
            }
        }, "Console");
        console.setDaemon(true);
        console.start();
        server.stopped.await();
        System.exit(0);
    }

    /** Loads and enables the plug-ins (jars or class folders), then starts ticking. */
    public void start(List<File> plugins) throws Exception {
        pluginManager.load(plugins);
        pluginManager.enablePlugins();
        scheduler.start();
        print("Server started; type a command or a verb (join, quit, kick, sneak, swap, click, as, stop).");
    }

    /** Disables the plug-ins and stops ticking. */
    public void stop() {
        if (stopped.getCount() == 0) return;
        pluginManager.disablePlugins();
        scheduler.stop();
        print("Server stopped.");
        stopped.countDown();
    }

    public boolean isStopped() {
        return stopped.getCount() == 0;
    }

    /** Runs one console line on the main thread. */
    public void console(String line) {
        scheduler.runTask(null, () -> handle(line.trim()));
    }

    private void handle(String line) {
        if (line.isEmpty()) return;
        String[] words = line.split(" +", 3);
        String verb = words[0].toLowerCase();
        if (!List.of("join", "quit", "kick", "sneak", "swap", "click", "as").contains(verb)) {
            dispatchCommand(console, line);
            return;
        }
        if (words.length < 2 || (verb.matches("click|as") && words.length < 3)) {
            print("Usage: join|quit|kick|sneak|swap NAME, click NAME SLOT, as NAME /command args");
            return;
        }
        String name = words[1];
        Player player = players.get(name);
        if (verb.equals("join")) {
            if (player != null) return;
            player = new Player(name, new Location(world, 0, 64, 0));
            players.put(name, player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) broadcastMessage(event.getJoinMessage());
            return;
        }
        if (player == null) {
            print("No player " + name + " is online.");
            return;
        }
        switch (verb) {
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(name);
                print(name + " left the game");
                break;
            case "kick":
                // Only the kick event fires here, and it cannot be cancelled; in Bukkit a kicked
                // player also fires a quit event, and the kick can be cancelled.
                pluginManager.callEvent(new PlayerKickEvent(player));
                players.remove(name);
                print(name + " was kicked");
                break;
            case "sneak":
                // This flips the flag without firing the toggle-sneak event that Bukkit would
                // fire.
                player.setSneaking(!player.isSneaking());
                print(name + " sneaking: " + player.isSneaking());
                break;
            case "swap":
                PlayerSwapHandItemsEvent swap = new PlayerSwapHandItemsEvent(player);
                pluginManager.callEvent(swap);
                // No items are held or swapped, so only the cancel flag is reported.
                print(name + (swap.isCancelled() ? " hand swap cancelled" : " swapped hands"));
                break;
            case "click":
                InventoryView view = player.getOpenInventory();
                if (view == null) {
                    print(name + " has no menu open.");
                } else {
                    // Nothing moves on a click, and the event's cancel flag is never read
                    // afterwards.
                    pluginManager.callEvent(new InventoryClickEvent(view, Integer.parseInt(words[2])));
                }
                break;
            default:
                player.performCommand(words[2]);
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        String label = words[0];
        if (label.equalsIgnoreCase("stop")) {
            stop();
            return true;
        }
        JavaPlugin plugin = pluginManager.getCommandOwner(label);
        if (plugin == null) {
            sender.sendMessage("Unknown command: " + label);
            return false;
        }
        try {
            // This always calls the owning plug-in's onCommand with no permission test, whereas
            // Bukkit runs the command's set executor and checks its permission first.
            return plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            print("An internal error occurred while running /" + label + " by " + sender.getName() + ":");
            printError(e);
            return false;
        }
    }

    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        Collection<? extends Player> online = getOnlinePlayers();
        for (Player player : online) {
            // Every online player gets the message, with no check of the broadcast permission that
            // Bukkit applies.
            player.sendMessage(message);
        }
        return online.size();
    }

    /** Prints a line to the server's output, without colour codes. */
    public synchronized void print(String line) {
        out.println(line.replaceAll("§.", ""));
        out.flush();
    }

    public synchronized void printError(Throwable e) {
        e.printStackTrace(out);
    }

    public File getRoot() {
        return root;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** In the order they joined. */
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            // This is a snapshot copy in join order, whereas Bukkit gives a read-only live view.
            return new ArrayList<>(players.values());
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
