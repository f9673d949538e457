// Stand-in for a selectable (narratable) element; the stand-in has no narrator.
package net.minecraft;

public interface class_6379 {
}
