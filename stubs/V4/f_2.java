// Stand-in for the Flutter engine's binary messenger: routes calls and event subscriptions by
// channel name.
package V4;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    public final Map<String, n_2> handlers = new HashMap<>();
    public final Map<String, StreamHandler> streamHandlers = new HashMap<>();

    /** Sends a method call to the channel's handler; the reply records its answer. */
    public U4.r_2 call(String channel, String method, Map<String, Object> arguments) {
        U4.r_2 reply = new U4.r_2();
        n_2 handler = handlers.get(channel);
        if (handler != null) handler.onMethodCall(new m_2(method, arguments), reply);
        return reply;
    }

    public void listen(String channel, g events) {
        StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onListen(null, events);
    }

    public void cancel(String channel) {
        StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onCancel(null);
    }
}
