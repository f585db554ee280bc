/*
 * Drives the warp commands and the warp GUI through PluginTestBase's scripted server: run takes
 * lines such as "join", "perm", "move", "click", "wait" and "Name /command" and returns the
 * transcript that the tests search. Each test waits 1.5 to outlast the warp delay of 1 set in
 * config.
 */
package fr.prilezo.mycommands;

import static fr.prilezo.mycommands.HomesGUITest.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import org.junit.jupiter.api.Test;

class WarpsTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        // With per-warp permission on, Bob is granted only mycommands.warp.shop and so is refused
        // vip.
        return Map.of("warps.per-warp-permission", true, "teleport-delay.delay.warp", 1);
    }

    private boolean exists(String warp) {
        return plugin().getDataManager().warpExists(warp);
    }

    @Test
    void setListTeleportDelete() {
        String out = run("join Op", "op Op", "move Op 10 64 10", "Op /setwarp shop", "Op /setwarp shop", "Op /setwarp vip",
                "join Bob", "perm Bob mycommands.warp.shop", "Bob /warps");
        assertTrue(out.contains("[Op] shop already exists and will be overwritten.") && out.contains("[Bob] - shop (world)"), out);
        out = run("Bob /warp vip", "Bob /warp shop", "wait 1.5");
        assertTrue(out.contains("[Bob] You don't have permission to do that.") && out.contains("[Bob] Teleported to warp shop."), out);
        assertEquals(10, player("Bob").getLocation().getX());
        // A player's /delwarp takes effect only after /confirm, while the console's deletes at
        // once.
        run("Op /delwarp shop");
        assertTrue(exists("shop"));
        run("Op /confirm");
        assertFalse(exists("shop"));
        assertTrue(run("/delwarp vip").contains("[CONSOLE] Warp vip deleted."));
        assertFalse(exists("vip"));
    }

    @Test
    void guiTeleportsRefusesLockedWarpsAndHasButtons() {
        String out = run("join Cy", "op Cy", "move Cy 12 64 12", "Cy /setwarp mall", "Cy /setwarp vault",
                "join Dee", "perm Dee mycommands.warp.mall", "move Dee 3 64 3", "Dee /warpgui");
        assertTrue(out.contains("[Dee] (inventory) Warps du Serveur (2), size 18") && out.contains("(slot 13) BOOK")
                && out.contains("(slot 17) BARRIER") && out.contains("(slot 7) GRASS_BLOCK \"Hub\""), out);
        // slot finds an item's slot in the transcript; the locked vault shows as an ender eye.
        int mall = slot(out, "ENDER_PEARL \"mall\"");
        // Neither the locked warp nor the book at slot 13 may close the GUI or move Dee off X 3.
        out = run("click Dee " + slot(out, "ENDER_EYE \"vault\""), "click Dee 13", "wait 1.5");
        assertTrue(out.contains("[Dee] You don't have permission for this warp.") && !out.contains("closed"), out);
        assertEquals(3, player("Dee").getLocation().getX());
        out = run("click Dee " + mall, "wait 1.5");
        assertTrue(out.contains("[Dee] (inventory) closed") && out.contains("[Dee] Teleported to warp mall."), out);
        assertEquals(12, player("Dee").getLocation().getX());
        run("Dee /warpgui", "click Dee 7");
        // Slot 7 is the static Hub; 100.5 is its X, which no warp set here has.
        assertEquals(100.5, player("Dee").getLocation().getX());
        assertTrue(run("Dee /warpgui", "click Dee 17").endsWith("[Dee] (inventory) closed"));
    }

    @Test
    void guiReadsTheNameFromTheTemplateIgnoresOwnInventoryAndDisabledStaticWarps() throws IOException {
        run("join Eve", "op Eve", "move Eve 14 64 14", "Eve /setwarp dock", "move Eve 2 64 2");
        // Dirt in Eve's own slot 7 checks that a click there is not taken for the Hub at GUI slot
        // 7.
        player("Eve").getInventory().setItem(7, new ItemStack(Material.DIRT));
        // The item then reads "Warp dock", so the name must be taken from where {warp} stands.
        guis("warps-gui.dynamic-warps.warp-item.name", "&dWarp &l{warp}");
        try {
            String out = run("Eve /warpgui");
            int size = Integer.parseInt(out.replaceAll("(?s).*Warps du Serveur \\(\\d+\\), size (\\d+).*", "$1"));
            // Raw slots after the GUI run through the player's 27 main slots and then the slots
            // holding the dirt, so size + 27 + 7 is the player's own slot 7; for size 18 that is
            // raw slot 52.
            run("click Eve " + (size + 27 + 7), "wait 1.5");
            assertEquals(2, player("Eve").getLocation().getX(), "own inventory's slot 7 is not the static warp");
            run("click Eve " + slot(out, "ENDER_PEARL \"Warp dock\""), "wait 1.5");
            assertEquals(14, player("Eve").getLocation().getX(), "the warp name is read where {warp} stands");
            guis("warps-gui.static-warps.hub.enabled", false);
            guis("warps-gui.static-warps.hub.slot", 40);
            out = run("Eve /warpgui");
            assertTrue(out.contains("(inventory) Warps du Serveur") && !out.contains("GRASS_BLOCK"), out);
        } finally {
            guis("warps-gui.dynamic-warps.warp-item.name", "&d&l{warp}");
            guis("warps-gui.static-warps.hub.enabled", true);
            guis("warps-gui.static-warps.hub.slot", 7);
        }
    }
}
