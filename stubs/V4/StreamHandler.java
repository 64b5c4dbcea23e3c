package V4;

/** Stand-in for the Flutter engine's event channel stream handler. */
public interface StreamHandler {
    void onListen(Object arguments, g events);

    void onCancel(Object arguments);
}
