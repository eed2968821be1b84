/*
 * Shows the latest news as a vertically scrolling stack of collapsible entries and drives the news
 * blink on the message panel. refreshNews fetches the list in a GalmeliaSwingWorker, and done()
 * rebuilds the entries with only the first one open. It then compares the first item's date with
 * the value saved under "timestamp.last.news" in UserConfig to start or stop the blink. Showing
 * the panel stops the blink.
 */
package com.galmelia.core.client.util;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.service.news.NewsFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.news.News;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class PanelCoreNews extends AbstractPanel {

    /**
     * Holds only PanelNews entries; done() rebuilds its children and closeAll walks them.
     */
    private JPanel newsContainer;

    public PanelCoreNews() {
        setLayout(new BorderLayout());

        newsContainer = new JPanel();
        // PAGE_AXIS stacks entries top to bottom, and BoxLayout honours each entry's 800-pixel
        // maximum width rather than stretching it.
        newsContainer.setLayout(new javax.swing.BoxLayout(newsContainer, javax.swing.BoxLayout.PAGE_AXIS));
        newsContainer.setOpaque(false);
        newsContainer.setBorder(new EmptyBorder(new Insets(5, 0, 0, 0)));
        JScrollPane scrollPane = new JScrollPane(newsContainer, javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setViewportBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
        scrollPane.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
        // The panel, container and viewport are all non-opaque so the parent's background shows
        // through the list.
        scrollPane.getViewport().setOpaque(false);
        // Each scroll unit moves 50 pixels, which makes wheel and arrow scrolling usable with tall
        // entries.
        scrollPane.getVerticalScrollBar().setUnitIncrement(50);

        add(scrollPane);
        setOpaque(false);

    }

    @Override
    public void init() {

    }

    @Override
    public void reset() {
        // reset shows fetch failures to the user in a dialog, while the no-argument refreshNews
        // only logs them at INFO.
        refreshNews(true);
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("the.news");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    public void refreshNews() {
        refreshNews(false);
    }

    public void refreshNews(final boolean showErrors) {

        // Without current user info no request is made, and the previously shown entries stay as
        // they are.
        if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null) {
            new GalmeliaSwingWorker<List<News>, Object>() {
                @Override
                protected List<News> doInBackground() throws Exception {
                    return NewsFactory.getNewsService().getLastNews();
                }

                @Override
                protected void done() {
                    try {
                        newsContainer.removeAll();
                        // The panel may be on screen: the layout and drawing asked for here run
                        // after this method, so they take the entries added below.
                        newsContainer.revalidate();
                        newsContainer.repaint();
                        long timeStampLastNew = 0;
                        List<News> newsList = getSafe();
                        if (newsList != null) {
                            for (int i = 0; i < newsList.size(); i++) {
                                // Only item 0 sets the reference time, so the service's order
                                // decides it: for dates 1700 then 1500 the reference is 1700. A
                                // null first item or date, or an empty list, leaves it at 0.
                                if (i == 0 && newsList.get(i) != null && newsList.get(i).getNewsDate() != null) {
                                    timeStampLastNew = newsList.get(i).getNewsDate().getTime();
                                }
                                newsContainer.add(new PanelNews(newsList.get(i), i == 0));
                            }
                        }

                        // A missing or empty stored value counts as "0", so an empty list against
                        // nothing stored compares equal and stops the blink.
                        String storedTimeStamp = UserConfig.getInstance().get("timestamp.last.news");
                        if (storedTimeStamp == null || storedTimeStamp.isEmpty()) {
                            storedTimeStamp = "0";
                        }
                        // The new value is saved before comparing, so a second refresh returning
                        // the same first item finds it equal and stops the blink.
                        UserConfig.getInstance().set("timestamp.last.news", String.valueOf(timeStampLastNew));

                        // For example, stored "1500" against new 1700 starts the blink, while
                        // stored "1700" against 1700 stops it.
                        if (storedTimeStamp.equals(Long.toString(timeStampLastNew))) {
                            PanelCoreFactory.getInstance().getPanelMessage().stopBlinkNews();
                        } else {
                            PanelCoreFactory.getInstance().getPanelMessage().startBlinkNews();
                        }

                    } catch (ErrorException ex) {
                        if (showErrors) {
                            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCoreNews.class, ex);
                        } else {
                            Logger.getLogger(PanelCoreNews.class.getName()).log(Level.INFO, "Can't receive news...", ex);
                        }
                    }
                }
            }.execute();
        }
    }

    @Override
    public void setPanelShowing(boolean showing) {
        // Hiding the panel leaves the blink state unchanged.
        if (showing) {
            PanelCoreFactory.getInstance().getPanelMessage().stopBlinkNews();
        }
    }

    public void closeAll() {
        for (Component component : newsContainer.getComponents()) {
            if (component instanceof PanelNews) {
                ((PanelNews) component).setOpen(false);
            }
        }
    }

    class PanelNews extends JPanel {

        private JLabel message;

        public PanelNews(News news, boolean open) {
            super(new BorderLayout());
            // A titled border with an empty title, wrapped in another one, gives each entry a
            // framed outline.
            setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("")));

            message = new JLabel(news.getMessage());
            JLabel title = new JLabel(news.getTitle());
            title.setHorizontalAlignment(JLabel.CENTER);
            title.setBorder(new EmptyBorder(new Insets(0, 0, 5, 0)));
            add(title, BorderLayout.NORTH);
            add(message, BorderLayout.CENTER);

            setOpaque(false);

            setOpen(open);
            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseReleased(MouseEvent e) {
                    // closeAll also hides this entry, so isOpen() is false at that point and every
                    // click leaves the clicked entry open with all others closed.
                    closeAll();
                    setOpen(!isOpen());
                }
            });
        }

        public void setOpen(boolean open) {
            message.setVisible(open);
        }

        @Override
        public Dimension getMaximumSize() {
            // Width is fixed at 800 while height follows the layout, so it shrinks when the
            // message label is hidden.
            return new Dimension(800, super.getPreferredSize().height);
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(800, super.getPreferredSize().height);
        }

        public boolean isOpen() {
            return message.isVisible();
        }
    }
}
