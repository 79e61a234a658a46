/*
 * Adds a synced skin index, a transform countdown and tag-driven roles to this merchant entity.
 * The spawn hook rolls a skin on the server. When the soldier-spawn game rule is on, it makes the
 * entity an equipped garrison soldier, or, inside a district, possibly police or a smuggler. The
 * roles are stored only as entity tags. The AI-tick hook installs the custom goals once, then
 * re-reads the tags on every call to clear brain memories, rearm police, toggle smuggler hoods and
 * offers, and roll night duty. A separate tick hook counts down tagged vessels, and save and load
 * persist the skin and timer under fixed keys.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.ai.CadetPatrolGoal;
import com.zenvavan.ai.FighterRetaliateGoal;
import com.zenvavan.ai.PoliceDefendVillagersGoal;
import com.zenvavan.ai.PoliceHuntSmugglerGoal;
import com.zenvavan.ai.PoliceRifleAttackGoal;
import com.zenvavan.ai.ScoutOdmCombatGoal;
import com.zenvavan.ai.SmugglerFleePoliceGoal;
import com.zenvavan.ai.TradingAwareStrollGoal;
import com.zenvavan.ai.WallReputationGoal;
import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.util.DistrictHelper;
import com.zenvavan.util.NightDutyHelper;
import com.zenvavan.util.PoliceGearHelper;
import com.zenvavan.util.SmugglerTradeHelper;
import com.zenvavan.util.VillagerSkinAccessor;

import daot.BladeItem;
import daot.ODMGearItem;

import net.minecraft.class_1266;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1315;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_3988;
import net.minecraft.class_4095;
import net.minecraft.class_4140;
import net.minecraft.class_5425;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1646.class)
public abstract class VillagerEntityMixin extends class_3988 implements VillagerSkinAccessor {

    /**
     * Static, so the key is created once for the class and shared by every instance. Its default
     * of 0 is defined in onDefineSynchedData, and the value is replaced on spawn or on load.
     */
    @Unique private static final class_2940<Integer> SKIN_INDEX = class_2945.method_12791(class_1646.class, class_2943.field_13327);
    /**
     * Exclusive upper bound for the skin roll, so nextInt(5) gives indices 0 to 4.
     */
    @Unique private final int MAX_SKINS = 5;
    /**
     * Not saved, so a reloaded entity starts with false and gets its goals on its first AI tick.
     */
    @Unique private boolean zenvavan$combatGoalAdded = false;
    /**
     * Remaining countdown for the weakened vessel. It is persisted so a reload continues the
     * countdown instead of restarting it.
     */
    @Unique private int maxon$transformTimer = 0;

    public VillagerEntityMixin(class_1299<? extends class_3988> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override public int modid$getSkinIndex() { return this.field_6011.method_12789(SKIN_INDEX); }
    @Override public int maxon$getTransformTimer() { return maxon$transformTimer; }
    @Override public void maxon$setTransformTimer(int timer) { this.maxon$transformTimer = timer; }

    /**
     * The smuggler check runs first, so an entity tagged both smuggler and police_hunter shows the
     * smuggler name. Once smuggler_caught is added, it falls through to the police check or the
     * default name.
     */
    @Override
    public class_2561 method_5476() {
        class_1646 villager = (class_1646) (Object) this;
        if (villager.method_5752().contains("smuggler") && !villager.method_5752().contains("smuggler_caught")) return class_2561.method_43471("entity.zenvavan.smuggler");
        if (villager.method_5752().contains("police_hunter")) return class_2561.method_43471("entity.zenvavan.police_hunter");
        return super.method_5476();
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void onAddAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        // These key names must match the ones read in onReadAdditionalSaveData.
        compound.method_10569("CustomPlayerSkin", this.field_6011.method_12789(SKIN_INDEX));
        compound.method_10569("maxon$TransformTimer", this.maxon$transformTimer);
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void onReadAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        // Each key is read only if present, so data saved without it keeps the skin default of 0
        // and a timer of 0.
        if (compound.method_10545("CustomPlayerSkin")) this.field_6011.method_12778(SKIN_INDEX, compound.method_10550("CustomPlayerSkin"));
        if (compound.method_10545("maxon$TransformTimer")) this.maxon$transformTimer = compound.method_10550("maxon$TransformTimer");
    }

    @Inject(method = "method_5693", at = @At("TAIL"))
    protected void onDefineSynchedData(class_2945.class_9222 builder, CallbackInfo ci) {
        // Defining the default here lets the save-data read and the spawn roll set the value
        // later.
        builder.method_56912(SKIN_INDEX, 0);
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void maxon$weakenedVillagerTick(CallbackInfo ci) {
        class_1646 villager = (class_1646) (Object) this;
        // The timer and the tags change only on the server side, so the countdown runs once.
        if (villager.method_37908().method_8608()) return; 

        if (villager.method_5752().contains("weakened_shifter_vessel")) {
            // Example: on the first call the timer is 0 and the tag is absent, so the timer
            // becomes 3600 and the same call decrements it to 3599. A timer loaded as positive is
            // left as loaded.
            if (maxon$transformTimer <= 0 && !villager.method_5752().contains("timer_initialized")) {
                maxon$transformTimer = 3600;
                villager.method_5780("timer_initialized");
            }

            if (maxon$transformTimer > 0) {
                maxon$transformTimer--;
                // Both effects last 40 ticks and are reapplied every 20 decrements, so they
                // overlap and stay active for the whole countdown.
                if (maxon$transformTimer % 20 == 0) {
                    villager.method_6092(new class_1293(class_1294.field_5909, 40, 2, false, false));
                    villager.method_6092(new class_1293(class_1294.field_5911, 40, 2, false, false));
                }
            } else {
                // Таймер истёк — житель становится сосудом босса
                villager.method_5738("weakened_shifter_vessel");
                // Removing timer_initialized as well means that if the weakened tag is added again
                // later, a fresh 3600 countdown starts.
                villager.method_5738("timer_initialized");
                villager.method_5780("shifter_boss_vessel");
                villager.method_5643(villager.method_48923().method_48830(), 0.1f);
            }
        }
    }

    @Inject(method = "method_5958", at = @At("HEAD"))
    protected void stopCowardice(CallbackInfo ci) {
        class_1646 villager = (class_1646) (Object) this;

        // Goals are added on the first AI tick, and the flag keeps later ticks from adding
        // duplicates. Lower numbers are higher goal priorities, so the four combat goals at 0
        // outrank the strolling and looking goals at 5 to 7.
        if (!zenvavan$combatGoalAdded) {
            this.field_6201.method_6277(0, new PoliceRifleAttackGoal(villager));
            this.field_6201.method_6277(0, new FighterRetaliateGoal(villager));
            this.field_6201.method_6277(0, new PoliceDefendVillagersGoal(villager));
            this.field_6201.method_6277(0, new WallReputationGoal(villager));
            this.field_6201.method_6277(1, new CadetPatrolGoal(villager));
            this.field_6201.method_6277(1, new ScoutOdmCombatGoal(villager));
            this.field_6201.method_6277(1, new PoliceHuntSmugglerGoal(villager));
            this.field_6201.method_6277(2, new SmugglerFleePoliceGoal(villager));
            this.field_6201.method_6277(5, new TradingAwareStrollGoal(villager, 0.6D));
            this.field_6201.method_6277(6, new class_1361(villager, class_1657.class, 8.0F));
            this.field_6201.method_6277(7, new class_1376(villager));
            zenvavan$combatGoalAdded = true;
        }

        // Roles are re-read from tags on every call, so adding or removing a tag takes effect on
        // the next tick.
        boolean isScout = villager.method_5752().contains("scout_legion");
        boolean isBraveGarrison = villager.method_5752().contains("brave_garrison");
        boolean isPolice = villager.method_5752().contains("police_hunter");
        // A caught smuggler keeps the smuggler tag but is treated as having no role here.
        boolean isSmuggler = villager.method_5752().contains("smuggler") && !villager.method_5752().contains("smuggler_caught");

        // Cadets have these five memories erased on every AI tick, so anything the brain stores in
        // them lasts at most one tick.
        if (villager.method_5752().contains("outpost_cadet")) {
            class_4095<class_1646> brain = villager.method_18868();
            brain.method_18875(class_4140.field_18445);
            brain.method_18875(class_4140.field_39408);
            brain.method_18875(class_4140.field_18451);
            brain.method_18875(class_4140.field_18438);
            brain.method_18875(class_4140.field_18440);
        }

        // Полицейский без винтовки получает её во вторую руку
        if (isPolice && villager.field_6012 % 20 == 0) {
            // Runs every 20 ticks of age. A rifle in either hand counts as armed. Otherwise the
            // main hand is emptied and a rifle with 8 loaded rounds goes to the off hand, with
            // drop chances of 0 for both hands.
            class_1799 mainHand = villager.method_6118(class_1304.field_6173);
            class_1799 offHand = villager.method_6118(class_1304.field_6171);
            boolean armed = mainHand.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM) || offHand.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM);
            if (!armed) {
                class_1799 rifle = new class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM);
                MarleyanRifleItem.setLoadedRounds(rifle, 8);
                villager.method_5673(class_1304.field_6173, class_1799.field_8037);
                villager.method_5673(class_1304.field_6171, rifle);
                villager.method_5946(class_1304.field_6173, 0.0f);
                villager.method_5946(class_1304.field_6171, 0.0f);
            }
        }

        if (isScout || isBraveGarrison) {
            // Clearing fall distance on every AI tick stops falls from building up for scouts and
            // brave garrison soldiers.
            villager.field_6017 = 0.0F;
            // Each memory is erased only when it is present.
            if (villager.method_18868().method_18896(class_4140.field_39408)) villager.method_18868().method_18875(class_4140.field_39408);
            if (villager.method_18868().method_18896(class_4140.field_18451)) villager.method_18868().method_18875(class_4140.field_18451);
        }

        if (isScout || isBraveGarrison || isPolice) {
            NightDutyHelper.rollIfNewNight(villager, NightDutyHelper.dutyChance());
        }

        // A sleeping smuggler is woken on every AI tick.
        if (isSmuggler) {
            if (villager.method_18868().method_18896(class_4140.field_18438)) villager.method_18868().method_18875(class_4140.field_18438);
            if (villager.method_6113()) villager.method_18400();
        }

        // Ночью контрабандист надевает капюшон и открывает свои сделки, днём снимает
        if (isSmuggler && !villager.method_18009() && villager.field_6012 % 20 == 0) {
            // Hood and offers change only when the hood state does not match the time of day, so
            // offers are applied or cleared once per transition rather than every 20 ticks.
            boolean shouldWearHood = NightDutyHelper.isNight(villager.method_37908());
            boolean wearingHood = SmugglerTradeHelper.isHoodOn(villager);
            if (shouldWearHood && !wearingHood) {
                SmugglerTradeHelper.putHoodOn(villager);
                SmugglerTradeHelper.applyOffers(villager);
            } else if (!shouldWearHood && wearingHood) {
                SmugglerTradeHelper.takeHoodOff(villager);
                SmugglerTradeHelper.clearOffers(villager);
            }
        }
    }

    @Inject(method = "method_5943", at = @At("TAIL"))
    private void onFinalizeSpawn(class_5425 level, class_1266 difficulty, class_3730 spawnType, class_1315 spawnGroupData, CallbackInfoReturnable<class_1315> cir) {
        if (!this.method_37908().method_8608()) {
            // The skin is rolled only on the server. It is stored in synced data, and at most 5
            // skins give values 0 to 4.
            this.field_6011.method_12778(SKIN_INDEX, this.field_5974.method_43048(MAX_SKINS));
            class_1646 v = (class_1646) (Object) this;

            // With the game rule off, a spawn gets only its skin and no role.
            if (this.method_37908().method_8401().method_146().method_8355(MaxonConfig.DO_SOLDIER_SPAWN)) {
                // 40 percent of spawns become soldiers. Example: a braveGarrisonChance of 25 gives
                // 0.25, so 10 percent of all spawns are brave.
                if (this.field_5974.method_43057() < 0.4f) {
                    v.method_5780("garrison_soldier");
                    boolean isBrave = this.field_5974.method_43057() < (MaxonConfig.get().braveGarrisonChance / 100.0);
                    if (isBrave) v.method_5780("brave_garrison");

                    // An id missing from the registry yields the air item, which the checks below
                    // replace with fallback items so that no empty stack is equipped.
                    class_1792 uniform = (class_1792) class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "garrison_uniform"));
                    class_1792 gear = (class_1792) class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_gear"));
                    class_1792 boots = (class_1792) class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_boots"));
                    class_1792 blade = (class_1792) class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "blade"));

                    class_1799 stackGear = new class_1799(gear != class_1802.field_8162 ? gear : class_1802.field_8570);
                    // Gas is set only when the real gear item resolved, because the fallback item
                    // has no gas.
                    if (gear instanceof ODMGearItem) ODMGearItem.setGas(stackGear, 9999);

                    class_1799 stackBladeMain = new class_1799(blade != class_1802.field_8162 ? blade : class_1802.field_8371);
                    class_1799 stackBladeOff = new class_1799(blade != class_1802.field_8162 ? blade : class_1802.field_8371);

                    // Храбрый гарнизон получает заряженные клинки, остальные — пустые
                    if (blade instanceof BladeItem) {
                        if (isBrave) {
                            BladeItem.setBladeState(stackBladeMain, BladeItem.BladeState.FRESH);
                            BladeItem.setBladeState(stackBladeOff,  BladeItem.BladeState.FRESH);
                        } else {
                            BladeItem.setBladeState(stackBladeMain, BladeItem.BladeState.EMPTY);
                            BladeItem.setBladeState(stackBladeOff,  BladeItem.BladeState.EMPTY);
                        }
                    }

                    v.method_5673(class_1304.field_6174, new class_1799(uniform != class_1802.field_8162 ? uniform : class_1802.field_8577));
                    v.method_5673(class_1304.field_6172, stackGear);
                    v.method_5673(class_1304.field_6166, new class_1799(boots != class_1802.field_8162 ? boots : class_1802.field_8370));

                    v.method_5673(class_1304.field_6173, stackBladeMain);
                    v.method_5673(class_1304.field_6171, stackBladeOff);

                    // Zero drop chances in all five slots keep the spawn gear from dropping.
                    v.method_5946(class_1304.field_6174, 0.0f);
                    v.method_5946(class_1304.field_6172, 0.0f);
                    v.method_5946(class_1304.field_6166, 0.0f);
                    v.method_5946(class_1304.field_6173, 0.0f);
                    v.method_5946(class_1304.field_6171, 0.0f);
                } else {
                    // The police and smuggler rolls are separate draws. Example: police 10 and
                    // smuggler 20 give 0.9 × 0.2 = 0.18 of in-district non-soldiers becoming
                    // smugglers.
                    boolean inCity = DistrictHelper.isInAnyDistrict(v.method_23317(), v.method_23321());
                    if (inCity && this.field_5974.method_43057() < (MaxonConfig.get().policeSpawnChance / 100.0)) {
                        PoliceGearHelper.equipAsPolice(v);
                    } else if (inCity && this.field_5974.method_43057() < (MaxonConfig.get().smugglerSpawnChance / 100.0)) {
                        SmugglerTradeHelper.markAsSmuggler(v);
                    }
                }
            }
        }
    }
}
