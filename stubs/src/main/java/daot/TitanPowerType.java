// Stand-in for the host mod dannys-aot: TitanPowerType, the nine titan powers.
package daot;

public enum TitanPowerType {
    ATTACK("Attack"), ARMORED("Armored"), FEMALE("Female"), BEAST("Beast"), WARHAMMER("War Hammer"), COLOSSAL("Colossal"),
    CART("Cart"), JAW("Jaw"), FOUNDING("Founding");

    private final String displayName;

    TitanPowerType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
