/*
 * Stand-in for the vendor's SRMI service factory: a dynamic proxy of a service interface whose
 * every call goes through the SrmiClient to the server.
 */
package com.progimax.srmi;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SrmiServiceFactory {

    private final SrmiClient client;
    private final Class<? extends Exception> errorClass;

    /**
     * errorClass wraps transport failures and undeclared server exceptions; it needs a
     * (String, Throwable) constructor. The third argument is not used.
     */
    public SrmiServiceFactory(SrmiClient client, Class<? extends Exception> errorClass, Object unused) {
        this.client = client;
        this.errorClass = errorClass;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(final Class<T> serviceInterface) {
        return (T) Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[] { serviceInterface },
                new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return local(proxy, method, args);
                        }
                        Class<?>[] types = method.getParameterTypes();
                        String[] typeNames = new String[types.length];
                        for (int i = 0; i < types.length; i++) {
                            typeNames[i] = types[i].getName();
                        }
                        try {
                            return client.call(serviceInterface.getName(), method.getName(), typeNames, args);
                        } catch (IOException ex) {
                            throw error(ex.getMessage(), ex);
                        } catch (RuntimeException | Error ex) {
                            throw ex;
                        } catch (Throwable ex) {
                            // The server's own error class, or one the method declares, arrives as is.
                            if (errorClass.isInstance(ex)) {
                                throw ex;
                            }
                            for (Class<?> declared : method.getExceptionTypes()) {
                                if (declared.isInstance(ex)) {
                                    throw ex;
                                }
                            }
                            throw error(ex.getMessage(), ex);
                        }
                    }

                    private Object local(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "SRMI proxy of " + serviceInterface.getName();
                        }
                    }
                });
    }

    private Exception error(String message, Throwable cause) {
        try {
            return errorClass.getConstructor(String.class, Throwable.class).newInstance(message, cause);
        } catch (ReflectiveOperationException ex) {
            return new IllegalStateException(message, cause);
        }
    }
}
