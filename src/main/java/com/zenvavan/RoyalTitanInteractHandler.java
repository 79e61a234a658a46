/*
 * Lets a player whose bloodline is ROYAL ride, or sacrifice, a titan whose recorded owner name
 * matches theirs. The use-entity callback resolves the clicked entity, or an eye or nape part's
 * parent, to a titan and checks bloodline and ownership. With method_5715 false it mounts the
 * player; with it true at low health it starts a sacrifice, recording the titan in
 * sacrificingTitans. completeHealing ends a sacrifice by restoring the owner and calling
 * method_5768 on the titan. The tick handler counts down fallImmunity per player and starts a
 * 60-tick entry when a player stops riding a Titan-named entity.
 */
package com.zenvavan;

import com.zenvavan.util.IPlayerStats;

import daot.BloodlineData;
import daot.BloodlineType;
import daot.CrawlerTitanEntity;
import daot.CrawlerTitanEyeEntity;
import daot.CrawlerTitanNapeEntity;
import daot.DannysAot;
import daot.VillagerTransformTracker;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class RoyalTitanInteractHandler {

    /**
     * Each player's last sacrifice start in wall-clock ms; a missing entry reads as 0, so the
     * first sacrifice never hits the cooldown.
     */
    private static final Map<UUID, Long> zekeHealCooldowns = new HashMap<>();

    // 50 minutes (3,000,000 ms)
    private static final long COOLDOWN_MS = 3000000L;

    /**
     * Titan UUIDs with a sacrifice in progress; the stored 0 is not read here, but presence blocks
     * mounting that titan.
     */
    public static final Map<UUID, Integer> sacrificingTitans = new ConcurrentHashMap<>();
    /**
     * Player UUID to remaining ticks; it is set to 60 and loses 1 per server tick.
     */
    public static final Map<UUID, Integer> fallImmunity = new ConcurrentHashMap<>();

    /**
     * Riding state from the previous tick per player, compared each tick to spot the tick riding
     * stops.
     */
    private static final Map<UUID, Boolean> wasRidingTitan = new ConcurrentHashMap<>();

    /**
     * The titan is removed from sacrificingTitans first, so the entry clears and method_5768 still
     * runs even when the owner is offline.
     */
    public static void completeHealing(class_1309 titan) {
        sacrificingTitans.remove(titan.method_5667());
        String ownerName = VillagerTransformTracker.getOwnerName(titan);

        if (ownerName != null) {
            // The owner is looked up by name among online players; when nobody matches, no healing
            // or effects are given.
            class_3222 pl = titan.method_37908().method_8503().method_3760().method_14566(ownerName);
            if (pl != null) {
                pl.method_6033(pl.method_6063());
                // Durations are in ticks: 200 here and 100 on the next line, with amplifiers 4 and
                // 2.
                pl.method_6092(new class_1293(class_1294.field_5924, 200, 4, false, true, true));
                pl.method_6092(new class_1293(class_1294.field_5907, 100, 2, false, false, true));

                // 3 seconds (60 ticks) of fall immunity
                fallImmunity.put(pl.method_5667(), 60);

                // Reset accumulated fall distance.
                pl.field_6017 = 0.0F;

                ((class_3218) titan.method_37908()).method_14199(DannysAot.NAPE_STEAM_PARTICLE,
                        titan.method_23317(), titan.method_23318() + (titan.method_17682() / 2.0), titan.method_23321(),
                        250, 3.0, 4.0, 3.0, 0.1);

                pl.method_7353(class_2561.method_43471("message.zenvavan.royal.titan_sacrificed").method_27692(class_124.field_1060), true);
            }
        }
        titan.method_5768();
    }

    public static void register() {

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                UUID uuid = player.method_5667();

                if (fallImmunity.containsKey(uuid)) {
                    // Example: an entry set to 60 reads 59 after the first tick and is removed on
                    // the 60th.
                    int left = fallImmunity.get(uuid) - 1;
                    if (left <= 0) fallImmunity.remove(uuid);
                    else fallImmunity.put(uuid, left);
                }

                // Riding a titan is judged only by the vehicle's class name containing Titan.
                boolean isRidingTitan = player.method_5854() != null && player.method_5854().getClass().getName().contains("Titan");
                boolean wasRiding = wasRidingTitan.getOrDefault(uuid, false);

                // Only the transition from riding to not riding starts immunity; a player who was
                // never riding gets none.
                if (wasRiding && !isRidingTitan) {
                    // 3 seconds (60 ticks) of fall immunity after dismounting a titan
                    fallImmunity.put(uuid, 60);
                    player.field_6017 = 0.0F;
                }

                wasRidingTitan.put(uuid, isRidingTitan);
            }
        });

        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Other hands pass through, so a single use is handled once.
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            // Crawler titans and their parts are not handled here.
            if (entity instanceof CrawlerTitanEntity || entity instanceof CrawlerTitanNapeEntity || entity instanceof CrawlerTitanEyeEntity) {
                return class_1269.field_5811;
            }

            class_1588 targetTitan = null;

            if (entity instanceof class_1588 hostile) {
                String className = hostile.getClass().getName();
                // Grab, Shell, Projectile and Shifter classes are never treated as titans, even
                // under daot.
                if (className.startsWith("daot.") && !className.contains("Grab") && !className.contains("Shell")
                        && !className.contains("Projectile") && !className.contains("Shifter")) {

                    if (className.contains("Eye") || className.contains("Nape")) {
                        // Eye and nape parts resolve to their parent titan.
                        try {
                            // getMethod finds only public methods; if lookup or invoke fails,
                            // targetTitan stays null and the callback passes.
                            Method getParentMethod = hostile.getClass().getMethod("getParentTitan");
                            Object parent = getParentMethod.invoke(hostile);
                            if (parent instanceof class_1588) {
                                targetTitan = (class_1588) parent;
                            }
                        } catch (Exception ignored) {}
                    } else {
                        targetTitan = hostile;
                    }
                }
            }

            if (targetTitan != null) {
                // On the client, any resolved titan consumes the use without the bloodline and
                // ownership checks.
                if (world.method_8608()) return class_1269.field_5812;

                if (player instanceof class_3222 sp) {
                    BloodlineData data = BloodlineData.get((class_3218) world);
                    // Non-ROYAL players get field_5811, so other handlers and the default
                    // interaction still run.
                    if (data.getBloodline(sp.method_5667()) != BloodlineType.ROYAL) return class_1269.field_5811;

                    String ownerName = VillagerTransformTracker.getOwnerName(targetTitan);
                    // Ownership is compared by player name, not UUID; a mismatch shows a red
                    // message and consumes the use.
                    if (ownerName == null || !ownerName.equals(sp.method_7334().getName())) {
                        sp.method_7353(class_2561.method_43471("message.zenvavan.royal.not_yours").method_27692(class_124.field_1061), true);
                        return class_1269.field_5812;
                    }

                    IPlayerStats stats = (IPlayerStats) sp;

                    if (sp.method_5715()) {
                        if (!stats.hasSkill("royal_sacrifice_1")) {
                            sp.method_7353(class_2561.method_43471("gui.zenvavan.skills.need_sacrifice").method_27692(class_124.field_1061), true);
                            return class_1269.field_5812;
                        }

                        // Example: with a maximum of 20, the sacrifice needs health of 6.0 or
                        // less.
                        if (sp.method_6032() <= sp.method_6063() * 0.3f) {
                            long now = System.currentTimeMillis();
                            long lastHeal = zekeHealCooldowns.getOrDefault(sp.method_5667(), 0L);

                            // royal_sacrifice_2 halves the cooldown to 1,500,000 ms, which is 25
                            // minutes.
                            long cooldown = stats.hasSkill("royal_sacrifice_2") ? COOLDOWN_MS / 2L : COOLDOWN_MS;

                            if (now - lastHeal >= cooldown) {
                                zekeHealCooldowns.put(sp.method_5667(), now);
                                sp.method_5848();

                                // The first public one-argument performEat or startEat that
                                // invokes without throwing wins; getMethods has no fixed order.
                                for (Method method : targetTitan.getClass().getMethods()) {
                                    if ((method.getName().equals("performEat") || method.getName().equals("startEat")) && method.getParameterCount() == 1) {
                                        try {
                                            method.invoke(targetTitan, sp);
                                            break;
                                        } catch (Exception ignored) {}
                                    }
                                }

                                // The titan is marked as sacrificing even when no eat method was
                                // found or invoked.
                                sacrificingTitans.put(targetTitan.method_5667(), 0);
                                sp.method_7353(class_2561.method_43471("message.zenvavan.royal.sacrificing").method_27692(class_124.field_1054), true);
                            } else {
                                // Integer division rounds down; 90,500 ms left shows as 90
                                // seconds.
                                long secondsLeft = (cooldown - (now - lastHeal)) / 1000L;

                                sp.method_7353(class_2561.method_43469("message.zenvavan.royal.cooldown", secondsLeft).method_27692(class_124.field_1061), true);
                            }
                        } else {
                            sp.method_7353(class_2561.method_43471("message.zenvavan.royal.health_full").method_27692(class_124.field_1054), true);
                        }
                    } else {
                        // Mounting is skipped if the player already rides this titan or a
                        // sacrifice on it is in progress.
                        if (!targetTitan.method_5626(sp) && !sacrificingTitans.containsKey(targetTitan.method_5667())) {
                            sp.method_5873(targetTitan, true);
                            sp.method_7353(class_2561.method_43471("message.zenvavan.royal.riding").method_27692(class_124.field_1060), true);
                        }
                    }
                    // Every server-side path for a ROYAL class_3222 ends by consuming the use.
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });
    }
}
