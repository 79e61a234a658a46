// Stand-in for the host mod dannys-aot: the state its titan entities share (shifter owner, eating, grabbing,
// defeat, hardening, eyes, nape part), gathered in one base class; only what this add-on uses.
package daot;

import java.util.UUID;
import java.util.function.Function;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Runs shared titan logic on the server tick: spawns nape and eye parts once, keeps them and any
 * grab hand at 85%, 95% and 60% of the titan's height, counts down eye recovery and meals, and
 * passes a finished meal to TitanPowerHelper. Of its own fields, only shifterUUID, defeated and
 * hardeningMode are saved.
 */
public abstract class TitanBase extends class_1588 implements GeoEntity {
    static final int EAT_TICKS = 60;
    static final int EYE_RECOVERY_TICKS = 100;
    static final float INCAPACITATED_HEALTH = 0.1f;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected UUID shifterUUID;
    protected class_1309 eatingTarget;
    protected int eatingTargetId = -1;
    protected boolean eating;
    protected int grabbedEntityId = -1;
    protected int grabPhase;
    protected boolean throwing;
    protected boolean defeated, falling, protecting, blinded, eyeHurt, hardenedNape, dismounting, aggressive;
    protected int hardeningMode;
    protected int runAnimation;
    protected int eyeRecoveryTicks;
    protected int napeId = -1;
    protected int eyeId = -1;
    protected int grabId = -1;
    private boolean partsSpawned;

