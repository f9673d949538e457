/*
 * A screen that shows stored panorama captures three at a time as preview tiles, narrowed by a
 * search box. Footer buttons go back, open the folder, refresh, preview, reset and delete, and a
 * cycling button writes the resolution preset straight into PanoramaConfig. Data flows from
 * PanoramaStorage.listPanoramas into captures, through applyFilter into filteredCaptures, and then
 * rebuildTiles turns the current page into Tile records. Each Tile pairs an invisible click hitbox
 * with a preview texture registered through PreviewTextures. Every rebuild first calls
 * destroyTiles to remove the old hitboxes and release their textures, and method_25432 does the
 * same.
 */
package com.mivivio.betterpanorama.gui;

import com.mivivio.betterpanorama.BetterPanorama;
import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.config.ResolutionPreset;
import com.mivivio.betterpanorama.storage.PanoramaEntry;
import com.mivivio.betterpanorama.storage.PanoramaStorage;
import com.mivivio.betterpanorama.title.PanoramaTitleManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5676;
import net.minecraft.class_6382;

public final class PanoramaBrowserScreen extends class_437 {
	/**
	 * One row of three 118 px tiles with two 18 px gaps spans 390 px.
	 */
	private static final int TILES_PER_PAGE = 3;
	private static final int TILE_SIZE = 118;
	private static final int TILE_GAP = 18;

	/**
	 * Not final because onPanoramaStateChanged may swap in a new class_442.
	 */
	private class_437 parent;
	private final List<Tile> tiles = new ArrayList<>();
	private List<PanoramaEntry> captures = List.of();
	private List<PanoramaEntry> filteredCaptures = List.of();
	/**
	 * Zero-based page index, kept within 0..maxPage by changePage and reset to 0 whenever the
	 * filter changes.
	 */
	private int page;
	private class_342 searchBox;
	/**
	 * Survives paging and filtering, so it may point at an entry that is not currently shown.
	 */
	private PanoramaEntry selected;

	public PanoramaBrowserScreen(class_437 parent) {
		super(class_2561.method_43471("screen.betterpanorama.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// On the first call searchBox is still null, so refreshCaptures filters with an empty
		// query and shows every capture.
		refreshCaptures();

		searchBox = new class_342(field_22793, 20, 52, 180, 20, class_2561.method_43471("screen.betterpanorama.search"));
		searchBox.method_1880(64);
		searchBox.method_47404(class_2561.method_43471("screen.betterpanorama.search_hint"));
		// Every text change re-filters, returns to page 0 and rebuilds the tiles.
		searchBox.method_1863(this::applyFilter);
		method_37063(searchBox);

		// Two footer rows, 52 and 28 px above the bottom edge, leave 24 px between them for the 20
		// px buttons.
		int topFooterY = this.field_22790 - 52;
		int bottomFooterY = this.field_22790 - 28;
		class_2561 backLabel = class_2561.method_43471("gui.back");
		class_2561 folderLabel = class_2561.method_43471("button.betterpanorama.folder");
		class_2561 refreshLabel = class_2561.method_43471("button.betterpanorama.refresh");
		class_2561 previewLabel = class_2561.method_43471("button.betterpanorama.preview");
		class_2561 resetLabel = class_2561.method_43471("button.betterpanorama.reset");
		class_2561 deleteLabel = class_2561.method_43471("button.betterpanorama.delete");

		// All footer buttons share the width of the widest label so the rows line up.
		int buttonWidth = footerButtonWidth(backLabel, folderLabel, refreshLabel, previewLabel, resetLabel, deleteLabel);
		int footerX = 20;
		footerX = addFooterButton(footerX, topFooterY, buttonWidth, backLabel, button -> method_25419());
		footerX = addFooterButton(footerX, topFooterY, buttonWidth, folderLabel,
				button -> PanoramaStorage.openPanoramaFolder(field_22787));
		footerX = addFooterButton(footerX, topFooterY, buttonWidth, refreshLabel, button -> refreshCaptures());
		addFooterButton(footerX, topFooterY, buttonWidth, previewLabel, button -> previewSelected());

		footerX = 20;
		footerX = addFooterButton(footerX, bottomFooterY, buttonWidth, resetLabel,
				button -> PanoramaTitleManager.reset(field_22787));
		addFooterButton(footerX, bottomFooterY, buttonWidth, deleteLabel, button -> deleteSelected());

		int navSize = 20;
		// The arrows sit on the bottom footer row at the right edge: "<" at width-52 and ">" at
		// width-28, each 20 px square.
		method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> changePage(-1))
				.method_46434(this.field_22789 - navSize * 2 - 12, bottomFooterY, navSize, navSize)
				.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> changePage(1))
				.method_46434(this.field_22789 - navSize - 8, bottomFooterY, navSize, navSize)
				.method_46431());

