// Stand-in for GeckoLib GeoBlockEntity: an animatable block entity (one animation manager per block entity).
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
