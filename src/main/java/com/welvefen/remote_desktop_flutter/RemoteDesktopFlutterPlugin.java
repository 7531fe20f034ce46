/*
 * Bridges a Flutter method channel and event channel to the RemoteDesktopJni singleton.
 * registerWith builds one plugin instance, keeps it in a static field and makes it handle both
 * channels; its constructor attaches two listeners to the bridge. A connectRemoteDesktop call
 * picks watch or control mode and starts the connection. Connection status later flows back as
 * JSON strings through the event sink set in onListen. When onNewFrame fires, the bridge is put
 * into an ObjectMap and RemoteDesktopActivity is started with the address and sound session kept
 * from the last connect call.
 */
package com.welvefen.remote_desktop_flutter;

import android.content.Intent;
import android.util.Log;

import com.welvefen.remote_desktop_flutter.remotedesktop.utils.ObjectMap;
import com.google.gson.Gson;
import com.oray.sunlogin.bean.PluginParam;
import com.oray.sunlogin.plugin.JavaPlugin;
import com.oray.sunlogin.plugin.remotedesktop.IRemoteDesktopListener;
import com.oray.sunlogin.plugin.remotedesktop.RemoteDesktopJni;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class RemoteDesktopFlutterPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Key under which onNewFrame puts the bridge into the ObjectMap; any code reading it back must
     * use the same key.
     */
    public final static String REMOTEDESKTOPJNI = "remoteDesktopJNI";
    /**
     * Channel names must match the names used on the Dart side, or calls and events never arrive.
     */
    private static final String METHOD_CHANNEL = "com.welvefen.remote_desktop_flutter_method";
    private static final String EVENT_CHANNEL = "com.welvefen.remote_desktop_flutter_event";
    private static final String TAG = RemoteDesktopFlutterPlugin.class.getSimpleName();
    /**
     * Set by registerWith; getInstance returns null until then, and a later registerWith replaces
     * it.
     */
    private static RemoteDesktopFlutterPlugin mRemoteDesktopFlutterPlugin = null;
    private PluginRegistry.Registrar registrar;
    private EventChannel.EventSink eventSink;
    public ObjectMap mObjectMap;
    private JavaPlugin.IConnectorListener connectorListener;
    private IRemoteDesktopListener remoteDesktopListener;

    /**
     * Kept from the latest connectRemoteDesktop call so that onNewFrame can pass address and
     * soundSession on to the activity.
     */
    private String address;
    private String session;
    private String soundSession;
    private RemoteDesktopJni remoteDesktopJni;

    private RemoteDesktopFlutterPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        // initListeners runs after the bridge is obtained because it attaches both listeners to
        // that object.
        remoteDesktopJni = RemoteDesktopJni.getInstance();
        initListeners();
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel methodChannel = new MethodChannel(registrar.messenger(), METHOD_CHANNEL);
        final EventChannel eventChannel = new EventChannel(registrar.messenger(), EVENT_CHANNEL);

        RemoteDesktopFlutterPlugin remoteDesktopFlutterPlugin = new RemoteDesktopFlutterPlugin(registrar);
        mRemoteDesktopFlutterPlugin = remoteDesktopFlutterPlugin;
        methodChannel.setMethodCallHandler(remoteDesktopFlutterPlugin);
        eventChannel.setStreamHandler(remoteDesktopFlutterPlugin);
    }

    public static RemoteDesktopFlutterPlugin getInstance() {
        return mRemoteDesktopFlutterPlugin;
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "connectRemoteDesktop":
                address = call.argument("address");
                session = call.argument("session");
                soundSession = call.argument("soundSession");
                // The index arrives boxed and is unboxed here, so the argument must be present. A
                // value of 0 selects watch mode, and any other value, e.g. 1, selects control
                // mode.
                int hostPluginTypeIndex = call.argument("hostPluginTypeIndex");
                if(hostPluginTypeIndex == 0){
                    remoteDesktopJni.setWatchMode();
                }else {
                    remoteDesktopJni.setControlMode();
                }

                // Only address and session go into the connect parameters; soundSession is held
                // for the activity intent.
                PluginParam param = new PluginParam();

                param.setAddress(address);
                param.setSession(session);
                remoteDesktopJni.ConnectPlugin(param);
                // Success is reported as soon as the connect request is issued, and the outcome
                // arrives later as status events.
                result.success(true);
                break;
            case "disconnect":
                // Ends the connection through the same bridge and replies true at once.
                remoteDesktopJni.CancelPlugin();
                result.success(true);
                break;
            default:
                // Any other method name is answered as not implemented.
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        // Status events are sent only after Dart starts listening; earlier ones are dropped by the
        // null check in onStatusChanged.
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
        Log.e(TAG, "onCancel() called with: o = [" + o + "]");
    }

    private void initListeners() {
        connectorListener = new JavaPlugin.IConnectorListener() {
            @Override
            public void onStatusChanged(int status, int i1) {
                if (eventSink == null) {
                    return;
                }
                String displayMessage = "";
                int type = 0;
                // Maps the first argument to an event type. Status 0 or 1 gives type 0 with a
                // connecting message, 2 gives type 1, 3 gives type 2 and 4 gives type 3. For
                // example, status 3 yields type 2 with the connected text. The second argument is
                // not used.
                switch (status) {
                    case 0:
                    case 1:
                        displayMessage = "正在连接";
                        break;
                    case 2:
                        displayMessage = "即将连接成功";
                        type = 1;
                        break;
                    case 3:
                        displayMessage = "连接成功";
                        type = 2;
                        break;
                    case 4:
                        displayMessage = "连接已断开";
                        type = 3;
                        break;
                }

                // Any other status leaves the message empty, so no event is sent for it.
                if (displayMessage.isEmpty()) {
                    return;
                }

                Map<String, Object> eventMap = new HashMap<String, Object>();
                eventMap.put("type", type);
                eventMap.put("data", displayMessage);

                // The map goes out as a JSON string holding the type number and the text under
                // data, so the receiver gets a string, not a map.
                Gson gson = new Gson();
                eventSink.success(gson.toJson(eventMap));
            }
        };

        // Only onNewFrame does work; the other callbacks ignore their arguments, and the
        // int-returning ones return 0.
        remoteDesktopListener = new IRemoteDesktopListener() {
            @Override
            public void onEnumScreen(int screenCount) {
            }

            @Override
            public void OnScreenResolutionListReceived() {
            }

            @Override
            public int onDisplayChanged(int i, int i1, int i2) {
                return 0;
            }

            @Override
            public int onSwitchScreenEvent(int i) {
                return 0;
            }

            @Override
            public void onNewFrame(int i) {
                // Stored before the activity starts, so the bridge is already in the map when the
                // activity runs.
                getObjectMap().put(REMOTEDESKTOPJNI, remoteDesktopJni);
                // Every call builds and starts a new intent, and registrar.activity() must be
                // non-null here. The extras carry the address and sound session from the last
                // connect call.
                Intent intent = new Intent(registrar.context(), RemoteDesktopActivity.class);
                intent.putExtra("soundaddress", address);
                intent.putExtra("soundsession", soundSession);
                registrar.activity().startActivity(intent);
            }

            @Override
            public void onKickUser(int i) {
            }
        };

        remoteDesktopJni.addConnectorListener(connectorListener);
        remoteDesktopJni.addRemoteDesktopListener(remoteDesktopListener);
    }


    /**
     * Creates the map on first use and reuses it afterwards.
     */
    private ObjectMap getObjectMap() {
        if (mObjectMap == null) {
            mObjectMap = new ObjectMap();
        }
        return mObjectMap;
    }
}
