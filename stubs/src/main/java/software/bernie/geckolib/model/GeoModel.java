// Stand-in for GeckoLib GeoModel: resource locations of a model, its baked bones (read from the geo json when present) and animation handling.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> BAKED = new HashMap<>();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(processor.getBone(name)); }

    public BakedGeoModel getBakedModel(class_2960 location) {
        // A missing file gives a model with no bones here; GeckoLib throws when no baked model is
        // cached for the location.
        BakedGeoModel model = BAKED.computeIfAbsent(location, GeoModel::bake);
        if (model != currentModel) {
            processor.setActiveModel(model);
            currentModel = model;
        }
        return model;
    }

    /** Bones from assets/<namespace>/<path> on the class path ("minecraft:geometry"[0].bones with parents); none if absent. */
    private static BakedGeoModel bake(class_2960 location) {
        List<GeoBone> top = new ArrayList<>();
        String path = "assets/" + location.method_12836() + "/" + location.method_12832();
        // Read from the class path here, where GeckoLib loads models through the game's resource
        // manager at resource reload.
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return new BakedGeoModel(top);
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray bones = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones");
            Map<String, GeoBone> byName = new HashMap<>();
            List<JsonObject> pending = new ArrayList<>();
            if (bones != null) for (JsonElement e : bones) pending.add(e.getAsJsonObject());
            while (!pending.isEmpty()) {
                boolean progressed = pending.removeIf(bone -> {
                    String parentName = bone.has("parent") ? bone.get("parent").getAsString() : null;
                    if (parentName != null && !byName.containsKey(parentName)) return false;
                    // Only names and parent links are kept; GeckoLib's bones also carry pivots,
                    // rotations and cubes.
                    GeoBone made = new GeoBone(parentName == null ? null : byName.get(parentName), bone.get("name").getAsString());
                    byName.put(made.getName(), made);
                    if (parentName == null) top.add(made);
                    return true;
                });
                if (!progressed) break;
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable geo model " + path, e);
        }
        return new BakedGeoModel(top);
    }

    /** Runs every controller of the instance for this pass, then the model's own bone changes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        // Controllers only run their handlers here; GeckoLib also advances animation time and
        // applies keyframes to bones.
        for (AnimationController controller : manager.getAnimationControllers().values()) controller.process(animationState);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) { }
}
