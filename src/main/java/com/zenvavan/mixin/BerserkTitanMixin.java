/*
 * Adds a tag-driven berserk mode to six daot titan classes through Mixin injections. While the
 * entity carries the berserk_boss tag, the wrapped goals added after method_5959 can run. The head
 * tick hook keeps shifter_boss_vessel villagers seated and healed, and the tail tick hook runs a
 * boss bar, random abilities and an aggro pulse on other daot titans. The shared flag
 * maxon$berserkIsDead latches on the first death seen by method_6078 or by a head tick at zero
 * health. That first latch runs restoreBerserkState and then ejectAndWeakenVillagers, and 60 tail
 * ticks later the weakened vessels are released and the entity is ended. Several other hooks
 * cancel shift and dismount paths while the tag is present.
 */
package com.zenvavan.mixin;

import com.zenvavan.BerserkBossHandler;
import com.zenvavan.BerserkConfig;
import com.zenvavan.ai.RumblingWalkGoal;
import com.zenvavan.ai.TitanBerserkMeleeGoal;
import com.zenvavan.util.VillagerSkinAccessor;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.ShifterTitan;
import daot.TestShifterTitanEntity;
import daot.TranslucentTracker;
import daot.WarhammerTitanEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Each listed class receives every injection below, but branches that test a concrete class such
 * as ColossalTitanEntity or WarhammerTitanEntity only run on that class.
 */
@Mixin(value = {
        AttackTitanEntity.class,
        ArmoredTitanEntity.class,
        FemaleTitanEntity.class,
        BeastTitanEntity.class,
        ColossalTitanEntity.class,
        WarhammerTitanEntity.class
})
public abstract class BerserkTitanMixin extends class_1588 {

    // Built lazily in the tail tick and torn down by emptying its players, hiding it and nulling
    // the reference in three places: loss of the tag, the dead flag, or method_5650.
    @Unique
    private class_3213 maxon$bossBar;
    // Counts tail ticks after the dead flag is set; when it reaches 60 the weakened vessels are
    // released and the entity's end calls run.
    @Unique
    private int maxon$berserkDeathTimer = 0;
    // Nothing in this class sets it back to false. Once true it blocks repeats of the one-time
    // restore and eject work, stops abilities, hides the boss bar and lets method_5793 proceed for
    // players.
    @Unique
    private boolean maxon$berserkIsDead = false;
    // Only counts down while a target exists within 20.0, because triggerTitanAbilities returns
    // before the decrement otherwise.
    @Unique
    private int maxon$abilityCooldown = 0;

    // Mixin does not instantiate this class; the constructor only satisfies the class_1588
    // superclass signature.
    protected BerserkTitanMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    // Injected at TAIL so these entries are added after the target class has finished its own
    // registrations in method_5959.
    @Inject(method = "method_5959", at = @At("TAIL"))
    private void maxon$onRegisterGoals(CallbackInfo ci) {
        // Only the colossal titan gets RumblingWalkGoal, and it is gated on its own rumbling_boss
        // tag, so it can run whether or not berserk_boss is present.
        if ((Object) this instanceof ColossalTitanEntity colossal) {
            this.field_6201.method_6277(0, new RumblingWalkGoal(colossal) {
                @Override
                public boolean method_6264() {
                    if (!colossal.method_5752().contains("rumbling_boss")) return false;
                    return super.method_6264();
                }
                @Override
                public boolean method_6266() {
                    if (!colossal.method_5752().contains("rumbling_boss")) return false;
                    return super.method_6266();
                }
            });
        }

        // Only the start check is gated on the tag here; the continue check is left to the
        // superclass.
        this.field_6201.method_6277(0, new class_1347(this) {
            @Override
            public boolean method_6264() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6264();
            }
        });

        // No tag wrapper is placed around this entry in this class.
        this.field_6201.method_6277(1, new TitanBerserkMeleeGoal(this));

