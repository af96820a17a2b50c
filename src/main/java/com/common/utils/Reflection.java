/*
 * Calls public methods by name through java.lang.reflect. The static form loads the class by name
 * and passes a null receiver, while the instance form looks the method up on the object's runtime
 * class.
 */
package com.common.utils;

import java.lang.reflect.Method;

class Reflection {
    static Object invokeStaticMethod(String objcetName, String methodName, Class[] types, Object... values) throws Exception {
        Class<?> c = Class.forName(objcetName);

        return invokeMethod(c, methodName, null, types, values);
    }

    static Object invokeInstanceMethod(Object object, String methodName, Class[] types, Object... values) throws Exception {
        return invokeMethod(object.getClass(), methodName, object, types, values);
    }

    private static Object invokeMethod(Class c, String methodName, Object object, Class[] types, Object... values) throws Exception {
        // getMethod finds only public methods, inherited ones included, and types must match the
        // declared parameter types exactly. Exceptions thrown by the target reach the caller
        // wrapped in InvocationTargetException.
        Method method = c.getMethod(methodName, types);
        return method.invoke(object, values);
    }
}
