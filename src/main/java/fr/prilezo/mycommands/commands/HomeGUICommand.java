/*
 * Opens the homes inventory GUI for a player who holds mycommands.gui.homes. A config switch that
 * defaults to on can turn the GUI off, and the player then gets a disabled message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.gui.HomesGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /homegui - Interface graphique des homes
 */
public class HomeGUICommand extends BaseCommand {

    /**
     * The GUI instance is passed in rather than built here, so this command uses the one instance
     * the plugin hands it.
     */
    private final HomesGUI homesGUI;

    public HomeGUICommand(MyCommands plugin, HomesGUI homesGUI) {
        super(plugin);
        this.homesGUI = homesGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.gui.homes");
        if (player == null) return true;

        // Vérifier si la GUI est activée
        if (!plugin.getConfig().getBoolean("guis.homes-gui-enabled", true)) {
            msg.sendMessage(player, "gui.disabled");
            return true;
        }

        // Ouvrir la GUI
        homesGUI.open(player);

        return true;
    }
}
