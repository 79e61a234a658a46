/*
 * Holds 11 item slots for a box block: slots 0 to 3 for blades or blade components, 4 and 5 for
 * gas canisters, and 6 to 10 for thunder spears. Three extra fields mark a delivery box, hold its
 * owner id string and record whether its seal is broken, and they are saved and read next to the
 * items. Rendering picks an open or close animation from the block state's OPEN property.
 * method_5431 also calls method_8413 when field_11863 is set and field_9236 is false.
 */
package com.zenvavan.block.entity;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.block.SwordBoxBlock;
import com.zenvavan.menu.SwordBoxMenu;

import daot.BladeComponentItem;
import daot.BladeItem;
import daot.GasCanisterItem;
import daot.ThunderSpearItem;

import net.minecraft.class_1262;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2621;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SwordBoxBlockEntity extends class_2621 implements GeoBlockEntity {
   private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
   /**
    * The list is replaced as a whole on load and by method_11281, so a reference kept from earlier
    * may no longer be the live list.
    */
   private class_2371<class_1799> items;
   private boolean maxonDeliveryBox;
   /**
    * The constructor and setter never leave this null: the setter turns null into an empty string.
    */
   private String maxonDeliveryOwnerUuid;
   private boolean maxonSealBroken;
   private static final RawAnimation OPEN_ANIM;
   private static final RawAnimation CLOSE_ANIM;

   public boolean isMaxonDeliveryBox() {
      return this.maxonDeliveryBox;
   }

   public void setMaxonDeliveryBox(boolean value) {
      this.maxonDeliveryBox = value;
   }

   public String getMaxonDeliveryOwnerUuid() {
      return this.maxonDeliveryOwnerUuid;
   }

   public void setMaxonDeliveryOwnerUuid(String uuid) {
      this.maxonDeliveryOwnerUuid = uuid == null ? "" : uuid;
   }

   public boolean isMaxonSealBroken() {
      return this.maxonSealBroken;
   }

   public void setMaxonSealBroken(boolean value) {
      this.maxonSealBroken = value;
   }

   public SwordBoxBlockEntity(class_2338 pos, class_2680 state) {
      super(MaxonDaotAddon.SWORD_BOX_ENTITY, pos, state);
      this.items = class_2371.method_10213(11, class_1799.field_8037);
      this.maxonDeliveryBox = false;
      this.maxonDeliveryOwnerUuid = "";
      this.maxonSealBroken = false;
   }

   protected class_2371<class_1799> method_11282() {
      return this.items;
   }

   protected void method_11281(class_2371<class_1799> items) {
      this.items = items;
   }

   public int method_5439() {
      return 11;
   }

   protected class_2561 method_17823() {
      return class_2561.method_43471("container.zenvavan.sword_box");
   }

   protected class_1703 method_5465(int containerId, class_1661 inventory) {
      return new SwordBoxMenu(containerId, inventory, this);
   }

   /**
    * The checks run in order. Indexes 0 to 3 are tested first. Any index that is not 4 or 5 is
    * then tested against 6 to 10, so a negative index or one above 10 returns false.
    */
   public boolean method_5437(int slot, class_1799 stack) {
      if (slot >= 0 && slot <= 3) {
         return stack.method_7909() instanceof BladeItem || stack.method_7909() instanceof BladeComponentItem;
      } else if (slot != 4 && slot != 5) {
         return slot >= 6 && slot <= 10 ? stack.method_7909() instanceof ThunderSpearItem : false;
      } else {
         return stack.method_7909() instanceof GasCanisterItem;
      }
   }

   /**
    * Same pattern as GasCisternaBlockEntity: after the inherited call, method_8413 runs with the
    * unchanged state and flag 3 only when field_11863 exists and field_9236 is false.
    */
   public void method_5431() {
      super.method_5431();
      if (this.field_11863 != null && !this.field_11863.field_9236) {
         this.field_11863.method_8413(this.method_11016(), this.method_11010(), this.method_11010(), 3);
      }

   }

   public class_2487 method_16887(class_7225.class_7874 registries) {
      return this.method_38244(registries);
   }

   @Nullable
   public class_2596<class_2602> method_38235() {
      return (class_2596)class_2622.method_38585(this);
   }

   protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
      super.method_11014(tag, registries);
      // The list is rebuilt at method_5439's size before method_5429 fills it, so any slot missing
      // from the tag ends up empty instead of keeping its previous stack.
      this.items = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
      class_1262.method_5429(tag, this.items, registries);
      // The three delivery keys are read without a presence check and mirror exactly what
      // method_11007 writes.
      this.maxonDeliveryBox = tag.method_10577("MaxonDeliveryBox");
      this.maxonDeliveryOwnerUuid = tag.method_10558("MaxonDeliveryOwnerUuid");
      this.maxonSealBroken = tag.method_10577("MaxonSealBroken");
   }

   protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
      super.method_11007(tag, registries);
      class_1262.method_5426(tag, this.items, registries);
      tag.method_10556("MaxonDeliveryBox", this.maxonDeliveryBox);
      tag.method_10582("MaxonDeliveryOwnerUuid", this.maxonDeliveryOwnerUuid);
      tag.method_10556("MaxonSealBroken", this.maxonSealBroken);
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
      // The predicate runs on each animation update. With no field_11863, or a state lacking OPEN,
      // it returns STOP. Otherwise it sets the clip for the current OPEN value and continues, so
      // flipping OPEN switches between the two clips.
      controllers.add(new AnimationController(this, "controller", 0, (state) -> {
         if (this.field_11863 != null) {
            class_2680 blockState = this.method_11010();
            if (blockState.method_28498(SwordBoxBlock.OPEN)) {
               boolean isOpen = (Boolean)blockState.method_11654(SwordBoxBlock.OPEN);
               if (isOpen) {
                  state.setAnimation(OPEN_ANIM);
               } else {
                  state.setAnimation(CLOSE_ANIM);
               }

               return PlayState.CONTINUE;
            }
         }

         return PlayState.STOP;
      }));
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   static {
      // Both clips use thenPlayAndHold, so the last frame stays in place until OPEN flips and the
      // other clip is set.
      OPEN_ANIM = RawAnimation.begin().thenPlayAndHold("up_door.model.new");
      CLOSE_ANIM = RawAnimation.begin().thenPlayAndHold("down_door.model.new2");
   }
}
