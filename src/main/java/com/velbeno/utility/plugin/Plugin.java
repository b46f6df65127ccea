package com.velbeno.utility.plugin;

/** A feature the app plugs in through PluginConfig and reaches through PluginManager. */
public interface Plugin {
}
