/*
 * Paging bar for an AbstractPanelList. A center slider and the previous/next buttons move between
 * pages, a popup slider on the left label picks the page size, and a popup slider on the right
 * label picks an auto-refresh delay. User actions go into the list through setCurrentPage and
 * setElementCountByPage. update() pulls the list's Paginator back into the controls with
 * isUpdating raised, so the slider's own change event is not sent back as a page request. The
 * refresh Timer reloads the list and restores its selection, and a static flag shared by all
 * instances makes a tick return at once while another refresh is still running.
 */
package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.entity.pagination.Paginator;
import com.progimax.swing.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelPaginator extends JPanel {

    private AbstractPanelList abstractAppList;
    /**
     * First page number shown on the slider and the step used by the previous and next buttons;
     * Paginator pages are zero-based, so slider value = page + minimum.
     */
    private static final int minimum = 1;
    /**
     * Page sizes offered by the size slider, whose value is an index into this array, not the size
     * itself.
     */
    private final Integer[] elementCountByPage = new Integer[]{10, 20, 50, 100};
    /**
     * Index into elementCountByPage; the one-argument constructor passes 1, which selects 20.
     */
    private int defaultElementCountByPagePosition;
    /**
     * Refresh delays in seconds, indexed by the delay slider's value; 0 means the timer is off and
     * is labelled OFF.
     */
    private static final Integer[] delayToRefresh = new Integer[]{0, 1, 5, 10, 25, 50};
    /**
     * Static and 0, so every panel starts with auto-refresh off.
     */
    private static int defaultDelayToRefreshPosition = 0;
    /**
     * lockTimer guards timerAlreadyStart, which is static and so shared by all paginators: while
     * one refresh runs, a tick from any instance returns without refreshing.
     */
    private static final Object lockTimer = new Object();
    private static boolean timerAlreadyStart = false;
    /**
     * Selection bounds saved before a timed refresh and re-applied after it.
     */
    private int minSelectionIndex;
    private int maxSelectionIndex;
    /**
     * True while update() sets the controls, so jSliderStateChanged does not turn the programmatic
     * setValue into a page request.
     */
    private boolean isUpdating = false;
    /**
     * Created by the first non-zero delay and then reused, with only its delay changing.
     */
    private Timer refreshTimer;

    /**
     * Creates a new paginator panel.
     *
     * @param abstractAppList
     */
    public PanelPaginator(final AbstractPanelList abstractAppList) {
        this(abstractAppList, 1);
    }

    /**
     * Creates a new paginator panel.
     *
     * @param abstractAppList
     * @param defaultElementCountByPagePosition
     */
    public PanelPaginator(final AbstractPanelList abstractAppList, int defaultElementCountByPagePosition) {
        super();
        // Checked first because the slider, button and timer listeners all call into the list.
        if (abstractAppList == null) {
            throw new IllegalArgumentException("AbstractAppList must be not null.");
        }
        this.defaultElementCountByPagePosition = defaultElementCountByPagePosition;
        this.abstractAppList = abstractAppList;
        // initComponents must run first because the slider setup and initializeTimer write to
        // labels it creates; initializeTimer runs after the delay slider setup so the delay label
        // ends as OFF or the seconds, not the raw 0 that initializeSlider writes.
        this.initComponents();
        this.setElementCountByPageSlider();
        this.setDelayToRefreshSlider();
        this.initializeTimer(defaultDelayToRefreshPosition);
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_PAGINATOR_NEXT, jButtonPrevious);
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_PAGINATOR_NEXT, jButtonNext);
        SwingUtil.activeDirectSelectItem(jSlider);
    }

    /**
     * Example: with the default position 1 this returns 20.
     */
    public int getDefaultElementCountByPage() {
        return elementCountByPage[defaultElementCountByPagePosition];
    }

    /**
     * Example: page 0 of 5 gives slider range 1..5 at 1, previous disabled and next enabled; with
     * a single page the slider and both buttons are disabled.
     */
    public void update() {
        Paginator paginator = abstractAppList.getPaginator();
        this.isUpdating = true;
        try {
            int currentPage = paginator.getPage() + 1;
            jSlider.setEnabled(paginator.getPageCount() > minimum);
            jButtonPrevious.setEnabled(currentPage > minimum);
            jButtonNext.setEnabled(currentPage < paginator.getPageCount());
            jSlider.setMinimum(minimum);
            jSlider.setMaximum(paginator.getPageCount());
            jSlider.setValue(currentPage);
            jSlider.updateUI();
            jLabelMaxCount.setText("" + paginator.getElementCountByPage());
        } finally {
            // Cleared in finally so a failing paginator call cannot leave page requests blocked.
            this.isUpdating = false;
        }
    }

    /**
     * Drops the request while update() is running; otherwise the zero-based page goes straight to
     * the list.
     */
    private void updateCurrentPage(int currentPage) {
        if (!isUpdating) {
            abstractAppList.setCurrentPage(currentPage);
        }
    }

    private void updateElementCountByPage(int elementCountByPage) {
        abstractAppList.setElementCountByPage(elementCountByPage);
    }

    /**
     * The delay slider lives only inside its popup; each change re-arms the timer with the chosen
     * index.
     */
    private void setDelayToRefreshSlider() {
        final JSlider jSliderDelayToRefresh = new JSlider();
        this.initializeSlider(jSliderDelayToRefresh, jLabelDelayToRefresh, delayToRefresh, defaultDelayToRefreshPosition, 4);
        jSliderDelayToRefresh.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                initializeTimer(jSliderDelayToRefresh.getValue());
            }
        });
    }

    /**
     * Lets the owner start auto-refresh when the list is shown and stop it when hidden; the timer
     * only starts if a non-zero delay is set.
     */
    public void setPanelShowing(boolean start) {
        startTimer(start);
    }

    /**
     * Stops then starts so the countdown begins again from the initial delay; with start false, or
     * while the delay is OFF, the timer is only stopped. Does nothing until a non-zero delay has
     * created the timer.
     */
    public void startTimer(boolean start) {
        if (this.refreshTimer != null) {
            if (start && this.timerIsActive) {
                this.refreshTimer.stop();
                this.refreshTimer.start();
            } else {
                this.refreshTimer.stop();
            }
        }
    }
    /**
     * Si le panneau actif c'est la liste alors le rafraichissement automatique
     * est déclenché.
     */
    private boolean timerIsActive = false;

    /**
     * Example: position 2 gives 5 seconds, label 5, delay and initial delay 5000 ms, so the first
     * reload comes 5 s after the change and then every 5 s; position 0 gives OFF and stops the
     * timer.
     */
    private void initializeTimer(int position) {
        int delaySeconds = delayToRefresh[position];
        if (delaySeconds > 0) {
            jLabelDelayToRefresh.setText("" + delaySeconds);
        } else {
            jLabelDelayToRefresh.setText("OFF");
        }
        int delay = 1000 * delaySeconds;
        if (delay <= 0) {
            // Cleared so a later setPanelShowing(true) does not restart a timer that is switched
            // off.
            timerIsActive = false;
            startTimer(false);
            return;
        }
        timerIsActive = true;
        if (refreshTimer == null) {
            refreshTimer = this.createTimer(delay);
        } else {
            refreshTimer.setDelay(delay);
        }
        // Set as well because setDelay leaves the initial delay unchanged, so the first tick after
        // a restart would otherwise use the old delay.
        refreshTimer.setInitialDelay(delay);
        this.startTimer(true);
    }

    private Timer createTimer(int delay) {
        return new Timer(delay, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is checked and set under the lock and cleared in finally, so a failing
                // updateList does not block every later refresh.
                synchronized (lockTimer) {
                    if (timerAlreadyStart) {
                        return;
                    }
                    timerAlreadyStart = true;
                }
                try {
                    // keep the table selection across the refresh
                    minSelectionIndex = abstractAppList.getTable().getSelectionModel().getMinSelectionIndex();
                    maxSelectionIndex = abstractAppList.getTable().getSelectionModel().getMaxSelectionIndex();
                    abstractAppList.updateList();
                    // Only the first and last selected rows were saved, so the selection put back
                    // is the whole range between them.
                    abstractAppList.getTable().getSelectionModel().setSelectionInterval(minSelectionIndex, maxSelectionIndex);
                } finally {
                    synchronized (lockTimer) {
                        timerAlreadyStart = false;
                    }
                }

            }
        });
    }

    /**
     * Passes 2 as border, so this popup opens at the label's left edge.
     */
    private void setElementCountByPageSlider() {
        final JSlider jSliderElementCountByPage = new JSlider();
        this.initializeSlider(jSliderElementCountByPage, jLabelMaxCount, elementCountByPage, defaultElementCountByPagePosition, 2);
        jSliderElementCountByPage.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent event) {
                try {
                    // Example: slider position 2 sends 50 to the list; errors from the list are
                    // printed and swallowed so the slider keeps working.
                    int elementCount = elementCountByPage[jSliderElementCountByPage.getValue()];
                    updateElementCountByPage(elementCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts the slider in a popup shown when the label is pressed.
     *
     * @param border 3 or 4 aligns the popup's right edge with the label
     */
    private void initializeSlider(final JSlider slider, final JLabel labelToAdd, final Integer[] values, int defaultPosition, final int border) {

        // Tick i gets the label of values[i], with 0 shown as OFF, so {0, 1, 5} shows OFF, 1, 5 at
        // positions 0..2.
        final Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
        for (int i = 0; i < values.length; i++) {
            String value = "OFF";
            if (values[i] != 0) {
                value = "" + values[i];
            }
            labels.put(i, new JLabel(value));
        }
        slider.setLabelTable(labels);
        slider.setOrientation(JSlider.VERTICAL);
        // The range ends at length - 1 because the slider value is an array index.
        slider.setMaximum(values.length - 1);
        slider.setPaintLabels(true);
        slider.setSnapToTicks(true);
        slider.setValue(defaultPosition);
        final JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(slider);
        popupMenu.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        labelToAdd.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Example: a popup 60 px wide over a 20 px label gives x = -40; a popup 120 px
                // high over a 15 px label gives y = -115, so the popup opens above the label.
                int x = 0;
                if (border == 4 || border == 3) {
                    x = -popupMenu.getPreferredSize().width + labelToAdd.getPreferredSize().width;
                }
                int y = -popupMenu.getPreferredSize().height + labelToAdd.getPreferredSize().height / 3;
                popupMenu.show(labelToAdd, x, y);
            }
        });
        // For the delay slider this shows the raw value; the constructor's initializeTimer call
        // replaces it right after.
        labelToAdd.setText("" + values[defaultPosition]);
    }
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JLabel jLabelDelayToRefresh;
    private JLabel jLabelMaxCount;
    private JPanel jPanelLeft;
    private JPanel jPanelRight;
    private JSlider jSlider;

    /**
     * The page slider fills the center, the previous button and page-size label sit on the left,
     * and the next button and delay label sit on the right; the page slider stays at 1..1 until
     * update() sets the real range.
     */
    private void initComponents() {
        jSlider = new JSlider();
        jPanelRight = new JPanel();
        jButtonNext = new JButton();
        jLabelDelayToRefresh = new JLabel();
        jPanelLeft = new JPanel();
        jLabelMaxCount = new JLabel();
        jButtonPrevious = new JButton();

        setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        setOpaque(false);
        setPreferredSize(new Dimension(797, 40));
        setLayout(new BorderLayout());

        jSlider.setMajorTickSpacing(1);
        jSlider.setMaximum(1);
        jSlider.setMinimum(1);
        jSlider.setMinorTickSpacing(1);
        jSlider.setPaintLabels(true);
        jSlider.setSnapToTicks(true);
        jSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                jSliderStateChanged(evt);
            }
        });
        add(jSlider, BorderLayout.CENTER);

        jPanelRight.setOpaque(false);
        jPanelRight.setLayout(new BorderLayout());

        jButtonNext.setText(">");
        jButtonNext.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jPanelRight.add(jButtonNext, BorderLayout.WEST);

        jLabelDelayToRefresh.setText("OFF");
        jLabelDelayToRefresh.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 4));
        jPanelRight.add(jLabelDelayToRefresh, BorderLayout.AFTER_LINE_ENDS);

        this.add(jPanelRight, BorderLayout.EAST);

        jPanelLeft.setOpaque(false);
        jPanelLeft.setLayout(new BorderLayout());

        jLabelMaxCount.setText("1");
        jLabelMaxCount.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 4));
        jPanelLeft.add(jLabelMaxCount, BorderLayout.CENTER);

        jButtonPrevious.setText("<");
        jButtonPrevious.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jPanelLeft.add(jButtonPrevious, BorderLayout.EAST);

        this.add(jPanelLeft, BorderLayout.WEST);

    }

    private void jSliderStateChanged(ChangeEvent evt) {
        // Ignores values seen during a drag so only the released position loads a page; example:
        // slider 3 requests zero-based page 2.
        if (!jSlider.getValueIsAdjusting()) {
            updateCurrentPage(jSlider.getValue() - minimum);
        }
    }

    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        // Example: on zero-based page 4 this requests page 3, and the next button requests page 5.
        updateCurrentPage(abstractAppList.getPaginator().getPage() - minimum);
    }

    private void jButtonNextActionPerformed(ActionEvent evt) {
        updateCurrentPage(abstractAppList.getPaginator().getPage() + minimum);
    }
}
