/*
 * Unlocks perks in response to server events and tells the player. The public entry points first
 * check that the player does not already own the perk, then call unlock. unlock records the id,
 * reapplies attributes, syncs the loadout to the client, and plays a chat message and a sound.
 * When the perks system is disabled in config, nothing is recorded or sent.
 */
package com.zenvavan.perk;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.IPlayerStats;

import daot.BladeItem;
import daot.OgreTitanEntity;
import daot.OgreTitanNapeEntity;
import daot.ThunderSpearEntity;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Grants perks from server events.
 */
public final class PerkUnlockHandler {

    private PerkUnlockHandler() {
    }

    /**
     * The grant goes through only while perksSystemEnabled is on; with it off, every caller here
     * silently grants nothing.
     */
    private static void unlock(class_3222 player, IPlayerStats stats, ModPerk perk) {
        if (!MaxonConfig.get().perksSystemEnabled) {
            return; // perks system is disabled
        }
        // Storing the id before refreshAndSync ensures the unlocked list sent to the client
        // already contains the new perk.
        stats.unlockPerk(perk.getId());
        PerkManager.refreshAndSync(player);

        // Sends a chat message whose argument is the translated perk name, styled with two
        // formatting codes.
        player.method_7353(class_2561.method_43469("message.zenvavan.perk.unlocked",
                class_2561.method_43471(perk.getNameKey())).method_27695(class_124.field_1065, class_124.field_1067), false);
        player.method_17356(class_3417.field_15195, class_3419.field_15250, 1.0F, 1.0F);
    }

    /**
     * Grants CYCLOPS to a server player whose weapon kill is an Ogre Titan.
     */
    public static void onWeaponTitanKill(class_1657 player, class_1309 target, boolean causedByThunderSpear) {
        // Only server players can hold or sync perks, so client-side calls end here.
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        // Only a direct OgreTitanEntity target counts in this path; a nape entity does not.
        if (!(target instanceof OgreTitanEntity)) {
            return;
        }
        IPlayerStats stats = (IPlayerStats) serverPlayer;
        if (stats.hasUnlockedPerk(ModPerk.CYCLOPS.getId())) {
            return;
        }
        unlock(serverPlayer, stats, ModPerk.CYCLOPS);
    }

    /**
     * Unlike onWeaponTitanKill, this path also counts a nape kill and checks the weapon afterward.
     */
    public static void onTitanKilled(class_3222 player, class_1309 killedEntity) {
        if (!isOgreTitanKill(killedEntity)) {
            return;
        }
        IPlayerStats stats = (IPlayerStats) player;
        if (stats.hasUnlockedPerk(ModPerk.CYCLOPS.getId())) {
            return;
        }
        // Either the killing damage came directly from a thunder spear entity, or the player holds
        // a blade in either hand.
        if (killedByThunderSpear(killedEntity) || killedByBlade(player)) {
            unlock(player, stats, ModPerk.CYCLOPS);
        }
    }

    private static boolean isOgreTitanKill(class_1309 killedEntity) {
        if (killedEntity instanceof OgreTitanEntity) {
            return true;
        }
        // A nape counts only while it still has a parent titan; an orphaned nape grants nothing.
        return killedEntity instanceof OgreTitanNapeEntity nape && nape.getParentTitan() != null;
    }

    private static boolean killedByThunderSpear(class_1309 killedEntity) {
        // The recent damage source may be null, in which case this returns false.
        class_1282 source = killedEntity.method_6081();
        return source != null && source.method_5526() instanceof ThunderSpearEntity;
    }

    /**
     * Checks the items held when the event fires, not the item that dealt the damage.
     */
    private static boolean killedByBlade(class_3222 player) {
        class_1799 mainHand = player.method_6047();
        class_1799 offHand = player.method_6079();
        return mainHand.method_7909() instanceof BladeItem || offHand.method_7909() instanceof BladeItem;
    }

    /** Unlocks the perk unless the player already has it. */
    public static void grantPerk(class_3222 player, ModPerk perk) {
        // The ownership check comes first, so repeat grants send no message or sync.
        IPlayerStats stats = (IPlayerStats) player;
        if (stats.hasUnlockedPerk(perk.getId())) {
            return;
        }
        unlock(player, stats, perk);
    }
}
