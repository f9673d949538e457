/*
 * Mixin invoker that exposes class_437's method_37063, so code holding any class_437 can cast it
 * to this interface and call that method, as TitleScreenMixin does.
 */
package com.mivivio.betterpanorama.mixin;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenAccessor {
	@Invoker("method_37063")
	<T extends class_364 & class_4068 & class_6379> T betterpanorama$addRenderableWidget(T widget);
}
