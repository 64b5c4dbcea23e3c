/*
 * The Flutter host activity keeps a weak static reference to itself. When the engine is
 * configured, it registers a factory under the view type xxo/exo that turns each creation request
 * into a player view bound to the engine's messenger.
 */
package consulting.pesch.iptv_player

import android.content.Context
import android.os.Bundle

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

import java.lang.ref.WeakReference

import mediaplayer.OvemioPlayerView

class MainActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored before super.onCreate, so it is already set for anything the superclass runs
        // during creation; being weak, the static field does not keep a finished activity alive.
        currentActivity = WeakReference(this)
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.messenger
        // Eine Spieleransicht je Ansichts-ID; "tunneln" in den Erzeugungsparametern, sonst aus
        flutterEngine.platformViews.registerViewFactory(
            "xxo/exo",
            object : PlatformViewFactory() {
                override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
                    val tunneling = ((args as? Map<*, *>)?.get("tunneln") as? Boolean) ?: false
                    return OvemioPlayerView(context, viewId, messenger, tunneling)
                }
            },
        )
    }

    companion object {
        @JvmField var currentActivity: WeakReference<MainActivity>? = null
    }
}
