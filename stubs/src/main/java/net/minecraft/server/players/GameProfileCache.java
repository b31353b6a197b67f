// Stand-in for Minecraft 1.20.1 (this project's host stub): the names of players seen, kept in <world>/usercache.json.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

public class GameProfileCache {
    private final Path file;
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e ->
                        profiles.put(UUID.fromString(e.getKey()), new GameProfile(UUID.fromString(e.getKey()), e.getValue().getAsString())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** add */
    public void m_10991_(GameProfile profile) {
        profiles.put(profile.getId(), profile);
        JsonObject json = new JsonObject();
        // The file is written as one object mapping each id to a name, while vanilla's
        // usercache.json is an array of entries holding a name, a uuid and an expiry.
        profiles.forEach((id, p) -> json.addProperty(id.toString(), p.getName()));
        try {
            Files.writeString(file, json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** get(UUID) */
    public Optional<GameProfile> m_11002_(UUID id) { return Optional.ofNullable(profiles.get(id)); }
}
