/*
 * Splits an arithmetic expression string into number, operator and parenthesis tokens with one
 * regular expression, records the structural defects it finds as boolean flags, and then grades
 * the expression under one of 37 checks. isValid creates a fresh instance and calls
 * checkExpression, which calls tokenize and sets the flags; isValid then scans the number tokens
 * for numeric properties. It builds 37 booleans that each mean "reject": the full strict test,
 * copies of it that ignore some flags, strict plus one extra condition, and two constants. A
 * Random with a fixed seed shuffles these, and the version argument indexes the shuffled array;
 * the result is the negation of that slot. The flags are the only state shared between the
 * methods, and they have meaning only after checkExpression has run once on a new instance.
 */
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance holds the outcome of one analysis: the boolean fields start false, and
 * checkExpression only ever sets them to true, never back.
 */
public class Expression {
    /**
     * When stray text comes before a match, tokenize also drops that match, so "3 x 4" keeps only
     * the token "3" and no pair flag is set for the lost "4".
     */
    boolean badToken;   // non-white-space characters not part of a valid token
    /**
     * When this is set, checkExpression returns at once, so badToken is the only other flag that
     * can be set, as for "abc" or "x3".
     */
    boolean zeroTokens; // there are no tokens an empty or white-space expression
    /**
     * The running count keeps its negative value, so for ")(" it goes to -1 and then back to 0:
     * this flag is set and extraOpen is not.
     */
    boolean parenOverPop;  // there is a close paren without a matching open
    boolean extraOpen; //there is an open paren without a matching close
    /**
     * The end flags test only the last token as a whole string, and a sign glued into a number is
     * part of that number, so "3-" sets endSub but "3--4" ends with the number token "-4".
     */
    boolean endAdd; //expression ends with +
    boolean endSub; //expression ends with -
    boolean endMul; //expression ends with *
    boolean endDiv; //expression ends with /
    boolean endMod; //expression ends with %
    /**
     * A sign is glued to a number only when digits follow it directly, so "-4" sets no start flag,
     * while "-(4)" and "- 4" both set startSub.
     */
    boolean startAdd; //expression starts with +
    boolean startSub; //expression starts with -
    boolean startMul; //expression starts with *
    boolean startDiv; //expression starts with /
    boolean startMod; //expression starts with %
    /**
     * Set for input such as "3 4"; "3 -4" instead splits into "3", "-", "4", because a blank is
     * not an operator and cannot come before a glued sign.
     */
    boolean numNum; //expression has two numbers adjacent
    boolean numPar; //expression has a number before a (
    boolean parNum; //expression has a ) before a number
    boolean parPar; //expression has ) followed by (
    boolean emptyPar; //expression has ()
    /**
     * The tokens pattern never glues a sign after "(", so "(-4)" tokenizes as "(", "-", "4" and
     * sets parSub.
     */
    boolean parAdd; //expression has (+
    boolean parSub; //expression has (-
    boolean parMul; //expression has (*
    boolean parDiv; //expression has (/
    boolean parMod; //expression has (%
    boolean addPar; //expression has +)
    boolean subPar; //expression has -)
    boolean mulPar; //expression has *)
    boolean divPar; //expression has /)
    boolean modPar; //expression has %)
    /**
     * The operator-pair flags compare whole tokens, and a sign right after an operator is glued to
     * a following number, so "3*-4" gives "3", "*", "-4" with no mulSub, while "3*-(4)" sets
     * mulSub.
     */
    boolean addAdd; //expression has two +'s adjacent
    boolean addSub; //expression has + followed by -
    boolean addMul; //expression has + followed by *
    boolean addDiv; //expression has + followed by /
    boolean addMod; //expression has + followed by %
    boolean subAdd; //expression has - followed by +
    boolean subSub; //expression has two -'s adjacent
    boolean subMul; //expression has - followed by *
    boolean subDiv; //expression has - followed by /
    boolean subMod; //expression has - followed by %
    boolean divAdd; //expression has / followed by +
    boolean divSub; //expression has / followed by -
    boolean divMul; //expression has / followed by *
    boolean divDiv; //expression has two /'s adjacent
    boolean divMod; //expression has / followed by %
    boolean mulAdd; //expression has * followed by +
    boolean mulSub; //expression has * followed by -
    boolean mulMul; //expression has two *'s adjacent
    boolean mulDiv; //expression has * followed by /
    boolean mulMod; //expression has * followed by %
    boolean modAdd; //expression has % followed by +
    boolean modSub; //expression has % followed by -
    boolean modMul; //expression has % followed by *
    boolean modDiv; //expression has % followed by /
    boolean modMod; //expression has two %'s adjacent