		// The button is at most 190 px wide, or the screen width minus 40 on narrow screens, and
		// is right-aligned with a 20 px margin.
		int resolutionWidth = Math.min(190, this.field_22789 - 40);
		// Picking a value calls setResolutionPreset, which saves the config file immediately.
		method_37063(class_5676.method_32606(ResolutionPreset::label)
				.method_32624(ResolutionPreset.values())
				.method_32619(PanoramaConfig.get().resolutionPreset())
				.method_32617(this.field_22789 - resolutionWidth - 20, 20, resolutionWidth, 20,
						class_2561.method_43471("screen.betterpanorama.resolution"),
						(button, value) -> PanoramaConfig.get().setResolutionPreset(value)));

		// Rebuilding last registers the tile hitboxes after all other widgets.
		rebuildTiles();
	}

	private int footerButtonWidth(class_2561... labels) {
		// A label 90 px wide gives 90+16=106; the result never drops below 72 or exceeds 118.
		int width = 72;
		for (class_2561 label : labels) {
			width = Math.max(width, field_22793.method_27525(label) + 16);
		}
		return Math.min(width, 118);
	}

	private int addFooterButton(int x, int y, int width, class_2561 label, class_4185.class_4241 action) {
		method_37063(class_4185.method_46430(label, action)
				.method_46434(x, y, width, 20)
				.method_46431());
		// Returns the x for the next button, leaving a 4 px gap.
		return x + width + 4;
	}

	@Override
	public void method_25419() {
		field_22787.method_1507(parent);
	}

	@Override
	public void method_25432() {
		destroyTiles();
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		method_25420(graphics, mouseX, mouseY, delta);
		super.method_25394(graphics, mouseX, mouseY, delta);
		graphics.method_51439(field_22793, field_22785, 20, 20, 0xFFFFFF, true);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.betterpanorama.subtitle"), 20, 36, 0xAFAFAF, true);

		if (tiles.isEmpty()) {
			graphics.method_51439(field_22793, class_2561.method_43471("screen.betterpanorama.empty"), 20, 90, 0xAFAFAF, true);
		} else {
			for (Tile tile : tiles) {
				drawTile(graphics, tile);
			}
		}

		// Integer division counts full and partial pages; for example, 7 captures give (7-1)/3=2,
		// labelled as page n of 3, and 0 captures give 0. The label appears only when there is
		// more than one page.
		int maxPage = Math.max(0, (filteredCaptures.size() - 1) / TILES_PER_PAGE);
		if (filteredCaptures.size() > TILES_PER_PAGE) {
			class_2561 pageLabel = class_2561.method_43469("screen.betterpanorama.page", page + 1, maxPage + 1);
			int pageWidth = field_22793.method_27525(pageLabel);
			graphics.method_51439(field_22793, pageLabel, this.field_22789 - 60 - pageWidth, this.field_22790 - 24, 0xAFAFAF, false);
		}
	}

	private void drawTile(class_332 graphics, Tile tile) {
		boolean active = PanoramaTitleManager.isActive(tile.entry());
		// The active colour takes precedence over the selected colour; selection is checked by
		// reference identity.
		int color = active ? 0xFF55CC55 : tile.entry == selected ? 0xFF88BB66 : 0xFFFFFFFF;
		// Dark fill first, then four 1 px border strips in the state colour.
		graphics.method_25294(tile.x(), tile.y(), tile.x() + TILE_SIZE, tile.y() + TILE_SIZE, 0xFF1A1A1A);
		graphics.method_25294(tile.x(), tile.y(), tile.x() + TILE_SIZE, tile.y() + 1, color);
		graphics.method_25294(tile.x(), tile.y() + TILE_SIZE - 1, tile.x() + TILE_SIZE, tile.y() + TILE_SIZE, color);
		graphics.method_25294(tile.x(), tile.y(), tile.x() + 1, tile.y() + TILE_SIZE, color);
		graphics.method_25294(tile.x() + TILE_SIZE - 1, tile.y(), tile.x() + TILE_SIZE, tile.y() + TILE_SIZE, color);

		if (tile.textureId() != null) {
			int pad = 4;
			int left = tile.x() + pad;
			int top = tile.y() + pad;
			int right = tile.x() + TILE_SIZE - pad;
			int bottom = tile.y() + TILE_SIZE - pad;
			// 118 - 2*4 = 110 px square for the preview inside the border; the whole image is
			// scaled into it.
			int innerSize = TILE_SIZE - pad * 2;
			graphics.method_44379(left, top, right, bottom);
			graphics.method_25290(tile.textureId(), left, top, 0.0F, 0.0F, innerSize, innerSize,
					innerSize, innerSize);
			graphics.method_44380();
		}
		// The date is drawn 6 px below the tile, and the active badge 16 px below it.
		graphics.method_51439(field_22793, class_2561.method_43470(tile.entry().friendlyDate()), tile.x(), tile.y() + TILE_SIZE + 6, 0xFFFFFF, false);

		if (active) {
			graphics.method_51439(field_22793, class_2561.method_43471("screen.betterpanorama.active_badge"), tile.x(),
					tile.y() + TILE_SIZE + 16, 0xFF55CC55, false);
		}
	}

	private void refreshCaptures() {
		captures = PanoramaStorage.listPanoramas(field_22787);
		// Reuses the current search text so a refresh keeps the filter.
		applyFilter(searchBox == null ? "" : searchBox.method_1882());
		page = 0;
		rebuildTiles();
	}

	private void applyFilter(String query) {
		// The query is trimmed and matched case-insensitively as a substring of either the display
		// name or the friendly date; an empty query shows the unfiltered list.
		String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
		if (normalized.isEmpty()) {
			filteredCaptures = captures;
		} else {
			filteredCaptures = captures.stream()
					.filter(entry -> entry.displayName().toLowerCase(Locale.ROOT).contains(normalized)
							|| entry.friendlyDate().toLowerCase(Locale.ROOT).contains(normalized))
					.toList();
		}
		page = 0;
		rebuildTiles();
	}

	private void changePage(int direction) {
		int maxPage = Math.max(0, (filteredCaptures.size() - 1) / TILES_PER_PAGE);
		// Clamped at both ends; for example, pressing ">" on the last page leaves the page
		// unchanged.
		page = Math.max(0, Math.min(maxPage, page + direction));
		rebuildTiles();
	}

	private void rebuildTiles() {
		destroyTiles();

		// With 5 entries, page 1 covers indices 3 up to 5 exclusive, which gives two tiles.
		int startIndex = page * TILES_PER_PAGE;
		int endIndex = Math.min(startIndex + TILES_PER_PAGE, filteredCaptures.size());
		int rowWidth = TILES_PER_PAGE * TILE_SIZE + (TILES_PER_PAGE - 1) * TILE_GAP;
		// Centres the row; a 430 px wide screen gives (430-390)/2=20, and narrower screens are
		// pinned to x=20.
		int gridX = Math.max(20, (this.field_22789 - rowWidth) / 2);
		int gridY = 82;

		for (int index = startIndex; index < endIndex; index++) {
			int column = index - startIndex;
			int x = gridX + column * (TILE_SIZE + TILE_GAP);
			PanoramaEntry capture = filteredCaptures.get(index);
			// Invisible widget that only captures clicks on the tile area
			class_339 hitbox = new class_339(x, gridY, TILE_SIZE, TILE_SIZE, class_2561.method_43473()) {
				@Override
				protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
				}

				@Override
				public void method_25348(double mouseX, double mouseY) {
					selectCapture(capture);
				}

				@Override
				public void method_47399(class_6382 builder) {
				}
			};
			method_37063(hitbox);
			// A fresh texture is registered on every rebuild; destroyTiles releases it on the next
			// rebuild.
			TileTexture texture = loadTileTexture(capture);
			tiles.add(new Tile(capture, hitbox, texture.id(), x, gridY));
		}
	}

	private void selectCapture(PanoramaEntry entry) {
		this.selected = entry;
	}

	public void onPanoramaStateChanged() {
		// Only a parent of type class_442 is replaced with a new instance; any other parent is
		// kept as is.
		if (parent instanceof class_442) {
			parent = new class_442();
		}
		rebuildTiles();
	}

	private void previewSelected() {
		if (selected == null) return;
		PanoramaTitleManager.preview(field_22787, selected);
	}

	private void deleteSelected() {
		if (selected == null) return;
		PanoramaEntry entry = selected;
		// Whatever the answer, a fresh browser with the same parent is opened afterwards, so the
		// list is reloaded from storage. A confirmed delete of the active entry resets it first.
		field_22787.method_1507(new class_410(
				confirmed -> {
					if (confirmed) {
						if (PanoramaTitleManager.isActive(entry)) {
							PanoramaTitleManager.reset(field_22787);
						}
						PanoramaStorage.deletePanorama(entry);
						if (entry.equals(selected)) selected = null;
					}
					field_22787.method_1507(new PanoramaBrowserScreen(parent));
				},
				class_2561.method_43471("screen.betterpanorama.delete_title"),
				class_2561.method_43469("screen.betterpanorama.delete_body", entry.friendlyDate())
		));
	}

	private TileTexture loadTileTexture(PanoramaEntry capture) {
		// Tries icon.png and then panorama_0.png. Because openPreview turns an IOException into
		// null, a missing entry and an unreadable entry both fall through to the next option. If
		// neither opens, EMPTY is returned and the tile shows no image.
		String previewName = "icon.png";
		try (InputStream iconStream = openPreview(capture, previewName)) {
			if (iconStream == null) {
				previewName = "panorama_0.png";
				try (InputStream fallback = openPreview(capture, previewName)) {
					if (fallback == null) return TileTexture.EMPTY;
					return registerTexture(capture, previewName, fallback);
				}
			}
			return registerTexture(capture, previewName, iconStream);
		} catch (IOException exception) {
			BetterPanorama.LOGGER.warn("Failed to load preview for {}", capture.fileName(), exception);
			return TileTexture.EMPTY;
		}
	}

	private InputStream openPreview(PanoramaEntry capture, String entryName) {
		try {
			return PanoramaStorage.openZipEntry(capture, entryName);
		} catch (IOException exception) {
			return null;
		}
	}

	private TileTexture registerTexture(PanoramaEntry capture, String entryName, InputStream input) throws IOException {
		class_1011 image = class_1011.method_4309(input);
		// For a capture named "My Pano.zip" and the entry "icon.png", the prefix becomes
		// "preview/my_pano_zip/icon_png".
		String prefix = "preview/" + sanitize(capture.fileName()) + "/" + sanitize(entryName);
		class_2960 identifier = PreviewTextures.register(field_22787, prefix, image);
		return new TileTexture(identifier);
	}

	private static String sanitize(String value) {
		// Any character that an identifier path cannot hold, such as a space, becomes '_'.
		return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "_");
	}

	private void destroyTiles() {
		for (Tile tile : tiles) {
			// Removes the hitbox widget and passes the texture id to method_4615; tiles with no
			// texture skip that step.
			method_37066(tile.hitbox());
			if (tile.textureId() != null) {
				field_22787.method_1531().method_4615(tile.textureId());
			}
		}
		tiles.clear();
	}

	private record TileTexture(class_2960 id) {
		/**
		 * A null id makes drawTile skip the image and destroyTiles skip the release.
		 */
		private static final TileTexture EMPTY = new TileTexture(null);
	}

	private record Tile(PanoramaEntry entry, class_339 hitbox, class_2960 textureId, int x, int y) {
	}
}
