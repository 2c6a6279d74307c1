/*
 * Each operand goes through BigDecimal.valueOf, which takes the double's shortest decimal form, so
 * the arithmetic is exact before turning back into a double.
 */
package com.solbedor.jiaolian.app.util;

import java.math.BigDecimal;

/**
 * Money arithmetic in decimal, so 0.3 - 0.1 gives 0.2 and not 0.19999999999999998.
 */
public class ArithUtils {

	private static final ArithUtils instance = new ArithUtils();

	public static ArithUtils getInstance() {
		return instance;
	}

	public double subtract(double a, double b) {
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
	}

	public double multiply(double a, double b) {
		// For example, multiply(1.1, 3) gives 3.3, where plain double multiplication gives
		// 3.3000000000000003.
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}
}
