// Stand-in for the local player: a position, a view direction, movement input and chat.
package net.minecraft;

public class class_746 {
    public float field_6004;
    public float field_5982;
    public float field_6259;
    public final class_744 field_3913 = new class_744();
    private final class_310 client;
    private float pitch;
    private float yaw;
    private float headYaw;
    private double x;
    private double y = 64.0;
    private double z;
    private class_243 velocity = class_243.field_1353;

    public class_746(class_310 client) {
        this.client = client;
    }

    public float method_36455() {
        return pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_5791() {
        return headYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_43496(class_2561 message) {
        client.field_1705.method_1743().method_1812(message);
    }

    /** A tick moves the player by its velocity. */
    public void method_5773() {
        // Only adds the velocity, which stays unchanged; the game's player tick also applies
        // gravity, drag and collisions.
        method_5814(x + velocity.x(), y + velocity.y(), z + velocity.z());
    }
}
