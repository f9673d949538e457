// Stand-in for a cycling button: each click moves to the next value and reports it.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 option;
    private final List<T> values;
    private final Function<T, class_2561> valueText;
    private final class_5679<T> callback;
    private int index;

    private class_5676(int x, int y, int width, int height, class_2561 option, List<T> values, int index,
            Function<T, class_2561> valueText, class_5679<T> callback) {
        super(x, y, width, height, option);
        this.option = option;
        this.values = values;
        this.index = index;
        this.valueText = valueText;
        this.callback = callback;
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueText) {
        return new class_5677<>(valueText);
    }

    /**
     * Always steps forward, wrapping to the first value; the game's cycling button steps back
     * while Shift is held.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        index = (index + 1) % values.size();
        callback.onValueChange(this, values.get(index));
    }

    @Override
    protected class_2561 label() {
        return class_2561.method_43470(option.getString() + ": " + valueText.apply(values.get(index)).getString());
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677<T> {
        private final Function<T, class_2561> valueText;
        private List<T> values = List.of();
        private T initial;

        private class_5677(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        public class_5677<T> method_32624(T[] values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 option, class_5679<T> callback) {
            // Builds even with no values, unlike the game's builder, which throws; a click then
            // fails on division by zero.
            return new class_5676<>(x, y, width, height, option, values, Math.max(0, values.indexOf(initial)), valueText, callback);
        }
    }
}
