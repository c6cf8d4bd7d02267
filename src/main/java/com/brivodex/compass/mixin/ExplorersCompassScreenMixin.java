/*
 * Changes the structure search screen of the explorer's compass. It adds two cycling filter
 * buttons, for dimension and for tier, hides the screen's own sort button, and replaces the result
 * of sortStructures with a filtered copy sorted by name. The two selected-index fields are the
 * state shared between the button handlers and the sortStructures hook. Each click advances its
 * index, relabels the button and asks the selection list to refresh. Tier values come from the
 * config class, which is looked up by reflection through a cached Method.
 */
package com.brivodex.compass.mixin;

import com.chaosthedude.explorerscompass.ExplorersCompass;
import com.chaosthedude.explorerscompass.gui.ExplorersCompassScreen;
import com.chaosthedude.explorerscompass.gui.StructureSearchList;
import com.chaosthedude.explorerscompass.gui.TransparentButton;
import com.chaosthedude.explorerscompass.util.StructureUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ExplorersCompassScreen.class, remap = false)
public abstract class ExplorersCompassScreenMixin extends Screen {
    /**
     * Vanilla dimension keys, compared against the set of dimensions each structure is allowed in.
     */
    @Unique
    private static final ResourceLocation BRIVODEX_COMPASS$OVERWORLD = ResourceLocation.withDefaultNamespace("overworld");
    @Unique
    private static final ResourceLocation BRIVODEX_COMPASS$NETHER = ResourceLocation.withDefaultNamespace("the_nether");
    @Unique
    private static final ResourceLocation BRIVODEX_COMPASS$END = ResourceLocation.withDefaultNamespace("the_end");
    @Shadow
    private StructureSearchList selectionList;
    @Shadow
    private Button searchForNextButton;
    @Shadow
    private Button sortByButton;
    /**
     * 0 means all dimensions; 1, 2 and 3 select overworld, nether and end.
     */
    @Unique
    private int brivodexCompass$selectedDimension;
    /**
     * 0 means all tiers; 1 to 7 keeps only structures of exactly that tier.
     */
    @Unique
    private int brivodexCompass$selectedTier;
    /**
     * Static, so it is shared by every screen instance; it stays null until the first tier lookup
     * succeeds.
     */
    @Unique
    private static Method brivodexCompass$tierMethod;

    protected ExplorersCompassScreenMixin(Component title) {
        super(title);
    }

    /**
     * Runs after the screen has built its own widgets, so the search-for-next button's visibility
     * is already known.
     */
    @Inject(method = "setupWidgets", at = @At("RETURN"))
    private void brivodexCompass$addFilters(CallbackInfo ci) {
        brivodexCompass$hideExplorerSortButton();
        // Places the filters below the search-for-next button when it is shown (y 150), otherwise
        // at y 115; the tier button sits 25 pixels lower.
        int y = this.searchForNextButton != null && this.searchForNextButton.visible ? 150 : 115;

        this.addRenderableWidget(new TransparentButton(10, y, 110, 20, brivodexCompass$dimensionFilterLabel(), button -> {
            // Wraps 3 back to 0, so clicks cycle all → overworld → nether → end → all.
            brivodexCompass$selectedDimension = brivodexCompass$selectedDimension >= 3 ? 0 : brivodexCompass$selectedDimension + 1;
            button.setMessage(brivodexCompass$dimensionFilterLabel());
            this.selectionList.refreshList(true);
        }));

        this.addRenderableWidget(new TransparentButton(10, y + 25, 110, 20, brivodexCompass$tierFilterLabel(), button -> {
            // Wraps 7 back to 0, so clicks cycle through all tiers, then tiers 1 to 7, and back to
            // all.
            brivodexCompass$selectedTier = brivodexCompass$selectedTier >= 7 ? 0 : brivodexCompass$selectedTier + 1;
            button.setMessage(brivodexCompass$tierFilterLabel());
            this.selectionList.refreshList(true);
        }));
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void brivodexCompass$keepExplorerSortButtonHidden(CallbackInfo ci) {
        // Repeats the hiding on every tick, so the button stays hidden even if its visibility is
        // set again after setup.
        brivodexCompass$hideExplorerSortButton();
    }

    @Inject(method = "sortStructures", at = @At("RETURN"), cancellable = true)
    private void brivodexCompass$filterAndSortAlphabetically(CallbackInfoReturnable<List<ResourceLocation>> cir) {
        // A mutable copy, so removeIf and sort work without touching the returned list.
        List<ResourceLocation> structures = new ArrayList<>(cir.getReturnValue());
        ResourceLocation selectedDimension = brivodexCompass$selectedDimensionKey();

        if (selectedDimension != null) {
            structures.removeIf(key -> !ExplorersCompass.dimensionKeysForAllowedStructureKeys.get(key).contains(selectedDimension));
        }

        if (brivodexCompass$selectedTier > 0) {
            // A structure whose lookup fails counts as tier 0, so it is dropped whenever a
            // specific tier is selected.
            structures.removeIf(key -> brivodexCompass$tier(key) != brivodexCompass$selectedTier);
        }

        structures.sort(brivodexCompass$alphabeticalComparator());
        cir.setReturnValue(structures);
    }

    @Unique
    private Comparator<ResourceLocation> brivodexCompass$alphabeticalComparator() {
        // Compares the readable structure names, ignoring case, so "ancient city" and "Ancient
        // City" sort together.
        return Comparator.comparing(StructureUtils::getPrettyStructureName, String.CASE_INSENSITIVE_ORDER);
    }

    @Unique
    private int brivodexCompass$tier(ResourceLocation structureKey) {
        // The config class is resolved by name and cached; any lookup failure counts as tier 0.
        try {
            // Resolved only once; later calls reuse the cached Method.
            if (brivodexCompass$tierMethod == null) {
                Class<?> configClass = Class.forName("com.brivodex.compass.config.BrivodexCompassConfig");
                brivodexCompass$tierMethod = configClass.getMethod("tier", ResourceLocation.class);
            }

            Object tier = brivodexCompass$tierMethod.invoke(null, structureKey);
            // Any result that is not an Integer also counts as tier 0.
            return tier instanceof Integer value ? value : 0;
        } catch (ReflectiveOperationException ignored) {
            return 0;
        }
    }

    @Unique
    private Component brivodexCompass$dimensionFilterLabel() {
        return switch (brivodexCompass$selectedDimension) {
            case 1 -> Component.translatable("explorers_compass_rpg.filter.overworld");
            case 2 -> Component.translatable("explorers_compass_rpg.filter.nether");
            case 3 -> Component.translatable("explorers_compass_rpg.filter.end");
            default -> Component.translatable("explorers_compass_rpg.filter.all");
        };
    }

    @Unique
    private Component brivodexCompass$tierFilterLabel() {
        return brivodexCompass$selectedTier == 0
                ? Component.translatable("explorers_compass_rpg.filter.tier_all")
                : Component.translatable("explorers_compass_rpg.filter.tier", brivodexCompass$selectedTier);
    }

    @Unique
    private ResourceLocation brivodexCompass$selectedDimensionKey() {
        return switch (brivodexCompass$selectedDimension) {
            case 1 -> BRIVODEX_COMPASS$OVERWORLD;
            case 2 -> BRIVODEX_COMPASS$NETHER;
            case 3 -> BRIVODEX_COMPASS$END;
            default -> null;
        };
    }

    @Unique
    private void brivodexCompass$hideExplorerSortButton() {
        // Guarded because the shadowed field may not have been set when this runs.
        if (this.sortByButton != null) {
            this.sortByButton.visible = false;
            this.sortByButton.active = false;
        }
    }
}
