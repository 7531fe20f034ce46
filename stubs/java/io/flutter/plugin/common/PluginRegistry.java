// Stand-in for Flutter's PluginRegistry (v1 embedding): what a plugin gets to bind itself.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();

        Context context();

        Context activeContext();
    }

    interface PluginRegistrantCallback {
        void registerWith(PluginRegistry registry);
    }
}
