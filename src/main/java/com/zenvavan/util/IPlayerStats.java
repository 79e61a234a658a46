/*
 * Contract for per-player state: counters, tick timers, quest targets stored as separate x/y/z
 * ints, reputation per Wall, and string-id sets for quests, perks and skills. Implementations own
 * the storage. The default methods build on it, turning the test-quest commander mask into
 * per-index flags and single skills into boolean properties through hasSkill, unlockSkill and
 * getUnlockedSkills. The static helpers derive test-quest requirements from a completion count, so
 * that count is what raises difficulty.
 */
package com.zenvavan.util;

import java.util.Set;

public interface IPlayerStats {
    /**
     * Test-quest tuning: base amounts at zero completions and the increase per completion, used by
     * the two static helpers below.
     */
    int TEST_QUEST_BASE_TITANS = 3;
    int TEST_QUEST_BASE_WHEAT = 2;
    int TEST_QUEST_TITANS_STEP = 2;
    int TEST_QUEST_WHEAT_STEP = 2;

    int getTitansKilled();
    void addTitanKill();
    void setTitansKilled(int kills);
    long getTicksPlayedTotal();
    void incrementTicksPlayed();
    void setTicksPlayedTotal(long ticks);
    long getTicksSinceDeath();
    void resetTicksSinceDeath();
    void setTicksSinceDeath(long ticks);
    /**
     * Trauma timers are kept per TraumaType, and hasTrauma is a separate query, so this interface
     * does not fix how a timer value maps to an active trauma.
     */
    int getTraumaTimer(TraumaType type);
    void setTraumaTimer(TraumaType type, int timer);
    boolean hasTrauma(TraumaType type);

    String getActiveQuestId();
    String getActiveQuestTarget();
    /**
     * Quest id and target change together in one call; kill progress and the wall id have their
     * own setters.
     */
    void setActiveQuest(String questId, String target);
    int getQuestTitansKilled();
    void setQuestTitansKilled(int kills);
    String getActiveQuestWall();
    void setActiveQuestWall(String wallId);

    int getDeliveryTargetX();
    int getDeliveryTargetY();
    int getDeliveryTargetZ();
    /**
     * The delivery target is written as three ints in one call, alongside a wall id and a deadline
     * in ticks.
     */
    void setDeliveryTarget(int x, int y, int z);
    String getDeliveryTargetWall();
    void setDeliveryTargetWall(String wallId);
    long getDeliveryDeadlineTick();
    void setDeliveryDeadlineTick(long deadline);

    // --- Задание «спасти группу» (rescue) ---
    int getRescueTargetX();
    int getRescueTargetY();
    int getRescueTargetZ();
    void setRescueTarget(int x, int y, int z);
    /**
     * Rescue progress is split over an arrival flag, a titan requirement, total and alive cadet
     * counts, and a deadline, each with its own setter; nothing here keeps alive at or below
     * total.
     */
    boolean isRescueArrived();
    void setRescueArrived(boolean arrived);
    int getRescueTitansRequired();
    void setRescueTitansRequired(int required);
    /** Размер спасаемой группы. */
    int getRescueCadetsTotal();
    void setRescueCadetsTotal(int total);
    int getRescueCadetsAlive();
    void setRescueCadetsAlive(int alive);
    long getRescueDeadlineTick();
    void setRescueDeadlineTick(long deadline);

    // --- Выживший ---
    /** UUID выжившего. */
    String getSurvivorUuid();
    void setSurvivorUuid(String uuid);
    int getSurvivorX();
    int getSurvivorY();
    int getSurvivorZ();
    void setSurvivorPos(int x, int y, int z);

    int getReputation(Wall wall);
    void setReputation(Wall wall, int value);
    /**
     * setReputation overwrites the value for a wall, while addReputation applies a signed delta to
     * it.
     */
    void addReputation(Wall wall, int delta);

