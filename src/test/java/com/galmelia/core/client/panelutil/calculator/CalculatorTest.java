package com.galmelia.core.client.panelutil.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** The calculator behind DialogCalculator: entries, left-to-right operators, division and its errors. */
class CalculatorTest {

    /** Types the keys: digits, "." for the comma, + - * / and = for the operators; gives the last display. */
    private static String type(Calculator calculator, String keys) {
        String display = "";
        for (char key : keys.toCharArray()) {
            switch (key) {
            case '+': display = calculator.addOperator(Operator.PLUS); break;
            case '-': display = calculator.addOperator(Operator.MINUS); break;
            case '*': display = calculator.addOperator(Operator.MULTIPLY); break;
            case '/': display = calculator.addOperator(Operator.DIVIDE); break;
            case '=': display = calculator.addOperator(Operator.EQUALS); break;
            case '.': display = calculator.addOperand(Operand.COMMA); break;
            default: display = calculator.addOperand(Operand.values()[key - '0' + 1]);
            }
        }
        return display;
    }

    @Test
    void entriesAndOperatorsInTheOrderTyped() {
        Calculator calculator = new Calculator();
        assertEquals("0", type(calculator, "00"));
        assertEquals("1.5", type(calculator, "1..5"));
        calculator.reset();
        assertEquals("15", type(calculator, "12+3="));
        // No precedence: each operator applies to the result so far.
        calculator.reset();
        assertEquals("20", type(calculator, "2+3*4="));
        assertEquals("4.5", type(calculator, "1.5*3="));
        // After "=", a digit starts a new calculation; an operator goes on from the result.
        assertEquals("5", type(calculator, "4+1="));
        assertEquals("10", type(calculator, "*2="));
        assertEquals("-7", type(calculator, "3-10="));
        assertEquals("7", calculator.inverseResult());
        calculator.reset();
        type(calculator, "8");
        assertEquals("-8", calculator.inverseResult());
    }

    @Test
    void signChangeRightAfterAnOperatorOrEquals() {
        Calculator calculator = new Calculator();
        type(calculator, "5+");
        assertEquals("-5", calculator.inverseResult());
        assertEquals("-2", type(calculator, "3="));
        assertEquals("2", calculator.inverseResult());
        // a digit after "=" starts a new entry
        assertEquals("4", type(calculator, "4"));
    }

    @Test
    void divisionKeepsNineDecimalsAndRefusesZero() {
        Calculator calculator = new Calculator();
        assertEquals("0.333333333", type(calculator, "1/3="));
        calculator.reset();
        assertEquals("0.666666667", type(calculator, "2/3="));
        calculator.reset();
        assertEquals("2.500000000", type(calculator, "10/4="));
        calculator.reset();
        type(calculator, "5/0");
        assertThrows(ArithmeticException.class, () -> calculator.addOperator(Operator.EQUALS));
    }
}
