// Stand-in of the Bukkit host (see README): a configuration that can be saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** Sets each value of the given map that this one lacks, section by section. */
    @SuppressWarnings("unchecked")
    public void addDefaults(Map<String, Object> defaults) {
        defaults.forEach((key, value) -> {
            Object own = map.get(key);
            if (own == null) {
                map.put(key, value);
            } else if (own instanceof Map && value instanceof Map) {
                new FileConfiguration((Map<String, Object>) own).addDefaults((Map<String, Object>) value);
            }
        });
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(map), StandardCharsets.UTF_8);
    }
}
