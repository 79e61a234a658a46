package com.zenvavan;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

class MixinJobsTest {
    @BeforeAll
    static void start() {
        Game.start();
    }

    @Test
    void x1_probe() {
        System.out.println(Game.run("tick 5"));
    }
}
