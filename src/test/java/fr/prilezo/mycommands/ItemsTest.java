/*
 * Checks item commands against the players' actual inventories: give with an unknown item, invsee
 * and enderchest opening the target's own inventory objects, clear, more, and repair of one or all
 * items. It also covers enchant with its level limits, skull ownership, the disposal menu and the
 * workstation commands. The helpers count items of a type across all stacks and build tools with
 * damage 50, whose damage is read back through the item meta.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class ItemsTest extends PluginTestBase {

    private int amount(Player p, Material type) {
        // Empty slots are null in getContents, so they are filtered out before types are read; the
        // sum covers every stack of the type.
        return Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull)
                .filter(i -> i.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }

    /**
     * Damage 50 lets a repair show up as damage returning to 0.
     */
    private ItemStack damaged(Material type) {
        ItemStack item = new ItemStack(type);
        Damageable meta = (Damageable) item.getItemMeta();
        meta.setDamage(50);
        item.setItemMeta(meta);
        return item;
    }

    private int damage(ItemStack item) {
        return ((Damageable) item.getItemMeta()).getDamage();
    }

    @Test
    void giveInvseeEnderchestClearWorkOnTheRealInventories() {
        run("join Ann", "op Ann", "join Ben");
        String out = run("Ann /give Ben diamond 5", "Ann /give Ben notanitem");
        assertEquals(5, amount(player("Ben"), Material.DIAMOND));
        assertTrue(out.contains("[Ann] Gave 5 diamond to Ben.") && out.contains("[Ben] You received 5 diamond."), out);
        assertTrue(out.contains("[Ann] Unknown item: notanitem"), out);
        assertTrue(run("Ann /invsee Ben").contains("[Ann] (slot 0) DIAMOND x5"));
        // assertSame proves the open view is Ben's live inventory object, so changes made there
        // land directly in Ben's inventory.
        assertSame(player("Ben").getInventory(), player("Ann").getOpenInventory().getTopInventory());
        run("Ann /enderchest Ben");
        assertSame(player("Ben").getEnderChest(), player("Ann").getOpenInventory().getTopInventory());
        out = run("Ann /clear Ben");
        assertEquals(0, amount(player("Ben"), Material.DIAMOND));
        assertTrue(out.contains("[Ben] Your inventory was cleared by Ann."), out);
    }

    @Test
    void moreRepairEnchantSkullAndTheirPermissionBranches() {
        run("join Cid", "op Cid", "join Dan", "perm Dan mycommands.repair", "perm Dan mycommands.enchant", "join Eve");
        Player cid = player("Cid");
        // Three diamonds in hand become a full stack of 64.
        run("hand Cid DIAMOND 3", "Cid /more");
        assertEquals(64, cid.getInventory().getItemInMainHand().getAmount());

        cid.getInventory().setItemInMainHand(damaged(Material.DIAMOND_SWORD));
        cid.getInventory().setItem(5, damaged(Material.IRON_PICKAXE));
        // A plain /repair fixes only the held item. The pickaxe in slot 5 keeps its damage until
        // /repair all, which reports both items.
        assertTrue(run("Cid /repair").contains("Your DIAMOND_SWORD has been repaired."));
        assertEquals(0, damage(cid.getInventory().getItemInMainHand()));
        assertEquals(50, damage(cid.getInventory().getItem(5)));
        cid.getInventory().setItemInMainHand(damaged(Material.DIAMOND_SWORD));
        assertTrue(run("Cid /repair all").contains("Repaired 2 item(s)"));
        assertEquals(0, damage(cid.getInventory().getItem(5)) + damage(cid.getInventory().getItemInMainHand()));

        Player dan = player("Dan");
        dan.getInventory().setItemInMainHand(damaged(Material.IRON_SWORD));
        dan.getInventory().setItem(5, damaged(Material.IRON_PICKAXE));
        // Dan has the repair and enchant permissions but is still refused repair all and sharpness
        // 6, while sharpness 5 works; op Cid may go to 10. DAMAGE_ALL is the Bukkit constant for
        // sharpness.
        assertTrue(run("Dan /repair all").contains("[Dan] You don't have permission"));
        assertEquals(50, damage(dan.getInventory().getItem(5)));
        String out = run("Dan /enchant sharpness 6", "Dan /enchant bogus");
        assertTrue(out.contains("[Dan] You don't have permission") && out.contains("Unknown enchantment: bogus"), out);
        run("Dan /enchant sharpness 5", "Cid /enchant sharpness 10");
        assertEquals(5, dan.getInventory().getItemInMainHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        assertEquals(10, cid.getInventory().getItemInMainHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL));

        assertTrue(run("Cid /skull Eve").contains("[Cid] You received the head of Eve."));
        ItemStack head = Arrays.stream(cid.getInventory().getContents())
                .filter(i -> i != null && i.getType() == Material.PLAYER_HEAD).findFirst().orElseThrow();
        // The head must be owned by Eve's UUID, not merely carry her name.
        assertEquals(player("Eve").getUniqueId(), ((SkullMeta) head.getItemMeta()).getOwningPlayer().getUniqueId());
    }

    @Test
    void disposalDestroysWhatIsPutIn() {
        run("join Gus", "op Gus", "hand Gus DIRT 10");
        assertTrue(run("Gus /disposal").contains("[Gus] (inventory) Poubelle, size 27"));
        // Raw slot 54 lies past the 27 trash slots and the 27 storage slots, so it is hotbar slot
        // 0, where the held dirt sits. After closing, the dirt must be gone, and clicking the
        // trash's slot 0 must not have handed a border pane to the player.
        String out = run("click Gus 0", "click Gus 54", "close Gus");
        assertTrue(out.contains("[Gus] Disposal closed."), out);
        assertEquals(0, amount(player("Gus"), Material.DIRT));
        assertEquals(0, amount(player("Gus"), Material.RED_STAINED_GLASS_PANE), "the border stays in the trash");
    }

    @Test
    void workstationsOpenTheirStation() {
        run("join Hal", "op Hal");
        // Each pair is a command name and the InventoryType its opened view must have.
        String[][] stations = {{"workbench", "WORKBENCH"}, {"anvil", "ANVIL"}, {"cartography", "CARTOGRAPHY"},
            {"grindstone", "GRINDSTONE"}, {"smithing", "SMITHING"}, {"loom", "LOOM"}, {"stonecutter", "STONECUTTER"}};
        for (String[] s : stations) {
            String out = run("Hal /" + s[0]);
            assertTrue(out.contains("[Hal] (station) ") && out.contains(" opened."), out);
            assertEquals(InventoryType.valueOf(s[1]), player("Hal").getOpenInventory().getType(), s[0]);
        }
    }
}
