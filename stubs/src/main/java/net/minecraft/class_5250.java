// Stand-in for the game's mutable text with a style.
package net.minecraft;

import java.util.Arrays;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String key;
    private final Object[] args;
    private final String literal;
    private class_2583 style = class_2583.EMPTY;

    class_5250(String key, Object[] args, String literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        return String.format(class_2477.get(key), values);
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(key, args, literal);
        copy.style = style;
        return copy;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> restyle) {
        style = restyle.apply(style);
        return this;
    }

    /**
     * Takes only the color from the formatting; the game's text also applies bold, italic and
     * other styles.
     */
    public class_5250 method_27692(class_124 formatting) {
        style = style.method_36139(formatting.color);
        return this;
    }
}
