// Stand-in for the Flutter engine's event sink.
package V4;

public interface g {
    void success(Object event);
}
