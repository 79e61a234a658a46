// Stand-in for Minecraft 1.21.1 Entity (class_1297): only the members this mod uses.
package net.minecraft;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

public abstract class class_1297 implements class_9221, class_1275, class_5568, class_2165, class_9015 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    protected static final class_2940<Byte> field_5990 = class_2945.method_12791(class_1297.class, class_2943.field_13319);
    private static final int SNEAKING_FLAG = 1, SPRINTING_FLAG = 3, SWIMMING_FLAG = 4, INVISIBLE_FLAG = 5, GLOWING_FLAG = 6, FALL_FLYING_FLAG = 7;

    private final class_1299<?> type;
    private int id = CURRENT_ID.incrementAndGet();
    protected UUID uuid;
    private class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private class_2338 blockPos = new class_2338(0, 0, 0);
    private class_238 boundingBox;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw, pitch;
    private class_4050 pose = class_4050.field_18076;
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private class_1297.class_5529 removalReason;
    private boolean noGravity, invulnerable, silent;
    private int fireTicks;
    private class_4048 dimensions;
    protected final class_2945 field_6011;
    protected final class_5819 field_5974 = class_5819.method_43047();
    public boolean field_5960;
    public double field_6014, field_6036, field_5969;
    public double field_6038, field_5971, field_5989;
    public float field_5982, field_6004;
    public float field_5973, field_6039;
    public boolean field_6007;
    public boolean field_6037;
    public int field_6008;
    public int field_6012;
    public float field_6017;
    private class_1297 field_6034;
    private ImmutableList<class_1297> field_5979 = ImmutableList.of();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.uuid = UUID.randomUUID();
        this.dimensions = type.method_18386();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        // Only the flags byte is tracked data here; Minecraft also tracks air, custom name,
        // silence, no-gravity, pose and frozen ticks.
        builder.method_56912(field_5990, (byte) 0);
        this.method_5693(builder);
        this.field_6011 = builder.method_56911();
        this.method_5814(0.0, 0.0, 0.0);
    }

    protected abstract void method_5693(class_2945.class_9222 builder);
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    @Override
    public void method_5674(class_2940<?> data) { }

    /**
     * In Minecraft, tick runs baseTick with fire damage, water, lava and portals, while the world
     * saves last-tick values, ages entities and seats riders; here this method does only that
     * bookkeeping and a fire countdown.
     */
    public void method_5773() {
        this.field_6014 = this.field_6038 = this.method_23317();
        this.field_6036 = this.field_5971 = this.method_23318();
        this.field_5969 = this.field_5989 = this.method_23321();
        this.field_5982 = this.yaw;
        this.field_6004 = this.pitch;
        this.field_6039 = this.field_5973;
        if (this.fireTicks > 0) this.fireTicks--;
        this.field_6012++;
        if (this.field_6034 != null) this.field_6034.method_5865(this);
    }

    public class_1299<?> method_5864() { return type; }
    @Override public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    @Override public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1937 method_37908() { return world; }
    protected void method_51502(class_1937 world) { this.world = world; }
    public net.minecraft.server.MinecraftServer method_5682() { return world.method_8503(); }
    public class_8109 method_48923() { return world.method_48963(); }
    public class_5819 method_59922() { return field_5974; }

    // position and rotation
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    @Override public class_2338 method_24515() { return blockPos; }
    public double method_23320() { return pos.field_1351 + method_5751(); }
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }
    /**
     * Always 85% of the height here; Minecraft takes the eye height from the dimensions, which
     * entity types may change.
     */
    public float method_5751() { return dimensions.height * 0.85F; }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
        this.blockPos = class_2338.method_49637(x, y, z);
        this.boundingBox = this.method_33332();
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.field_6014 = x; this.field_6036 = y; this.field_5969 = z;
        this.method_5814(x, y, z);
        this.method_36456(yaw);
        this.method_36457(pitch);
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public void method_5859(double x, double y, double z) {
        this.method_5808(x, y, z, this.yaw, this.pitch);
    }

    /**
     * Unlike Minecraft, the movement type is ignored and the full vector is applied, with no
     * collision, step-up or fall handling.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        this.method_5814(pos.field_1352 + movement.field_1352, pos.field_1351 + movement.field_1351, pos.field_1350 + movement.field_1350);
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5636(float bodyYaw) { }
    public void method_5847(float headYaw) { }

    public class_243 method_5720() {
        float p = pitch * 0.017453292F, y = -yaw * 0.017453292F;
        double cp = Math.cos(p);
        return new class_243(Math.sin(y) * cp, -Math.sin(p), Math.cos(y) * cp);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.method_18799(new class_243(x, y, z)); }

    public double method_5649(double x, double y, double z) {
        double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5858(class_1297 other) { return method_5649(other.method_23317(), other.method_23318(), other.method_23321()); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    // size and box
    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); }
    public float method_17681() { return dimensions.width; }
    public float method_17682() { return dimensions.height; }
    protected class_238 method_33332() { return dimensions.method_30231(pos.field_1352, pos.field_1351, pos.field_1350); }
    @Override public class_238 method_5829() { return boundingBox; }
    public void method_18380(class_4050 pose) {
        this.pose = pose;
        this.dimensions = this.method_18377(pose);
        this.boundingBox = this.method_33332();
    }
    public class_4050 method_18376() { return pose; }
    public boolean method_18276() { return pose == class_4050.field_18081; }

    // flags
    protected boolean method_5795(int index) { return (field_6011.method_12789(field_5990) & 1 << index) != 0; }
    protected void method_5729(int index, boolean value) {
        byte b = field_6011.method_12789(field_5990);
        field_6011.method_12778(field_5990, (byte) (value ? b | 1 << index : b & ~(1 << index)));
    }
    public boolean method_5715() { return method_5795(SNEAKING_FLAG); }
    public void method_5660(boolean sneaking) { method_5729(SNEAKING_FLAG, sneaking); }
    public boolean method_5624() { return method_5795(SPRINTING_FLAG); }
    public void method_5728(boolean sprinting) { method_5729(SPRINTING_FLAG, sprinting); }
    public boolean method_5681() { return method_5795(SWIMMING_FLAG); }
    public boolean method_5767() { return method_5795(INVISIBLE_FLAG); }
    public void method_5648(boolean invisible) { method_5729(INVISIBLE_FLAG, invisible); }
    public boolean method_5851() { return method_5795(GLOWING_FLAG); }
    public void method_5834(boolean glowing) { method_5729(GLOWING_FLAG, glowing); }
    protected boolean method_5809() { return method_5795(FALL_FLYING_FLAG); }
    /**
     * Always white because there are no teams here, whereas Minecraft returns the team's colour
     * for an entity on a coloured team.
     */
    public int method_22861() { return 0xFFFFFF; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean method_5655() { return invulnerable; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public void method_20803(int fireTicks) { this.fireTicks = fireTicks; }
    /**
     * Fixed false here; Minecraft returns the on-ground state set by its movement code.
     */
    public boolean method_24828() { return false; }
    public boolean method_5721() { return false; }
    public boolean method_5799() { return false; }
    public boolean method_5771() { return false; }
    public boolean method_7325() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_5863() { return false; }

    // command tags, names
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }
    public boolean method_5738(String tag) { return commandTags.remove(tag); }
    public void method_5665(class_2561 name) { this.customName = name; }
    @Override public class_2561 method_5797() { return customName; }
    @Override public class_2561 method_5477() { return customName != null ? customName : class_2561.method_43471(type.method_5882()); }
    @Override public class_2561 method_5476() { return method_5477(); }
    @Override public String method_5820() { return method_5477().getString(); }
    @Override public void method_43496(class_2561 message) { }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // The sound category is fixed here, whereas Minecraft asks getSoundCategory, which
        // subclasses such as players and hostile mobs override.
        if (!silent) world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15254, volume, pitch);
    }

    // riding
    public class_1297 method_5854() { return field_6034; }
    public boolean method_5765() { return this.method_5854() != null; }
    public List<class_1297> method_5685() { return field_5979; }
    public boolean method_5782() { return !field_5979.isEmpty(); }
    public boolean method_5626(class_1297 passenger) { return field_5979.contains(passenger); }
    public class_1297 method_31483() { return field_5979.isEmpty() ? null : field_5979.get(0); }
    public class_1309 method_5642() { return null; }

    public class_1297 method_5668() {
        class_1297 e = this;
        while (e.method_5765()) e = e.method_5854();
        return e;
    }

    public Iterable<class_1297> method_5736() {
        List<class_1297> all = new ArrayList<>();
        for (class_1297 p : field_5979) { all.add(p); p.method_5736().forEach(all::add); }
        return all;
    }

    @Override
    public Stream<class_1297> method_31748() {
        return Stream.concat(Stream.of(this), field_5979.stream().flatMap(class_1297::method_31748));
    }

    public boolean method_5817() {
        for (class_1297 p : method_5736()) if (p instanceof class_1657) return true;
        return false;
    }

    public boolean method_5804(class_1297 vehicle) { return this.method_5873(vehicle, false); }

    /**
     * The force flag is ignored: the riding checks Minecraft runs when force is false never run
     * here, and the pose is not reset to standing.
     */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == this || vehicle == this.field_6034) return false;
        for (class_1297 v = vehicle; v != null; v = v.field_6034) if (v == this) return false;
        if (this.method_5765()) this.method_5848();
        this.field_6034 = vehicle;
        vehicle.method_5627(this);
        vehicle.method_5865(this);
        return true;
    }

    public void method_5848() {
        if (this.field_6034 != null) {
            class_1297 old = this.field_6034;
            this.field_6034 = null;
            old.method_5793(this);
        }
    }

    public void method_5772() {
        for (class_1297 p : List.copyOf(field_5979)) p.method_5848();
    }

    protected void method_5627(class_1297 passenger) {
        field_5979 = ImmutableList.<class_1297>builder().addAll(field_5979).add(passenger).build();
    }

    protected void method_5793(class_1297 passenger) {
        List<class_1297> list = new ArrayList<>(field_5979);
        list.remove(passenger);
        field_5979 = ImmutableList.copyOf(list);
    }

    protected void method_5865(class_1297 passenger) {
        class_243 p = this.method_52538(passenger);
        passenger.method_5814(p.field_1352, p.field_1351, p.field_1350);
    }

    public class_243 method_52538(class_1297 passenger) {
        // Always the top centre of the box, unrotated; Minecraft uses passenger attachment points
        // turned by the vehicle's yaw, and entity types may place them elsewhere.
        return new class_243(pos.field_1352, pos.field_1351 + method_17682(), pos.field_1350);
    }

    // interaction and damage
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5874(class_3218 world, class_1309 other) { return true; }
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    // removal
    public boolean method_5805() { return !this.method_31481(); }
    public boolean method_31481() { return removalReason != null; }
    public class_1297.class_5529 method_35049() { return removalReason; }
    public void method_5768() { this.method_5650(class_1297.class_5529.field_26998); }
    public void method_31472() { this.method_5650(class_1297.class_5529.field_26999); }
    public void method_5650(class_1297.class_5529 reason) { this.method_31745(reason); }

    @Override
    public void method_31745(class_1297.class_5529 reason) {
        if (this.removalReason == null) this.removalReason = reason;
        // Tests the reason passed in, not the stored first one, and dismounts passengers only when
        // destroying; Minecraft tests the stored reason, always dismounts passengers and notifies
        // the change listener.
        if (reason.method_31486()) {
            this.method_5772();
            this.method_5848();
        }
    }

    // NBT
    public class_2487 method_5647(class_2487 nbt) {
        // Uses its own layout, unlike Minecraft's: separate values replace the Pos, Motion and
        // Rotation lists, Fire is an int not a short, the name is plain text not JSON, Age is
        // added, and air and passengers are not saved.
        nbt.method_10549("PosX", pos.field_1352);
        nbt.method_10549("PosY", pos.field_1351);
        nbt.method_10549("PosZ", pos.field_1350);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10569("Age", field_6012);
        nbt.method_25927("UUID", uuid);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (method_5851()) nbt.method_10556("Glowing", true);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String t : commandTags) tags.add(class_2519.method_23256(t));
            nbt.method_10566("Tags", tags);
        }
        this.method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        this.method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        this.method_18800(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        this.field_6017 = nbt.method_10583("FallDistance");
        this.fireTicks = nbt.method_10550("Fire");
        this.invulnerable = nbt.method_10577("Invulnerable");
        this.field_6012 = nbt.method_10550("Age");
        if (nbt.method_10545("UUID")) this.uuid = nbt.method_25926("UUID");
        this.customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        this.silent = nbt.method_10577("Silent");
        this.noGravity = nbt.method_10577("NoGravity");
        this.method_5834(nbt.method_10577("Glowing"));
        commandTags.clear();
        class_2499 tags = nbt.method_10554("Tags", 8);
        for (int i = 0; i < tags.size(); i++) commandTags.add(tags.method_10608(i));
        this.method_5749(nbt);
    }

    public enum class_5529 {
        field_26998(true), field_26999(true), field_27001(false);

        private final boolean destroy;

        class_5529(boolean destroy) { this.destroy = destroy; }

        public boolean method_31486() { return destroy; }
    }
}
