// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

/** One attribute of a player: a base value (no modifiers). */
public class StandinAttribute implements AttributeInstance {
    private final Attribute attribute;
    private double base;

    public StandinAttribute(Attribute attribute) {
        this.attribute = attribute;
        this.base = attribute.defaultValue();
    }

    @Override
    public double getBaseValue() {
        return base;
    }

    @Override
    public void setBaseValue(double value) {
        base = value;
    }

    @Override
    public double getValue() {
        return base;
    }

}
