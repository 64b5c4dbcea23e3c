// Stand-in for the Flutter engine: its messenger and platform view registry.
package io.flutter.embedding.engine;

import io.flutter.plugin.platform.PlatformViewRegistry;

public final class FlutterEngine {
    public final V4.f_2 messenger = new V4.f_2();
    public final PlatformViewRegistry platformViews = new PlatformViewRegistry();
}
