/*
 * Acquisition needs night, the officer's duty slot and an exposed smuggler within a 24-block box
 * that the officer passes a sight check on. After that, only life, the caught tag and a 40-block
 * leash are checked. Strikes cap damage so health never drops below 1. When health reaches 2 or
 * less, catchSmuggler retags the villager, removes its hood and offers, sets its health, plays a
 * sound and notifies players nearby. It then clears the target, so the goal ends.
 */
package com.zenvavan.ai;

import com.zenvavan.util.NightDutyHelper;
import com.zenvavan.util.SmugglerTradeHelper;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Police hunters on night duty go after nearby hooded smugglers (tag "smuggler"):
// closing range first, then striking them down to low health without killing them and marking them
// "smuggler_caught".
public class PoliceHuntSmugglerGoal extends class_1352 {
    private static final double DETECT_RANGE = 24.0;
    private static final double LEASH_RANGE = 40.0;
    private static final double ATTACK_RANGE = 2.2;
    private static final float CATCH_HEALTH_THRESHOLD = 2.0F;

    private final class_1646 officer;
    private class_1646 target;
    private int attackCooldown;

    public PoliceHuntSmugglerGoal(class_1646 officer) {
        this.officer = officer;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private static boolean isFighter(class_1646 v) {
        return v.method_5752().contains("police_hunter");
    }

    /**
     * A smuggler with its hood off is never picked up as a new target.
     */
    private static boolean isExposedSmuggler(class_1646 v) {
        return (v.method_5752().contains("smuggler") && !v.method_5752().contains("smuggler_caught")) && v.method_5805() && SmugglerTradeHelper.isHoodOn(v);
    }

    public boolean method_6264() {
        if (!officer.method_5752().contains("police_hunter")) {
            return false;
        }
        if (target != null && isValidOngoingTarget(target)) {
            return true;
        }
        target = null;
        // The night and duty checks run only when a new target is sought. A chase that started at
        // night continues after daybreak or a duty change.
        if (!NightDutyHelper.isNight(officer.method_37908())) {
            return false;
        }
        if (!NightDutyHelper.isActiveNow(officer)) {
            return false; // duty rotation: this hunter isn't on watch now
        }
        target = findNearestExposedSmuggler();
        return target != null;
    }

    /**
     * The hood is not rechecked here, so a chase continues even if the smuggler takes its hood
     * off.
     */
    private boolean isValidOngoingTarget(class_1646 candidate) {
        return candidate.method_5805()
                && !candidate.method_5752().contains("smuggler_caught")
                && officer.method_5739(candidate) < LEASH_RANGE;
    }

    public boolean method_6266() {
        return target != null && isValidOngoingTarget(target);
    }

    public void method_6269() {
        attackCooldown = 0;
    }

    public void method_6270() {
        target = null;
        officer.method_5942().method_6340();
    }

    public void method_6268() {
        if (target == null) {
            return;
        }
        officer.method_5988().method_6226(target, 30.0F, 30.0F);
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        double dist = officer.method_5739(target);
        if (dist > ATTACK_RANGE) {
            officer.method_5942().method_6335(target, 1.0);
        } else {
            officer.method_5942().method_6340();
            if (attackCooldown <= 0) {
                this.strike();
                attackCooldown = 30; // slower than the other fighter goals
            }
        }
    }

    private void strike() {
        officer.method_6104(class_1268.field_5808);
        officer.method_37908().method_8396(null, officer.method_24515(), class_3417.field_14706, class_3419.field_15254, 1.0F, 1.0F);
        float current = target.method_6032();
        // Never take the smuggler below 1 health.
        float damage = Math.min(4.0F, current - 1.0F);
        // Damage is the smaller of 4 and health minus 1. At 20 health it deals 4; at 3 it deals 2,
        // leaving 1; at 1 or less it is not positive, so no hit is applied.
        if (damage > 0.0F) {
            target.method_5643(officer.method_48923().method_48812(officer), damage);
        }
        if (officer.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(class_2398.field_11205, target.method_23317(),
                target.method_23318() + target.method_17682() / 2.0, target.method_23321(), 12, 0.4, 0.4, 0.4, 0.15);
        }
        // Health is read again after the hit. For example, at 6 health a 4-damage hit leaves 2,
        // which triggers the catch.
        if (target.method_6032() <= CATCH_HEALTH_THRESHOLD) {
            this.catchSmuggler();
        }
    }

    private void catchSmuggler() {
        // Swap the smuggler tag for the caught tag, take the hood off, clear the offers
        // and tell nearby players.
        target.method_5738("smuggler");
        target.method_5780("smuggler_caught");
        SmugglerTradeHelper.takeHoodOff(target);
        SmugglerTradeHelper.clearOffers(target);
        // A caught smuggler is set to 8 health, or to its max health if that is lower. This can
        // raise health from the low catch value.
        target.method_6033(Math.min(target.method_6063(), 8.0F));
        officer.method_37908().method_8396(null, officer.method_24515(), class_3417.field_14815, class_3419.field_15254, 1.0F, 1.0F);
        // Every player inside a 16-block box around the officer's block position gets the caught
        // message, with the second argument set to true.
        officer.method_37908().method_18467(class_1657.class, new class_238(officer.method_24515()).method_1014(16.0)).forEach(player -> player.method_7353(class_2561.method_43471("message.zenvavan.smuggler.caught"), true));
        // With the target cleared, canContinueToUse returns false on its next check. stop then
        // halts navigation.
        this.target = null;
    }

    private class_1646 findNearestExposedSmuggler() {
        class_238 box = officer.method_5829().method_1014(DETECT_RANGE);
        List<class_1646> smugglers = officer.method_37908().method_8390(class_1646.class, box, PoliceHuntSmugglerGoal::isExposedSmuggler);
        if (smugglers.isEmpty()) {
            return null;
        }
        // The nearest candidate is picked by squared distance, after the sight filter. If every
        // candidate fails that filter, the result is null even though smugglers were found.
        return smugglers.stream().filter(officer::method_6057).min(Comparator.comparingDouble(officer::method_5858)).orElse(null);
    }
}
