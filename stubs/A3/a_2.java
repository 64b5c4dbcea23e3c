// Stand-in for the Flutter engine's event channel.
package A3;

public final class a_2 {
    public final V4.f_2 messenger;
    public final String name;

    public a_2(V4.f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the stream handler; null removes it. */
    public void H(V4.StreamHandler handler) {
        if (handler == null) messenger.streamHandlers.remove(name);
        else messenger.streamHandlers.put(name, handler);
    }
}
