/*
 * After logging out, checks that the main frame shows the authentication panel, carries the
 * authentication title and has an icon image.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J1: the client opens its main window on the login screen. */
class StartTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void opensOnTheLoginScreen() throws Exception {
        // Logging out first makes the check independent of where earlier tests left the GUI.
        Gui.logout();
        FrameCoreSwing frame = PanelCoreFactory.getInstance().getFrameCoreSwing();
        assertTrue(Gui.edt(() -> Gui.current() instanceof PanelCoreAuthenticator));
        assertEquals(Gui.structure("authentication.title"), Gui.edt(frame::getTitle));
        assertNotNull(frame.getIconImage());
    }
}
