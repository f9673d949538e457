// Stand-in for the frame timing handed to renders.
package net.minecraft;

public interface class_9779 {
    class_9779 field_51956 = new class_9779() {
    };
}