    /**
     * Tests whether a whole string is one numeric literal: optional characters in the range 0x00
     * to 0x20 (blanks and control characters) around it, an optional sign, then NaN, Infinity, or
     * digits with an optional point, an optional exponent and an optional f, F, d or D suffix.
     * Accepted examples are "4", "-4.", ".5e-3" and "7f"; "+", "(" and "e5" are rejected.
     */
    private static boolean isNumber(String text) {
        return text.matches("[\\x00-\\x20]*[+-]?"
                + "(NaN|Infinity|"
                + "((("
                + "(\\p{Digit}+)(\\.)?((\\p{Digit}+)?)"
                + "([eE][+-]?(\\p{Digit}+))?)|"
                + "(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)"
                + ")[fFdD]?))"
                + "[\\x00-\\x20]*");
    }

    /**
     * The same literal grammar as isNumber, but with no sign and no surrounding blanks; the tokens
     * pattern adds the sign itself, so only that pattern decides when a sign belongs to a number.
     */
    private static final String fpRegex =
            ("(NaN|Infinity|"
                    + "((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)"
                    + "([eE][+-]?(\\p{Digit}+))?)|"
                    + "(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?))"
                    + "[fFdD]?))");

    /**
     * A match is either a numeric literal with an optional leading sign, or one of the single
     * characters + - * / % ( ). The sign may be glued only at the start of the input or when the
     * character just before the match position is an operator, with blanks allowed between that
     * point and the sign; "(" and ")" are not in that set. Because alternation binds loosest, a
     * sign with no digits right after it falls through to the single-character alternative.
     */
    private static final Pattern tokens = Pattern.compile(
            "((^|(?<=[-+*%/]))\\s*[-+])?" +
                    fpRegex + "|[-+/%*()]"
    );

    /**
     * Walks the matches in order and checks that only whitespace lies between consecutive matches
     * and after the last one; any other text sets badToken. A match right after stray text is
     * flagged instead of kept, but scanning goes on, so later tokens are still collected. Tokens
     * are trimmed because a glued sign may carry blanks: "3 * -4" yields "3", "*", "-4".
     */
    private ArrayList<String> tokenize(String expr) {
        Matcher m = tokens.matcher(expr);
        ArrayList<String> result = new ArrayList<String>();
        int end = 0;
        while (m.find()) {
            // The text that find() skipped since the previous match; end starts at 0, so text
            // before the first match is checked too.
            String intervening = expr.substring(end, m.start());
            if (!intervening.matches("\\s*"))
                badToken = true;
            else
                result.add(m.group().trim());
            // end moves forward even for a dropped match, so each stretch of stray text is
            // reported once and the next gap is measured from this match.
            end = m.end();
        }
        // Covers text after the last match, or the whole input when nothing matched, as in "abc".
        if (!expr.substring(end).matches("\\s*"))
            badToken = true;
        return result;
    }

