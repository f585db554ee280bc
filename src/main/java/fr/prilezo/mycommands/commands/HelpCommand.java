/*
 * Sends the sender a help page built from a configurable header and footer around fixed,
 * colour-coded command lines. Everyone can run it and no permission is checked. The admin block is
 * shown only to senders with mycommands.admin, ahead of the player block that everyone sees.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /help - Affiche l'aide complète simplifiée
 */
public class HelpCommand extends BaseCommand {

    public HelpCommand(MyCommands plugin) {
        super(plugin);
    }

    /**
     * The output is always the same for a given sender: the lines are hard-coded and never read
     * from the message files, and no argument is used, so paging or search would need new code
     * here.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Afficher l'aide (pas de vérification permission car tout le monde peut voir)

        sender.sendMessage(msg.colorize(msg.getMessage("help.header")));

        // Section Admin (si permission)
        if (sender.hasPermission("mycommands.admin")) {
            // Each line uses '&' colour codes that msg.colorize translates: &6&l is bold gold for
            // section titles, &e yellow for the command and &7 grey for its description.
            sender.sendMessage(msg.colorize("&6&lCommandes Admin:"));
            sender.sendMessage(msg.colorize("&e/gamemode &7- Changer de gamemode"));
            sender.sendMessage(msg.colorize("&e/fly &7- Activer/désactiver le vol"));
            // The admin lines list each command once and skip the sub-permissions they check, such
            // as mycommands.heal.others, so seeing a line does not mean the sender may run it.
            sender.sendMessage(msg.colorize("&e/heal &7- Se soigner"));
            sender.sendMessage(msg.colorize("&e/feed &7- Se nourrir"));
            sender.sendMessage(msg.colorize("&e/god &7- Mode invulnérable"));
            sender.sendMessage(msg.colorize("&e/vanish &7- Devenir invisible"));
            sender.sendMessage(msg.colorize("&e/tp &7- Téléportation"));
            sender.sendMessage(msg.colorize("&e/give &7- Donner des items"));
            sender.sendMessage(msg.colorize("&e/clear &7- Vider l'inventaire"));
            sender.sendMessage(msg.colorize("&e/invsee &7- Voir l'inventaire"));
            sender.sendMessage(msg.colorize("&e/weather &7- Changer la météo"));
            sender.sendMessage(msg.colorize("&e/time &7- Changer l'heure"));
            sender.sendMessage(msg.colorize("&e/speed &7- Vitesse de déplacement"));
            sender.sendMessage(msg.colorize("&e/broadcast &7- Message serveur"));
            sender.sendMessage(msg.colorize("&e/kick &7- Expulser un joueur"));
            sender.sendMessage(msg.colorize("&e/freeze &7- Geler un joueur"));
            sender.sendMessage(msg.colorize("&e/setwarp &7- Créer un warp"));
            sender.sendMessage(msg.colorize("&e/delwarp &7- Supprimer un warp"));
            sender.sendMessage(msg.colorize("&e/setspawn &7- Définir le spawn"));
            sender.sendMessage(msg.colorize("&e/socialspy &7- Espionner les messages"));
            // The empty line sets the admin block apart from the player block; it is only sent
            // inside the admin branch, so other senders get no leading gap.
            sender.sendMessage("");
        }

        // Section Joueur (tous)
        sender.sendMessage(msg.colorize("&6&lCommandes Joueur:"));
        // Player lines are shown without any per-command permission check, so a sender may see
        // commands they are not allowed to run.
        sender.sendMessage(msg.colorize("&e/spawn &7- Aller au spawn"));
        // Arguments shown as <n> are literal help text; nothing here checks them against the real
        // command syntax.
        sender.sendMessage(msg.colorize("&e/home <n> &7- Aller à un home"));
        sender.sendMessage(msg.colorize("&e/sethome <n> &7- Créer un home"));
        sender.sendMessage(msg.colorize("&e/delhome <n> &7- Supprimer un home"));
        sender.sendMessage(msg.colorize("&e/homes &7- Liste des homes"));
        sender.sendMessage(msg.colorize("&e/homegui &7- Interface homes"));
        sender.sendMessage(msg.colorize("&e/warp <n> &7- Aller à un warp"));
        sender.sendMessage(msg.colorize("&e/warps &7- Liste des warps"));
        sender.sendMessage(msg.colorize("&e/warpgui &7- Interface warps"));
        sender.sendMessage(msg.colorize("&e/back &7- Retour dernière position"));
        sender.sendMessage(msg.colorize("&e/tpa <player> &7- Demande de téléportation"));
        sender.sendMessage(msg.colorize("&e/tpaccept &7- Accepter demande"));
        sender.sendMessage(msg.colorize("&e/tpdeny &7- Refuser demande"));
        sender.sendMessage(msg.colorize("&e/msg <player> &7- Message privé"));
        sender.sendMessage(msg.colorize("&e/reply &7- Répondre"));
        sender.sendMessage(msg.colorize("&e/ignore <player> &7- Ignorer joueur"));
        sender.sendMessage(msg.colorize("&e/nick <n> &7- Changer pseudo"));
        sender.sendMessage(msg.colorize("&e/stats &7- Voir ses stats"));

        // Unlike the fixed lines, the header and footer come from the message store through
        // getMessage and are then colorized, so server owners can restyle only these two.
        sender.sendMessage(msg.colorize(msg.getMessage("help.footer")));

        return true;
    }
}
