/*
 * A posted task that hands one event map to whatever event sink the view holds when it runs.
 */
package Z0;

import java.util.Map;

import mediaplayer.OvemioPlayerView;

/** Delivers one event to the player view's event sink, if one listens. */
public final class o_2 implements Runnable {
    public final OvemioPlayerView view;
    public final int id;
    public final Map<String, ?> event;

    public o_2(OvemioPlayerView view, int id, Map<String, ?> event) {
        this.view = view;
        this.id = id;
        this.event = event;
    }

    @Override
    public void run() {
        // Read once into a local so the check and the call act on one value of the field; with no
        // listener the event is dropped.
        V4.g sink = view.eventSink;
        if (sink != null) {
            sink.success(event);
        }
    }
}
