/*
 * Adds a timed leg-cut stun to the listed titan classes and exposes it through LegCutState. A
 * server-side damage hook sets the state when a player holding a sword or blade item hits while
 * their feet are near the titan's feet; armored titans also need shattered legs. On a cut it syncs
 * tracking clients, spawns particles, stops navigation and horizontal motion, plays sounds and
 * messages the player. The tick hook counts the 100-tick timer down, keeps an ogre pinned, and
 * clears the state with a sync packet at zero, while the animation controller and NBT hooks read
 * the same two fields.
 */
package com.zenvavan.mixin;

import com.zenvavan.network.LegCutSyncPayload;
import com.zenvavan.util.LegCutState;

import daot.ArmoredTitanEntity;
import daot.BladeComponentItem;
import daot.BladeItem;
import daot.FritzTitanEntity;
import daot.OgreTitanEntity;
import daot.TitanEntity;
import daot.YellowTitanEntity;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * The fields and hooks are merged into each listed class, so every titan instance carries its own
 * leg-cut flag and timer.
 */
@Mixin({TitanEntity.class, FritzTitanEntity.class, OgreTitanEntity.class, YellowTitanEntity.class, 
        TitanEntity.class, ArmoredTitanEntity.class})
public class TitanLegWeakPointMixin implements LegCutState {

    // Plays "legcut" once and holds its last frame, so the titan stays in the cut pose until the
    // controller switches animation.
    @Unique
    private static final RawAnimation dassodm$LEG_CUT_ANIM =
            RawAnimation.begin().thenPlayAndHold("legcut");

    // Plays once without holding; the controller picks it only during the last 20 ticks of the
    // timer.
    @Unique
    private static final RawAnimation dassodm$LEG_REGEN_ANIM =
            RawAnimation.begin().thenPlay("legcut_regen");

    // Besides driving animations, this is the early-exit guard in onLegCut, so a cut titan cannot
    // be cut again until it recovers.
    @Unique
    private boolean dassodm$isLegCut = false;

    // Remaining stun ticks: set to 100 on a cut and decremented once per tick in onTitanTick.
    @Unique
    private int dassodm$legCutTimer = 0;

    // 实现LegCutState接口 - 使其他Mixin类可以访问
    @Override
    public boolean isLegCut() {
        return dassodm$isLegCut;
    }

    @Override
    public int getLegCutTimer() {
        return dassodm$legCutTimer;
    }

    // Setting true only arms the timer; stopping movement is left to the callers. Setting false
    // zeroes the timer and, for an ogre only, sets the movement speed base value back to 0.27,
    // undoing the 0.0 written every stunned tick.
    @Override
    public void setLegCut(boolean value) {
        this.dassodm$isLegCut = value;
        class_1297 self = (class_1297) (Object) this;
        
        if (value) {
            // 腿部切断持续100刻（5秒）
            this.dassodm$legCutTimer = 100;
        } else {
            this.dassodm$legCutTimer = 0;
            
            // 如果是奥格巨人，恢复移动速度
            if (self instanceof OgreTitanEntity ogre) {
                class_1324 speedAttribute =
                        ogre.method_5996(class_5134.field_23719);
                if (speedAttribute != null) {
                    speedAttribute.method_6192(0.27); // 奥格巨人默认速度
                }
            }
        }
    }

