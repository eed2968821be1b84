/*
 * Checks the shared ToolsCommon instance: half-up rounding of doubles and BigDecimals, reading
 * typed numbers with spaces and decimal commas, formatting numbers without trailing zeros, TTC
 * from HT and a VAT rate, and the bounds of the current month as a Period.
 */
package com.galmelia.core.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.entity.Period;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

/** ToolsCommon: rounding, number and text conversion, TTC from HT and VAT, the current month. */
class ToolsCommonTest {

    private final ToolsCommon tools = ToolsCommon.getInstance();

    @Test
    void roundsHalfUp() {
        assertEquals(12.35, tools.round(12.345, 2));
        // Negative halves round away from zero, to -12.35.
        assertEquals(-12.35, tools.round(-12.345, 2));
        // The double 2.675 is stored just below 2.675, so the expected 2.68 requires rounding the
        // decimal value as written.
        assertEquals(2.68, tools.round(2.675, 2));
        assertEquals(3.0, tools.round(2.5, 0));
        // BigDecimal equality includes the scale, so this checks that 40 comes back with scale 2,
        // as 40.00.
        assertEquals(new BigDecimal("40.00"), tools.round(new BigDecimal("40"), 2));
        assertEquals(new BigDecimal("0.13"), tools.round(new BigDecimal("0.125"), 2));
    }

    @Test
    void convertsTypedTextAndNumbers() {
        // Spaces are dropped and the comma is read as the decimal point. Empty text gives zero,
        // and other characters throw.
        assertEquals(new BigDecimal("1234.5"), tools.getNumber(" 1 234,5 "));
        assertEquals(BigDecimal.ZERO, tools.getNumber(""));
        assertThrows(NumberFormatException.class, () -> tools.getNumber("12a"));
        // The result is rounded half up to the integer type: 12,7 gives 13 and -2.5 gives -3.
        // Unreadable or blank text gives null.
        assertEquals(Integer.valueOf(13), tools.convertToNumber("12,7", Integer.class));
        assertEquals(Long.valueOf(-3), tools.convertToNumber("-2.5", Long.class));
        assertEquals(Double.valueOf(0.5), tools.convertToNumber(",5", Double.class));
        assertNull(tools.convertToNumber("abc", Double.class));
        assertNull(tools.convertToNumber(" ", Integer.class));
        assertEquals("12.5", tools.convertToString(12.5));
        assertEquals("3", tools.convertToString(3.0));
        // Unlike Double.toString, which gives 1.0E7, the result has no exponent.
        assertEquals("10000000", tools.convertToString(1.0E7));
        assertEquals("0.1", tools.convertToString(new BigDecimal("0.100")));
        assertEquals("", tools.convertToString(null));
        assertEquals("1 month", tools.convertToMonthString(1, "month", "months"));
        assertEquals("12 months", tools.convertToMonthString(12, "month", "months"));
    }

    @Test
    void ttcFromHtAndVat() {
        assertEquals(120.0, tools.getAmountTTC(100.0, 20.0));
        assertEquals(105.5, tools.getAmountTTC(100.0, 5.5));
        // A null rate leaves the amount unchanged, and a null amount gives 0.0.
        assertEquals(10.0, tools.getAmountTTC(10.0, null));
        assertEquals(0.0, tools.getAmountTTC(null, 20.0));
    }

    @Test
    void currentMonthPeriod() {
        Period period = tools.getActualPeriodMonth();
        LocalDate today = LocalDate.now();
        // Both dates are read in the system time zone, the zone LocalDate.now uses.
        LocalDateTime beginning = LocalDateTime.ofInstant(period.getDateBeginning().toInstant(), ZoneId.systemDefault());
        LocalDateTime end = LocalDateTime.ofInstant(period.getDateEnd().toInstant(), ZoneId.systemDefault());
        assertEquals(today.withDayOfMonth(1).atStartOfDay(), beginning);
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).atTime(23, 59, 59, 999_000_000), end);
        // Even a 28-day February spans 28 days less one millisecond, which is more than 27 days.
        assertTrue(period.getDateEnd().getTime() - period.getDateBeginning().getTime() > 27L * 24 * 3600 * 1000);
    }
}
