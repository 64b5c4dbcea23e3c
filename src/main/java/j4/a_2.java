/*
 * Ties the view's eventSink field to the event channel, so posted events reach Flutter only
 * between onListen and onCancel and are dropped at any other time.
 */
package j4;

import mediaplayer.OvemioPlayerView;

/** Event channel handler of the player view: listening sets its event sink, cancelling clears it. */
public final class a_2 implements V4.StreamHandler {
    public final int id;
    public final OvemioPlayerView view;

    public a_2(int id, OvemioPlayerView view) {
        this.id = id;
        this.view = view;
    }

    @Override
    public void onListen(Object arguments, V4.g events) {
        view.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        view.eventSink = null;
    }
}
