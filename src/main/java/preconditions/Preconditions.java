/*
 * checkArgument validates a template and, only when the condition is false, builds its message
 * through format and throws. format walks the template left to right, pairing each "%s" with the
 * next argument.
 */
package preconditions;

import i.m.b.f_2;
import i.p.d_2;

import java.util.Arrays;

/*
 * Precondition checks that throw an IllegalArgumentException with a message built from a template.
 */
public final class Preconditions {
    public static final void checkArgument(boolean condition, String template, Object... args) {
        // A null template is passed to f_2.e with its parameter name; if that call returns, throw
        // null raises a NullPointerException.
        if (template == null) {
            f_2.e("errorMessageTemplate");
            throw null;
        } else if (!condition) {
            // The message is built only on failure, so a passing check costs no formatting. The
            // arguments are handed over as a copied array.
            throw new IllegalArgumentException(format(template, Arrays.copyOf(args, args.length)));
        }
    }

    // Replaces each "%s" with the next argument; arguments left over are appended in brackets.
    public static final String format(String template, Object... args) {
        if (args == null) {
            f_2.e("args");
            throw null;
        }
        int length = template.length();
        // Capacity guesses 16 characters per argument plus the template. Two arguments and a
        // 20-character template give 52.
        StringBuilder sb = new StringBuilder(args.length * 16 + length);
        int argIndex = 0;
        int start = 0;
        while (argIndex < args.length) {
            int placeholder = d_2.h(template, "%s", start, false, 4);
            // No further "%s" ends substitution even if arguments remain. Those extras are
            // bracketed below.
            if (placeholder == -1) {
                break;
            }
            String substring = template.substring(start, placeholder);
            f_2.b(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            sb.append(substring);
            sb.append(args[argIndex]);
            // Skips the two characters of "%s". format("a %s b %s", 1) yields "a 1 b %s": spare
            // placeholders stay literal.
            start = placeholder + 2;
            argIndex++;
        }
        String tail = template.substring(start);
        f_2.b(tail, "(this as java.lang.String).substring(startIndex)");
        sb.append(tail);
        // Leftover arguments follow the tail, comma-separated. format("x=%s", 1, 2) yields "x=1
        // [2]".
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            int next = argIndex + 1;
            while (next < args.length) {
                sb.append(", ");
                sb.append(args[next]);
                next++;
            }
            sb.append("]");
        }
        String result = sb.toString();
        f_2.b(result, "builder.toString()");
        return result;
    }
}
