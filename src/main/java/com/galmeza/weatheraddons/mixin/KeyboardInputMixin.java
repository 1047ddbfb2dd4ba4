/*
 * Slows movement input during blizzards and heat waves by scaling the two input values after the
 * keyboard input tick has set them.
 */
package com.galmeza.weatheraddons.mixin;

import com.galmeza.weatheraddons.client.Blizzard;
import com.galmeza.weatheraddons.client.HeatWave;

import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public class KeyboardInputMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void weatheraddons$weatherSlowdown(boolean isSneaking, float sneakingSpeedMultiplier, CallbackInfo ci) {
        // The two effects combine by multiplication, for example 0.5 and 0.8 give 0.4. Exactly 1.0
        // means no slowdown applies, so the values are left as computed.
        float multiplier = Blizzard.movementMultiplier() * HeatWave.movementMultiplier();
        if (multiplier != 1.0F) {
            class_744 self = (class_744) (Object) this;
            self.field_3905 *= multiplier;
            self.field_3907 *= multiplier;
        }
    }
}
