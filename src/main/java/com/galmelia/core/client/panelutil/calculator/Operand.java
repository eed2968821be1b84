/*
 * Keys passed to Calculator.addOperand; EMPTY enters "0".
 */
package com.galmelia.core.client.panelutil.calculator;

enum Operand {
	  EMPTY, ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, COMMA;
}
