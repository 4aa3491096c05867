/*
 * Pairs a reflective Method with a read-only argument list.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Invocation {

    private final Method method;
    private final List<?> arguments;

    public Invocation(Method method, List<?> arguments) {
        this.method = method;
        // Wraps without copying, so a caller using this constructor directly still sees later
        // changes to its own list through getArguments.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    public static Invocation create(Method method, List<?> arguments) {
        Objects.requireNonNull(method, "method == null");
        Objects.requireNonNull(arguments, "arguments == null");
        // Rejects null inputs and copies the list first, so the stored arguments are detached from
        // the caller's list.
        return new Invocation(method, new ArrayList<Object>(arguments));
    }

    public List<?> getArguments() {
        return arguments;
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return String.format("",
                method.getDeclaringClass().getName(), method.getName(), arguments);
    }

}
