// Stand-in for a texture made from an image; the stand-in has no GPU, so nothing is uploaded.
package net.minecraft;

public class class_1043 {
    public class_1043(class_1011 image) {
    }

    public void method_4524() {
    }
}
