/*
 * Tests PanelCorePeriod through an anonymous subclass whose first-exercice and creation dates come
 * from the test. currentExerciceHoldsToday resets the exercice block for several first-exercice
 * dates and checks the exercice number in the label and the period bounds. Exercice 1 runs from
 * creation to the first exercice date; exercice n after it runs from first + (n-2) years + 1 day
 * to first + (n-1) years. periodsByMonthQuarterAndYear sets the mode, month, quarter and year
 * widgets and checks the period they give.
 */
package com.galmelia.core.client.panelutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.Gui;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.model.ModelModePeriodType;
import com.galmelia.core.client.model.ModelQuarterType;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.model.ModePeriodType;
import com.galmelia.core.entity.model.QuarterType;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** PanelCorePeriod: the current exercice and the periods by month, quarter, year and exercice. */
class PeriodTest {

    private static final LocalDate TODAY = LocalDate.now();

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void currentExerciceHoldsToday() throws Exception {
        // First exercice date -> number of the exercice holding today.
        assertExercice(TODAY.minusMonths(13), 3);
        // First at today minus 11 months: exercice 2 runs from then plus a day to today plus 1
        // month, so it holds today; the line above gives 3 the same way, since exercice 2 ends a
        // month ago.
        assertExercice(TODAY.minusMonths(11), 2);
        // Exercice 2 ends yesterday, so exercice 3 begins today.
        assertExercice(TODAY.minusYears(1).minusDays(1), 3);
        // Exercice 3 ends one month from today, so it holds today.
        assertExercice(TODAY.minusYears(2).plusMonths(1), 3);
        // The first exercice date is ahead, so today falls in exercice 1, from creation to today
        // plus 2 months.
        assertExercice(TODAY.plusMonths(2), 1);
    }

    private static void assertExercice(LocalDate firstExercice, int expected) throws Exception {
        // Creation ten months back is the start of exercice 1 when today falls in it.
        LocalDate creation = TODAY.minusMonths(10);
        PanelCorePeriod panel = panel(firstExercice, creation);
        Gui.run(panel::resetExerciceBlock);
        Period period = panel.getPeriod();
        assertEquals(Gui.structure("exercice.n") + " " + expected,
                Gui.edt(() -> ((JLabel) Gui.get(panel, "jLabelExercice")).getText()), "first exercice " + firstExercice);
        assertFalse(TODAY.isBefore(Gui.day(period.getDateBeginning())), "first exercice " + firstExercice);
        assertFalse(TODAY.isAfter(Gui.day(period.getDateEnd())), "first exercice " + firstExercice);
        // For exercice 1 the period starts at creation; later ones start the day after the
        // previous one ends.
        assertEquals(expected == 1 ? creation : firstExercice.plusYears(expected - 2).plusDays(1), Gui.day(period.getDateBeginning()));
        assertEquals(firstExercice.plusYears(expected - 1), Gui.day(period.getDateEnd()));

        Gui.run(panel::resetPreviousExerciceBlock);
        // The previous exercice must end before today; the check is waived for exercice 1, which
        // has none before it.
        assertTrue(Gui.day(panel.getPeriod().getDateEnd()).isBefore(TODAY) || expected == 1);
    }

    @Test
    void periodsByMonthQuarterAndYear() throws Exception {
        // With both dates today the panel starts in monthly mode on the current month.
        PanelCorePeriod panel = panel(TODAY, TODAY);
        assertEquals(ModePeriodType.MONTHLY_YEAR, panel.getMode());
        assertPeriod(panel, TODAY.withDayOfMonth(1), TODAY.withDayOfMonth(TODAY.lengthOfMonth()));

        Gui.run(() -> {
            ((JComboBox<?>) Gui.get(panel, "jComboBoxMonth")).setSelectedIndex(1);
            ((JSpinner) Gui.get(panel, "jSpinnerYearMonth")).setValue(2024);
        });
        // Index 1 is February, and 2024 is a leap year, so the month ends on the 29th.
        assertPeriod(panel, LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29));

        Gui.run(() -> {
            ((JComboBox<?>) Gui.get(panel, "jComboBoxMode"))
                    .setSelectedItem(ModelModePeriodType.getInstance().getString(ModePeriodType.QUARTERLY_YEAR));
            ((JComboBox<?>) Gui.get(panel, "jComboBoxQuarter"))
                    .setSelectedItem(ModelQuarterType.getInstance().getString(QuarterType.QUARTER_4));
            ((JSpinner) Gui.get(panel, "jSpinnerYearQuarter")).setValue(2023);
        });
        // The mode combo is set by its displayed text; the quarter 4 of 2023 runs from October 1
        // to December 31.
        assertEquals(ModePeriodType.QUARTERLY_YEAR, panel.getMode());
        assertPeriod(panel, LocalDate.of(2023, 10, 1), LocalDate.of(2023, 12, 31));

        Gui.run(() -> {
            ((JComboBox<?>) Gui.get(panel, "jComboBoxMode"))
                    .setSelectedItem(ModelModePeriodType.getInstance().getString(ModePeriodType.YEARLY));
            ((JSpinner) Gui.get(panel, "jSpinnerYearly")).setValue(2022);
        });
        assertPeriod(panel, LocalDate.of(2022, 1, 1), LocalDate.of(2022, 12, 31));
    }

    private static void assertPeriod(PanelCorePeriod panel, LocalDate beginning, LocalDate end) throws Exception {
        Period period = Gui.edt(panel::getPeriod);
        assertEquals(beginning, Gui.day(period.getDateBeginning()));
        assertEquals(end, Gui.day(period.getDateEnd()));
    }

    /** A period panel whose account has this first exercice date and creation date, reset as a list does. */
    private static PanelCorePeriod panel(LocalDate firstExercice, LocalDate creation) throws Exception {
        return Gui.edt(() -> {
            // processShowPeriod is overridden to do nothing, so the panel can be used alone,
            // outside any list.
            PanelCorePeriod panel = new PanelCorePeriod() {
                @Override
                protected void processShowPeriod(PanelCoreInterfaceEnum abstractPanel) {
                }

                @Override
                public Date getDateFirstExercice() {
                    return date(firstExercice);
                }

                @Override
                public Date getDateCreation() {
                    return date(creation);
                }
            };
            // The panel is reset before it is returned, the same reset a list does.
            panel.reset();
            return panel;
        });
    }

    /**
     * Noon keeps the instant well inside the day, so converting it back gives the same day
     * whatever the zone's offset.
     */
    private static Date date(LocalDate day) {
        return Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
    }
}
