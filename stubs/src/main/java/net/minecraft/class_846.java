// Stand-in for the chunk builder: the stand-in world has no chunks, so nothing is ever left to build.
package net.minecraft;

public class class_846 {
    public boolean method_3630() {
        return true;
    }

    public void method_22761() {
    }
}
