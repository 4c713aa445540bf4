// Stand-in of the Bukkit host (see README): a plug-in's main class, with its config.yml in
// plugins/NAME over the one in its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public abstract class JavaPlugin implements Plugin {
    private File file;
    private PluginDescriptionFile description;
    private FileConfiguration config;

    /**
     * Bukkit's init is not public; here whoever loads the plug-in must call it before getName or
     * getConfig work.
     */
    public final void init(File file, PluginDescriptionFile description) {
        this.file = file;
        this.description = description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        // Bukkit puts the data folder beside the jar, not under the server root.
        return new File(getServer().getRoot(), "plugins/" + getName());
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        try (InputStream defaults = PluginManager.getResource(file, "config.yml")) {
            if (defaults != null) config.addDefaults(YamlConfiguration.load(defaults).getValues(true));
        } catch (IOException e) {
            getServer().printError(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            getServer().printError(e);
        }
    }
}
