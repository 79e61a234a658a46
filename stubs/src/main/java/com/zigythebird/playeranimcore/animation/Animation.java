// Stand-in for PlayerAnimationLib Animation: a loaded player animation (its name and length in ticks).
package com.zigythebird.playeranimcore.animation;

public record Animation(String name, float length) {
}