    /** ID выполненных квестов. */
    java.util.Set<String> getCompletedQuests();
    /**
     * The set of completed ids and the getQuestsCompleted total are separate values with separate
     * setters, so one is not derived from the other.
     */
    void setCompletedQuests(java.util.Set<String> quests);
    boolean hasCompletedQuest(String questId);
    void markQuestCompleted(String questId);
    /** Всего выполнено квестов. */
    int getQuestsCompleted();
    void addQuestCompleted();
    void setQuestsCompleted(int count);
    /** Число выполнений «Теста»; от него растёт сложность. */
    int getTestQuestCompletions();
    /**
     * Feeds the static helpers below; negative counts are treated as zero there.
     */
    void setTestQuestCompletions(int count);

    /**
     * Битовая маска командиров, у которых «Тест» уже сдан.
     */
    int getTestQuestCommanderMask();
    /**
     * Bit i set means the commander at index i has already passed the test quest.
     */
    void setTestQuestCommanderMask(int mask);
    /** Индекс командира «Теста». */
    int getTestQuestCommanderIndex();
    void setTestQuestCommanderIndex(int index);

    /**
     * The index is checked against 0..31 because Java masks int shift distances to five bits:
     * without it, idx 32 would test bit 0 and idx -1 would test bit 31. Example: mask 0b1010
     * reports true only for idx 1 and 3.
     */
    default boolean hasCompletedTestQuestAt(int idx) {
        return idx >= 0 && idx < 32 && (getTestQuestCommanderMask() & (1 << idx)) != 0;
    }

    /**
     * ORs in one bit, keeping earlier commanders; an index outside 0..31 is ignored without error,
     * and marking a set bit leaves the mask unchanged.
     */
    default void markTestQuestCompletedAt(int idx) {
        if (idx >= 0 && idx < 32) setTestQuestCommanderMask(getTestQuestCommanderMask() | (1 << idx));
    }

    /** Сколько титанов требуется в «Тесте» для данного числа выполнений — тянет сложность вверх. */
    static int testQuestTitansRequired(int completions) {
        // Example: 0 completions give 3 + 2*0 = 3 titans, 2 give 3 + 2*2 = 7; a negative count is
        // clamped to 0 and also gives 3.
        int c = Math.max(0, completions);
        return TEST_QUEST_BASE_TITANS + TEST_QUEST_TITANS_STEP * c;
    }

    /** Сколько пшеницы требуется в «Тесте» для данного числа выполнений. */
    static int testQuestWheatRequired(int completions) {
        // Example: 3 completions give 2 + 2*3 = 8 wheat.
        int c = Math.max(0, completions);
        return TEST_QUEST_BASE_WHEAT + TEST_QUEST_WHEAT_STEP * c;
    }

    // --- Прогрессия ---
    int getLevel();
    /**
     * Level, experience and the three point pools are plain get/set pairs; nothing in this
     * interface derives level from experience.
     */
    void setLevel(int level);
    int getExp();
    void setExp(int exp);
    int getSkillPoints();
    void setSkillPoints(int points);
    int getBloodlinePoints();
    void setBloodlinePoints(int points);
    int getTitanPoints();
    void setTitanPoints(int points);

    // --- Кровь ---
    /** Стадия крови на игроке. */
    int getBloodStage();
    void setBloodStage(int stage);
    /** Убийства титанов клинком. */
    int getBladeTitanKills();
    void setBladeTitanKills(int kills);
    /** Тики без крови (таймер высыхания). */
    int getBloodDryTicks();
    void setBloodDryTicks(int ticks);

    /** Кулдаун «Титанической воли» в тиках. */
    int getTitanicWillCooldown();
    void setTitanicWillCooldown(int ticks);

    /** Кулдаун «Воли к жизни» в тиках. */
    int getWillToLiveCooldown();
    void setWillToLiveCooldown(int ticks);

