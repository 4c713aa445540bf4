// Stand-in of the Bukkit host (see README): loads plug-ins by their plugin.yml, enables and
// disables them, and hands each event to the @EventHandler methods that take its type.
package org.bukkit.plugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * PluginManager is an interface in Bukkit, which SimplePluginManager implements.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    /** A file inside a plug-in jar or class folder, or null. */
    public static InputStream getResource(File plugin, String name) throws IOException {
        if (plugin.isDirectory()) {
            File file = new File(plugin, name);
            return file.isFile() ? new FileInputStream(file) : null;
        }
        try (JarFile jar = new JarFile(plugin)) {
            ZipEntry entry = jar.getEntry(name);
            return entry == null ? null : new ByteArrayInputStream(jar.getInputStream(entry).readAllBytes());
        }
    }

    /** All plug-ins share one class loader, so each sees the others' classes. */
    public void load(List<File> files) throws Exception {
        URL[] urls = new URL[files.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = files.get(i).toURI().toURL();
        }
        // Bukkit gives each plug-in its own PluginClassLoader instead.
        ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
        // Plug-ins load, and later enable, in file order; Bukkit orders them by depend, softdepend
        // and loadbefore in plugin.yml.
        for (File file : files) {
            InputStream yml = getResource(file, "plugin.yml");
            if (yml == null) {
                Bukkit.getServer().print("No plugin.yml in " + file + ", skipped.");
                continue;
            }
            PluginDescriptionFile description = new PluginDescriptionFile(YamlConfiguration.load(yml).getValues(true));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
            plugin.init(file, description);
            plugins.put(description.getName(), plugin);
            for (String command : description.getCommands().keySet()) {
                // Only command names are mapped; Bukkit also registers each command's aliases and
                // a label prefixed with the plug-in name.
                commands.put(command.toLowerCase(), plugin);
            }
        }
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : plugins.values()) {
            Bukkit.getServer().print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.onEnable();
            } catch (Throwable e) {
                Bukkit.getServer().print("Error occurred while enabling " + plugin.getName() + ":");
                Bukkit.getServer().printError(e);
            }
        }
    }

    public void disablePlugins() {
        List<JavaPlugin> list = new ArrayList<>(plugins.values());
        Collections.reverse(list);
        for (JavaPlugin plugin : list) {
            Bukkit.getServer().print("[" + plugin.getName() + "] Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                Bukkit.getServer().printError(e);
            }
        }
        handlers.clear();
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public JavaPlugin getCommandOwner(String label) {
        return commands.get(label.toLowerCase());
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                // Handlers run in registration order; the EventPriority and ignoreCancelled
                // settings that Bukkit honours are not read here.
                handlers.add(new Object[] {method.getParameterTypes()[0], listener, method});
            }
        }
    }

    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            if (!((Class<?>) handler[0]).isInstance(event)) continue;
            try {
                ((Method) handler[2]).invoke(handler[1], event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Bukkit.getServer().print("Could not pass event " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName() + ":");
                Bukkit.getServer().printError(e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }
}
