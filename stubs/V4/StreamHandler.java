// Stand-in for the Flutter engine's event channel stream handler.
package V4;

public interface StreamHandler {
    void onListen(Object arguments, g events);

    void onCancel(Object arguments);
}
