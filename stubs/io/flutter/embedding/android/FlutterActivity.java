// Stand-in for the Flutter activity: makes the engine on create and lets the subclass configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    /**
     * Empty here, unlike Flutter's activity, which registers the generated plugins by default.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {}
}
