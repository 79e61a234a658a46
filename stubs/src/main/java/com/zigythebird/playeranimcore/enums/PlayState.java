// Stand-in for PlayerAnimationLib PlayState: whether a player animation layer keeps playing.
package com.zigythebird.playeranimcore.enums;

public enum PlayState {
    CONTINUE,
    STOP
}
