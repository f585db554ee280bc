/*
 * Checks that a nickname and vanish survive quitting and rejoining. The nickname returns with its
 * colour code turned into a section sign in both the display name and the tab-list name. A
 * vanished player stays hidden from players who join later unless they hold mycommands.vanish.see.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JoinQuitTest extends PluginTestBase {

    @Test
    void nicknameReturnsAfterQuitAndJoin() {
        run("join Nia", "op Nia", "Nia /nick &bNix", "quit Nia", "join Nia");
        assertEquals("§bNix", player("Nia").getDisplayName());
        assertEquals("§bNix", player("Nia").getPlayerListName());
    }

    @Test
    void vanishHoldsAcrossQuitAndJoin() {
        run("join Alice", "op Alice", "Alice /vanish", "quit Alice", "join Bob", "join Carl",
                "perm Carl mycommands.vanish.see", "join Alice");
        assertFalse(player("Bob").canSee(player("Alice")));
        assertTrue(player("Carl").canSee(player("Alice")));
        // Bob rejoining and Dora joining for the first time both happen after Alice is back, so
        // hiding must also reach players who arrive after the vanished one.
        run("quit Bob", "join Bob", "join Dora");
        assertFalse(player("Bob").canSee(player("Alice")));
        assertFalse(player("Dora").canSee(player("Alice")));
    }
}
