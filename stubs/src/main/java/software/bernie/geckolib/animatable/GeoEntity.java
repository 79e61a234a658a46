// Stand-in for GeckoLib GeoEntity: an animatable entity (one animation manager per entity).
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
