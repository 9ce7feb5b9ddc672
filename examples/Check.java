/**
 * Example: prints whether each expression is valid under the given version.
 * Usage: java -cp target/classes examples/Check.java VERSION EXPRESSION...
 */
public class Check {
    public static void main(String[] args) {
        // A missing or non-numeric version throws before any expression is checked.
        int version = Integer.parseInt(args[0]);
        for (int i = 1; i < args.length; i++)
            System.out.println(args[i] + " -> " + (Expression.isValid(version, args[i]) ? "valid" : "invalid"));
    }
}
