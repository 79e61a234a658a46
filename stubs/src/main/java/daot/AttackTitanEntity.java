// Stand-in for the host mod dannys-aot: AttackTitanEntity, the Attack titan; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;

public class AttackTitanEntity extends TitanBase implements ShifterTitan {
    private int attackAnimationTicks;
    private int attackCooldown;
    private int attackNumber;
    private boolean titanAttacking;
    private int eatTicks;

    public AttackTitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected int eatTicks() {
        return eatTicks;
    }

    @Override
    protected int eatTicks(int ticks) {
        return eatTicks = ticks;
    }

    // Overrides that only call super are declared here, as in the host, for the add-on's mixins to target.
    @Override
    public void setGrabbedEntityId(int id) {
        super.setGrabbedEntityId(id);
    }

    @Override
    public int getGrabbedEntityId() {
        return super.getGrabbedEntityId();
    }

    @Override
    public void setGrabPhase(int phase) {
        super.setGrabPhase(phase);
    }

    @Override
    public void releaseGrabbedEntity() {
        super.releaseGrabbedEntity();
    }

    public void setTitanAttacking(boolean attacking) { titanAttacking = attacking; }
    public boolean isTitanAttacking() { return titanAttacking; }
    public void setAttackNumber(int number) { attackNumber = number; }
    public int getAttackNumber() { return attackNumber; }
    public int getDisplayedHardeningMode() { return hardeningMode; }

    // Left click: a swing when the arm is free.
    @Override
    public void triggerAttack() {
        if (attackCooldown > 0 || isGrabbing()) return;
        titanAttacking = true;
        attackNumber = attackNumber % 3 + 1;
        attackAnimationTicks = 20;
        attackCooldown = 30;
    }

    // Ability 1 grabs the nearest living thing in reach.
    @Override
    public void triggerAbility(int slot) {
        if (slot == 1 && !isGrabbing()) tryGrabNearest();
    }

    private void tryGrabNearest() {
        class_1309 nearest = null;
        for (class_1309 e : method_37908().method_8390(class_1309.class, method_5829().method_1014(6.0), e -> e != this && !(e instanceof TitanPartEntity) && !method_5626(e))) {
            if (nearest == null || method_5858(e) < method_5858(nearest)) nearest = e;
        }
        if (nearest != null) grabEntity(nearest);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "grab_arm", 0, this::grabArmPredicate));
    }

    private PlayState grabArmPredicate(AnimationState<AttackTitanEntity> state) {
        return isGrabbing() ? PlayState.CONTINUE : PlayState.STOP;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (attackCooldown > 0) attackCooldown--;
        if (attackAnimationTicks > 0 && --attackAnimationTicks == 0) titanAttacking = false;
    }

    @Override
    public void method_5959() {
        super.method_5959();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    @Override
    protected void method_5793(class_1297 passenger) {
        super.method_5793(passenger);
    }

    @Override
    public class_1309 method_5642() {
        return super.method_5642();
    }

    @Override
    public void onPlayerShift() {
        super.onPlayerShift();
    }

    @Override
    public void startDismounting() {
        super.startDismounting();
    }

    @Override
    public boolean isDismountAllowed() {
        return super.isDismountAllowed();
    }

    @Override
    public void hurtFromNape(class_1282 source, float amount) {
        super.hurtFromNape(source, amount);
    }

    @Override
    public boolean isDefeated() {
        return super.isDefeated();
    }

    @Override
    public boolean isGrabbing() {
        return super.isGrabbing();
    }

    @Override
    public boolean isThrowing() {
        return super.isThrowing();
    }

    @Override
    public boolean isEating() {
        return super.isEating();
    }

    @Override
    public int getGrabPhase() {
        return super.getGrabPhase();
    }

    @Override
    public void startEat() {
        super.startEat();
    }

    @Override
    public void startThrow() {
        super.startThrow();
    }
}
