// Stand-in for PlayerAnimationLib PlayerAnimResources: loaded player animations by id.
package com.zigythebird.playeranim.animation;

import com.zigythebird.playeranimcore.animation.Animation;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

public final class PlayerAnimResources {
    private static final Map<class_2960, Animation> ANIMATIONS = new HashMap<>();

    private PlayerAnimResources() { }

    public static Animation getAnimation(class_2960 id) { return ANIMATIONS.get(id); }

    /** The loaded animations; the resource loader (or a test) puts them here. */
    public static Map<class_2960, Animation> getAnimations() { return ANIMATIONS; }
}
