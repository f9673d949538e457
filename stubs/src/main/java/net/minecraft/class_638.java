// Stand-in for the client world: the mod only asks whether one is loaded.
package net.minecraft;

public class class_638 {
}
