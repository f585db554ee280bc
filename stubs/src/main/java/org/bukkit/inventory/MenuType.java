// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

import standin.StandinPlayer;

/** A menu the server runs itself (a working station), created as a view for one player. */
public interface MenuType {
    Typed<InventoryView> CRAFTING = get(InventoryType.WORKBENCH);
    Typed<InventoryView> ANVIL = get(InventoryType.ANVIL);
    Typed<InventoryView> CARTOGRAPHY_TABLE = get(InventoryType.CARTOGRAPHY);
    Typed<InventoryView> GRINDSTONE = get(InventoryType.GRINDSTONE);
    Typed<InventoryView> LOOM = get(InventoryType.LOOM);
    Typed<InventoryView> SMITHING = get(InventoryType.SMITHING);
    Typed<InventoryView> STONECUTTER = get(InventoryType.STONECUTTER);

    private static Typed<InventoryView> get(InventoryType type) {
        return (player, title) -> ((StandinPlayer) player).station(type, title);
    }

    /** A menu type whose views are of type V. */
    interface Typed<V extends InventoryView> extends MenuType {
        V create(HumanEntity player, String title);
    }
}