    /**
     * Tokenizes text and sets the flags in three passes: a parenthesis count, a test of the first
     * token, and a test of each adjacent pair that ends with the last token. Returns the token
     * list so isValid can inspect the numbers; the flags stay on this instance.
     */
    private ArrayList<String> checkExpression(String text) {
        ArrayList<String> result = tokenize(text);
        // The early return keeps result.get(0) below from running on an empty list, which would
        // throw; this happens for "" and "   ", and also for "x3", where the only match is
        // dropped.
        if (result.size() == 0) {
            zeroTokens = true;
            return result;
        }
        // pCount is the number of open parentheses not yet closed; the decrement runs only for ")"
        // because && evaluates left to right. Example: "(()" ends at 1 and sets extraOpen.
        int pCount = 0;
        for (String item : result) {
            if (item.equals("("))
                pCount++;
            else if (item.equals(")") && --pCount < 0)
                parenOverPop = true;
        }
        if (pCount > 0)
            extraOpen = true;
        // previous and current start as the same first token so the pair loop below can shift
        // current into previous. After the loop, current holds the last token, which the end checks
        // use. For a single-token list, current is still the first token, so "+" alone sets both
        // startAdd and endAdd.
        String previous = result.get(0);
        String current = previous;
        // Only operator tokens are tested here, so a leading "(" or ")" sets no start flag; ")"
        // alone is caught only by parenOverPop.
        if (previous.equals("+"))
            startAdd = true;
        if (previous.equals("-"))
            startSub = true;
        if (previous.equals("*"))
            startMul = true;
        if (previous.equals("/"))
            startDiv = true;
        if (previous.equals("%"))
            startMod = true;
        for (int i = 1; i < result.size(); i++) {
            // Every check below looks at the ordered pair (previous, current).
            previous = current;
            current = result.get(i);
            // The pair tests exclude one another, so each pair sets at most one flag, and pairs
            // such as number then operator, operator then number, "(" then number, operator then
            // "(", or number then ")" set none.
            if (previous.equals("(") && current.equals("+"))
                parAdd = true;
            if (previous.equals("(") && current.equals("-"))
                parSub = true;
            if (previous.equals("(") && current.equals("*"))
                parMul = true;
            if (previous.equals("(") && current.equals("/"))
                parDiv = true;
            if (previous.equals("(") && current.equals("%"))
                parMod = true;
            if (current.equals(")") && previous.equals("+"))
                addPar = true;
            if (current.equals(")") && previous.equals("-"))
                subPar = true;
            if (current.equals(")") && previous.equals("*"))
                mulPar = true;
            if (current.equals(")") && previous.equals("/"))
                divPar = true;
            if (current.equals(")") && previous.equals("%"))
                modPar = true;
            if (previous.equals("(") && current.equals(")"))
                emptyPar = true;
            if (previous.equals(")") && current.equals("("))
                parPar = true;
            // isNumber accepts the words NaN and Infinity, so "NaN Infinity" also sets numNum.
            if (isNumber(previous) && isNumber(current))
                numNum = true;
            if (isNumber(previous) && current.equals("("))
                numPar = true;
            if (previous.equals(")") && isNumber(current))
                parNum = true;
            if (previous.equals("+") && current.equals("+"))
                addAdd = true;
            if (previous.equals("+") && current.equals("-"))
                addSub = true;
            if (previous.equals("+") && current.equals("*"))
                addMul = true;
            if (previous.equals("+") && current.equals("/"))
                addDiv = true;
            if (previous.equals("+") && current.equals("%"))
                addMod = true;
            if (previous.equals("-") && current.equals("+"))
                subAdd = true;
            if (previous.equals("-") && current.equals("-"))
                subSub = true;
            if (previous.equals("-") && current.equals("*"))
                subMul = true;
            if (previous.equals("-") && current.equals("/"))
                subDiv = true;
            if (previous.equals("-") && current.equals("%"))
                subMod = true;
            if (previous.equals("/") && current.equals("+"))
                divAdd = true;
            if (previous.equals("/") && current.equals("-"))
                divSub = true;
            if (previous.equals("/") && current.equals("*"))
                divMul = true;
            if (previous.equals("/") && current.equals("/"))
                divDiv = true;
            if (previous.equals("/") && current.equals("%"))
                divMod = true;
            if (previous.equals("*") && current.equals("+"))
                mulAdd = true;
            if (previous.equals("*") && current.equals("-"))
                mulSub = true;
            if (previous.equals("*") && current.equals("*"))
                mulMul = true;
            if (previous.equals("*") && current.equals("/"))
                mulDiv = true;
            if (previous.equals("*") && current.equals("%"))
                mulMod = true;
            if (previous.equals("%") && current.equals("+"))
                modAdd = true;
            if (previous.equals("%") && current.equals("-"))
                modSub = true;
            if (previous.equals("%") && current.equals("*"))
                modMul = true;
            if (previous.equals("%") && current.equals("/"))
                modDiv = true;
            if (previous.equals("%") && current.equals("%"))
                modMod = true;
        }
        // A trailing ")" or number sets no end flag.
        if (current.equals("+"))
            endAdd = true;
        if (current.equals("-"))
            endSub = true;
        if (current.equals("*"))
            endMul = true;
        if (current.equals("/"))
            endDiv = true;
        if (current.equals("%"))
            endMod = true;
        return result;
    }

