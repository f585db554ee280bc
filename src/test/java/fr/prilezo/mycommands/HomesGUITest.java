/*
 * Drives the homes and jail inventory menus by clicking raw slots and reading the transcript's
 * inventory dump, which lists each item as "(slot N) MATERIAL "name"". It covers teleport on left
 * click, deletion with confirmation on right click followed by a redrawn menu, the add-home and
 * close buttons, the fixed spawn entry, how the menu size is chosen, and releasing a prisoner from
 * the jail menu. Each test that changes a GUI setting through guis restores it in a finally block.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class HomesGUITest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        return Map.of("limits.max-homes", 2, "teleport-delay.delay.home", 1);
    }

    /**
     * Finds the slot number printed before an item's description so that slot positions need not
     * be hard-coded. If the item is absent, the test fails and shows the full transcript.
     */
    static int slot(String out, String item) {
        Matcher m = Pattern.compile("\\(slot (\\d+)\\) " + Pattern.quote(item)).matcher(out);
        assertTrue(m.find(), item + "\n" + out);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void leftClickTeleportsRightClickDeletesAndRefreshes() throws IOException {
        String out = run("join Gil", "move Gil 5 64 5", "Gil /sethome base", "move Gil 6 64 6", "Gil /sethome attic",
                "move Gil 20 64 20", "Gil /homegui");
        // With both allowed homes used, the add button at slot 9 is a red pane; after one home is
        // deleted it turns lime.
        assertTrue(out.contains("[Gil] (inventory) Mes Homes (2), size 18") && out.contains("(slot 7) COMPASS \"Spawn\"")
                && out.contains("(slot 9) RED_STAINED_GLASS_PANE") && out.contains("(slot 17) BARRIER"), out);
        // The one-second home delay also applies to menu teleports, hence the 1.5s wait before
        // checking x 5.
        out = run("click Gil " + slot(out, "RED_BED \"base\""), "wait 1.5");
        assertTrue(out.contains("[Gil] (inventory) closed") && out.contains("[Gil] Teleported to home base."), out);
        assertEquals(5, player("Gil").getLocation().getX());
        out = run("Gil /homegui");
        // A right click only queues the deletion. /confirm performs it, and the menu is then
        // reopened with the new count.
        out = run("click Gil " + slot(out, "RED_BED \"attic\"") + " right", "Gil /confirm", "wait 0.2");
        assertFalse(plugin().getDataManager().homeExists(player("Gil").getUniqueId(), "attic"));
        // Only the text after the last menu dump is checked, which is the redrawn menu. If no dump
        // was printed, at is -1 and the assertion fails.
        int at = out.lastIndexOf("(inventory) Mes Homes");
        String reopened = out.substring(Math.max(at, 0));
        assertTrue(at >= 0 && reopened.startsWith("(inventory) Mes Homes (1)") && !reopened.contains("attic")
                && reopened.contains("(slot 9) LIME_STAINED_GLASS_PANE"), out);
        run("move Gil 20 64 20", "click Gil " + slot(reopened, "RED_BED \"base\""), "wait 1.5");
        assertEquals(5, player("Gil").getLocation().getX(), "the refreshed GUI answers clicks");
        // The displayed label now has text around the home name, yet the click must still resolve
        // to base. So the name is taken from where {home} sits in the template, not from the whole
        // label.
        guis("homes-gui.dynamic-homes.home-item.name", "&6Home: &l{home} &7(bed)");
        try {
            out = run("move Gil 20 64 20", "Gil /homegui");
            run("click Gil " + slot(out, "RED_BED \"Home: base (bed)\""), "wait 1.5");
            assertEquals(5, player("Gil").getLocation().getX(), "the home name is read where {home} stands");
        } finally {
            guis("homes-gui.dynamic-homes.home-item.name", "&6&l{home}");
        }
    }

    @Test
    void buttonsAndStaticHome() {
        String out = run("join Hal", "Hal /sethome one", "Hal /sethome two", "Hal /homegui", "click Hal 9");
        // At the limit the add button only warns and keeps the menu open; below the limit it
        // closes the menu and prints a hint.
        assertTrue(out.contains("[Hal] You have reached your home limit.") && !out.contains("closed"), out);
        out = run("Hal /delhome two", "Hal /confirm", "Hal /homegui", "click Hal 9");
        assertTrue(out.contains("[Hal] (inventory) closed") && out.contains("[Hal] Use /sethome <name> to add a home."), out);
        player("Hal").getInventory().setItem(7, new ItemStack(Material.DIRT));
        // Raw slot 18 + 27 + 7 = 52 lies past the 18 menu slots and the 27 storage slots, so it is
        // hotbar slot 7 of Hal's own inventory, which holds the dirt. It must not act as the spawn
        // entry at menu slot 7.
        run("move Hal 30 64 30", "Hal /homegui", "click Hal " + (18 + 27 + 7));
        assertEquals(30, player("Hal").getLocation().getX(), "own inventory's slot 7 is not the static home");
        run("click Hal 7");
        assertEquals(0.5, player("Hal").getLocation().getX());
        assertTrue(run("Hal /homegui", "click Hal 17").endsWith("[Hal] (inventory) closed"));
    }

    @Test
    void autoAndFixedSizesAndStaticItemsBeyondTheHomes() throws IOException {
        run("join Ida", "perm Ida mycommands.sethome.unlimited");
        // Sizes seen across this test: no homes gives 9, and ten homes give 27. Moving the spawn
        // entry to slot 40 grows the menu to 45 so that the slot fits.
        assertTrue(run("Ida /homegui").contains("(inventory) Mes Homes (0), size 9"));
        for (int i = 0; i < 10; i++) {
            run("Ida /sethome home" + i);
        }
        assertTrue(run("Ida /homegui").contains("size 27"));
        try {
            guis("homes-gui.static-homes.spawn.slot", 40);
            String out = run("Ida /homegui");
            assertTrue(out.contains("size 45") && out.contains("(slot 40) COMPASS"), out);
            guis("homes-gui.static-homes.spawn.enabled", false);
            out = run("Ida /homegui");
            assertTrue(out.contains("size 27") && !out.contains("COMPASS"), out);
            guis("homes-gui.static-homes.spawn.enabled", true);
            guis("homes-gui.static-homes.spawn.slot", 7);
            // A fixed size is rounded up to whole rows of nine (30 becomes 36), and 100 is held to
            // 54.
            guis("homes-gui.size", "30");
            assertTrue(run("Ida /homegui").contains("size 36"));
            guis("homes-gui.size", "100");
            assertTrue(run("Ida /homegui").contains("size 54"));
        } finally {
            guis("homes-gui.static-homes.spawn.slot", 7);
            guis("homes-gui.size", "auto");
        }
    }

    @Test
    void jailGuiListsJailedPlayersAndLeftClickReleases() {
        // Kim is jailed for ten minutes, so the menu lists one prisoner; left-clicking her head
        // releases her at once.
        String out = run("join Jon", "op Jon", "join Kim", "Jon /setjail cell", "Jon /jail Kim cell 10m test", "Jon /jailgui");
        assertTrue(out.contains("[Jon] (inventory) Prisons (1), size 18"), out);
        out = run("click Jon " + slot(out, "PLAYER_HEAD \"Kim\""));
        assertTrue(out.contains("[Kim] You have been released from jail."), out);
        assertFalse(plugin().getJailManager().isJailed(player("Kim").getUniqueId()));
    }
}
