// Stand-in of the PixelLive plug-in (see README): closes every link when the server stops.
package com.io.yutian.pixelliveplugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PixelLivePlugin extends JavaPlugin {
    @Override
    public void onDisable() {
        PixelLiveAPI.disconnectAll();
    }
}
