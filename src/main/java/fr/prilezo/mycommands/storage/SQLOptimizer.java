package fr.prilezo.mycommands.storage;

import fr.prilezo.mycommands.MyCommands;

/**
 * Optimiseur SQL, créé par MyCommands quand le stockage est MySQL et database.batch-enabled est actif
 */
public class SQLOptimizer {

    private final MyCommands plugin;

    public SQLOptimizer(MyCommands plugin) {
        this.plugin = plugin;
    }
}
