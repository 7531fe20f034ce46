// Stand-in for Flutter's FlutterApplication; the engine it would start is the host and is not rebuilt.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
