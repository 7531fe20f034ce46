/*
 * Flutter host activity that registers the app's channel plugins, turns incoming VIEW intents into
 * a path string, and hands back presses and new links to UtilPlugin. A launching link is stored on
 * MainApplication.urlscheme in onStart, while a link arriving through onNewIntent is forwarded at
 * once through UtilPlugin's shared instance.
 */
package com.welvefen.laser;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.welvefen.baidumap_flutter.BaiduMapLocationPlugin;
import com.welvefen.baidumap_flutter.BaiduMapTracePlugin;
import com.welvefen.laser.friend.NimFriendPlugin;
import com.welvefen.laser.message.CustomAttachParser;
import com.welvefen.laser.message.NimMessagePlugin;
import com.welvefen.laser.message.NimSystemMessagePlugin;
import com.welvefen.laser.team.NimTeamPlugin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0以上
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);//设置为透明色
        }
        NimAuthPlugin.registerWith(registrarFor("com.welvefen.laser.NimAuthPlugin"));
        NimMessagePlugin.registerWith(registrarFor("com.welvefen.laser.message.NimMessagePlugin"));
        NimTeamPlugin.registerWith(registrarFor("com.welvefen.laser.team.NimTeamPlugin"));
        NimFriendPlugin.registerWith(registrarFor("com.welvefen.laser.friend.NimFriendPlugin"));
        NimSystemMessagePlugin.registerWith(registrarFor("com.welvefen.laser.message.NimSystemMessagePlugin"));
        NimUtilPlugin.registerWith(registrarFor("com.welvefen.laser.NimUtilPlugin"));
        // Registers CustomAttachParser with the message service for custom attachment types.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        UtilPlugin.registerWith(registrarFor("com.welvefen.laser.UtilPlugin"));
        GeneratedPluginRegistrant.registerWith(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getIntent() keeps returning the launching intent, since onNewIntent here does not call
        // setIntent; a start that is not from a link stores null.
        String path = getUrlScheme(getIntent());
        MainApplication myApplication = (MainApplication)getApplication();
        myApplication.urlscheme = path;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String path = getUrlScheme(intent);
        if (path != null){
            UtilPlugin._instance.executeUrlSchemeEvent(path);
        }
    }

    @Override
    public void onBackPressed() {
        // UtilPlugin gets the back press first; only a false return lets the activity handle it
        // normally.
        if (!UtilPlugin._instance.executeOnBackPressEvent()){
            super.onBackPressed();
        }
    }

    private String getUrlScheme(Intent intent){
        if (intent == null){
            return null;
        }
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)){
            Uri uri = intent.getData();
            if (uri != null){
                String _uri =  uri.toString();
                String host = uri.getHost();
                String path = null;
                if (_uri.contains("lasercloud://")){ //是自定义的scheme
                    path = _uri.replaceFirst(host + "/","");//获取路径,并且不能包含host
                }else{
                    try {
                        path = "file://"+ FileUtils.from(getApplicationContext(),uri).getAbsolutePath() ;
                    }catch (Exception e){ }
                }
                return path;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // The map trace and location plugins are wound down before the activity is destroyed.
        BaiduMapTracePlugin.getInstance().addCustomPoint(null, 4);
        BaiduMapLocationPlugin.getInstance().stopUpdateLocation();
        super.onDestroy();
    }



}
