// Stand-in for the Flutter engine's method channel.
package V4;

public final class p_2 {
    public final f_2 messenger;
    public final String name;

    public p_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the call handler; null removes it. */
    public void b(n_2 handler) {
        if (handler == null) messenger.handlers.remove(name);
        else messenger.handlers.put(name, handler);
    }
}
