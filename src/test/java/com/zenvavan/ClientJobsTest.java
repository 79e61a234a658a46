package com.zenvavan;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvavan.client.gui.*;
import com.zenvavan.network.*;
import com.zenvavan.util.*;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Game;

class ClientJobsTest {
    @BeforeAll
    static void start() {
        Game.start();
        System.out.println(Game.run("tick 1"));
    }

    static void press(Class<?> type) {
        class_437 s = Game.client().field_1755;
        for (Object o : s.method_25396()) if (type.isInstance(o)) {
            class_339 w = (class_339) o;
            double x = w.method_46426() + w.method_25368() / 2.0, y = w.method_46427() + w.method_25364() / 2.0;
            s.method_25402(x, y, 0);
            s.method_25406(x, y, 0);
            return;
        }
        fail("no " + type.getSimpleName());
    }
    static void s2c(class_8710 p) { ServerPlayNetworking.send(Game.player(), p); }
    static void out(String l) { System.out.println("> " + l + "\n" + Game.run(l)); }

    @Test
    void explore() {
        class_310 c = Game.client();
        class_3222 p = Game.player();
        class_1646 v = new class_1646(class_1299.field_6077, p.method_37908());
        v.method_5814(p.method_23317() + 2, p.method_23318(), p.method_23321());
        p.method_37908().method_8649(v);
        class_1646 cv = new class_1646(class_1299.field_6077, c.field_1687);
        cv.method_5838(v.method_5628());
        cv.method_5814(v.method_23317(), v.method_23318(), v.method_23321());
        c.field_1687.method_8649(cv);
        s2c(new QuestGuiPayload(v.method_5628()));
        out("tick 1");
        out("click Cadet Test");
        out("click Accept");
        out("tick 1");
        System.out.println(((IPlayerStats) p).getActiveQuestId() + " | " + ((IPlayerStats) p).getActiveQuestTarget());
        c.method_1507(new class_490(c.field_1724));
        out("tick 1");
        press(QuestJournalButton.class);
        out("tick 1");
        out("click Decline");
        out("tick 1");
        c.method_1507(new class_490(c.field_1724));
        press(TraumaButtonWidget.class);
        out("tick 1");
        c.method_1507(new class_490(c.field_1724));
        press(PerkButtonWidget.class);
        out("tick 1");
        s2c(new CarriageGuiPayload(List.of("district_1", "district_2"), false, "district_1"));
        out("tick 1");
        out("click Horse Stable");
        s2c(new SurvivorGuiPayload(v.method_5628()));
        out("tick 1");
        s2c(new OutpostGuiPayload(v.method_5628(), 5, "MARIA", 0));
        out("tick 1");
    }
}
