package com.galmelia.core.client;

import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.style.Laf;
import com.galmelia.core.client.style.LafCoreImpl;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.srmi.SrmiClient;
import com.progimax.util.Config;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Starts the client: the server is named by the srmi.url setting.
 */
public class Main {

    public static void main(String[] args) {
        // Before anything reads StyleConstants, which asks the factory for its style.
        PanelCoreFactory.CLASS_NAME = PanelCoreFactoryImpl.class.getName();
        PanelCoreFactory.METHOD_NAME = "getInstance";

        new CoreInitializer().initialize(new SrmiClient(Config.getDefaultInstance().get("srmi.url")));
        // Keeps the last log records for the issue reports.
        Logger.getLogger("").addHandler(new RedmineHandler());
        JnlpSingleInstance.getInstance().registerSingleInstanceService();
        // The local data directory: saved logins, colours, back-ups.
        try {
            ToolsCommon.getInstance().createUserDir(Config.getDefaultInstance().getString("galmelia.home.dir"));
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        new LafCoreImpl().applyLaf(Laf.NIMBUS);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                FrameCoreSwing frame = new FrameCoreSwing();
                // The panels built by prepare() reach the frame through the factory.
                PanelCoreFactory.getInstance().setFrameCoreSwing(frame);
                frame.prepare();
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelAuthenticator);
                frame.setVisible(true);
            }
        });
    }
}
