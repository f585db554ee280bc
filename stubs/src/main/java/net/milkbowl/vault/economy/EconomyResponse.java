// Stand-in: the outcome of a Vault economy transaction, written for this project's build from the
// members the plug-in calls; not Vault's own code.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    private final boolean success;

    public EconomyResponse(boolean success) {
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
