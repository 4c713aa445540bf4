// Stand-in of the game plug-in named by GameMode (see README): it prints the commands it is asked
// and each live event it receives, with its player, user and values.
package mclive.stubs;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class LiveGame extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        getServer().print("[LiveGame] /" + label + " " + String.join(" ", args) + " by " + sender.getName());
        return true;
    }

    /** The live events come from the plug-in this one plays for, so they are read by their getters. */
    @EventHandler
    public void onEvent(Event event) throws ReflectiveOperationException {
        if (!event.getClass().getSimpleName().startsWith("Live")) return;
        StringBuilder line = new StringBuilder("[LiveGame] " + event.getClass().getSimpleName());
        Method[] getters = event.getClass().getDeclaredMethods();
        Arrays.sort(getters, Comparator.comparing(Method::getName));
        for (Method getter : getters) {
            if (!getter.getName().startsWith("get") || getter.getName().equals("getHandlers")
                    || getter.getParameterCount() > 0 || Modifier.isStatic(getter.getModifiers())) continue;
            Object value = getter.invoke(event);
            if (value instanceof Player) {
                value = ((Player) value).getName();
            } else if (value != null && !(value instanceof String || value instanceof Number)) {
                value = value.getClass().getMethod("nickName").invoke(value);
            }
            line.append(' ').append(getter.getName().substring(3).toLowerCase()).append('=').append(value);
        }
        getServer().print(line.toString());
    }
}
