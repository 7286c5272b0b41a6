package com.dc.sdk.utils.oaid;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SupportListenerHandler implements InvocationHandler {

    final OaidBase outer;

    SupportListenerHandler(OaidBase outer) {
        this.outer = outer;
    }

    @Override
    public Object invoke(Object object,
                         Method method, Object[]objects )
        throws IllegalAccessException, InvocationTargetException {

        // Only calls named OnSupport are handled here. Boolean arguments are skipped and every
        // other argument goes to dispatchIds as the id source. Object's own methods (equals,
        // hashCode, toString) are answered by this handler, not by the proxy, which would call
        // back in here.
        if ("OnSupport".equals(method.getName())) {
            for (Object arg : objects) {
                if (!"java.lang.Boolean".equals(arg.getClass().getName())) {
                    this.outer.dispatchIds(arg);
                }
            }
            return null;
        } else {
            return method.invoke(this, objects);
        }
    }
}
