package V4;

/** Stand-in for the Flutter engine's event sink. */
public interface g {
    void success(Object event);
}
