/*
 * Evaluates an arithmetic string with exp4j plus the comparison and logic operators from
 * Operators; for example, "2 > 1 && 0" gives 0.
 */
package co.vellezo.offerwall.utils;

import androidx.annotation.NonNull;

import net.objecthunter.exp4j.ExpressionBuilder;

public abstract class ExpressionUtils {

    public static double evaluate2(@NonNull String expression) {
        return new ExpressionBuilder(expression)
                .operator(Operators.getOperators())
                .build()
                .evaluate();
    }
}
