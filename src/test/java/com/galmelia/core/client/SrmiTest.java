/*
 * Checks two error paths of the SRMI client. A call the server refuses reaches the caller as a
 * plain ErrorException carrying the server's message and no cause, while a call to a loopback port
 * with nothing listening fails with an ErrorException that wraps an IOException. The application's
 * shared SrmiClient is then pointed at that port, and pressing free.registration must show
 * error.no.http.connection. The original client is put back in a finally block.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.user.UserService;
import com.progimax.srmi.SrmiClient;
import com.progimax.srmi.SrmiServiceFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SRMI error path: server errors arrive as they are; a lost connection shows error.no.http.connection. */
class SrmiTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void serverErrorsArriveAsIsAndALostConnectionIsShown() throws Exception {
        Gui.logout();
        // The server refuses a call with no user in the session: its own ErrorException, unwrapped.
        ErrorException refused = assertThrows(ErrorException.class, () -> UserFactory.getUserService().get());
        assertSame(ErrorException.class, refused.getClass());
        assertEquals("Not logged in", refused.getMessage());
        assertNull(refused.getCause());

        String closed;
        // Port 0 takes a free loopback port; once try-with-resources closes the socket, nothing
        // listens there and connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = "http://localhost:" + socket.getLocalPort() + "/srmi";
        }
        UserService lost = new SrmiServiceFactory(new SrmiClient(closed), ErrorException.class, null).createService(UserService.class);
        // The connection failure is wrapped: the ErrorException's cause is the IOException.
        assertInstanceOf(IOException.class, assertThrows(ErrorException.class, lost::getCaptcha).getCause());

        // The client pointed at the closed port: the registration form cannot fetch its captcha.
        SrmiClient client = SrmiFactory.getSrmiClient();
        SrmiFactory.setSrmiClient(new SrmiClient(closed));
        try {
            // Clearing the message first keeps the wait from matching an earlier error text.
            Gui.run(() -> MessageFactory.getMessageService().showMessageString(""));
            Gui.click(Gui.current(), Gui.structure("free.registration"));
            Gui.waitFor(() -> Gui.error("error.no.http.connection").equals(Gui.message()));
        } finally {
            SrmiFactory.setSrmiClient(client);
        }
    }
}
