// Stand-in for a texture made from an image; the stand-in has no GPU to upload to.
package net.minecraft;

public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public void method_4524() {
    }
}
