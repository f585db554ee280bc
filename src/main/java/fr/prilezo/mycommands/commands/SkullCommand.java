/*
 * Gives the running player a player head owned by themselves or by a named player. The name is
 * looked up first among online players and then as an offline player, and a name the server has
 * never seen is refused. The head goes into the inventory, or drops at the player's feet if it
 * does not fit.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Commande /skull [joueur] - Donne la tête d'un joueur (soi-même par défaut)
 */
public class SkullCommand extends BaseCommand {

    public SkullCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, Permissions.SKULL);
        if (player == null) return true;

        OfflinePlayer owner = player;
        if (args.length >= 1) {
            Player online = plugin.getServer().getPlayer(args[0]);
            if (online != null) {
                owner = online;
            } else {
                // getOfflinePlayer by name returns an object even for names never seen on the
                // server, hence the check that follows.
                @SuppressWarnings("deprecation")
                OfflinePlayer offline = Bukkit.getOfflinePlayer(args[0]);
                owner = offline;
            }

            // Un nom jamais venu sur le serveur est inconnu
            if (!owner.hasPlayedBefore() && !owner.isOnline()) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        }

        ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        // If getItemMeta gives null, the head is still handed over, only without an owner.
        if (meta != null) {
            meta.setOwningPlayer(owner);
            skull.setItemMeta(meta);
        }

        // Ce qui ne rentre pas dans l'inventaire tombe aux pieds du joueur
        for (ItemStack left : player.getInventory().addItem(skull).values()) {
            player.getWorld().dropItem(player.getLocation(), left);
        }

        // With no argument the owner is the player, so the message names the player themselves.
        msg.sendMessage(player, "commands.skull.success", msg.placeholder("player", owner.getName()));
        return true;
    }
}
