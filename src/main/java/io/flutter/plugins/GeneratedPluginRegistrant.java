/*
 * Passes the registry's registrar, keyed by the plugin's full class name, to
 * RemoteDesktopFlutterPlugin, the one plugin registered here.
 */
package io.flutter.plugins;

import com.welvefen.remote_desktop_flutter.RemoteDesktopFlutterPlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Generated file. Registers the app's Flutter plugins.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        RemoteDesktopFlutterPlugin.registerWith(registry.registrarFor("com.welvefen.remote_desktop_flutter.RemoteDesktopFlutterPlugin"));
    }
}
