// Stand-in for the narration builder; the stand-in has no narrator.
package net.minecraft;

public interface class_6382 {
}
