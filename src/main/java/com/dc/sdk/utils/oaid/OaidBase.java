package com.dc.sdk.utils.oaid;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public abstract class OaidBase {


    private static String TAG = OaidBase.class.getName();


    /**
     * Loads the named interface, initializing it, and wraps it in a proxy whose calls go to
     * SupportListenerHandler. Returns null when the class cannot be found.
     */
    protected Object createProxy(String classname, ClassLoader classLoader) {

        Class<?> cls = null;

        try {
            cls = Class.forName(classname, true, classLoader);
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        }

        if (cls == null) {
            return null;
        } else {
            Class<?>[] classes = new Class[1];
            classes[0] = cls;
            return Proxy.newProxyInstance(classLoader, classes,new SupportListenerHandler(this));
        }
    }

    /**
     * Each getter is found with getDeclaredMethod, so it must be declared on the runtime class of
     * support itself. An id the device does not have is passed on as null. Reflection failures
     * are logged and no callback is sent.
     */
    protected void dispatchIds(Object support) {
        // for OAID

        try {
            String oaid = (String) support
                .getClass().getDeclaredMethod("getOAID")
                .invoke(support);
            String vaid = (String) support
                .getClass().getDeclaredMethod("getVAID")
                .invoke(support);

            String aaid = (String) support
                .getClass().getDeclaredMethod("getAAID")
                .invoke(support);

            if (getCallback() != null) {
                getCallback().onIdsAvailable(true, oaid, vaid, aaid);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return;
        }

    }


    /**
     * Subclasses supply the receiver. When it is null, the ids are read but not delivered.
     */
    abstract OaidCallback getCallback();

    public void log(boolean isShow, String str) {
        if (isShow) {
            Log.d(TAG, str);
        }
    }

}
