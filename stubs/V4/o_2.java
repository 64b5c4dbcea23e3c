// Stand-in for the Flutter engine's method call result type.
package V4;

public interface o_2 {
}
