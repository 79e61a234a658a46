/*
 * Adds per-player progression and quest state to class_1657 through a Mixin that also implements
 * IPlayerStats: trauma timers, level and experience, perks, skills, reputation per wall, counters,
 * and the data of the current delivery, rescue and survivor quests. Other code reads and changes
 * this state through the IPlayerStats methods on the same instance, and the fields live only in
 * memory until saveDaotStats writes them after method_5652 and readDaotStats restores them after
 * method_5749 under matching key names. Loading accepts older or partial saves: many groups load
 * only when one sentinel key is present, and a few legacy ids and flags are converted. Two more
 * injections swap the message passed to method_7353 and force a pose after method_7318 while leg
 * trauma lasts.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.skills.ModSkill;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ReputationHelper;
import com.zenvavan.util.TraumaType;
import com.zenvavan.util.Wall;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerStatsMixin implements IPlayerStats {
    @Unique
    private final Map<TraumaType, Integer> maxon$traumaTimers = new EnumMap<>(TraumaType.class);

    @Override
    public int getTraumaTimer(TraumaType type) {
        // Types never set read as 0, so callers need no null check on the boxed value.
        return maxon$traumaTimers.getOrDefault(type, 0);
    }

    @Override
    public void setTraumaTimer(TraumaType type, int ticks) {
        // Negative input is floored to 0; for example -5 is stored as 0, which hasTrauma then
        // reports as no trauma.
        maxon$traumaTimers.put(type, Math.max(0, ticks));
    }

    @Override
    public boolean hasTrauma(TraumaType type) {
        // Strictly greater than zero, so a timer that has run down to exactly 0 no longer counts.
        return getTraumaTimer(type) > 0;
    }
    
    /**
     * Lifetime titan kill count, raised only by addTitanKill and setTitansKilled; its save key
     * also acts as the sentinel that gates loading of both tick counters.
     */
    @Unique
    private int daotTitansKilled = 0;
    @Unique
    private long daotTicksPlayed = 0;
    /**
     * Raised together with daotTicksPlayed in incrementTicksPlayed and zeroed by
     * resetTicksSinceDeath.
     */
    @Unique
    private long daotTicksSinceDeath = 0;
    
    /**
     * Starts at 1 rather than 0, and readDaotStats puts it back to 1 when a save has no DaotLevel
     * key.
     */
    @Unique
    private int daotLevel = 1;
    @Unique
    private int daotExp = 0;
    @Unique
    private int daotSkillPoints = 0;

    @Unique
    private int daotBloodlinePoints = 0;
    @Unique
    private int daotTitanPoints = 0;
    
    /**
     * setBloodStage keeps this within 0 to 3, but readDaotStats assigns the saved number directly.
     */
    @Unique
    private int maxonBloodStage = 0;  
    
    @Unique
    private int maxonBladeTitanKills = 0;  
    
    @Unique
    private int maxonBloodDryTicks = 0;  
    
    @Unique
    private int maxonTitanicWillCooldown = 0;
    
    @Unique
    private int maxonWillToLiveCooldown = 0;

    /**
     * Five perk slots in order; an empty slot holds null in memory and is written as an empty
     * string when saved.
     */
    @Unique
    private String[] maxonEquippedPerks = new String[5];

    @Unique
    private Set<String> maxonUnlockedPerks = new HashSet<>();

    @Override
    public Set<String> getUnlockedPerks() {
        // Returns the live set, so additions a caller makes through it are seen by hasUnlockedPerk
        // and written by saveDaotStats.
        return this.maxonUnlockedPerks;
    }

    @Override
    public void setUnlockedPerks(Set<String> perks) {
        // Stores a copy, so later changes to the caller's set do not leak in; a null argument
        // makes the HashSet constructor throw NullPointerException.
        this.maxonUnlockedPerks = new HashSet<>(perks);
    }

    @Override
    public boolean hasUnlockedPerk(String perkId) {
        return this.maxonUnlockedPerks.contains(perkId);
    }

    @Override
    public void unlockPerk(String perkId) {
        this.maxonUnlockedPerks.add(perkId);
    }

    /**
     * Empty string means no active quest; every setter maps null to empty, so getters and
     * saveDaotStats see a non-null value.
     */
    @Unique
    private String maxonActiveQuestId = "";

    @Unique
    private String maxonQuestTarget = "";

    @Override
    public String getActiveQuestId() { return maxonActiveQuestId; }

    @Override
    public String getActiveQuestTarget() { return maxonQuestTarget; }

    @Override
    public void setActiveQuest(String questId, String target) {
        this.maxonActiveQuestId = questId == null ? "" : questId;
        this.maxonQuestTarget = target == null ? "" : target;
    }

    @Unique
    private int maxonQuestTitansKilled = 0;

    @Override
    public int getQuestTitansKilled() { return maxonQuestTitansKilled; }

    /**
     * Unlike the trade and test quest counters, no floor at zero is applied here.
     */
    @Override
    public void setQuestTitansKilled(int amount) { this.maxonQuestTitansKilled = amount; }

    @Unique
    private String maxonActiveQuestWall = "";

    @Override
    public String getActiveQuestWall() {return maxonActiveQuestWall;}

    @Override
    public void setActiveQuestWall(String wallName) {this.maxonActiveQuestWall = wallName == null ? "" : wallName;}

    /**
     * Delivery target coordinates, set as one triple through setDeliveryTarget and saved as three
     * separate ints.
     */
    @Unique
    private int maxonDeliveryTargetX = 0;

    @Unique
    private int maxonDeliveryTargetY = 0;

    @Unique
    private int maxonDeliveryTargetZ = 0;

    @Unique
    private String maxonDeliveryTargetWall = "";

    /**
     * Game tick by which the delivery is due; loaded only when its key exists, so an older save
     * leaves the current value in place.
     */
    @Unique
    private long maxonDeliveryDeadlineTick = 0L;

    @Override
    public int getDeliveryTargetX() {return maxonDeliveryTargetX;}

    @Override
    public int getDeliveryTargetY() {return maxonDeliveryTargetY;}

    @Override
    public int getDeliveryTargetZ() {return maxonDeliveryTargetZ;}

    @Override
    public void setDeliveryTarget(int x, int y, int z) {
        this.maxonDeliveryTargetX = x;
        this.maxonDeliveryTargetY = y;
        this.maxonDeliveryTargetZ = z;
    }

    @Override
    public String getDeliveryTargetWall() {return maxonDeliveryTargetWall;}

    @Override
    public void setDeliveryTargetWall(String wallName) {
        this.maxonDeliveryTargetWall = wallName == null ? "" : wallName;
    }

    @Override
    public long getDeliveryDeadlineTick() {return maxonDeliveryDeadlineTick;}

    @Override
    public void setDeliveryDeadlineTick(long tick) {this.maxonDeliveryDeadlineTick = tick;}

    /**
     * Rescue target coordinates, set together through setRescueTarget.
     */
    @Unique
    private int maxonRescueTargetX = 0;

    @Unique
    private int maxonRescueTargetY = 0;

    @Unique
    private int maxonRescueTargetZ = 0;

    /**
     * Progress flag for the rescue quest, saved and loaded with the other rescue fields.
     */
    @Unique
    private boolean maxonRescueArrived = false;

    @Unique
    private int maxonRescueTitansRequired = 0;

    @Unique
    private int maxonRescueCadetsTotal = 0;

    @Unique
    private int maxonRescueCadetsAlive = 0;

    /**
     * Rescue deadline tick; like the delivery deadline it is loaded only when its key is present.
     */
    @Unique
    private long maxonRescueDeadlineTick = 0L;

    @Override
    public int getRescueTargetX() { return maxonRescueTargetX; }

    @Override
    public int getRescueTargetY() { return maxonRescueTargetY; }

    @Override
    public int getRescueTargetZ() { return maxonRescueTargetZ; }

    @Override
    public void setRescueTarget(int x, int y, int z) {
        this.maxonRescueTargetX = x;
        this.maxonRescueTargetY = y;
        this.maxonRescueTargetZ = z;
    }

    @Override
    public boolean isRescueArrived() { return maxonRescueArrived; }

    @Override
    public void setRescueArrived(boolean arrived) { this.maxonRescueArrived = arrived; }

    @Override
    public int getRescueTitansRequired() { return maxonRescueTitansRequired; }

    @Override
    public void setRescueTitansRequired(int amount) { this.maxonRescueTitansRequired = amount; }

    @Override
    public int getRescueCadetsTotal() { return maxonRescueCadetsTotal; }

    @Override
    public void setRescueCadetsTotal(int amount) { this.maxonRescueCadetsTotal = amount; }

    @Override
    public int getRescueCadetsAlive() { return maxonRescueCadetsAlive; }

    @Override
    public void setRescueCadetsAlive(int amount) { this.maxonRescueCadetsAlive = amount; }

    @Override
    public long getRescueDeadlineTick() { return maxonRescueDeadlineTick; }

    @Override
    public void setRescueDeadlineTick(long tick) { this.maxonRescueDeadlineTick = tick; }

    /**
     * Survivor identity kept as a string; empty means none, and the setter maps null to empty.
     */
    @Unique
    private String maxonSurvivorUuid = "";

    @Unique
    private int maxonSurvivorX = 0;

    @Unique
    private int maxonSurvivorY = 0;

    @Unique
    private int maxonSurvivorZ = 0;

    @Override
    public String getSurvivorUuid() { return maxonSurvivorUuid; }

    @Override
    public void setSurvivorUuid(String uuid) { this.maxonSurvivorUuid = uuid == null ? "" : uuid; }

    @Override
    public int getSurvivorX() { return maxonSurvivorX; }

    @Override
    public int getSurvivorY() { return maxonSurvivorY; }

    @Override
    public int getSurvivorZ() { return maxonSurvivorZ; }

    @Override
    public void setSurvivorPos(int x, int y, int z) {
        this.maxonSurvivorX = x;
        this.maxonSurvivorY = y;
        this.maxonSurvivorZ = z;
    }

    /**
     * Each wall's reputation starts at 50 and is changed through setReputation, which clamps it.
     */
    @Unique
    private int maxonRepMaria = 50;

    @Unique
    private int maxonRepRose = 50;

    @Unique
    private int maxonRepSina = 50;

    @Override
    public int getReputation(Wall wall) {
        // The switch covers every Wall constant, so a result is always returned; a null wall
        // throws NullPointerException, as any switch on a null enum does.
        return switch (wall) {
            case MARIA -> maxonRepMaria;
            case ROSE -> maxonRepRose;
            case SINA -> maxonRepSina;
        };
    }

    @Override
    public void setReputation(Wall wall, int amount) {
        // Every write goes through ReputationHelper.clamp before being stored, so out-of-range
        // sums from addReputation are cut back here.
        int clamped = ReputationHelper.clamp(amount);
        switch (wall) {
            case MARIA -> maxonRepMaria = clamped;
            case ROSE -> maxonRepRose = clamped;
            case SINA -> maxonRepSina = clamped;
        }
    }

    @Override
    public void addReputation(Wall wall, int delta) {
        // When reputation is disabled in MaxonConfig, additions are dropped, yet setReputation
        // still works. Enabled, Rose at 50 with delta 10 becomes setReputation(ROSE, 60), then
        // clamped.
        if (!MaxonConfig.isReputationEnabled()) return;
        setReputation(wall, getReputation(wall) + delta);
    }

    @Unique
    private Set<String> maxonCompletedQuests = new HashSet<>();

    /**
     * Live set, shared with callers the same way as the unlocked perks.
     */
    @Override
    public Set<String> getCompletedQuests() { return maxonCompletedQuests; }

    @Override
    public void setCompletedQuests(Set<String> questIds) {
        // Copies the given set; a null argument throws from the HashSet constructor.
        this.maxonCompletedQuests = new HashSet<>(questIds);
    }

    @Override
    public boolean hasCompletedQuest(String questId) {
        return maxonCompletedQuests.contains(questId);
    }

    @Override
    public void markQuestCompleted(String questId) {
        maxonCompletedQuests.add(questId);
    }

    @Unique
    private int maxonTradesCompleted = 0;  

    @Override
    public int getTradesCompleted() { return maxonTradesCompleted; }

    /**
     * Floors negative counts at zero, so setTradesCompleted(-3) stores 0.
     */
    @Override
    public void setTradesCompleted(int amount) { this.maxonTradesCompleted = Math.max(0, amount); }

    /**
     * Increments without bound or floor.
     */
    @Override
    public void addTradeCompleted() { this.maxonTradesCompleted++; }

    @Unique
    private long maxonHorseOfferSeed = 0L;  

    /**
     * A game time value, readable through getOutpostQuestReadyAt; it is loaded only inside the
     * completed-quests group.
     */
    @Unique
    private long maxonOutpostQuestReadyAt = 0L;  

    @Unique
    private String maxonOwnedHorseUuid = "";

    @Override
    public long getHorseOfferSeed() { return maxonHorseOfferSeed; }

    @Override
    public long getOutpostQuestReadyAt() { return maxonOutpostQuestReadyAt; }

    @Override
    public void setOutpostQuestReadyAt(long gameTime) { this.maxonOutpostQuestReadyAt = gameTime; }

    @Override
    public void setHorseOfferSeed(long seed) { this.maxonHorseOfferSeed = seed; }

    /**
     * Guards against a null field, so callers and saveDaotStats always receive at least an empty
     * string.
     */
    @Override
    public String getOwnedHorseUuid() { return maxonOwnedHorseUuid == null ? "" : maxonOwnedHorseUuid; }

    @Override
    public void setOwnedHorseUuid(String uuid) { this.maxonOwnedHorseUuid = uuid == null ? "" : uuid; }

    @Unique
    private int maxonQuestsCompleted = 0;  

    @Override
    public int getQuestsCompleted() { return maxonQuestsCompleted; }

    /**
     * Counter of finished quests, separate from the set of completed quest ids, which holds each
     * id once.
     */
    @Override
    public void addQuestCompleted() { this.maxonQuestsCompleted++; }

    @Override
    public void setQuestsCompleted(int amount) { this.maxonQuestsCompleted = amount; }

    @Unique
    private int maxonTestQuestCompletions = 0;

    @Override
    public int getTestQuestCompletions() { return maxonTestQuestCompletions; }

    /**
     * Floors at zero like setTradesCompleted.
     */
    @Override
    public void setTestQuestCompletions(int amount) { this.maxonTestQuestCompletions = Math.max(0, amount); }

    @Unique
    private int maxonTestQuestCommanderMask = 0;
    /**
     * Starts at -1, and readDaotStats keeps that value when a save lacks the index key.
     */
    @Unique
    private int maxonTestQuestCommanderIndex = -1;

    @Override
    public int getTestQuestCommanderMask() { return maxonTestQuestCommanderMask; }

    @Override
    public void setTestQuestCommanderMask(int mask) { this.maxonTestQuestCommanderMask = mask; }

    @Override
    public int getTestQuestCommanderIndex() { return maxonTestQuestCommanderIndex; }

    @Override
    public void setTestQuestCommanderIndex(int index) { this.maxonTestQuestCommanderIndex = index; }

    /**
     * readDaotStats clears this set in place instead of replacing it, so a reference taken earlier
     * from getUnlockedSkills still sees the loaded skills; setUnlockedSkills, by contrast, swaps
     * in a copy.
     */
    @Unique
    private Set<String> unlockedSkills = new HashSet<>();
    
    @Override
    public Set<String> getUnlockedSkills() { return unlockedSkills; }

    @Override
    public void setUnlockedSkills(Set<String> skills) { this.unlockedSkills = new HashSet<>(skills); }

    @Override
    public boolean hasSkill(String skillId) { 
        // An explicit unlock counts no matter what the config says.
        if (this.unlockedSkills.contains(skillId)) return true;
        
        // With the skills system off, some skills count as always owned
        if (!MaxonConfig.get().skillsSystemEnabled) {
            // getById may return null for an unknown id, which the next check handles by falling
            // through to false.
            ModSkill skill = ModSkill.getById(skillId);
            if (skill != null && skill.isAutoGrantedWhenSkillsDisabled()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void unlockSkill(String skillId) { this.unlockedSkills.add(skillId); }
    

    @Override
    public int getBloodlinePoints() { return daotBloodlinePoints; }

    /**
     * Point totals are stored as given, with no floor; incrementTicksPlayed also adds to the
     * bloodline total directly.
     */
    @Override
    public void setBloodlinePoints(int p) { this.daotBloodlinePoints = p; }

    @Override
    public int getTitanPoints() { return daotTitanPoints; }

    @Override
    public void setTitanPoints(int p) { this.daotTitanPoints = p; }

    @Override
    public void setTitansKilled(int titansKilled) { this.daotTitansKilled = titansKilled; }

    @Override
    public void setTicksPlayedTotal(long ticks) { this.daotTicksPlayed = ticks; }

    @Override
    public void setTicksSinceDeath(long ticks) { this.daotTicksSinceDeath = ticks; }
    
    @Override
    public int getLevel() { return daotLevel; }
    
    @Override
    public void setLevel(int level) { this.daotLevel = level; }
    
    @Override
    public int getExp() { return daotExp; }
    
    @Override
    public void setExp(int exp) { this.daotExp = exp; }
    
    @Override
    public int getSkillPoints() { return daotSkillPoints; }
    
    @Override
    public void setSkillPoints(int sp) { this.daotSkillPoints = sp; }

    @ModifyVariable(method = "method_7353", at = @At("HEAD"), argsOnly = true)
    private class_2561 replaceJamMessage(class_2561 original) {
        // The swap fires only when hasOdmMastery() is false and the incoming text is exactly "ODM
        // jammed!"; any other message passes through unchanged.
        if (!this.hasOdmMastery() && original.getString().equals("ODM jammed!")) {
            // Builds a replacement from the key gui.zenvavan.skills.odm_required via
            // class_2561.method_43471 and styles it with class_124.field_1061.
            return class_2561.method_43471("gui.zenvavan.skills.odm_required").method_27692(class_124.field_1061);
        }
        return original;
    }
    
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void saveDaotStats(class_2487 tag, CallbackInfo ci) {
        for (TraumaType type : TraumaType.values()) {
            // Writes a key for every TraumaType, zero included, so a later load overwrites each
            // timer rather than keeping stale values.
            tag.method_10569("MaxonTrauma_" + type.name(), this.getTraumaTimer(type));
        }
        tag.method_10569("DaotTitansKilled", this.daotTitansKilled);
        tag.method_10544("DaotTicksPlayed", this.daotTicksPlayed);
        tag.method_10544("DaotTicksSinceDeath", this.daotTicksSinceDeath);

        tag.method_10569("DaotLevel", this.daotLevel);
        tag.method_10569("DaotExp", this.daotExp);
        tag.method_10569("DaotSkillPoints", this.daotSkillPoints);
        tag.method_10569("DaotBloodlinePoints", this.daotBloodlinePoints);
        tag.method_10569("DaotTitanPoints", this.daotTitanPoints);
          
        tag.method_10569("MaxonBloodStage", this.maxonBloodStage);
        tag.method_10569("MaxonBladeTitanKills", this.maxonBladeTitanKills);
        tag.method_10569("MaxonBloodDryTicks", this.maxonBloodDryTicks);
          
        tag.method_10569("MaxonTitanicWillCooldown", this.maxonTitanicWillCooldown);
        tag.method_10569("MaxonWillToLiveCooldown", this.maxonWillToLiveCooldown);

        class_2499 perksList = new class_2499();
        // Null slots are written as empty strings so the list keeps five entries and each perk
        // keeps its slot position.
        for (String perkId : this.maxonEquippedPerks) {
            perksList.add(class_2519.method_23256(perkId == null ? "" : perkId));
        }
        tag.method_10566("MaxonEquippedPerks", perksList);

        class_2499 unlockedPerksList = new class_2499();
        for (String perkId : this.maxonUnlockedPerks) {
            unlockedPerksList.add(class_2519.method_23256(perkId));
        }
        tag.method_10566("MaxonUnlockedPerks", unlockedPerksList);

        tag.method_10582("MaxonActiveQuestId", this.maxonActiveQuestId);
        tag.method_10582("MaxonQuestTarget", this.maxonQuestTarget);
        tag.method_10569("MaxonQuestTitansKilled", this.maxonQuestTitansKilled);

        tag.method_10582("MaxonActiveQuestWall", this.maxonActiveQuestWall);
        tag.method_10569("MaxonDeliveryTargetX", this.maxonDeliveryTargetX);
        tag.method_10569("MaxonDeliveryTargetY", this.maxonDeliveryTargetY);
        tag.method_10569("MaxonDeliveryTargetZ", this.maxonDeliveryTargetZ);
        tag.method_10582("MaxonDeliveryTargetWall", this.maxonDeliveryTargetWall);
        tag.method_10544("MaxonDeliveryDeadlineTick", this.maxonDeliveryDeadlineTick);

        tag.method_10569("MaxonRescueTargetX", this.maxonRescueTargetX);
        tag.method_10569("MaxonRescueTargetY", this.maxonRescueTargetY);
        tag.method_10569("MaxonRescueTargetZ", this.maxonRescueTargetZ);
        tag.method_10556("MaxonRescueArrived", this.maxonRescueArrived);
        tag.method_10569("MaxonRescueTitansRequired", this.maxonRescueTitansRequired);
        tag.method_10569("MaxonRescueCadetsTotal", this.maxonRescueCadetsTotal);
        tag.method_10569("MaxonRescueCadetsAlive", this.maxonRescueCadetsAlive);
        tag.method_10544("MaxonRescueDeadlineTick", this.maxonRescueDeadlineTick);

        tag.method_10582("MaxonSurvivorUuid", this.maxonSurvivorUuid);
        tag.method_10569("MaxonSurvivorX", this.maxonSurvivorX);
        tag.method_10569("MaxonSurvivorY", this.maxonSurvivorY);
        tag.method_10569("MaxonSurvivorZ", this.maxonSurvivorZ);

        tag.method_10569("MaxonRepMaria", this.maxonRepMaria);
        tag.method_10569("MaxonRepRose", this.maxonRepRose);
        tag.method_10569("MaxonRepSina", this.maxonRepSina);

        class_2499 completedQuestsList = new class_2499();
        for (String questId : this.maxonCompletedQuests) {
            completedQuestsList.add(class_2519.method_23256(questId));
        }
        tag.method_10566("MaxonCompletedQuests", completedQuestsList);
        tag.method_10569("MaxonQuestsCompleted", this.maxonQuestsCompleted);

        tag.method_10569("MaxonTradesCompleted", this.maxonTradesCompleted);

        tag.method_10544("MaxonHorseOfferSeed", this.maxonHorseOfferSeed);
        tag.method_10544("MaxonOutpostQuestReadyAt", this.maxonOutpostQuestReadyAt);
        // Uses the getter rather than the field so a null horse id is saved as an empty string.
        tag.method_10582("MaxonOwnedHorseUuid", this.getOwnedHorseUuid());

        tag.method_10569("MaxonTestQuestCompletions", this.maxonTestQuestCompletions);
        tag.method_10569("MaxonTestQuestCommanderMask", this.maxonTestQuestCommanderMask);
        tag.method_10569("MaxonTestQuestCommanderIndex", this.maxonTestQuestCommanderIndex);

        // Skills are saved as a list of ids; readDaotStats prefers this list over the older
        // per-skill flags.
        class_2499 skillsList = new class_2499();
        for (String skillId : this.unlockedSkills) {
            skillsList.add(class_2519.method_23256(skillId));
        }
        tag.method_10566("MaxonUnlockedSkills", skillsList);

    }
    
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void readDaotStats(class_2487 tag, CallbackInfo ci) {
        for (TraumaType type : TraumaType.values()) {
            // Only types with a saved key are restored; others keep their current timer.
            if (tag.method_10545("MaxonTrauma_" + type.name())) {
                this.setTraumaTimer(type, tag.method_10550("MaxonTrauma_" + type.name()));
            }
        }
        // DaotTitansKilled acts as the sentinel for all three counters; the tick keys are read
        // without their own check.
        if (tag.method_10545("DaotTitansKilled")) {
            this.daotTitansKilled = tag.method_10550("DaotTitansKilled");
            this.daotTicksPlayed = tag.method_10537("DaotTicksPlayed");
            this.daotTicksSinceDeath = tag.method_10537("DaotTicksSinceDeath");
        }
        if (tag.method_10545("DaotBloodlinePoints")) {
            this.daotBloodlinePoints = tag.method_10550("DaotBloodlinePoints");
            this.daotTitanPoints = tag.method_10550("DaotTitanPoints");
        }
        // Equipped perks are read only when method_10573 accepts the key with its type argument;
        // otherwise the current slots stay.
        if (tag.method_10573("MaxonEquippedPerks", 9)) {
            class_2499 perksList = tag.method_10554("MaxonEquippedPerks", 8);
            // A fresh five-slot array is built: a saved list longer than five is cut off, and a
            // shorter one leaves the trailing slots null.
            this.maxonEquippedPerks = new String[5];
            for (int i = 0; i < this.maxonEquippedPerks.length && i < perksList.size(); i++) {
                String id = maxon$migratePerkId(perksList.method_10608(i));
                // The empty string written for an empty slot is turned back into null, and legacy
                // ids are migrated first.
                this.maxonEquippedPerks[i] = id.isEmpty() ? null : id;
            }
        }
        if (tag.method_10573("MaxonUnlockedPerks", 9)) {
            class_2499 unlockedPerksList = tag.method_10554("MaxonUnlockedPerks", 8);
            this.maxonUnlockedPerks = new HashSet<>();
            for (int i = 0; i < unlockedPerksList.size(); i++) {
                // Unlocked perk ids also pass through the migration, so a saved "test" comes back
                // as "cyclops".
                this.maxonUnlockedPerks.add(maxon$migratePerkId(unlockedPerksList.method_10608(i)));
            }
        }
        if (tag.method_10545("MaxonActiveQuestId")) {
            this.maxonActiveQuestId = tag.method_10558("MaxonActiveQuestId");
            this.maxonQuestTarget = tag.method_10558("MaxonQuestTarget");
            this.maxonQuestTitansKilled = tag.method_10550("MaxonQuestTitansKilled");
        }

        // From here the wall, delivery coordinates and rescue and survivor fields are read with no
        // presence check, so a save without them replaces the current values with the tag's result
        // for a missing key.
        this.maxonActiveQuestWall = tag.method_10558("MaxonActiveQuestWall");
        this.maxonDeliveryTargetX = tag.method_10550("MaxonDeliveryTargetX");
        this.maxonDeliveryTargetY = tag.method_10550("MaxonDeliveryTargetY");
        this.maxonDeliveryTargetZ = tag.method_10550("MaxonDeliveryTargetZ");
        this.maxonDeliveryTargetWall = tag.method_10558("MaxonDeliveryTargetWall");

        if (tag.method_10545("MaxonDeliveryDeadlineTick")) {
            this.maxonDeliveryDeadlineTick = tag.method_10537("MaxonDeliveryDeadlineTick");
        }
        this.maxonRescueTargetX = tag.method_10550("MaxonRescueTargetX");
        this.maxonRescueTargetY = tag.method_10550("MaxonRescueTargetY");
        this.maxonRescueTargetZ = tag.method_10550("MaxonRescueTargetZ");
        this.maxonRescueArrived = tag.method_10577("MaxonRescueArrived");
        this.maxonRescueTitansRequired = tag.method_10550("MaxonRescueTitansRequired");
        this.maxonRescueCadetsTotal = tag.method_10550("MaxonRescueCadetsTotal");
        this.maxonRescueCadetsAlive = tag.method_10550("MaxonRescueCadetsAlive");
        if (tag.method_10545("MaxonRescueDeadlineTick")) {
            this.maxonRescueDeadlineTick = tag.method_10537("MaxonRescueDeadlineTick");
        }

        this.maxonSurvivorUuid = tag.method_10558("MaxonSurvivorUuid");
        this.maxonSurvivorX = tag.method_10550("MaxonSurvivorX");
        this.maxonSurvivorY = tag.method_10550("MaxonSurvivorY");
        this.maxonSurvivorZ = tag.method_10550("MaxonSurvivorZ");

        // MaxonRepMaria is the sentinel for all three walls, and the values are assigned directly,
        // not through setReputation's clamp.
        if (tag.method_10545("MaxonRepMaria")) {
            this.maxonRepMaria = tag.method_10550("MaxonRepMaria");
            this.maxonRepRose = tag.method_10550("MaxonRepRose");
            this.maxonRepSina = tag.method_10550("MaxonRepSina");
        }

        // The completed-quests list gates not only the ids but also the quest and trade counters
        // and the horse and outpost fields, so a save without the list leaves all of them
        // untouched.
        if (tag.method_10573("MaxonCompletedQuests", 9)) {
            class_2499 completedQuestsList = tag.method_10554("MaxonCompletedQuests", 8);
            this.maxonCompletedQuests = new HashSet<>();
            for (int i = 0; i < completedQuestsList.size(); i++) {
                this.maxonCompletedQuests.add(completedQuestsList.method_10608(i));
            }
            this.maxonQuestsCompleted = tag.method_10550("MaxonQuestsCompleted");

            this.maxonTradesCompleted = tag.method_10550("MaxonTradesCompleted");

            this.maxonHorseOfferSeed = tag.method_10537("MaxonHorseOfferSeed");
            this.maxonOutpostQuestReadyAt = tag.method_10537("MaxonOutpostQuestReadyAt");
            this.maxonOwnedHorseUuid = tag.method_10558("MaxonOwnedHorseUuid");
        }

        // Must run after the completed-quests load: a save with no completion count but with
        // "test_quest" among completed ids gets a count of 1.
        if (tag.method_10545("MaxonTestQuestCompletions")) {
            this.maxonTestQuestCompletions = tag.method_10550("MaxonTestQuestCompletions");
        } else if (this.maxonCompletedQuests.contains("test_quest")) {
            this.maxonTestQuestCompletions = 1;
        }
        // The mask is read unconditionally, while the index is restored only when present so its
        // -1 default survives.
        this.maxonTestQuestCommanderMask = tag.method_10550("MaxonTestQuestCommanderMask");
        if (tag.method_10545("MaxonTestQuestCommanderIndex")) {
            this.maxonTestQuestCommanderIndex = tag.method_10550("MaxonTestQuestCommanderIndex");
        }

        // MaxonTitanicWillCooldown is the sentinel for both cooldowns.
        if (tag.method_10545("MaxonTitanicWillCooldown")) {
            this.maxonTitanicWillCooldown = tag.method_10550("MaxonTitanicWillCooldown");
            this.maxonWillToLiveCooldown = tag.method_10550("MaxonWillToLiveCooldown");
        }

        // MaxonBloodStage gates all three blood fields, which are then assigned without the
        // setters' range checks.
        if (tag.method_10545("MaxonBloodStage")) {
            this.maxonBloodStage = tag.method_10550("MaxonBloodStage");
            this.maxonBladeTitanKills = tag.method_10550("MaxonBladeTitanKills");
            this.maxonBloodDryTicks = tag.method_10550("MaxonBloodDryTicks");
        }

        // Without DaotLevel only the level resets to 1; experience and skill points keep their
        // current values.
        if (tag.method_10545("DaotLevel")) {
            this.daotLevel = tag.method_10550("DaotLevel");
            this.daotExp = tag.method_10550("DaotExp");
            this.daotSkillPoints = tag.method_10550("DaotSkillPoints");
        } else {
            this.daotLevel = 1;
        }

        // Cleared first so skills held before loading never merge with the saved ones.
        this.unlockedSkills.clear();
        // When the id list is absent the legacy flags below are read; each missing flag adds
        // nothing.
        if (tag.method_10573("MaxonUnlockedSkills", 9)) {
            class_2499 skillsList = tag.method_10554("MaxonUnlockedSkills", 8);
            for (int i = 0; i < skillsList.size(); i++) {
                this.unlockedSkills.add(skillsList.method_10608(i));
            }
        } else {
            // Older saves stored each skill as its own boolean flag
            if (tag.method_10577("DaotOdmMastery")) this.unlockedSkills.add("odm_mastery");
            if (tag.method_10577("DaotDashMastery")) this.unlockedSkills.add("dash_mastery");
            if (tag.method_10577("DaotConnectorMastery")) this.unlockedSkills.add("connector_mastery");
            if (tag.method_10577("UngrabingMastery")) this.unlockedSkills.add("ungrabing_mastery");
            if (tag.method_10577("DaotBloodlineAwakening")) this.unlockedSkills.add("bloodline_awakening");
            if (tag.method_10577("DaotShifterRegen")) this.unlockedSkills.add("shifter_regen");
        }

    }

    // Maps the old "test" perk id to "cyclops"
    @Unique
    private static String maxon$migratePerkId(String id) {
        // Calling equals on the literal lets a null id pass through as null instead of throwing;
        // every other id is returned unchanged.
        return "test".equals(id) ? "cyclops" : id;
    }

    @Override
    public String[] getEquippedPerks() {
        // Repairs a null or wrongly sized array, so callers can always index slots 0 to 4.
        if (this.maxonEquippedPerks == null || this.maxonEquippedPerks.length != 5) {
            this.maxonEquippedPerks = new String[5];
        }
        return this.maxonEquippedPerks;
    }

    @Override
    public void setEquippedPerk(int slot, String perkId) {
        String[] slots = this.getEquippedPerks();
        // Out-of-range slots are ignored silently; setEquippedPerk(5, "x") changes nothing.
        if (slot < 0 || slot >= slots.length) {
            return;
        }
        // Both null and empty ids clear the slot, matching the null used for empty slots
        // elsewhere.
        slots[slot] = (perkId == null || perkId.isEmpty()) ? null : perkId;
    }

    @Override
    public boolean hasPerk(String perkId) {
        if (perkId == null) {
            return false;
        }
        // Goes through getEquippedPerks so a missing array is repaired rather than iterated as
        // null; empty slots never match because perkId is non-null.
        for (String id : this.getEquippedPerks()) {
            if (perkId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getTitansKilled() { return daotTitansKilled; }
    
    @Override
    public void addTitanKill() { daotTitansKilled++; }
    
    @Override
    public int getBloodStage() { return maxonBloodStage; }
    
    /**
     * Clamped to 0 through 3: a request for 5 stores 3, and -1 stores 0.
     */
    @Override
    public void setBloodStage(int stage) { this.maxonBloodStage = Math.max(0, Math.min(3, stage)); }
    
    @Override
    public int getBladeTitanKills() { return maxonBladeTitanKills; }
    
    /**
     * Kill count and dry ticks are floored at zero, with no upper bound.
     */
    @Override
    public void setBladeTitanKills(int kills) { this.maxonBladeTitanKills = Math.max(0, kills); }
    
    @Override
    public int getBloodDryTicks() { return maxonBloodDryTicks; }
    
    @Override
    public void setBloodDryTicks(int ticks) { this.maxonBloodDryTicks = Math.max(0, ticks); }

    @Override
    public int getTitanicWillCooldown() { return maxonTitanicWillCooldown; }

    @Override
    public void setTitanicWillCooldown(int ticks) { this.maxonTitanicWillCooldown = Math.max(0, ticks); }

    @Override
    public int getWillToLiveCooldown() { return maxonWillToLiveCooldown; }

    @Override
    public void setWillToLiveCooldown(int ticks) { this.maxonWillToLiveCooldown = Math.max(0, ticks); }

    @Override
    public long getTicksPlayedTotal() { return daotTicksPlayed; }
    
    @Override
    public void incrementTicksPlayed() {
        // Both counters advance each call, so ticks since death can never exceed total ticks
        // unless set directly.
        daotTicksPlayed++;
        daotTicksSinceDeath++;
        
        // Grant bloodline points every configured number of ticks
        int ptInterval = MaxonConfig.get().bloodlinePointsTicks;
        int ptAmount = MaxonConfig.get().bloodlinePointsAmount;
        // The interval must be positive, which also avoids a modulo by zero. With an interval of
        // 1200, points are added when the total reaches 1200, 2400 and so on, based on total
        // ticks, not ticks since death.
        if (ptInterval > 0 && daotTicksPlayed % ptInterval == 0) {
            daotBloodlinePoints += ptAmount;
        }
    }

    @Inject(method = "method_7318", at = @At("TAIL"))
    private void maxon$forceTraumaPose(CallbackInfo ci) {
        // Acts only while leg trauma is active, and runs after method_7318 has set its own pose,
        // so this one takes its place.
        if (this.hasTrauma(TraumaType.LEGS)) {
            class_1657 player = (class_1657) (Object) this;
            // The pose is forced only when method_5681, method_6128 and method_6113 all return
            // false; if any is true the pose from method_7318 stays.
            if (!player.method_5681() && !player.method_6128() && !player.method_6113()) {
                player.method_18380(class_4050.field_18081);
            }
        }
    }
    
    @Override
    public long getTicksSinceDeath() { return daotTicksSinceDeath; }
    
    /**
     * Only this counter returns to zero; total ticks played and bloodline grants are unaffected.
     */
    @Override
    public void resetTicksSinceDeath() { this.daotTicksSinceDeath = 0; }
}
