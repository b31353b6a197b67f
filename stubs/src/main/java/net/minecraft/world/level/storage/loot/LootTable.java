// Stand-in for Minecraft 1.20.1 (this project's host stub): block loot tables read from data/<ns>/loot_tables/blocks/<path>.json
// (item entries, the block_state_property and survives_explosion conditions, one roll a pool).
package net.minecraft.world.level.storage.loot;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft, which applies all conditions, functions and rolls, this stub gives at most one
 * single item per pool, from the first item entry whose block_state_property conditions match
 * instead of a weighted random pick, and treats every other condition, such as random_chance or
 * match_tool, as met.
 */
public final class LootTable {
    private LootTable() {}

    public static List<ItemStack> blockDrops(ResourceLocation block, BlockState state) {
        String path = "data/" + block.m_135827_() + "/loot_tables/blocks/" + block.m_135815_() + ".json";
        var resource = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        List<ItemStack> drops = new ArrayList<>();
        if (resource == null) return drops;
        try (var reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
            JsonObject table = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement pool : array(table, "pools")) {
                if (!conditions(pool.getAsJsonObject(), state)) continue;
                for (JsonElement entry : array(pool.getAsJsonObject(), "entries")) {
                    JsonObject e = entry.getAsJsonObject();
                    if (e.get("type").getAsString().equals("minecraft:item") && conditions(e, state)) {
                        drops.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(e.get("name").getAsString()))));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable loot table " + path, e);
        }
        return drops;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean conditions(JsonObject holder, BlockState state) {
        for (JsonElement element : array(holder, "conditions")) {
            JsonObject condition = element.getAsJsonObject();
            if (condition.get("condition").getAsString().equals("minecraft:block_state_property")) {
                for (var wanted : condition.getAsJsonObject("properties").entrySet()) {
                    boolean matches = state.values().keySet().stream().anyMatch(p -> p.m_61708_().equals(wanted.getKey())
                            && state.valueName(p).equals(wanted.getValue().getAsString()));
                    if (!matches) return false;
                }
            }
        }
        return true;
    }
}
