/*
 * Checks through a caller-supplied class loader for the MdidSdk class and, if it is there, builds
 * it and calls its InitSdk with a dynamic proxy that implements the identifier listener interface.
 * The constructor only records whether the SDK class loads; init then either reports no support at
 * once or runs initSdk. The proxy's OnSupport call goes through SupportListenerHandler to
 * dispatchIds in OaidBase, which reads the ids and answers the same callback through getCallback.
 * Every reflection failure in initSdk becomes the return code 1008615, which init treats as
 * failure.
 */
package com.dc.sdk.utils.oaid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

class MdidOaidProvider extends OaidBase {
    public static String TAG = MdidOaidProvider.class.getName();

    String sdkClassName = "com.bun.miitmdid.core.MdidSdk";

    String listenerClassName = "com.bun.supplier.IIdentifierListener";

    /**
     * Starts true and is cleared only by the constructor, so init sees the result of that one load
     * attempt.
     */
    private boolean sdkAvailable = true;

    private OaidCallback callback;


    private ClassLoader classLoader;

    public MdidOaidProvider(OaidCallback callback, ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.callback = callback;


        Class<?> cls = null;

        try {
            // Passing true runs the class's static initializer during this check. A
            // ClassNotFoundException is only printed and leaves cls null.
            cls = Class.forName(sdkClassName, true, classLoader);
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();

        }

        if (cls == null) {
            this.sdkAvailable = false;
        }

    }

    /**
     * Returns the value InitSdk gives back, or 1008615 when a class, method or proxy cannot be
     * made or a reflective call throws.
     */
    private int initSdk(Context context) {

        Class<?> listener = null;

        try {

            // This class is needed both as the parameter type for the InitSdk lookup and for the
            // proxy. If it fails to load, listener stays null and the method returns 1008615.
            listener = Class.forName(listenerClassName, true, classLoader);

        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }

        try {

            Class<?> cls = Class.forName(sdkClassName, true, classLoader);
            if (cls != null) {

                if (listener == null) {

                    return 1008615;
                } else {

                    java.lang.reflect.Constructor construct = cls.getConstructor(boolean.class);

                    if (construct == null) {

                        log(true, "not found MdidSdk Constructor");
                        return 1008615;
                    }

                    // Uses the single boolean constructor found above and passes true.
                    Object sdk = construct.newInstance(true);


                    if (sdk == null) {

                        log(true, "Create MdidSdk Instance failed");
                        return 1008615;
                    }

                    // getDeclaredMethod finds InitSdk only if MdidSdk declares it itself, not if
                    // it only inherits it.
                    java.lang.reflect.Method method = cls.getDeclaredMethod("InitSdk", Context.class, listener);

                    if (method == null) {

                        log(true, "not found MdidSdk " + "InitSdk" + " function");
                        return 1008615;

                    }

                    // The proxy sends the SDK's OnSupport call to dispatchIds, which answers the
                    // callback with isSupport true.
                    Object listenerObject = createProxy(listenerClassName, classLoader);

                    if (listenerObject == null) {

                        log(true, "not found IdentifierListener " + "InitSdk" + " function");
                        return 1008615;
                    }

                    // Unboxes the Integer that InitSdk returns. init only compares this value with
                    // 1008615.
                    int ret = ((Integer) method.invoke(sdk, context, listenerObject)).intValue();

                    log(true, "call and retvalue:" + ret);

                    return ret;

                }
            } else {

                return 1008615;
            }


        } catch (ClassNotFoundException e) {

            e.printStackTrace();

            return 1008615;
        } catch (InstantiationException e) {

            e.printStackTrace();

            return 1008615;
        } catch (InvocationTargetException e) {

            e.printStackTrace();

            return 1008615;
        } catch (NoSuchMethodException e) {

            e.printStackTrace();

            return 1008615;
        } catch (IllegalAccessException e) {

            e.printStackTrace();

            return 1008615;


        }

    }

    /**
     * dispatchIds in OaidBase reaches the callback only through this method.
     */
    @Override
    OaidCallback getCallback() {

        return this.callback;
    }


    /**
     * Without the SDK, or when its init fails here (1008615), the callback is answered at once
     * with isSupport false. Otherwise it fires only if the SDK calls the listener, and the init
     * return code is only logged.
     */
    public void init(Context context) {

        if (!this.sdkAvailable) {

            if (this.callback != null) {

                this.callback.onIdsAvailable(false, null, null, null);
            }
        } else {

            int ret = initSdk(context);

            Log.d(TAG, "return value: " + ret);
            // Both branches skip a null callback, so init can run without a listener.
            if (ret == 1008615 && this.callback != null) {
                this.callback.onIdsAvailable(false, null, null, null);
            }
        }

    }
}