    // --- Экипированные перки ---
    /** Экипированные перки игрока по слотам. */
    String[] getEquippedPerks();
    /**
     * Perks are equipped by slot: the getter returns the whole array, setEquippedPerk writes one
     * slot, and hasPerk asks about equipped perks, not learned ones.
     */
    void setEquippedPerk(int slot, String perkId);
    /** Экипирован ли перк. */
    boolean hasPerk(String perkId);

    // --- Изученные перки (набор) ---
    /** Все перки, которые игрок изучил. */
    Set<String> getUnlockedPerks();
    void setUnlockedPerks(Set<String> perks);
    /**
     * Learned perks are a separate set: hasUnlockedPerk checks it, while hasPerk checks the
     * equipped slots.
     */
    boolean hasUnlockedPerk(String perkId);
    /** Добавить перк в изученные. */
    void unlockPerk(String perkId);

    // --- Лавка ---
    /** Сид предложений лошадей. */
    long getHorseOfferSeed();
    /**
     * HorseOffer.generate is deterministic in its seed and index, so offers derived from an
     * unchanged seed stay the same.
     */
    void setHorseOfferSeed(long seed);
    /** Игровое время, когда квест аванпоста снова доступен. */
    long getOutpostQuestReadyAt();
    void setOutpostQuestReadyAt(long tick);
    /** Всего завершённых сделок. */
    int getTradesCompleted();
    void setTradesCompleted(int completions);
    void addTradeCompleted();

    // --- Своя лошадь ---
    /** UUID лошади игрока. */
    String getOwnedHorseUuid();
    void setOwnedHorseUuid(String uuid);

    // --- Навыки ---
    /** Изученные навыки. */
    Set<String> getUnlockedSkills();
    void setUnlockedSkills(Set<String> skills);
    /**
     * Skill ids are plain strings; the default helpers below wrap fixed ids such as odm_mastery.
     */
    boolean hasSkill(String skillId);
    /** Отмечает навык изученным. */
    void unlockSkill(String skillId);

    /** Хелперы для отдельных навыков в виде булевых свойств. */
    default boolean hasOdmMastery() { return hasSkill("odm_mastery"); }
    /**
     * Setting true goes through unlockSkill, but false removes the id directly from the set
     * getUnlockedSkills returns, so clearing sticks only if that set is the stored one rather than
     * a copy.
     */
    default void setOdmMastery(boolean v) { if (v) unlockSkill("odm_mastery"); else getUnlockedSkills().remove("odm_mastery"); }

    default boolean hasDashMastery() { return hasSkill("dash_mastery"); }
    default void setDashMastery(boolean v) { if (v) unlockSkill("dash_mastery"); else getUnlockedSkills().remove("dash_mastery"); }

    default boolean hasConnectorMastery() { return hasSkill("connector_mastery"); }
    default void setConnectorMastery(boolean v) { if (v) unlockSkill("connector_mastery"); else getUnlockedSkills().remove("connector_mastery"); }

    default boolean hasUngrabingMastery() { return hasSkill("ungrabing_mastery"); }
    /**
     * Rider hooks and rider dismount have query helpers only, with no matching setters; they are
     * granted through unlockSkill with their ids.
     */
    default boolean hasRiderHooks() { return hasSkill("rider_hooks"); }
    default boolean hasRiderDismount() { return hasSkill("rider_dismount"); }
    default void setUngrabingMastery(boolean v) { if (v) unlockSkill("ungrabing_mastery"); else getUnlockedSkills().remove("ungrabing_mastery"); }

    default boolean hasBloodlineAwakening() { return hasSkill("bloodline_awakening"); }
    default void setBloodlineAwakening(boolean v) { if (v) unlockSkill("bloodline_awakening"); else getUnlockedSkills().remove("bloodline_awakening"); }

    default boolean hasShifterRegen() { return hasSkill("shifter_regen"); }
    default void setShifterRegen(boolean v) { if (v) unlockSkill("shifter_regen"); else getUnlockedSkills().remove("shifter_regen"); }
}
