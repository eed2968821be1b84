/*
 * Stand-in for the product's server: serves the SRMI endpoint /srmi on loopback and answers every
 * service of com.galmelia.core.service.* from the in-memory Store. Mails and issue reports are
 * printed on this console.
 * Start (on the client's classpath, see README): java -cp <classpath> com.galmelia.core.server.ServerMain <port> <managerLogin> <managerPassword>
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.account.FollowAccountService;
import com.galmelia.core.service.info.InfoService;
import com.galmelia.core.service.news.NewsService;
import com.galmelia.core.service.payment.FollowPaymentService;
import com.galmelia.core.service.payment.FollowPaymentTypeService;
import com.galmelia.core.service.payment.PaymentService;
import com.galmelia.core.service.payment.PaymentTypeService;
import com.galmelia.core.service.redmine.RedmineService;
import com.galmelia.core.service.user.FollowUserService;
import com.galmelia.core.service.user.UserService;
import com.progimax.srmi.SrmiAuthorization;
import com.progimax.srmi.SrmiClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ServerMain {

    private final Store store;
    private final Map<String, Object> services = new HashMap<>();
    private HttpServer server;

    public ServerMain(String managerLogin, String managerPassword) {
        store = new Store(managerLogin, managerPassword);
        services.put(UserService.class.getName(), new UserServiceImpl(store));
        services.put(FollowUserService.class.getName(), new FollowUserServiceImpl(store));
        services.put(AccountService.class.getName(), new AccountServiceImpl(store));
        services.put(FollowAccountService.class.getName(), new FollowAccountServiceImpl(store));
        services.put(InfoService.class.getName(), new InfoServiceImpl(store));
        services.put(NewsService.class.getName(), new NewsServiceImpl(store));
        services.put(PaymentService.class.getName(), new PaymentServiceImpl(store));
        services.put(FollowPaymentService.class.getName(), new FollowPaymentServiceImpl(store));
        services.put(PaymentTypeService.class.getName(), new PaymentTypeServiceImpl(store));
        services.put(FollowPaymentTypeService.class.getName(), new FollowPaymentTypeServiceImpl(store));
        services.put(RedmineService.class.getName(), new RedmineServiceImpl(store));
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3 || args[1].trim().isEmpty() || args[2].isEmpty()) {
            System.err.println("Usage: ServerMain <port> <managerLogin> <managerPassword>");
            System.exit(2);
        }
        ServerMain main = new ServerMain(args[1].trim(), args[2]);
        main.start(Integer.parseInt(args[0]));
        Store.say("SRMI server on http://localhost:" + main.getPort() + "/srmi, manager " + args[1].trim());
    }

    /** Starts on loopback; port 0 takes a free one (see getPort). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/srmi", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Body: {session id, interface, method, parameter types, arguments}; answer: {session id, value, exception}. */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Object[] call;
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
                call = (Object[]) in.readObject();
            } catch (ClassNotFoundException | ClassCastException ex) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            Object[] answer;
            synchronized (store) {
                // A new session takes the id the client chose.
                Store.Session session = store.sessions.get(call[0]);
                if (session == null) {
                    session = new Store.Session(call[0] instanceof String ? (String) call[0] : UUID.randomUUID().toString());
                    store.sessions.put(session.id, session);
                }
                store.enter(session);
                try {
                    answer = new Object[] { session.id, null, null };
                    try {
                        answer[1] = invoke((String) call[1], (String) call[2], (String[]) call[3], (Object[]) call[4]);
                    } catch (ErrorException ex) {
                        answer[2] = ex;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        answer[2] = new ErrorException(ex.toString(), null);
                    }
                } finally {
                    store.leave();
                }
            }
            byte[] bytes = serialize(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] serialize(Object[] answer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(answer);
        } catch (IOException ex) {
            ex.printStackTrace();
            bytes.reset();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(new Object[] { answer[0], null, new ErrorException(ex.toString(), null) });
            }
        }
        return bytes.toByteArray();
    }

    private Object invoke(String interfaceName, String methodName, String[] types, Object[] args) throws Exception {
        if (SrmiClient.AUTHENTICATE.equals(interfaceName)) {
            authenticate((SrmiAuthorization) args[0]);
            return null;
        }
        Object service = services.get(interfaceName);
        if (service == null) {
            throw Store.error("Unknown service " + interfaceName);
        }
        for (Method method : Class.forName(interfaceName).getMethods()) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            String[] names = new String[parameterTypes.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = parameterTypes[i].getName();
            }
            if (method.getName().equals(methodName) && Arrays.equals(names, types)) {
                try {
                    return method.invoke(service, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
                }
            }
        }
        throw Store.error("Unknown method " + interfaceName + "." + methodName);
    }

    /**
     * null logs out; anonymous/anonymous opens a session with no user; else login and password must
     * match. A refused login leaves the session as it was.
     */
    private void authenticate(SrmiAuthorization authorization) throws ErrorException {
        Store.Session session = store.session();
        boolean anonymous = authorization != null && Store.ANONYMOUS.equals(authorization.getLogin())
                && Store.ANONYMOUS.equals(authorization.getPassword());
        User user = null;
        if (authorization != null && !anonymous) {
            user = store.findUser(authorization.getLogin());
            if (user == null || !store.checkPassword(user.getId(), authorization.getPassword())) {
                throw Store.error("Wrong login or password");
            }
            Long accountId = store.userAccount.get(user.getId());
            if (accountId != null && !store.accounts.get(accountId).isActivated()) {
                throw Store.error("Account not activated");
            }
        }
        session.userId = user == null ? null : user.getId();
        session.anonymous = anonymous;
        session.accountId = null;
    }
}
