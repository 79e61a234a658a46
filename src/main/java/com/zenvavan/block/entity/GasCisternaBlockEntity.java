/*
 * Keeps a gas tank of up to 5000 units inside a furnace-style block entity and moves gas between
 * the tank and two item slots on each server tick. serverTickCisterna turns ice burst clusters in
 * slot 0 into gas and empties canisters in slot 0 into the tank. In slot 1 it either tops up a
 * canister from the tank or empties an ODM item into it. Flags and progress live in the inherited
 * dataAccess, while storedGas is saved under the StoredGas key and copied into item components by
 * method_57567. Each change ends in method_5431, which on one side also calls method_8413 with the
 * current state.
 */
package com.zenvavan.block.entity;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.block.GasCisternaBlock;
import com.zenvavan.menu.GasCisternaMenu;
import com.zenvavan.util.OdmGasHelper;

import daot.DannysAot;
import daot.GasCanisterItem;
import daot.IceburstFurnaceBlockEntity;
import daot.ModSounds;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GasCisternaBlockEntity extends IceburstFurnaceBlockEntity implements GeoBlockEntity, ExtendedScreenHandlerFactory<class_2338> {
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   /**
    * The tick code writes 5000 as a literal instead of reading this constant, so a new capacity
    * has to be changed in both places.
    */
   public static final int TANK_CAPACITY = 5000;
   private int storedGas = 0;

   public GasCisternaBlockEntity(class_2338 pos, class_2680 state) {
      super(pos, state);
   }

   public int getStoredGas() {
      return this.storedGas;
   }

   /**
    * Removes at most the stored amount and returns what was actually taken: amount 30 with
    * storedGas 12 returns 12 and leaves 0. method_5431 runs only when something was removed, so a
    * call on an empty tank changes nothing.
    */
   public int takeGas(int amount) {
      int toTake = Math.min(amount, this.storedGas);
      this.storedGas -= toTake;
      if (toTake > 0) {
         this.method_5431();
      }

      return toTake;
   }

   public class_2561 method_5476() {
      return this.method_11010().method_26204().method_9518();
   }

   public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
      return new GasCisternaMenu(containerId, inventory, this, this.method_11016());
   }

   public class_2338 getScreenOpeningData(class_3222 player) {
      return this.method_11016();
   }

   public class_2591<?> method_11017() {
      return MaxonDaotAddon.GAS_CISTERNA_ENTITY;
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   public int method_5444() {
      return 99;
   }

   /**
    * Matches the slots serverTickCisterna reads. Slot 0 takes clusters to burn or canisters to
    * empty, and slot 1 takes canisters to fill or ODM items to empty. Any other index rejects
    * every stack.
    */
   public boolean method_5437(int slot, class_1799 stack) {
      if (slot == 0) {
         return stack.method_31574(DannysAot.ICE_BURST_CLUSTER) || stack.method_7909() instanceof GasCanisterItem;
      } else if (slot == 1) {
         return stack.method_7909() instanceof GasCanisterItem || OdmGasHelper.isOdm(stack);
      } else {
         return false;
      }
   }

   public class_2487 method_16887(class_7225.class_7874 registries) {
      return this.method_38244(registries);
   }

   protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
      super.method_11014(tag, registries);
      this.storedGas = tag.method_10550("StoredGas");
   }

   protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
      super.method_11007(tag, registries);
      tag.method_10569("StoredGas", this.storedGas);
   }

   /**
    * Does nothing extra when field_11863 is null. The "id" entry is removed before the emptiness
    * check, so a tag holding only the id adds nothing. Otherwise the tag goes through method_38238
    * with this entity's type and is stored under field_49611.
    */
   protected void method_57567(class_9323.class_9324 builder) {
      super.method_57567(builder);
      if (this.field_11863 != null) {
         class_2487 tag = this.method_58692(this.field_11863.method_30349());
         this.method_57569(tag);
         tag.method_10551("id");
         if (!tag.method_33133()) {
            class_2586.method_38238(tag, this.method_11017());
            builder.method_57840(class_9334.field_49611, class_9279.method_57456(tag));
         }
      }

   }

   @Nullable
   public class_2596<class_2602> method_38235() {
      return (class_2596)class_2622.method_38585(this);
   }

   /**
    * After the inherited call, runs method_8413 with the unchanged state and flag 3, but only when
    * field_11863 is set and its field_9236 is false. takeGas and serverTickCisterna route every
    * gas change through here.
    */
   public void method_5431() {
      super.method_5431();
      if (this.field_11863 != null && !this.field_11863.field_9236) {
         this.field_11863.method_8413(this.method_11016(), this.method_11010(), this.method_11010(), 3);
      }

   }

   public static void serverTickCisterna(class_1937 level, class_2338 pos, class_2680 state, GasCisternaBlockEntity entity) {
      // In dataAccess, index 0 is the lit flag, index 1 the slot 1 transfer flag and index 2 the
      // cluster progress. The lit value is sampled before and after the transfers, so the block
      // state is rewritten only when it flips.
      boolean wasLit = entity.dataAccess.method_17390(0) > 0;
      boolean changed = false;
      class_1799 primary = entity.method_5438(0);
      class_1799 secondary = entity.method_5438(1);
      boolean canFillTank = !primary.method_7960() && primary.method_31574(DannysAot.ICE_BURST_CLUSTER) && entity.storedGas < 5000;
      if (canFillTank) {
         entity.dataAccess.method_17391(0, 1);
         // Progress rises by 2 per tick and resets at 80, so one cluster takes 40 ticks and yields
         // 25 gas, and an empty tank needs 200 clusters to fill. Near the top the gain is clamped:
         // 4990 becomes 5000 and the cluster is still consumed.
         int progress = entity.dataAccess.method_17390(2) + 2;
         entity.dataAccess.method_17391(2, progress);
         if (progress >= 80) {
            entity.dataAccess.method_17391(2, 0);
            entity.storedGas = Math.min(entity.storedGas + 25, 5000);
            primary.method_7934(1);
            level.method_8396((class_1657)null, pos, ModSounds.STEAM_POOF, class_3419.field_15245, 1.0F, 2.0F);
            changed = true;
         }
      } else {
         // With no cluster or with a full tank, progress drops to 0, so a partly burned cluster
         // starts over.
         entity.dataAccess.method_17391(2, 0);
         entity.dataAccess.method_17391(0, 0);
      }

      int transfer;
      // Empties a canister by at most 5 per tick, bounded by free space. A canister holding 3 with
      // 100 free moves 3, while a full tank moves 0 and leaves the canister untouched.
      if (!primary.method_7960() && primary.method_7909() instanceof GasCanisterItem) {
         int loadedCanisterGas = GasCanisterItem.getGas(primary);
         int freeSpace = 5000 - entity.storedGas;
         transfer = Math.min(Math.min(5, loadedCanisterGas), freeSpace);
         if (transfer > 0) {
            GasCanisterItem.setGas(primary, loadedCanisterGas - transfer);
            entity.storedGas += transfer;
            changed = true;
         }
      }

      // Fills a canister towards 500 by at most 5 per tick: a canister at 498 with 100 in the tank
      // moves 2. Index 1 stays 1 only while gas actually moves. When the tank is empty this branch
      // is skipped and the ODM check below runs instead.
      if (!secondary.method_7960() && secondary.method_7909() instanceof GasCanisterItem && entity.storedGas > 0) {
         int canisterGas = GasCanisterItem.getGas(secondary);
         if (canisterGas < 500) {
            transfer = Math.min(Math.min(5, entity.storedGas), 500 - canisterGas);
            if (transfer > 0) {
               GasCanisterItem.setGas(secondary, canisterGas + transfer);
               entity.storedGas -= transfer;
               entity.dataAccess.method_17391(1, 1);
               changed = true;
            }
         } else {
            entity.dataAccess.method_17391(1, 0);
         }
      } else if (OdmGasHelper.isOdm(secondary)) {
         int odmGas = OdmGasHelper.getGas(secondary);
         int freeSpace = 5000 - entity.storedGas;
         transfer = Math.min(Math.min(5, odmGas), freeSpace);
         if (transfer > 0) {
            OdmGasHelper.setGas(secondary, odmGas - transfer);
            entity.storedGas += transfer;
            entity.dataAccess.method_17391(1, 1);
            changed = true;
         } else {
            entity.dataAccess.method_17391(1, 0);
         }
      } else {
         entity.dataAccess.method_17391(1, 0);
      }

      boolean isLit = entity.dataAccess.method_17390(0) > 0;
      if (wasLit != isLit) {
         changed = true;
         level.method_8652(pos, (class_2680)state.method_11657(GasCisternaBlock.LIT, isLit), 3);
      }

      // method_5431 is called once per tick at most, however many of the steps above changed
      // something.
      if (changed) {
         entity.method_5431();
      }

   }
}
