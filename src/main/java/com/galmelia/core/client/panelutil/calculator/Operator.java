/*
 * Operators for addOperator; EMPTY and EQUALS leave the result unchanged.
 */
package com.galmelia.core.client.panelutil.calculator;

enum Operator {
	  EMPTY, PLUS, MINUS, MULTIPLY, DIVIDE, EQUALS;
}
