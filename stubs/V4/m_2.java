// Stand-in for the Flutter engine's method call: a the method name, a(key) an argument.
package V4;

import java.util.Map;

public final class m_2 {
    public final String a;
    public final Map<String, Object> arguments;

    public m_2(String a, Map<String, Object> arguments) {
        this.a = a;
        this.arguments = arguments;
    }

    public Object a(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
