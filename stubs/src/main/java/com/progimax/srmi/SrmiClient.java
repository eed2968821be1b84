/*
 * Stand-in for the vendor's SRMI client: posts calls, Java-serialized, to the server's URL over
 * HTTP under one session id.
 */
package com.progimax.srmi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class SrmiClient {

    /** Interface name of the login call; the server answers it itself. */
    public static final String AUTHENTICATE = SrmiClient.class.getName();

    private final String url;
    /**
     * Chosen here so that calls running side by side share one session from the first one; it
     * outlives a logout (the server keeps the captcha answer in it).
     */
    private volatile String sessionId = UUID.randomUUID().toString();

    public SrmiClient(String url) {
        this.url = url;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Checks login and password with the server and keeps them for the session; null logs out.
     * A refused login throws the server's exception as is, a transport failure an IOException.
     */
    public void authenticate(SrmiAuthorization authorization) throws Throwable {
        call(AUTHENTICATE, "authenticate", new String[] { SrmiAuthorization.class.getName() },
                new Object[] { authorization });
    }

    /**
     * Sends one call: {session id, interface, method, parameter types, arguments}. The answer is
     * {session id, returned value, thrown exception}; the thrown exception is thrown here.
     */
    Object call(String interfaceName, String methodName, String[] parameterTypes, Object[] args) throws Throwable {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(request)) {
            out.writeObject(new Object[] { sessionId, interfaceName, methodName, parameterTypes, args });
        } catch (NotSerializableException ex) {
            // A programming fault, not a lost connection.
            throw new IllegalArgumentException("Argument of " + interfaceName + "." + methodName + " not serializable", ex);
        }
        Object[] answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            try (OutputStream out = connection.getOutputStream()) {
                request.writeTo(out);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("SRMI server answered HTTP " + connection.getResponseCode() + " at " + url);
            }
            try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream())) {
                answer = (Object[]) in.readObject();
            }
        } catch (ClassNotFoundException | ClassCastException ex) {
            throw new IOException("Unreadable SRMI answer from " + url, ex);
        }
        sessionId = (String) answer[0];
        if (answer[2] != null) {
            throw (Throwable) answer[2];
        }
        return answer[1];
    }
}
