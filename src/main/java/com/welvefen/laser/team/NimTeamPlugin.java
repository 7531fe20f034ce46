package com.welvefen.laser.team;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Binds the team method channel; it has no methods yet, so every call answers not implemented.
 */
public class NimTeamPlugin implements MethodChannel.MethodCallHandler
{
    private final static String METHOD_CHANNEL = "com.welvefen.laser/nim_team_method";

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar)
    {
        final MethodChannel methodChannel =
            new MethodChannel(registrar.messenger(), METHOD_CHANNEL);

        methodChannel.setMethodCallHandler(new NimTeamPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result)
    {
        result.notImplemented();
    }
}