    // instances are only created by isValid
    private Expression() {
    }

    /**
     * Runs the full analysis on `expression` and returns whether the expression passes the check
     * selected by `version`. `version` must be in 0..36. Each call builds a fresh instance, so the
     * flags never carry over between calls.
     */
    public static boolean isValid(int version, String expression) {
        Expression flags = new Expression();
        // results holds trimmed tokens, so the contains tests below match whole tokens, not
        // substrings: contains("(") sees only a bare parenthesis token.
        ArrayList<String> results = flags.checkExpression(expression);
		// strict rejects the expression if any flag is set. Every later check is either a copy of
		// this disjunction with some flags left out, or strict ORed with one more condition.
		boolean strict = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv
				|| flags.startMod || flags.numNum || flags.numPar || flags.parNum
				|| flags.parPar || flags.emptyPar || flags.parAdd || flags.parSub
				|| flags.parMul || flags.parDiv || flags.parMod || flags.addPar
				|| flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv
				|| flags.addMod || flags.subAdd || flags.subSub || flags.subMul
				|| flags.subDiv || flags.subMod || flags.divAdd || flags.divSub
				|| flags.divMul || flags.divDiv || flags.divMod || flags.mulAdd
				|| flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv
				|| flags.modMod;
		// These describe only the number tokens, and each is set if at least one number has the
		// property, so "1.5 + 2" sets both hasPoint and hasNoPoint.
		boolean hasSignedExponent = false;
		boolean isZero = false;
		boolean isNegative = false;
		boolean hasExponent = false;
		boolean hasExponentNoPoint = false;
		boolean hasPlus = false;
		boolean hasNoPoint = false;
		boolean hasPoint = false;
		// The conditions are tested one by one, so a single token can set several flags; "+1e+5"
		// sets hasPlus, hasNoPoint, hasExponent, hasExponentNoPoint and hasSignedExponent.
		for (String token: results) {
			if (isNumber(token)) {
				// parseDouble runs only on tokens isNumber accepted; "0", "-0", ".0e9" and "0f"
				// all compare equal to 0, while NaN never does.
				if (Double.parseDouble(token) == 0) {
					isZero = true;
				}
				// A "+" in a number token comes either from a glued leading sign or from an
				// exponent sign. Example: "+4" and "4e+2" both set hasPlus.
				if (token.contains("+")) {
					hasPlus = true;
				}
				if (token.contains(".")) {
					hasPoint = true;
				}
				if (!token.contains(".")) {
					hasNoPoint = true;
				}
				// Infinity and NaN contain no letter e, so only an exponent part sets this.
				if (token.contains("e") || token.contains("E")) {
					hasExponent = true;
				}
				if (!token.contains(".") && (token.contains("e") || token.contains("E"))) {
					hasExponentNoPoint = true;
				}
				// Only a sign right after the exponent letter counts; the sign in "-4" does not
				// set this.
				if (token.contains("e+") || token.contains("e-") || token.contains("E+")
						|| token.contains("E-")) {
					hasSignedExponent = true;
				}
				// Negative zero parses as -0.0, which is not less than 0, so "-0" sets isZero but
				// not isNegative.
				if (Double.parseDouble(token) < 0) {
					isNegative = true;
				}
			}
		}
		// The same as `strict` but without badToken, so stray characters alone do not fail this
		// check.
		boolean aOne = flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out zeroTokens only. Empty or all-blank input sets no other flag, so it passes
		// here, while "abc" still fails through badToken.
		boolean aTwo = flags.badToken || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out parenOverPop only, so "(1))" passes: its count ends at -1, which does not set
		// extraOpen, and its pairs set nothing.
		boolean aThree = flags.badToken || flags.zeroTokens || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out extraOpen only, so "(1" passes, since its first token, pair and last token
		// set no other flag.
		boolean aFour = flags.badToken || flags.zeroTokens || flags.parenOverPop
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Keeps only badToken, the start and end flags, numNum and the operator-operator pairs.
		// Empty input and every parenthesis flag are left out, so "", "(" and "2(3" all pass.
		boolean aFive = flags.badToken
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out the five end flags, so "1+" passes; its only flag is endAdd.
		boolean aSix = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out the start flags, so "*2" passes; "-2" already passes strict because its sign
		// is glued.
		boolean aSeven = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out numNum only, so "1 2" passes.
		boolean aEight = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out numPar only, so "2(3)" passes.
		boolean aNine = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out parNum only, so "(2)3" passes.
		boolean aTen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out parPar only, so "(1)(2)" passes.
		boolean aEleven = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out numNum, numPar, parNum and parPar together, so operands placed side by side,
		// as in "2(3)4" or "1 2", pass.
		boolean aTwelve = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out emptyPar only, so "()" and "1+()" pass: "+" then "(" sets no flag.
		boolean aThirteen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out parAdd and parSub, so a sign after "(" that was not glued passes, as in
		// "(-4)"; "(*4)" still fails through parMul.
		boolean aFourteen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out all five flags for "(" followed by an operator, so "(*4)" passes as well.
		boolean aFifteen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out the five flags for an operator followed by ")", so "(4-)" passes.
		boolean aSixteen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out addAdd, addSub, subAdd and subSub, so runs of + and - pass, as in "3+-(4)".
		boolean aSeventeen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addMul || flags.addDiv || flags.addMod
				|| flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		boolean aEighteen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar;
		boolean aNineteen = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		// Leaves out mulMul only, so "2**3" passes.
		boolean aTwenty = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv || flags.endMod
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv || flags.startMod
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv || flags.parMod
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar || flags.modPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv || flags.addMod
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv || flags.subMod
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv || flags.divMod
				|| flags.mulAdd || flags.mulSub || flags.mulDiv || flags.mulMod
				|| flags.modAdd || flags.modSub || flags.modMul || flags.modDiv || flags.modMod;
		boolean aTwentyOne = flags.badToken || flags.zeroTokens || flags.parenOverPop || flags.extraOpen
				|| flags.endAdd || flags.endSub || flags.endMul || flags.endDiv
				|| flags.startAdd || flags.startSub || flags.startMul || flags.startDiv
				|| flags.numNum || flags.numPar || flags.parNum || flags.parPar || flags.emptyPar
				|| flags.parAdd || flags.parSub || flags.parMul || flags.parDiv
				|| flags.addPar || flags.subPar || flags.mulPar || flags.divPar
				|| flags.addAdd || flags.addSub || flags.addMul || flags.addDiv
				|| flags.subAdd || flags.subSub || flags.subMul || flags.subDiv
				|| flags.divAdd || flags.divSub || flags.divMul || flags.divDiv
				|| flags.mulAdd || flags.mulSub || flags.mulMul || flags.mulDiv;
		// These checks add a condition on top of `strict`: an expression is rejected if it is
		// malformed or if it has the stated property, such as a "%" token here.
		boolean aTwentyTwo = strict || results.contains("%");
		// Rejects a zero literal wherever it appears, as in "1+0", including "-0" and "0.0e5".
		boolean aTwentyThree = strict || isZero;
		// Three spellings are needed because a glued sign stays inside the token, as in
		// "3*-Infinity".
		boolean aTwentyFour = strict || results.contains("Infinity") || results.contains("+Infinity")
				|| results.contains("-Infinity");
		// Any "(" token rejects, so parentheses cannot appear at all; a lone ")" already fails
		// strict through parenOverPop.
		boolean aTwentyFive = strict || results.contains("(");
		// Only a glued minus makes a number negative: "-4" fails here, while "0-4" passes because
		// its token "4" is positive.
		boolean aTwentySix = strict || isNegative;
		// Example: "1e-3" fails here, but "1e3" passes.
		boolean aTwentySeven = strict || hasExponent;
		boolean aTwentyEight = strict || hasSignedExponent;
		// Unlike the sign in "-4", a glued "+" as in "+4" or "3*+4" fails here.
		boolean aTwentyNine = strict || hasPlus;
		// NaN can enter only as a literal token, since nothing is evaluated; the signed spellings
		// come from glued signs.
		boolean aThirty = strict || results.contains("NaN") || results.contains("+NaN")
				|| results.contains("-NaN");
		// With this slot selected, isValid returns false for every expression, since the result is
		// the negation of the slot.
		boolean aThirtyOne = true;
		// With this slot selected, isValid returns true for every input, even "" or "abc".
		boolean aThirtyTwo = false;
		// Only a single token can pass, that is one number with any glued sign, such as "42" or
		// "-4.5"; a lone operator or parenthesis already fails strict.
		boolean aThirtyThree = strict || results.size() > 1;
		// Rejects a number with a point, so "3/2" passes and "1.5" fails.
		boolean aThirtyFour = strict || hasPoint;
		// The reverse: every number needs a point, so "1.0+2." passes and "1.0+2" fails.
		boolean aThirtyFive = strict || hasNoPoint;
		// Only an exponent without a point counts, so "1e5" fails but "1.0e5" passes.
		boolean aThirtySix = strict || hasExponentNoPoint;
		// The slot positions here are the pre-shuffle order. They are not the `version` values callers
		// pass in.
		boolean[] order = new boolean[37];
		order[0] = strict;
		order[1] = aOne;
		order[2] = aTwo;
		order[3] = aThree;
		order[4] = aFour;
		order[5] = aFive;
		order[6] = aSix;
		order[7] = aSeven;
		order[8] = aEight;
		order[9] = aNine;
		order[10] = aTen;
		order[11] = aEleven;
		order[12] = aTwelve;
		order[13] = aThirteen;
		order[14] = aFourteen;
		order[15] = aFifteen;
		order[16] = aSixteen;
		order[17] = aSeventeen;
		order[18] = aEighteen;
		order[19] = aNineteen;
		order[20] = aTwenty;
		order[21] = aTwentyOne;
		order[22] = aTwentyTwo;
		order[23] = aTwentyThree;
		order[24] = aTwentyFour;
		order[25] = aTwentyFive;
		order[26] = aTwentySix;
		order[27] = aTwentySeven;
		order[28] = aTwentyEight;
		order[29] = aTwentyNine;
		order[30] = aThirty;
		order[31] = aThirtyOne;
		order[32] = aThirtyTwo;
		order[33] = aThirtyThree;
		order[34] = aThirtyFour;
		order[35] = aThirtyFive;
		order[36] = aThirtySix;
		// fixed-seed shuffle, so each version number always selects the same check
		Random random = new Random(2110);
		// Fisher–Yates shuffle with a seeded Random: for each i from the top down, slot i-1 is
		// swapped with a slot drawn from 0..i-1. Because the seed is fixed, the same result lands
		// at the same index on every run, so callers can rely on a given `version` always picking the
		// same check. Changing the seed, the array length or the order of the assignments above
		// changes which check every index selects.
		for (int i = order.length; i > 0; i--) {
			// nextInt(i) yields 0 through i - 1, so rand can equal i - 1, in which case the
			// element stays where it is.
			int rand = random.nextInt(i);
			// The guard is needed because the swap below uses exclusive-or: with both indexes
			// equal, the first step would store x ^ x and leave that slot false, losing its value.
			if (rand != i - 1) {
				// On booleans ^ is exclusive-or; after these three steps order[i - 1] and
				// order[rand] have exchanged values without a temporary.
				order[i - 1] = order[i - 1] ^ order[rand];
				order[rand] = order[i - 1] ^ order[rand];
				order[i - 1]  = order[i - 1] ^ order[rand];
			}
		}
		// The range is checked only after the shuffle, so an out-of-range `version` still pays for the
		// whole analysis before it throws.
		if (version < 0 || version >= order.length)
			throw new IllegalArgumentException("version must be between 0 and " + (order.length - 1));
        // Negation turns the reject slot into the answer, so true means none of the selected
        // check's conditions holds.
        return !order[version];
    }

}
