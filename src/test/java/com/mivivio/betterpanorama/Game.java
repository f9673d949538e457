package com.mivivio.betterpanorama;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import com.mivivio.betterpanorama.title.PanoramaResourcePackService;

import net.minecraft.class_1011;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/**
 * The stand-in game over a test folder, started as a player starts it, with what it prints.
 */
public final class Game {
	public static final String[] FACES = {"panorama_0.png", "panorama_1.png", "panorama_2.png", "panorama_3.png",
			"panorama_4.png", "panorama_5.png"};
	public final Path dir;
	public final class_310 client;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** config, unless null, is written as config/betterpanorama.json before the start. */
	public Game(Path dir, String config) throws Exception {
		this.dir = dir;
		if (config != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(dir.resolve("config/betterpanorama.json"), config);
		}
		System.setOut(new PrintStream(printed, true, UTF_8));
		client = Main.start(dir.toFile());
	}

	/** Runs the typed commands and returns what they printed. */
	public String run(String... commands) {
		printed.reset();
		for (String command : commands) {
			Main.command(client, command);
		}
		return printed.toString(UTF_8);
	}

	/** Clicks the middle of the widget with this label, as the screen shows it, and returns what was printed. */
	public String click(String label) {
		Matcher widget = Pattern.compile("widget (\\d+),(\\d+) (\\d+)x(\\d+) \"" + Pattern.quote(label) + "\"").matcher(run("screen"));
		if (!widget.find()) {
			throw new AssertionError("No widget " + label);
		}
		int x = Integer.parseInt(widget.group(1)) + Integer.parseInt(widget.group(3)) / 2;
		int y = Integer.parseInt(widget.group(2)) + Integer.parseInt(widget.group(4)) / 2;
		return run("click " + x + " " + y);
	}

	/** The mod's active pack folder. */
	public Path pack() {
		return dir.resolve("resourcepacks").resolve(PanoramaResourcePackService.PACK_FOLDER);
	}

	public boolean packSelected() {
		return client.method_1520().method_29210().contains(PanoramaResourcePackService.PACK_ID);
	}

	/** Opens the browser in a world. */
	public String browser() {
		return run("join", "key F9", "tick", "screen");
	}

	/** Writes mods/panorama/name holding the named entries, each a PNG as wide as its name is long. */
	public static Path zip(Path dir, String name, String... entries) throws IOException {
		Path zip = dir.resolve("mods/panorama").resolve(name);
		Files.createDirectories(zip.getParent());
		try (OutputStream output = Files.newOutputStream(zip); ZipOutputStream zipOutput = new ZipOutputStream(output)) {
			for (String entry : entries) {
				zipOutput.putNextEntry(new ZipEntry(entry));
				zipOutput.write(png(entry.length(), 4));
			}
		}
		return zip;
	}

	public static byte[] png(int width, int height) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", bytes);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return bytes.toByteArray();
	}

	public static class_1011 image(BufferedImage image) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return class_1011.method_4309(new ByteArrayInputStream(bytes.toByteArray()));
	}

	public static BufferedImage read(class_1011 image, Path dir) throws Exception {
		Path file = dir.resolve("image.png");
		image.method_4325(file.toFile());
		return ImageIO.read(file.toFile());
	}
}
