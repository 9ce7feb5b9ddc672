/*
 * Exercises Expression.isValid, which takes a version number and an expression string and reports
 * whether the expression passes the check that version selects. The strict version 23 rejects any
 * flagged problem, and each test sets it against versions that let exactly one kind of problem
 * through while still rejecting others. Versions -1 and 37 must throw IllegalArgumentException.
 * The tests share only the STRICT constant and need no call order.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExpressionTest {
    // Version 23 is the strict check: any flag rejects the expression.
    static final int STRICT = 23;

    @Test
    void strictVersionAcceptsWellFormedAndRejectsMalformed() {
        // Decimals, parentheses, all five operators and a negative exponent number together pass
        // the strict check.
        assertTrue(Expression.isValid(STRICT, "(1.5 + 2) * 3 % 4 / -5e2"));
        // A dangling operator at the end is what makes this malformed.
        assertFalse(Expression.isValid(STRICT, "1 +"));
    }

    @Test
    void otherVersionsSelectTheirOwnCheck() {
        assertTrue(Expression.isValid(2, ""));      // always valid
        assertFalse(Expression.isValid(7, "1"));    // always invalid
        assertTrue(Expression.isValid(25, "1+2#"));   // lets stray text through
        assertFalse(Expression.isValid(25, "1 +"));
        assertFalse(Expression.isValid(0, "(1)"));  // also rejects a parenthesis
        assertTrue(Expression.isValid(0, "1"));
    }

    @Test
    void versionOutOfRangeIsRefused() {
        // The two refused values sit just outside 0 and 36, both of which are accepted elsewhere
        // in this class.
        assertThrows(IllegalArgumentException.class, () -> Expression.isValid(-1, "1"));
        assertThrows(IllegalArgumentException.class, () -> Expression.isValid(37, "1"));
    }

    @Test
    void signIsGluedAtStartAndAfterOperatorOnly() {
        // Leading spaces are skipped, so the "-" still counts as standing at the start and joins
        // the 3.
        assertTrue(Expression.isValid(STRICT, " -3"));
        assertTrue(Expression.isValid(STRICT, "2 * -3"));
        // This reads as 2 minus -3: the second "-" follows an operator, so it becomes part of the
        // number.
        assertTrue(Expression.isValid(STRICT, "2--3"));
        // After "(" the "-" is not glued, so it stays an operator straight after an open
        // parenthesis.
        assertFalse(Expression.isValid(STRICT, "(-3)"));
        // version 9 also rejects a negative number: after a number the "-" is an operator
        assertTrue(Expression.isValid(9, "2 -3"));
        assertFalse(Expression.isValid(9, "2*-3"));
    }

    @Test
    void strayTextIsABadTokenWhereverItStands() {
        // Each input holds letters, a "1e" with no exponent digits, or a ";", and none of these
        // forms a token.
        for (String e : new String[] {"2x+3", "2 x + 3", "2 ab+3", "3abc", "1e", "1+2 ;"})
            assertFalse(Expression.isValid(STRICT, e), e);
        // Trailing whitespace is skipped rather than flagged.
        assertTrue(Expression.isValid(STRICT, "1 + 2 "));
        assertTrue(Expression.isValid(STRICT, " (3) "));
    }

    @Test
    void emptyExpressionIsFlagged() {
        // An input of only whitespace counts as empty.
        assertFalse(Expression.isValid(STRICT, "  "));
        assertTrue(Expression.isValid(34, "  "));
        assertFalse(Expression.isValid(34, "1 2"));
    }

    @Test
    void parenthesisBalance() {
        assertFalse(Expression.isValid(STRICT, "(1"));
        assertTrue(Expression.isValid(17, "(1"));   // lets an extra open through
        assertFalse(Expression.isValid(17, "1)"));
        // The last ")" closes a parenthesis that was never opened.
        assertFalse(Expression.isValid(STRICT, "(1))"));
        assertTrue(Expression.isValid(21, "(1))")); // lets an over-pop through
        assertFalse(Expression.isValid(21, "((1)"));
    }

    @Test
    void operatorAtStartOrEnd() {
        assertFalse(Expression.isValid(STRICT, "*2"));
        assertTrue(Expression.isValid(29, "*2"));   // lets a leading operator through
        assertFalse(Expression.isValid(29, "2/"));
        assertTrue(Expression.isValid(11, "2/"));   // lets a trailing operator through
        assertFalse(Expression.isValid(11, "%"));   // a lone operator is both
    }

    @Test
    void adjacentPairs() {
        assertFalse(Expression.isValid(STRICT, "2 3"));
        assertTrue(Expression.isValid(3, "2 3"));
        assertTrue(Expression.isValid(19, "2(3)"));
        assertTrue(Expression.isValid(20, "(2)3"));
        assertTrue(Expression.isValid(28, "(1)(2)"));
        // "()" is an empty pair of parentheses following an operator.
        assertTrue(Expression.isValid(32, "1+()"));
        assertFalse(Expression.isValid(32, "(1)(2)"));
        assertTrue(Expression.isValid(24, "(*1)"));
        assertTrue(Expression.isValid(30, "(1+)"));
        assertFalse(Expression.isValid(STRICT, "1+*2"));
        assertTrue(Expression.isValid(18, "1+*2"));
        assertTrue(Expression.isValid(33, "1**2"));
        assertFalse(Expression.isValid(33, "1*/2"));
        assertTrue(Expression.isValid(26, "1%%2"));
    }

    @Test
    void numberProperties() {
        // "0e5" counts as zero even though it is written with an exponent.
        assertFalse(Expression.isValid(15, "1-0e5"));   // zero
        assertFalse(Expression.isValid(9, "-1"));       // negative
        // Negative zero is not treated as a negative number.
        assertTrue(Expression.isValid(9, "-0"));
        assertFalse(Expression.isValid(1, "1E3"));      // exponent
        assertFalse(Expression.isValid(10, "1e-3"));    // exponent sign
        assertTrue(Expression.isValid(10, "1e3"));
        // The "+" after the exponent marker counts as part of the number.
        assertFalse(Expression.isValid(13, "4e+2"));    // a "+" in a number
        assertFalse(Expression.isValid(14, ".5"));      // decimal point
        assertFalse(Expression.isValid(8, "5"));
        assertFalse(Expression.isValid(27, "5e1"));     // exponent without decimal point
        assertTrue(Expression.isValid(27, "5.e1"));
        // Infinity and NaN are read as numbers, as the strict case shows, and spacing around the
        // operator does not change the result.
        assertFalse(Expression.isValid(12, "1*-Infinity"));
        assertFalse(Expression.isValid(12, "1 * -Infinity"));
        assertFalse(Expression.isValid(31, "1 + +NaN"));
        assertTrue(Expression.isValid(STRICT, "NaN*-Infinity"));
        assertFalse(Expression.isValid(4, "5%2"));
        // Version 36 accepts a single signed number but rejects "1+1", which is three tokens.
        assertFalse(Expression.isValid(36, "1+1"));     // more than one token
        assertTrue(Expression.isValid(36, "-1"));
    }
}