    // 监听伤害，实现腿部切断
    @Inject(method = "method_5643", at = @At("HEAD"))
    private void onLegCut(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Runs at HEAD, before the damage is applied, so the cut happens even if the damage itself
        // is later rejected.
        class_1297 target = (class_1297) (Object) this;
        
        // The state is owned by the server and pushed to clients by packet, so the client does
        // nothing here.
        if (target.method_37908().method_8608()) {
            return;
        }
        
        if (this.dassodm$isLegCut) {
            return; // 腿部已经切断，不再处理
        }
        
        // 检查是否是腿部脆弱状态的巨人
        if (target instanceof ArmoredTitanEntity armor) {
            // Only armored titans have this precondition; every other listed type can be cut at
            // any time.
            if (!armor.isLegsShattered()) {
                return; // 装甲巨人必须在腿部脆弱状态
            }
        }
        
        // Only damage whose attacker is a player counts; other sources skip the whole check.
        if (source.method_5529() instanceof class_1657 player) {
            class_1799 mainHandItem = player.method_6047();
            class_1799 offHandItem = player.method_6079();
            
            // 只处理近战武器（剑和刀）
            boolean hasMeleeWeapon = mainHandItem.method_7909() instanceof class_1829 ||
                                     offHandItem.method_7909() instanceof class_1829;
            
            // Either hand counts, so a blade in the offhand qualifies even with something else in
            // the main hand.
            boolean hasBlade = mainHandItem.method_7909() instanceof BladeItem ||
                              mainHandItem.method_7909() instanceof BladeComponentItem ||
                              offHandItem.method_7909() instanceof BladeItem ||
                              offHandItem.method_7909() instanceof BladeComponentItem;
            
            if (!hasMeleeWeapon && !hasBlade) {
                return; // 不是近战武器
            }
            
            // 检查玩家是否靠近这种巨人的腿部
            double titanFootY = target.method_23318(); // 巨人脚部Y坐标（碰撞箱底部）
            
            // 根据巨人类型调整腿部高度和脚部判定范围
            double legHeight;
            double footRange = 2.0; // 默认脚部判定范围（距离底部多少方块内都算脚部）
            
            // For an ogre 6 blocks tall, legHeight is 3.0 and footRange 3.0; for another titan 10
            // blocks tall, legHeight is 4.0 and footRange 2.0.
            if (target instanceof OgreTitanEntity) {
                // 奥格巨人 - 腿部高度是碰撞箱的一半
                legHeight = target.method_17682() * 0.5;
                footRange = 3.0; // 奥格巨人扩大判定范围
            } else {
                // 其他巨人 - 腿部高度是碰撞箱的0.4
                legHeight = target.method_17682() * 0.4;
                footRange = 2.0; // 普通巨人判定范围
            }
            
            // With titan feet at Y=64 and the 10-block titan, a player whose feet are anywhere
            // from Y=62 to Y=68 is inside the window.
            double playerFootY = player.method_23318();
            
            // 玩家必须在巨人腿部范围内（脚部以下判定范围到腿部高度内）
            if (playerFootY < titanFootY - footRange || playerFootY > titanFootY + legHeight) {
                return; // 玩家不在腿部范围内
            }
            
            // 满足条件，立即设置腿部切断状态
            try {
                // Starts the 100-tick stun, about five seconds at twenty ticks per second.
                this.setLegCut(true);
                
                // 向所有跟踪这个实体的玩家发送同步包，确保客户端同步
                if (target.method_37908() instanceof class_3218 serverLevel) {
                    // Each player tracking the titan gets its entity id and true so their client
                    // shows the stun.
                    for (class_3222 trackedPlayer : PlayerLookup.tracking(target)) {
                        LegCutSyncPayload.send(trackedPlayer, target.method_5628(), true);
                    }
                }
                
                // 生成血腥效果 - 在腿部位置
                if (target.method_37908() instanceof class_3218 serverLevel) {
                    // 在腿部位置生成血腥粒子
                    class_2388 bloodParticle = new class_2388(
                            class_2398.field_11217, class_2246.field_10002.method_9564()
                    );
                    // Sixty block particles spread 0.7 horizontally, one block above the titan's
                    // feet.
                    serverLevel.method_14199(bloodParticle,
                            target.method_23317(), titanFootY + 1.0, target.method_23321(),
                            60, 0.7, 0.5, 0.7, 0.15);
                    
                    // 在腿部位置生成碎石效果
                    class_2388 stoneParticle = new class_2388(
                            class_2398.field_11217, class_2246.field_10255.method_9564()
                    );
                    // A wider burst of one hundred particles with 1.5 spread, just above ground
                    // level.
                    serverLevel.method_14199(stoneParticle,
                            target.method_23317(), titanFootY + 0.2, target.method_23321(),
                            100, 1.5, 0.5, 1.5, 0.15);
                }
                
                // 巨人站立不动 - 直接停止移动
                if (target instanceof class_1308 mob) {
                    // 立即停止移动
                    mob.method_5942().method_6340();
                    
                    // 清除目标
                    mob.method_5980(null);
                }
                
                // 只停止水平方向移动，保持垂直速度让重力正常作用
                target.method_18800(0, target.method_18798().field_1351, 0);
                
                // 播放重击音效
                player.method_37908().method_43128(
                    null,
                    target.method_23317(), titanFootY, target.method_23321(),
                    class_3417.field_14706,
                    class_3419.field_15248,
                    2.0F,
                    1.0F
                );
                
                // 播放声效 - 击中声
                player.method_37908().method_43128(
                    null,
                    target.method_23317(), titanFootY, target.method_23321(),
                    class_3417.field_15211,
                    class_3419.field_15251,
                    3.0F,
                    0.6F
                );
                
                // 给玩家反馈
                player.method_7353(
                    class_2561.method_43471("message.zenvavan.leg_cut.stunned"),
                    true
                );
            } catch (Exception e) {
                // An exception here skips the remaining effects but leaves the cut state set,
                // since nothing rolls it back.
                System.err.println("Ошибка при подрезе ног: " + e.getMessage());
            }
        }
    }

