package V4;

/** Stand-in for the Flutter engine's method call result type. */
public interface o_2 {
}
