package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.gui.JailsGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /jailgui - Ouvre l'interface graphique des jails
 */
public class JailGUICommand extends BaseCommand {

    private final JailsGUI jailsGUI;

    public JailGUICommand(MyCommands plugin, JailsGUI jailsGUI) {
        super(plugin);
        this.jailsGUI = jailsGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.jails");
        if (player == null) return true;

        jailsGUI.open(player);
        return true;
    }
}
