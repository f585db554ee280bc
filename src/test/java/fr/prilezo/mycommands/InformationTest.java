/*
 * Checks the informational commands: the online list with its counts, the message of the day and
 * the rules, and /near with its default and a given radius. It also covers /seen for online,
 * offline and unknown players, /stats with its permission check, and /help filtered by the
 * viewer's permissions.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InformationTest extends PluginTestBase {

    @Test
    void seenListMotdRulesNear() {
        run("join Sam", "op Sam", "join Lou", "move Lou 10.5 64 0.5", "join Far", "move Far 600.5 64 0.5");
        // The expected counts are read from the server rather than fixed at three; 20 is the shown
        // maximum.
        int n = server.getOnlinePlayers().size();
        String out = run("Sam /list", "Sam /motd", "Sam /rules");
        assertTrue(out.contains("[Sam] Online players: " + n + "/20 (" + n + " active, 0 AFK)"), out);
        assertTrue(out.contains("Sam, Lou, Far"), out);
        assertTrue(out.contains("[Sam] Welcome to the server!") && out.contains("[Sam] 3. No griefing."), out);
        out = run("Sam /near");
        // Lou at 10 blocks is within the default radius and Far at 600 is not; the caller is never
        // listed.
        assertTrue(out.contains("[Sam] - Lou (10 blocks)") && !out.contains("Far") && !out.contains("- Sam"), out);
        assertTrue(run("Sam /near 1000").contains("[Sam] - Far (600 blocks)"));
        assertTrue(run("Sam /seen Lou").contains("[Sam] Lou is online now."));
        out = run("quit Lou", "Sam /seen Lou", "Sam /seen Ghost");
        assertTrue(out.contains("[Sam] Lou was last seen ") && out.contains("[Sam] Player not found."), out);
    }

    @Test
    void statsAndHelp() {
        run("join Ida", "op Ida", "join Max", "Ida /sethome base");
        String out = run("Ida /stats", "Ida /stats Max", "Max /stats Ida");
        assertTrue(out.contains("[Ida] Statistics of Ida:") && out.contains("[Ida] Homes créés: 1"), out);
        // Max may view his own stats but not another player's.
        assertTrue(out.contains("[Ida] Statistics of Max:") && out.contains("[Max] You don't have permission"), out);
        out = run("Ida /help");
        assertTrue(out.contains("[Ida] ----- MyCommands help -----"), out);
        assertTrue(out.contains("[Ida] /kick - Expulser un joueur") && out.contains("[Ida] /spawn - Aller au spawn"), out);
        out = run("Max /help");
        assertTrue(out.contains("[Max] /spawn") && !out.contains("/kick"), out);
    }
}
