package fr.prilezo.mycommands.utils;

import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;

/**
 * Classe utilitaire pour formater les messages de manière moderne et attrayante
 */
public class MessageFormatter {

    /**
     * Envoie un message avec un style boxé moderne
     * @param player Le joueur destinataire
     * @param title Le titre du message
     * @param info Les informations à afficher
     * @param footer Le pied de page optionnel
     */
    public static void sendBoxedMessage(Player player, String title,
                                       Map<String, String> info, String footer) {
        String line = "§7━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━";
        player.sendMessage(line);
        player.sendMessage("  §6§l" + title);
        player.sendMessage(line);
        player.sendMessage("");

        for (Map.Entry<String, String> entry : info.entrySet()) {
            player.sendMessage(" §e" + entry.getKey() + ": §f" + entry.getValue());
        }

        if (footer != null && !footer.isEmpty()) {
            player.sendMessage("");
            player.sendMessage(" §7▸ §f" + footer);
        }

        player.sendMessage("");
        player.sendMessage(line);
    }

    /**
     * Crée un bouton cliquable avec texte
     * @param text Le texte du bouton
     * @param command La commande à exécuter
     * @param hoverText Le texte au survol
     * @return TextComponent cliquable
     */
    public static TextComponent createButton(String text, String command, String hoverText) {
        TextComponent button = new TextComponent(text);

        if (hoverText != null) {
            button.setHoverEvent(new HoverEvent(
                HoverEvent.Action.SHOW_TEXT,
                new Text(hoverText)
            ));
        }

        if (command != null) {
            button.setClickEvent(new ClickEvent(
                ClickEvent.Action.RUN_COMMAND,
                command
            ));
        }

        return button;
    }

    /**
     * Crée un bouton qui suggère une commande (préremplit le chat)
     * @param text Le texte du bouton
     * @param command La commande à suggérer
     * @param hoverText Le texte au survol
     * @return TextComponent cliquable
     */
    public static TextComponent createSuggestButton(String text, String command, String hoverText) {
        TextComponent button = new TextComponent(text);

        if (hoverText != null) {
            button.setHoverEvent(new HoverEvent(
                HoverEvent.Action.SHOW_TEXT,
                new Text(hoverText)
            ));
        }

        if (command != null) {
            button.setClickEvent(new ClickEvent(
                ClickEvent.Action.SUGGEST_COMMAND,
                command
            ));
        }

        return button;
    }

    /**
     * Envoie un message de confirmation avec boutons
     * @param player Le joueur destinataire
     * @param homeName Le nom du home créé
     */
    public static void sendHomeCreatedMessage(Player player, String homeName) {
        TextComponent message = new TextComponent("§a§l✓ §fHome §e'" + homeName + "' §fcréé ! ");

        TextComponent tpButton = createButton(
            "§7[§a▶ Téléporter§7]",
            "/home " + homeName,
            "§aCliquez pour vous téléporter"
        );

        TextComponent delButton = createSuggestButton(
            " §7[§c✗ Supprimer§7]",
            "/delhome " + homeName,
            "§cCliquez pour pré-remplir la commande"
        );

        message.addExtra(tpButton);
        message.addExtra(delButton);

        player.spigot().sendMessage(message);
    }

    /**
     * Envoie un message de warp créé avec boutons
     * @param player Le joueur destinataire
     * @param warpName Le nom du warp créé
     */
    public static void sendWarpCreatedMessage(Player player, String warpName) {
        TextComponent message = new TextComponent("§a§l✓ §fWarp §e'" + warpName + "' §fcréé ! ");

        TextComponent tpButton = createButton(
            "§7[§a▶ Téléporter§7]",
            "/warp " + warpName,
            "§aCliquez pour vous téléporter"
        );

        TextComponent delButton = createSuggestButton(
            " §7[§c✗ Supprimer§7]",
            "/delwarp " + warpName,
            "§cSupprimer ce warp"
        );

        message.addExtra(tpButton);
        message.addExtra(delButton);

        player.spigot().sendMessage(message);
    }

    /**
     * Formate une liste de homes avec boutons interactifs
     * @param player Le joueur destinataire
     * @param homes La liste des homes
     */
    public static void sendHomesList(Player player, List<String> homes) {
        player.sendMessage("§7━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━");
        player.sendMessage("  §6§lVOS HOMES §7(" + homes.size() + ")");
        player.sendMessage("§7━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━");
        player.sendMessage("");

        for (String home : homes) {
            TextComponent line = new TextComponent(" §e• §f" + home + " ");

            TextComponent tpBtn = createButton(
                "§7[§aTP§7]",
                "/home " + home,
                "§aTéléporter"
            );

            TextComponent delBtn = createButton(
                " §7[§c✗§7]",
                "/delhome " + home,
                "§cSupprimer"
            );

            line.addExtra(tpBtn);
            line.addExtra(delBtn);

            player.spigot().sendMessage(line);
        }

        player.sendMessage("");
        player.sendMessage("§7━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━");
    }

    /**
     * Envoie un message d'action bar au-dessus de la barre d'XP
     * @param player Le joueur destinataire
     * @param message Le message à afficher
     */
    public static void sendActionBar(Player player, String message) {
        TextComponent component = new TextComponent(colorize(message));
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, component);
    }

    /**
     * Crée une barre de progression
     * @param current Valeur actuelle
     * @param max Valeur maximale
     * @param length Longueur de la barre
     * @return String représentant la barre de progression
     */
    public static String createProgressBar(int current, int max, int length) {
        if (max == 0) {
            return "§7[" + "░".repeat(length) + "§7] 0%";
        }

        double percentage = (double) current / max;
        int filled = (int) (percentage * length);
        int empty = length - filled;

        // Sécuriser les valeurs
        filled = Math.max(0, Math.min(length, filled));
        empty = Math.max(0, Math.min(length, empty));

        String bar = "§a" + "█".repeat(filled) + "§7" + "░".repeat(empty);
        int percent = (int) (percentage * 100);

        return String.format("§7[%s§7] §f%d%%", bar, percent);
    }

    /**
     * Crée une barre de progression avec nombres
     * @param current Valeur actuelle
     * @param max Valeur maximale
     * @param length Longueur de la barre
     * @return String représentant la barre avec les nombres
     */
    public static String createProgressBarWithNumbers(int current, int max, int length) {
        String bar = createProgressBar(current, max, length);
        return String.format("%s §7(§f%d§7/§f%d§7)", bar, current, max);
    }

    /**
     * Colorise un message (convertit & en §)
     * @param message Le message à coloriser
     * @return Message colorisé
     */
    private static String colorize(String message) {
        return message.replace("&", "§");
    }

    /**
     * Enlève les codes couleur d'un message
     * @param message Le message à nettoyer
     * @return Message sans couleurs
     */
    public static String stripColor(String message) {
        return message.replaceAll("§[0-9a-fk-or]", "");
    }
}
