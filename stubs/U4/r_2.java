// Stand-in for the Flutter engine's method call reply: records the answer given.
package U4;

public final class r_2 implements V4.o_2 {
    /** "success", "error" or "notImplemented"; null while unanswered. */
    public String outcome;
    public Object value;
    public String errorCode;
    public String errorMessage;

    public void c(Object value) {
        outcome = "success";
        this.value = value;
    }

    public void b(String code, String message, Object details) {
        outcome = "error";
        errorCode = code;
        errorMessage = message;
        value = details;
    }

    public void a() {
        outcome = "notImplemented";
    }
}
