package com.zenvavan.client.gui;

import com.zenvavan.network.EquipPerkPayload;
import com.zenvavan.perk.ModPerk;
import com.zenvavan.util.IPlayerStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class PerkListScreen extends class_437 {

    private static final int TILE_SIZE = 20;
    private static final int GAP = 6;

    private final PerksScreen parent;
    private final int slot;

    /** One tile of the palette. Kept so hover tooltips can be drawn ourselves. */
    @Environment(EnvType.CLIENT)
    private record Row(PerkChoiceButton button, @Nullable ModPerk perk) {}

    private final List<Row> rows = new ArrayList<>();

    public PerkListScreen(PerksScreen parent, int slot) {
        super(class_2561.method_43471("gui.zenvavan.perks.choose"));
        this.parent = parent;
        this.slot = slot;
    }

    @Override
    protected void method_25426() {
        buildTiles();
    }

    /**
     * Builds the palette: one tile per UNLOCKED perk, laid out left to right
     * along the bottom of the screen, plus a trailing tile that clears the slot.
     */
    private void buildTiles() {
        // Widgets and rows are cleared first, so calls from method_25426 and refreshLockedState
        // never stack duplicate tiles.
        this.method_37067();
        rows.clear();

        // With no player, the palette stays empty, including the clear tile.
        if (this.field_22787 == null || this.field_22787.field_1724 == null) return;
        IPlayerStats stats = (IPlayerStats) this.field_22787.field_1724;

        List<ModPerk> available = new ArrayList<>();
        // Tile order follows ModPerk.values().
        for (ModPerk perk : ModPerk.values()) {
            if (stats.hasUnlockedPerk(perk.getId())) available.add(perk);
        }

        // Centered strip along the bottom edge.
        int tileCount = available.size() + 1; // + the clear tile
        // For example, 3 unlocked perks make 4 tiles: 4*20 + 3*6 = 98 px, so the strip starts 49
        // px left of centre.
        int totalWidth = tileCount * TILE_SIZE + (tileCount - 1) * GAP;
        int startX = this.field_22789 / 2 - totalWidth / 2;
        int y = this.field_22790 - 60;

        for (int i = 0; i < available.size(); i++) {
            ModPerk perk = available.get(i);
            int x = startX + i * (TILE_SIZE + GAP);

            PerkChoiceButton btn = new PerkChoiceButton(x, y, perk, new class_1799(perk.getIconItem()),
                    b -> choose(perk.getId()));
            rows.add(new Row(this.method_37063(btn), perk));
        }

        // Trailing tile to clear the slot.
        int clearX = startX + available.size() * (TILE_SIZE + GAP);
        PerkChoiceButton clearBtn = new PerkChoiceButton(clearX, y, null, new class_1799(class_1802.field_8077),
                b -> choose(null));
        rows.add(new Row(this.method_37063(clearBtn), null));
    }

    private void choose(@Nullable String perkId) {
        ClientPlayNetworking.send(new EquipPerkPayload(slot, perkId == null ? "" : perkId));
        // Runs right after the send, before any server reply could arrive.
        parent.refreshSlotIcons();
        // field_22787 is not checked here. Tiles exist only when buildTiles found it non-null.
        this.field_22787.method_1507(parent); // Return to the Perks panel
    }

    /**
     * Rebuilds the palette from the current unlock list.
     */
    public void refreshLockedState() {
        // Rebuilds every tile from scratch, dropping the previous widgets.
        buildTiles();
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Parent screen behind, dimmed.
        parent.method_25394(g, mouseX, mouseY, delta);
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);

        g.method_27534(this.field_22793,
                this.field_22785, this.field_22789 / 2, this.field_22790 - 78, 0xFFFFFF);

        // Super renders the tiles; the tooltip of the hovered tile is drawn after them.
        super.method_25394(g, mouseX, mouseY, delta);

        // Checked after super so the tooltip draws over every tile. Only hovered tiles add one.
        for (var row : rows) {
            if (!row.button().method_49606()) continue;
            List<class_2561> tooltip = new ArrayList<>();
            if (row.perk() != null) {
                tooltip.add(class_2561.method_43471(row.perk().getNameKey()));
                tooltip.add(class_2561.method_43471(row.perk().getDescKey()));
            } else {
                tooltip.add(class_2561.method_43471("gui.zenvavan.perks.clear"));
            }
            g.method_51437(this.field_22793, tooltip, Optional.empty(), mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
