// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** What plugin.yml says: name, version, main class, description, authors, commands, permissions. */
public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private String description;
    private List<String> authors = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private List<Permission> permissions = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if (!(loaded instanceof Map)) {
            throw new InvalidDescriptionException("plugin.yml is not a map");
        }
        Map<?, ?> map = (Map<?, ?>) loaded;
        name = string(map.get("name"));
        main = string(map.get("main"));
        version = string(map.get("version"));
        // Bukkit rejects a name with characters other than letters, digits, spaces, underscores,
        // dots and hyphens, and a main class under org.bukkit, but this stub checks only that the
        // three keys are present.
        if (name == null || main == null || version == null) {
            throw new InvalidDescriptionException("plugin.yml needs name, main and version");
        }
        name = name.replace(' ', '_');
        description = string(map.get("description"));
        if (map.get("author") != null) {
            authors.add(string(map.get("author")));
        }
        authors.addAll(list(map.get("authors")));
        // A commands section or single command that is not a map is skipped here (a command gets
        // an empty map), where Bukkit throws InvalidDescriptionException.
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> command = new LinkedHashMap<>();
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> c : ((Map<?, ?>) e.getValue()).entrySet()) {
                        command.put(String.valueOf(c.getKey()), c.getValue());
                    }
                }
                commands.put(String.valueOf(e.getKey()), command);
            }
        }
        if (map.get("permissions") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("permissions")).entrySet()) {
                permissions.add(permission(String.valueOf(e.getKey()), e.getValue()));
            }
        }
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName.replace(' ', '_');
        this.version = pluginVersion;
        this.main = mainClass;
    }

    private static Permission permission(String node, Object value) {
        PermissionDefault def = null;
        String text = null;
        Map<String, Boolean> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.get("default") != null) {
                // An unknown default gives null here, so Permission falls back to OP, while Bukkit
                // rejects the value with an exception.
                def = PermissionDefault.getByName(String.valueOf(map.get("default")));
            }
            text = string(map.get("description"));
            Object kids = map.get("children");
            if (kids instanceof Map) {
                for (Map.Entry<?, ?> c : ((Map<?, ?>) kids).entrySet()) {
                    children.put(String.valueOf(c.getKey()), !Boolean.FALSE.equals(c.getValue()));
                }
            } else {
                for (String child : list(kids)) {
                    children.put(child, true);
                }
            }
        }
        return new Permission(node, text, def, children);
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }

    private static List<String> list(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                result.add(String.valueOf(o));
            }
        } else if (value != null) {
            result.add(value.toString());
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }

    public List<Permission> getPermissions() {
        return Collections.unmodifiableList(permissions);
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
