/*
 * Adds per-player carriage data to class_1657: a map from city id to a class_2338 position and a
 * forest-unlocked flag, both exposed through ICarriageData. At the end of method_5652 both values
 * are written into the given class_2487 under the keys maxon$UnlockedCitiesMap and
 * maxon$ForestUnlocked. At the end of method_5749 they are read back from the same keys. Each city
 * is saved as its own tag holding CityId plus X, Y and Z integers, so the save and load sides must
 * use the same key names.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.ICarriageData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerCarriageMixin implements ICarriageData {

    @Unique
    private final Map<String, class_2338> maxon$unlockedCities = new HashMap<>();

    @Unique
    private boolean maxon$forestUnlocked = false;

    @Override
    public Map<String, class_2338> maxon$getUnlockedCities() {
        // Returns the live map itself, so callers see every later unlock and any change they make
        // goes straight into this player's data.
        return this.maxon$unlockedCities;
    }

    @Override
    public void maxon$unlockCity(String cityId, class_2338 pos) {
        this.maxon$unlockedCities.put(cityId, pos);
    }

    @Override
    public boolean maxon$isForestUnlocked() {
        return this.maxon$forestUnlocked;
    }

    @Override
    public void maxon$setForestUnlocked(boolean unlocked) {
        this.maxon$forestUnlocked = unlocked;
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void onAddAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        class_2499 citiesList = new class_2499();
        // The list is rebuilt from scratch on every save, so it holds exactly the cities in the
        // map at that moment, in the map's iteration order.
        for (Map.Entry<String, class_2338> entry : this.maxon$unlockedCities.entrySet()) {
            class_2487 cityTag = new class_2487();
            cityTag.method_10582("CityId", entry.getKey());
            cityTag.method_10569("X", entry.getValue().method_10263());
            cityTag.method_10569("Y", entry.getValue().method_10264());
            cityTag.method_10569("Z", entry.getValue().method_10260());
            citiesList.add(cityTag);
        }
        compound.method_10566("maxon$UnlockedCitiesMap", citiesList);
        compound.method_10556("maxon$ForestUnlocked", this.maxon$forestUnlocked);
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void onReadAdditionalSaveData(class_2487 compound, CallbackInfo ci) {
        if (compound.method_10573("maxon$UnlockedCitiesMap", 9)) {
            // The map is cleared only when the list key is present, so data without that key keeps
            // whatever cities the object already held.
            this.maxon$unlockedCities.clear();
            class_2499 citiesList = compound.method_10554("maxon$UnlockedCitiesMap", 10);
            for (int i = 0; i < citiesList.size(); i++) {
                class_2487 cityTag = citiesList.method_10602(i);
                class_2338 pos = new class_2338(cityTag.method_10550("X"), cityTag.method_10550("Y"), cityTag.method_10550("Z"));
                this.maxon$unlockedCities.put(cityTag.method_10558("CityId"), pos);
            }
        }
        // Without this key the flag keeps its current value, which is false for a freshly created
        // object.
        if (compound.method_10545("maxon$ForestUnlocked")) {
            this.maxon$forestUnlocked = compound.method_10577("maxon$ForestUnlocked");
        }
    }
}
