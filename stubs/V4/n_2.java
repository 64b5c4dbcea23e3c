package V4;

/** Stand-in for the Flutter engine's method call handler. */
public interface n_2 {
    void onMethodCall(m_2 call, o_2 result);
}