        this.field_6201.method_6277(2, new class_1394(this, 1.0D) {
            @Override
            public boolean method_6264() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6264();
            }
            @Override
            public boolean method_6266() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6266();
            }
        });

        // Like the other wrappers, both checks return false without berserk_boss and otherwise
        // defer to the superclass; method_6318 is called on it before it joins field_6185.
        class_1399 hurtGoal = new class_1399(this) {
            @Override
            public boolean method_6264() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6264();
            }
            @Override
            public boolean method_6266() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6266();
            }
        };
        hurtGoal.method_6318();
        this.field_6185.method_6277(1, hurtGoal);

        // A player is skipped when their TranslucentTracker toggle is on, when method_5626 is true
        // for them, when this entity holds their tag berserk_owner_ followed by their UUID, or
        // when method_7337 or method_7325 is true.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true, (entity) -> {
            if (entity instanceof class_1657 p) {
                String ownerTag = "berserk_owner_" + p.method_5667();
                if (TranslucentTracker.isToggled(p.method_5667())) {
                    return false;
                }
                return !this.method_5626(p) && !this.method_5752().contains(ownerTag) && !p.method_7337() && !p.method_7325();
            }
            return false;
        }) {
            @Override
            public boolean method_6264() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6264();
            }
            @Override
            public boolean method_6266() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6266();
            }
        });

        // Other ShifterTitan entities share priority 2 with players; the e != this test keeps the
        // titan from choosing itself.
        this.field_6185.method_6277(2, new class_1400<class_1309>(this, class_1309.class, true, e ->
                e instanceof ShifterTitan && e != this) {
            @Override
            public boolean method_6264() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6264();
            }
            @Override
            public boolean method_6266() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6266();
            }
        });

        // Priority 3 matches by runtime class name, for example a class named daot.XTitan, while
        // ShifterTitan instances are excluded outright.
        this.field_6185.method_6277(3, new class_1400<class_1309>(this, class_1309.class, true, e -> {
            if (e instanceof ShifterTitan) return false;
            String name = e.getClass().getName();
            return name.startsWith("daot.") && name.contains("Titan") && e != this;
        }) {
            @Override
            public boolean method_6264() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6264();
            }
            @Override
            public boolean method_6266() {
                if (!BerserkTitanMixin.this.method_5752().contains("berserk_boss")) return false;
                return super.method_6266();
            }
        });
    }

    // Only the first player in this world whose UUID appears in a berserk_owner_ tag is handled.
    // That player is linked back through BerserkBossHandler, and their translucent state is
    // switched off and cleared. If no such player is present, berserk_boss stays on the entity.
    @Unique
    private void maxon$restoreBerserkState() {
        if (this.method_37908().method_8608()) return;

        // The cast to class_3218 depends on the method_8608 early return above.
        for (class_3222 player : ((class_3218) this.method_37908()).method_18456()) {
            if (this.method_5752().contains("berserk_owner_" + player.method_5667())) {
                BerserkBossHandler.setTitanUUID(this, player.method_5667());
                TranslucentTracker.setToggled(player, false);
                TranslucentTracker.clear(player);

                // The has_shifted_before tag makes the berserk_restored message one-time: a player
                // who already carries the tag gets no message.
                if (!player.method_5752().contains("has_shifted_before")) {
                    player.method_5780("has_shifted_before");
                    player.method_7353(class_2561.method_43471("message.zenvavan.berserk_restored"), true);
                }

                // Removing berserk_boss here disables every tag-gated goal and hook, so the dead
                // flag is what keeps the tail tick's countdown going.
                this.method_5738("berserk_boss");
                break;
            }
        }
    }

    // Called once per tail tick while alive. With a target within 20.0 and no cooldown left, an
    // ability fires only when method_43048(40) yields 0. The ability is picked by concrete class,
    // and a new cooldown is set; for example, an armored titan uses triggerAbility(1) and then
    // waits 80 calls.
    @Unique
    private void maxon$triggerTitanAbilities() {
        if (this.method_5968() == null || this.method_5739(this.method_5968()) > 20.0) return;

        if (this.maxon$abilityCooldown > 0) {
            this.maxon$abilityCooldown--;
            return;
        }

        if (this.field_5974.method_43048(40) == 0) {
            // getMethod only finds public methods. If a reflective lookup or invoke throws, the
            // catch swallows it and no cooldown is set, so another roll happens on the next call.
            // A colossal titan matches no branch, so nothing fires and its cooldown stays 0.
            try {
                if ((Object) this instanceof AttackTitanEntity attackTitan) {
                    // method_43056 chooses between ability 1 and ability 2 with the same 60-call
                    // cooldown.
                    attackTitan.triggerAbility(this.field_5974.method_43056() ? 1 : 2);
                    this.maxon$abilityCooldown = 60;

                } else if ((Object) this instanceof ArmoredTitanEntity armored) {
                    armored.triggerAbility(1);
                    this.maxon$abilityCooldown = 80;

                } else if ((Object) this instanceof FemaleTitanEntity female) {
                    // A roll of 0 out of method_43048(3) calls triggerRoar reflectively with a
                    // 200-call cooldown; the other two rolls use ability 1 with a 50-call
                    // cooldown.
                    if (this.field_5974.method_43048(3) == 0) {
                        female.getClass().getMethod("triggerRoar").invoke(female);
                        this.maxon$abilityCooldown = 200;
                    } else {
                        female.triggerAbility(1);
                        this.maxon$abilityCooldown = 50;
                    }

                } else if ((Object) this instanceof BeastTitanEntity beast) {
                    // The beast titan only ever roars, with the longest cooldown of 300 calls.
                    beast.getClass().getMethod("triggerRoar").invoke(beast);
                    this.maxon$abilityCooldown = 300;

                } else if ((Object) this instanceof WarhammerTitanEntity warhammer) {
                    // The roll maps 0 to the spike field with a 150-call cooldown, 1 to ability 2
                    // with 80, and 2 to ability 1 with 60.
                    int roll = this.field_5974.method_43048(3);
                    if (roll == 0) {
                        warhammer.getClass().getMethod("triggerSpikeField").invoke(warhammer);
                        this.maxon$abilityCooldown = 150;
                    } else if (roll == 1) {
                        warhammer.triggerAbility(2);
                        this.maxon$abilityCooldown = 80;
                    } else {
                        warhammer.triggerAbility(1);
                        this.maxon$abilityCooldown = 60;
                    }
                }
            } catch (Exception e) {
                // Fail silently
            }
        }
    }

    // Runs at the head of method_5650, so the boss bar is emptied and hidden on any removal, not
    // only after the death countdown.
    @Inject(method = "method_5650", at = @At("HEAD"))
    private void maxon$onRemove(class_1297.class_5529 reason, CallbackInfo ci) {
        if (this.maxon$bossBar != null) {
            this.maxon$bossBar.method_14094();
            this.maxon$bossBar.method_14091(false);
            this.maxon$bossBar = null;
        }
    }

    // Gathers shifter_boss_vessel villagers that ride this entity and, for a warhammer, that ride
    // its crystal shell. Each one's tag is swapped to weakened_shifter_vessel,
    // is_transforming_shifter is removed, and a 6000 transform timer is set. The release calls on
    // these villagers happen later, in the tail tick, and match them by the weakened tag.
    @Unique
    private void maxon$ejectAndWeakenVillagers() {
        List<class_1297> vesselsToEject = new ArrayList<>();

        for (class_1297 passenger : this.method_5685()) {
            if (passenger instanceof class_1646 villager && villager.method_5752().contains("shifter_boss_vessel")) {
                vesselsToEject.add(villager);
            }
        }

        if ((Object) this instanceof WarhammerTitanEntity warhammer) {
            // If the crystal lookup throws, the crystal's passengers are skipped and only the
            // direct passengers are weakened.
            try {
                Method getCrystal = warhammer.getClass().getMethod("getCrystalShellEntity");
                class_1297 crystal = (class_1297) getCrystal.invoke(warhammer);
                if (crystal != null) {
                    for (class_1297 passenger : crystal.method_5685()) {
                        if (passenger instanceof class_1646 villager && villager.method_5752().contains("shifter_boss_vessel")) {
                            vesselsToEject.add(villager);
                        }
                    }
                }
            } catch (Exception e) {
                // Ignored
            }
        }

        for (class_1297 entity : vesselsToEject) {
            class_1646 villager = (class_1646) entity;

            villager.method_5738("shifter_boss_vessel");
            villager.method_5780("weakened_shifter_vessel");

            villager.method_5738("is_transforming_shifter");
            if (villager instanceof VillagerSkinAccessor accessor) {
                accessor.maxon$setTransformTimer(6000);
            }
        }
    }

    // The flag test lets a second death call pass through without redoing work. If the head tick
    // already latched at zero health, this hook only re-sets the flag.
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void maxon$onDie(class_1282 damageSource, CallbackInfo ci) {
        if (!this.method_37908().method_8608()) {
            if (this.method_5752().contains("berserk_boss") || this.maxon$berserkIsDead) {
                if (!this.maxon$berserkIsDead) {
                    this.maxon$restoreBerserkState();
                    this.maxon$ejectAndWeakenVillagers();
                }
                this.maxon$berserkIsDead = true;
            }
        }
    }

    // Returns unless berserk_boss is present, so after restoreBerserkState removes the tag, none
    // of this runs on later ticks.
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void maxon$onTickBerserkHead(CallbackInfo ci) {
        if (this.method_37908().method_8608() || !this.method_5752().contains("berserk_boss")) return;

        // Any vessel villager riding the warhammer directly is moved onto the crystal shell. If
        // getCrystalShellEntity returns null, a shell is spawned first at this entity's position,
        // keyed by the villager's UUID, and then fetched again.
        if ((Object) this instanceof WarhammerTitanEntity warhammer) {
            for (class_1297 passenger : this.method_5685()) {
                if (passenger instanceof class_1646 villager && villager.method_5752().contains("shifter_boss_vessel")) {
                    try {
                        Method getCrystal = warhammer.getClass().getMethod("getCrystalShellEntity");
                        class_1297 crystal = (class_1297) getCrystal.invoke(warhammer);
                        if (crystal == null) {
                            Method spawnCrystal = warhammer.getClass().getMethod("spawnCrystalShell", double.class, double.class, double.class, UUID.class);
                            spawnCrystal.invoke(warhammer, this.method_23317(), this.method_23318(), this.method_23321(), villager.method_5667());
                            crystal = (class_1297) getCrystal.invoke(warhammer);
                        }
                        if (crystal != null) {
                            villager.method_5848();
                            villager.method_5873(crystal, true);
                            villager.method_5648(true);
                        }
                    } catch (Exception e) {}
                }
            }
        }

        // For a warhammer, the crystal's first passenger is preferred; otherwise, or if the
        // crystal has no passengers, the first direct passenger with the vessel tag is used.
        class_1297 vessel = null;
        if ((Object) this instanceof WarhammerTitanEntity warhammer) {
            try {
                Method getCrystal = warhammer.getClass().getMethod("getCrystalShellEntity");
                class_1297 crystal = (class_1297) getCrystal.invoke(warhammer);
                if (crystal != null && !crystal.method_5685().isEmpty()) {
                    vessel = crystal.method_5685().get(0);
                }
            } catch (Exception e) {}
        }
        if (vessel == null) {
            for (class_1297 passenger : this.method_5685()) {
                if (passenger.method_5752().contains("shifter_boss_vessel")) {
                    vessel = passenger;
                    break;
                }
            }
        }

        // The tag is checked again because a crystal passenger picked above may lack it. If
        // method_6032 is below method_6063, it is raised to it, for example 12 of 20 becomes 20.
        if (vessel instanceof class_1646 villager) {
            if (villager.method_5752().contains("shifter_boss_vessel") && villager.method_6032() < villager.method_6063()) {
                villager.method_6033(villager.method_6063());
            }
        }

        // Zero health is caught here as well as in method_6078, so the one-time restore and eject
        // work runs on whichever path comes first.
        if (this.method_6032() <= 0.0f || this.maxon$berserkIsDead) {
            if (!this.maxon$berserkIsDead) {
                this.maxon$restoreBerserkState();
                this.maxon$ejectAndWeakenVillagers();
            }
            this.maxon$berserkIsDead = true;

            // After clearing the target and calling the two halt methods, method_18800 keeps only
            // the field_1351 component of the current method_18798 and zeroes the other two.
            this.method_5980(null);
            this.method_5942().method_6340();
            this.method_5728(false);

            this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        }
    }

    // Both this hook and the startDismounting hook below cancel the target call outright while the
    // tag is present.
    @Inject(method = "onPlayerShift", at = @At("HEAD"), cancellable = true)
    private void maxon$preventPlayerShift(CallbackInfo ci) {
        if (this.method_5752().contains("berserk_boss")) {
            ci.cancel();
        }
    }

    @Inject(method = "startDismounting", at = @At("HEAD"), cancellable = true)
    private void maxon$preventTitanShiftDismount(CallbackInfo ci) {
        if (this.method_5752().contains("berserk_boss")) {
            ci.cancel();
        }
    }

    // Forces a false return while the tag is present, without running the target method.
    @Inject(method = "isDismountAllowed", at = @At("HEAD"), cancellable = true)
    private void maxon$preventDismountCheck(CallbackInfoReturnable<Boolean> cir) {
        if (this.method_5752().contains("berserk_boss")) {
            cir.setReturnValue(false);
        }
    }

    // Only class_1657 passengers are held. Once the dead flag is set, or once the tag is gone
    // after restoreBerserkState, the call proceeds.
    @Inject(method = "method_5793", at = @At("HEAD"), cancellable = true)
    private void maxon$preventVanillaDismount(class_1297 passenger, CallbackInfo ci) {
        if (this.method_5752().contains("berserk_boss")) {
            if (passenger instanceof class_1657) {
                if (!this.maxon$berserkIsDead) {
                    ci.cancel();
                }
            }
        }
    }

    // Runs after the target's own tick, only when method_8608 is false.
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void maxon$onTickBerserkTail(CallbackInfo ci) {
        if (this.method_37908().method_8608()) return;

        // This cleanup happens whenever the tag is gone, even when the dead flag would otherwise
        // keep this method running.
        if (!this.method_5752().contains("berserk_boss") && this.maxon$bossBar != null) {
            this.maxon$bossBar.method_14094();
            this.maxon$bossBar.method_14091(false);
            this.maxon$bossBar = null;
        }

        // The dead flag keeps this block running after the tag is removed, so the death countdown
        // can finish.
        if (this.method_5752().contains("berserk_boss") || this.maxon$berserkIsDead) {
            boolean showBossBar = this.method_37908().method_8450().method_8355(BerserkConfig.BERSERK_TITAN_BAR);

            if (showBossBar && !this.maxon$berserkIsDead) {
                if (this.maxon$bossBar == null) {
                    // The boss name defaults to method_5476; TestShifterTitanEntity instances use
                    // the jaw_titan translation key instead.
                    class_2561 bossName = this.method_5476();
                    if ((Object) this instanceof TestShifterTitanEntity) {
                        bossName = class_2561.method_43471("entity.zenvavan.jaw_titan");
                    }
                    this.maxon$bossBar = new class_3213(
                            class_2561.method_43469("bossbar.zenvavan.berserk", bossName).method_27692(class_124.field_1061),
                            class_1259.class_1260.field_5784,
                            class_1259.class_1261.field_5795);
                    this.maxon$bossBar.method_14091(true);
                }

                // The fill fraction is current over maximum, for example 150 of 600 gives 0.25.
                this.maxon$bossBar.method_5408(this.method_6032() / this.method_6063());

                // The box is grown by 64.0 and any player inside it not yet on the bar is added,
                // so the bar only grows here and pruning happens below.
                for (class_3222 player : this.method_37908().method_18467(class_3222.class,
                        this.method_5829().method_1014(64.0))) {
                    if (!this.maxon$bossBar.method_14092().contains(player)) {
                        this.maxon$bossBar.method_14088(player);
                    }
                }

                List<class_3222> playersToRemove = new ArrayList<>();
                for (class_3222 player : this.maxon$bossBar.method_14092()) {
                    // A player is dropped when farther than 64.0, when method_5805 is false, or
                    // when they are in a different world.
                    if (player.method_5739(this) > 64.0 || !player.method_5805()
                            || player.method_37908() != this.method_37908()) {
                        playersToRemove.add(player);
                    }
                }
                for (class_3222 player : playersToRemove) {
                    this.maxon$bossBar.method_14089(player);
                }

            } else if (this.maxon$bossBar != null) {
                this.maxon$bossBar.method_14094();
                this.maxon$bossBar.method_14091(false);
                this.maxon$bossBar = null;
            }

            if (!this.maxon$berserkIsDead) {
                this.maxon$triggerTitanAbilities();
            }

            if (this.maxon$berserkIsDead) {
                this.maxon$berserkDeathTimer++;

                // The countdown counts tail ticks with the flag set, so when the head tick latches
                // at zero health, that same tick counts as the first of the 60.
                if (this.maxon$berserkDeathTimer >= 60) {
                    List<class_1297> vesselsToDrop = new ArrayList<>();
                    for (class_1297 passenger : this.method_5685()) {
                        if (passenger instanceof class_1646 villager
                                && villager.method_5752().contains("weakened_shifter_vessel")) {
                            vesselsToDrop.add(villager);
                        }
                    }

                    // Mirrors ejectAndWeakenVillagers: for a warhammer, weakened villagers seated
                    // on the crystal shell are released too.
                    if ((Object) this instanceof WarhammerTitanEntity warhammer) {
                        try {
                            Method getCrystal = warhammer.getClass().getMethod("getCrystalShellEntity");
                            class_1297 crystal = (class_1297) getCrystal.invoke(warhammer);
                            if (crystal != null) {
                                for (class_1297 passenger : crystal.method_5685()) {
                                    if (passenger instanceof class_1646 villager
                                            && villager.method_5752().contains("weakened_shifter_vessel")) {
                                        vesselsToDrop.add(villager);
                                    }
                                }
                            }
                        } catch (Exception e) {}
                    }

                    // Each weakened vessel gets the same calls, dropped from its seat and reset,
                    // before the titan's own end calls.
                    for (class_1297 entity : vesselsToDrop) {
                        class_1646 villager = (class_1646) entity;
                        villager.method_5848();
                        villager.method_5648(false);
                        villager.method_6016(class_1294.field_5905);
                        villager.method_5875(false);
                        villager.method_5977(true);
                        villager.method_5674(class_1297.field_5990);
                    }

                    this.method_5772();
                    this.method_31472();
                }
                // A dead entity always returns here, so the aggro pulse below never runs after
                // death.
                return;
            }

            // The pulse runs only when field_6012 is a multiple of 10, such as 0, 10 or 20.
            if (this.field_6012 % 10 == 0) {
                class_238 searchBox = this.method_5829().method_1014(64.0);
                class_238 meleeBox = this.method_5829().method_1014(3.5);

                // The entity itself, its passengers as reported by method_5626, and ShifterTitan
                // instances are skipped, so only other daot titans are affected.
                for (class_1309 entity : this.method_37908().method_18467(class_1309.class, searchBox)) {
                    if (entity == this || this.method_5626(entity) || entity instanceof ShifterTitan)
                        continue;

                    String name = entity.getClass().getName();
                    if (name.startsWith("daot.") && name.contains("Titan") && entity instanceof class_1308 pureTitan) {

                        // A titan is pulled onto this entity only if it has no target or is
                        // targeting a player; titans already targeting something else keep their
                        // target.
                        if (pureTitan.method_5968() == null || pureTitan.method_5968() instanceof class_1657) {
                            pureTitan.method_5980(this);
                        }

                        // A titan whose box meets this box grown by 3.5 takes 15.0 damage from a
                        // method_48812 source attributed to this entity, which is up to 15.0 per
                        // pulse.
                        if (meleeBox.method_994(pureTitan.method_5829())) {
                            pureTitan.method_5643(this.method_48923().method_48812(this), 15.0f);
                        }
                    }
                }
            }
        }
    }
}