    // The countdown is not limited to one side; only the particles and the recovery packet are
    // server-only.
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTitanTick(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        
        // 检查是否是奥格巨人
        boolean isOgre = self instanceof OgreTitanEntity;
        
        // 腿部切断状态管理 - 5秒恢复
        if (this.dassodm$isLegCut) {
            // Starting from 100, the timer reaches 0 after 100 ticks and the next tick takes the
            // else branch, so the stun lasts 101 ticks.
            if (this.dassodm$legCutTimer > 0) {
                this.dassodm$legCutTimer--;
                
                // Entity age modulo 3 limits the dust to every third tick.
                if (!self.method_37908().method_8608()
                        && self.method_37908() instanceof class_3218 serverLevel && self.field_6012 % 3 == 0) {
                    // 每3个tick生成一些尘土颗粒
                    serverLevel.method_14199(class_2398.field_17430,
                            self.method_23317(), self.method_23318() + 0.3, self.method_23321(),
                            5, 0.8, 0.2, 0.8, 0.02);
                }
                
                // 奥格巨人 - 腿部切断期间完全禁止移动
                if (isOgre && self instanceof class_1308 mob) {
                    // 立即停止任何移动命令
                    mob.method_5942().method_6340();
                    
                    // 清除攻击目标
                    mob.method_5980(null);
                    
                    // 运动速度降到零
                    class_1324 speedAttribute =
                            mob.method_5996(class_5134.field_23719);
                    // Zeroed every stunned tick so the ogre cannot move even if its AI issues new
                    // orders; setLegCut(false) restores 0.27.
                    if (speedAttribute != null) {
                        speedAttribute.method_6192(0.0);
                    }
                    
                    // 防止任何水平移动
                    self.method_18800(0, self.method_18798().field_1351, 0);
                }
            } else {
                // 计时器到0，恢复腿部功能
                this.setLegCut(false);
                
                // 向所有跟踪这个实体的玩家发送同步包，确保客户端同步
                if (!self.method_37908().method_8608() && self.method_37908() instanceof class_3218) {
                    // Mirrors the true packet sent on the cut, so clients drop the stun animation.
                    for (class_3222 trackedPlayer : PlayerLookup.tracking(self)) {
                        LegCutSyncPayload.send(trackedPlayer, self.method_5628(), false);
                    }
                }
            }
        }
    }

    // 注册腿部切断动画控制器
    @Inject(method = "registerControllers", at = @At("TAIL"), remap = false, require = 0)
    private void addLegCutController(AnimatableManager.ControllerRegistrar controllers, CallbackInfo ci) {
        // Not every class this mixin targets has to be a GeoEntity; require = 0 also lets the
        // injection be skipped where registerControllers is absent.
        if (!(this instanceof GeoEntity)) {
            return;
        }
        GeoEntity geoEntity = (GeoEntity) this;

        // The 5 is the transition length in ticks between animations.
        controllers.add(new AnimationController<>(
            geoEntity,
            "legcut_controller",
            5,
            animState -> {
                // Timer 21 to 100 holds the cut pose, 1 to 20 plays regen, and 0 (the single tick
                // before the state is cleared) falls back to the cut pose; without a cut the
                // controller stops.
                if (this.dassodm$isLegCut) {
                    // 根据腿部切断计时器选择动画
                    if (this.dassodm$legCutTimer <= 20 && this.dassodm$legCutTimer > 0) {
                        // 剩余1秒时，播放恢复动画
                        return animState.setAndContinue(dassodm$LEG_REGEN_ANIM);
                    }
                    // 否则播放腿部切断动画，并保持在最后一帧
                    return animState.setAndContinue(dassodm$LEG_CUT_ANIM);
                }
                return PlayState.STOP;
            }
        ));
    }

    // 保存数据到NBT
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void saveLegCut(class_2487 tag, CallbackInfo ci) {
        // These key names must match those read in loadLegCut.
        tag.method_10556("IsLegCut", this.dassodm$isLegCut);
        tag.method_10569("LegCutTimer", this.dassodm$legCutTimer);
    }

    // 从NBT加载数据
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void loadLegCut(class_2487 tag, CallbackInfo ci) {
        // Missing keys read as false and 0, so old saves load uncut; a saved cut with timer 0 is
        // cleared on the next tick.
        this.dassodm$isLegCut = tag.method_10577("IsLegCut");
        this.dassodm$legCutTimer = tag.method_10550("LegCutTimer");
    }
}
