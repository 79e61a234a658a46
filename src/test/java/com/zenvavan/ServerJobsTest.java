package com.zenvavan;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

class ServerJobsTest {
    @BeforeAll
    static void start() {
        Game.start();
    }

    @Test
    void s1_probe() {
        System.out.println(Game.run("tick 5"));
    }
}
