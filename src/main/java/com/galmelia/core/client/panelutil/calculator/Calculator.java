/*
 * Holds the state of a four-function BigDecimal calculator, plus stateless tax helpers. State is
 * the typed entry as text, an accumulated result and a pending operator. addOperand builds the
 * entry, addOperator folds the entry into the result using the previous operator and then clears
 * it, and reset clears everything. The VAT and TTC/HT helpers round to two places through
 * ToolsCommon.
 */
package com.galmelia.core.client.panelutil.calculator;

import com.galmelia.core.tools.ToolsCommon;

import java.math.BigDecimal;
import java.math.MathContext;

class Calculator {
	private BigDecimal result = BigDecimal.valueOf(0);
	private BigDecimal currentBigDecimal;
	private Operator currentOperator;

	private String resultAffichage= "0";
	
	private String getStringOperand(Operand operand){
		switch (operand) {
		case ZERO:
			return "0";
		case ONE:
			return "1";
		case TWO:
			return "2";
		case THREE:
			return "3";
		case FOUR:
			return "4";
		case FIVE:
			return "5";
		case SIX:
			return "6";
		case SEVEN:
			return "7";
		case EIGHT:
			return "8";
		case NINE:
			return "9";
		case COMMA:
			return ".";			
		default:
			break;
		}
		
		return "0";
	}
	
	/**
	 * Example: with entry "5" and no pending operator, PLUS sets the result to 5 and returns "5";
	 * then entry "3" followed by EQUALS gives 8. EQUALS has no case in calculate, so pressing
	 * another operator right after it keeps the result and only swaps the operator.
	 */
	public String addOperator(Operator operator) {
		currentBigDecimal = ToolsCommon.getInstance().getNumber(resultAffichage);

		String resultTemp= calculate();
		resultAffichage= "0";
		
		currentOperator= operator;
		return resultTemp;
	}

	private String calculate() {
		result = calculate(result, currentOperator, currentBigDecimal);
		return result.toString();
	}
	

	public String inverseResult() {
		// Strips every minus sign from a negated entry; any other non-zero entry gets one
		// prepended.
		if (resultAffichage.contains("-")){
			resultAffichage= resultAffichage.replaceAll("-", "");
		}else{
			if (!resultAffichage.equals(getStringOperand(Operand.ZERO))){
				resultAffichage= "-"+resultAffichage;
			}else{
				// An entry of "0" means nothing was typed since the last operator, so the
				// accumulated result is negated and shown instead; the entry stays "0", so the
				// next digits start a new entry.
				result = result.multiply(new BigDecimal("-1"));
				return result.toString();
			}			
		}
		return resultAffichage;
	}

	private BigDecimal calculate(BigDecimal previous, Operator operator,
			BigDecimal next) {

		if (operator != null) {
			switch (operator) {
			case PLUS:
				previous = previous.add(next);
				break;
			case MINUS:
				previous = previous.subtract(next);
				break;
			case MULTIPLY:
				previous = previous.multiply(next);
				break;
			case DIVIDE:
				// Nine decimal places with half-even rounding, so 1 / 3 gives 0.333333333. A zero
				// divisor throws ArithmeticException.
				previous = previous.divide(next, 9, BigDecimal.ROUND_HALF_EVEN);
				break;
			}
		} else {
			// With no pending operator the entry simply becomes the result, as for the first
			// number typed.
			previous = next;
		}

		return previous;
	}

	public String calculVatHt(String amountText, BigDecimal vat) {
		BigDecimal resultVat = BigDecimal.valueOf(0);
		BigDecimal cent = BigDecimal.valueOf(100);

		BigDecimal amount = ToolsCommon.getInstance().getNumber(amountText);

		// Tax on a tax-exclusive amount: 100 at rate 20 gives 2000 / 100 = 20, and dividing by 100
		// always terminates.
		resultVat = amount.multiply(vat).divide(cent);

		return ToolsCommon.getInstance().round(resultVat, 2).toString();
	}

	//(amount * vat) / (100 + vat );
	public String calculVatTtc(String amountText, BigDecimal vat) {
		BigDecimal resultVat = BigDecimal.valueOf(0);
		BigDecimal amount = ToolsCommon.getInstance().getNumber(amountText);

		// Tax part of a tax-inclusive amount: 120 at rate 20 gives a factor of 1.2, a net of 100
		// and a tax of 20. DECIMAL128 stops rates such as 7 from throwing on non-terminating
		// results.
		resultVat = BigDecimal.valueOf(1).add(vat.divide(BigDecimal.valueOf(100), MathContext.DECIMAL128));
		
		resultVat = amount.divide(resultVat, MathContext.DECIMAL128);
		
		resultVat = amount.subtract(resultVat);

		return ToolsCommon.getInstance().round(resultVat, 2).toString();
	}

	public String calculTtcHt(String amountText1, Operator operator, String amountText2) {

		BigDecimal amount1 = ToolsCommon.getInstance().getNumber(amountText1);
		BigDecimal amount2 = ToolsCommon.getInstance().getNumber(amountText2);
		BigDecimal resultcalcul = BigDecimal.valueOf(0);

		// A null, EMPTY or EQUALS operator leaves the result at 0; a zero divisor throws.
		if (operator != null) {
			switch (operator) {
			case PLUS:
				resultcalcul = amount1.add(amount2);
				break;
			case MINUS:
				resultcalcul = amount1.subtract(amount2);
				break;
			case MULTIPLY:
				resultcalcul = amount1.multiply(amount2);
				break;
			case DIVIDE:
				resultcalcul = amount1.divide(amount2, MathContext.DECIMAL128);
				break;
			}
		}

		return ToolsCommon.getInstance().round(resultcalcul, 2).toString();
	}

	public String addOperand(Operand operand) {
		//remise à 0 si une opération a été réalisé
		if (currentOperator != null && currentOperator.equals(Operator.EQUALS)){
			currentOperator= null;
			result = BigDecimal.valueOf(0);
		}
		
		// A lone "0" is replaced by the first non-zero digit, while a comma keeps it, giving "0.".
		if(resultAffichage.equals(getStringOperand(Operand.ZERO)) && operand!=Operand.COMMA && operand!=Operand.ZERO)
			resultAffichage= "";
			
		if(testOperand(operand))
			resultAffichage+= getStringOperand(operand);
		
		return resultAffichage;
	}
	
	/**
	 * Rejects a second comma, and a zero typed onto an entry that is exactly "0"; "10" can still
	 * take another 0.
	 */
	private boolean testOperand(Operand operand) {
		if (operand==Operand.COMMA){
			if(resultAffichage.contains(getStringOperand(operand)))
				return false;
			return true;
		}else if (operand==Operand.ZERO){
			if(resultAffichage.equals(getStringOperand(operand)))
				return false;
		}
		return true;					
	}
	
	public void reset() {		
		currentBigDecimal = BigDecimal.valueOf(0);
		currentOperator = null;
		result = BigDecimal.valueOf(0);
		resultAffichage= "0";
	}
}
