/*
 * Defines exp4j operators for comparison and boolean logic, each returning 1 for true and 0 for
 * false, with the logic operators treating any nonzero operand as true.
 */
package co.vellezo.offerwall.utils;

import net.objecthunter.exp4j.operator.Operator;

public abstract class Operators {

    /**
     * getOperators returns this same array, so writing into it changes the operators of every
     * expression built afterwards.
     */
    public static final Operator[] OPERATORS = new Operator[9];

    static {
        // Comparisons share precedence 500, the level of exp4j's addition, so "4 < 1 + 2" groups
        // as (4 < 1) + 2 and gives 2.
        OPERATORS[0] = new Operator("<", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] < args[1] ? 1 : 0;
            }
        };

        OPERATORS[1] = new Operator("<=", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] <= args[1] ? 1 : 0;
            }
        };

        OPERATORS[2] = new Operator(">", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] > args[1] ? 1 : 0;
            }
        };

        OPERATORS[3] = new Operator(">=", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] >= args[1] ? 1 : 0;
            }
        };

        OPERATORS[4] = new Operator("==", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] == args[1] ? 1 : 0;
            }
        };

        OPERATORS[5] = new Operator("!=", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] != args[1] ? 1 : 0;
            }
        };

        // Binds tighter than the comparison and logic operators, and gives 1 only for an operand
        // of exactly 0.
        OPERATORS[6] = new Operator("!", 1, true, 1000) {
            @Override
            public double apply(double... args) {
                return args[0] == 0 ? 1 : 0;
            }
        };

        // || and && share precedence 100 and group left to right, so "1 || 0 && 0" is (1 || 0) &&
        // 0, which is 0; both operands are always evaluated.
        OPERATORS[7] = new Operator("||", 2, true, 100) {
            @Override
            public double apply(double... args) {
                return (args[0] != 0 || args[1] != 0) ? 1 : 0;
            }
        };

        OPERATORS[8] = new Operator("&&", 2, true, 100) {
            @Override
            public double apply(double... args) {
                return (args[0] != 0 && args[1] != 0) ? 1 : 0;
            }
        };
    }

    public static Operator[] getOperators() {
        return OPERATORS;
    }
}