    protected TitanBase(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /**
     * No animation controllers are registered, so GeckoLib plays no animations for titans in this
     * stub.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // Id prefix of the titan's parts (napes, eyes): AttackTitanEntity -> attack_titan.
    private String partPrefix() {
        return getClass().getSimpleName().replace("Entity", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) return;
        // partsSpawned is not saved, so a titan reloaded from disk spawns a fresh nape and eye.
        if (!partsSpawned) {
            partsSpawned = true;
            napeId = spawnPart("_nape", 0.85);
            eyeId = spawnPart("_eye", 0.95);
        }
        if (method_31481()) return;
        placePart(napeId, 0.85);
        placePart(eyeId, 0.95);
        placePart(grabId, 0.6);
        // A shifter titan worn down to a tenth of its health is knocked out, not killed.
        if (this instanceof ShifterTitan && !defeated && method_5805() && method_6032() <= method_6063() * INCAPACITATED_HEALTH) incapacitate();
        if (eyeRecoveryTicks > 0 && --eyeRecoveryTicks == 0) {
            eyeHurt = false;
            blinded = false;
        }
        // A meal set to EAT_TICKS = 60 ends on the 60th tick, since eatTicks(int) returns the
        // value it stores; a dead or missing victim cancels it instead.
        if (eating) {
            if (eatingTarget == null || !eatingTarget.method_5805()) {
                cancelEating();
            } else if (eatTicks(eatTicks() - 1) <= 0) {
                // The victim is kept before cancelEating nulls eatingTarget.
                class_1309 victim = eatingTarget;
                cancelEating();
                if (grabbedEntityId == victim.method_5628()) releaseGrabbedEntity();
                TitanPowerHelper.handleEatingCompletion(this, victim, world);
            }
        }
    }

    // The host spawns a titan's weak-point parts with it and keeps them at its neck and head.
    private int spawnPart(String suffix, double height) {
        Function<class_1937, TitanPartEntity> factory = DannysAot.PARTS.get(partPrefix() + suffix);
        // With no factory for the id, no part is spawned and -1 is returned.
        if (factory == null) return -1;
        TitanPartEntity part = factory.apply(method_37908());
        part.setParentTitan(this);
        part.method_5814(method_23317(), method_23318() + method_17682() * height, method_23321());
        method_37908().method_8649(part);
        return part.method_5628();
    }

    private void placePart(int id, double height) {
        class_1297 part = method_37908().method_8469(id);
        if (part != null) part.method_5814(method_23317(), method_23318() + method_17682() * height, method_23321());
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (shifterUUID != null) nbt.method_25927("ShifterUUID", shifterUUID);
        nbt.method_10556("Defeated", defeated);
        nbt.method_10569("HardeningMode", hardeningMode);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("ShifterUUID")) shifterUUID = nbt.method_25926("ShifterUUID");
        defeated = nbt.method_10577("Defeated");
        hardeningMode = nbt.method_10550("HardeningMode");
    }

    public UUID getShifterUUID() { return shifterUUID; }
    public void setShifterUUID(UUID uuid) { shifterUUID = uuid; }

    // Ticks left of the meal; each titan class keeps its own eatTicks field, which add-ons reach by reflection.
    protected abstract int eatTicks();

    protected abstract int eatTicks(int ticks);

    public boolean isEating() { return eating; }
    public class_1309 getEatingTarget() { return eatingTarget; }
    /**
     * Turning eating on with no ticks left starts a full 60-tick meal; turning it off leaves the
     * count.
     */
    public void setEating(boolean eating) { this.eating = eating; if (eating && eatTicks() <= 0) eatTicks(EAT_TICKS); }
    public void setEatingTargetId(int id) { eatingTargetId = id; }

    // Starts eating a grabbed victim: it is tagged as grabbed until the titan lets go or finishes.
    protected void startEating(class_1309 target) {
        eatingTarget = target;
        eatingTargetId = target.method_5628();
        eating = true;
        eatTicks(EAT_TICKS);
        target.method_5780("dannys-aot:being_grabbed");
    }

    public void performEat(class_1309 target) { startEating(target); }
    public void startEat(class_1309 target) { startEating(target); }

    public void cancelEating() {
        if (eatingTarget != null) eatingTarget.method_5738("dannys-aot:being_grabbed");
        eatingTarget = null;
        eatingTargetId = -1;
        eating = false;
        eatTicks(0);
    }

    // Shifter titans hold what they grab in a hand part the victim rides; the others just hold it.
    protected void grabEntity(class_1297 entity) {
        grabbedEntityId = entity.method_5628();
        grabPhase = 1;
        entity.method_5780("dannys-aot:being_grabbed");
        grabId = spawnPart("_grab", 0.6);
        class_1297 hand = method_37908().method_8469(grabId);
        if (hand != null) entity.method_5873(hand, true);
    }

    public boolean isGrabbing() { return grabbedEntityId >= 0; }
    public int getGrabbedEntityId() { return grabbedEntityId; }
    public void setGrabbedEntityId(int id) { grabbedEntityId = id; }
    public int getGrabPhase() { return grabPhase; }
    public void setGrabPhase(int phase) { grabPhase = phase; }
    public boolean isThrowing() { return throwing; }

    public void releaseGrabbedEntity() {
        class_1297 grabbed = grabbedEntityId >= 0 ? method_37908().method_8469(grabbedEntityId) : null;
        if (grabbed != null) {
            grabbed.method_5738("dannys-aot:being_grabbed");
            if (grabbed.method_5854() instanceof TitanPartEntity) grabbed.method_5848();
        }
        class_1297 hand = method_37908().method_8469(grabId);
        if (hand != null) hand.method_31472();
        grabId = -1;
        grabbedEntityId = -1;
        grabPhase = 0;
        throwing = false;
    }

    // Eating or throwing what is held.
    public void startEat() {
        class_1297 grabbed = grabbedEntityId >= 0 ? method_37908().method_8469(grabbedEntityId) : null;
        if (grabbed instanceof class_1309 living) startEating(living);
    }

    public void startThrow() {
        if (isGrabbing()) throwing = true;
    }

    public boolean isDefeated() { return defeated; }
    public boolean isFalling() { return falling; }
    public void setProtecting(boolean protecting) { this.protecting = protecting; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public void setRunAnimation(int animation) { runAnimation = animation; }
    public boolean isHardenedNape() { return hardenedNape; }
    public boolean isEyeHurt() { return eyeHurt; }
    public boolean isBlinded() { return blinded; }

    // A hurt eye or a blinding makes the titan let go of what it holds for a while.
    public void triggerEyeHurt() {
        eyeHurt = true;
        eyeRecoveryTicks = EYE_RECOVERY_TICKS;
        cancelEating();
        releaseGrabbedEntity();
    }

    public void triggerBlindness() {
        blinded = true;
        triggerEyeHurt();
    }

    /**
     * Hit reactions, attacks and abilities do nothing in this stub.
     */
    public void triggerHitReaction(class_1297 attacker, boolean nape, boolean eye) { }
    public int getHardeningMode() { return hardeningMode; }
    public void setHardeningMode(int mode) { hardeningMode = mode; }

    public class_1308 getNapeEntity() {
        return napeId >= 0 && method_37908().method_8469(napeId) instanceof class_1308 nape ? nape : null;
    }

    // Damage taken through the nape part.
    public void hurtFromNape(class_1282 source, float amount) {
        method_5643(source, amount);
    }

    // Shifter titans: the shifting player rides and steers the titan; the rider's controls and the incapacitated state.
    @Override
    public class_1309 method_5642() {
        return this instanceof ShifterTitan && method_31483() instanceof class_1657 rider ? rider : super.method_5642();
    }

    public boolean isIncapacitated() { return defeated; }
    public void incapacitate() { defeated = true; }
    public boolean isDismounting() { return dismounting; }

    // The shifter leaves the titan and is human again.
    public void startDismounting() {
        dismounting = true;
        if (method_31483() instanceof class_3222 rider) TitanPowerHelper.revertToHuman(rider);
    }

    public boolean isDismountAllowed() { return true; }
    public void onPlayerShift() { startDismounting(); }
    public void triggerAttack() { }
    public void triggerAbility(int slot) { }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        releaseGrabbedEntity();
        for (int id : new int[] {napeId, eyeId}) {
            class_1297 part = method_37908().method_8469(id);
            if (part != null) part.method_31472();
        }
        super.method_5650(reason);
    }
}
