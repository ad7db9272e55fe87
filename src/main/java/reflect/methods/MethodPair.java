/*
 * Pairs a getter and a setter Method, fixed at construction; the constructor stores whatever it
 * receives, null included, without checking that the two belong together.
 */
package reflect.methods;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

/**
 * 用于记录一对 get-set 方法项
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MethodPair {

    private final Method getter;
    private final Method setter;

    public MethodPair(Method getter, Method setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public Method getGetter() {
        return getter;
    }

    public Method getSetter() {
        return setter;
    }
}
