/*
 * Adds a weather shiver to the camera. After the camera's setup method finishes, it asks Blizzard
 * for a rotation offset and, if one is returned, sets the rotation again with that offset added.
 */
package com.galmeza.weatheraddons.mixin;

import com.galmeza.weatheraddons.client.Blizzard;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Shadow public abstract float method_19329();

    @Shadow public abstract float method_19330();

    @Inject(method = "setup", at = @At("TAIL"))
    private void weatheraddons$shiver(class_1922 level, class_1297 entity, boolean detached,
            boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        // A null result means no shiver this frame, so the rotation stays as setup left it.
        float[] delta = Blizzard.cameraShiver(partialTick);
        if (delta != null) {
            // method_19325 takes yaw first, so delta[1] is added to the method_19330 value and
            // delta[0] to the method_19329 value.
            method_19325(method_19330() + delta[1], method_19329() + delta[0]);
        }
    }
}
