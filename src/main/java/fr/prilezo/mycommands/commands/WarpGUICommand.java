/*
 * Opens the server warps menu for a player with the warps GUI permission, unless the menu is
 * switched off in the config. The menu object is passed to the constructor and reused on every
 * call.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.gui.WarpsGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /warpgui - Ouvre le GUI des warps du serveur
 */
public class WarpGUICommand extends BaseCommand {

    private final WarpsGUI warpsGUI;

    public WarpGUICommand(MyCommands plugin, WarpsGUI warpsGUI) {
        super(plugin);
        this.warpsGUI = warpsGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.gui.warps");
        if (player == null) return true;

        // The switch defaults to enabled, so a config without the key still opens the menu.
        if (!plugin.getConfig().getBoolean("guis.warps-gui-enabled", true)) {
            msg.sendMessage(player, "gui.disabled");
            return true;
        }

        warpsGUI.open(player);
        return true;
    }
}
