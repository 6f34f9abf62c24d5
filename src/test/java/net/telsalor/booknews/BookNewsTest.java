/*
 * Runs the plugin on the stub server and checks its printed output. Each test writes
 * plugins/BookNews/config.yml from the shipped config with one regex replacement, feeds console
 * lines to Server.main through System.in, and returns what went to System.out; the optional
 * arguments pick the CraftBukkit version and the enabled plugins.
 */
package net.telsalor.booknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import event.PlayerOnJoin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

import update.UpdateSite;

public class BookNewsTest {
	@Before
	public void config() throws IOException {
		config("", "");
	}

	private static void config(String from, String to) throws IOException {
		Files.createDirectories(Paths.get("plugins/BookNews"));
		// from is a regex and only its first match is replaced, hence the escaped ] in
		// joinAndAdminCommands.
		Files.write(Paths.get("plugins/BookNews/config.yml"), new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml"))).replaceFirst(from, to).getBytes());
	}

	private static String run(InputStream lines, String... args) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// readNews is static, so names left from an earlier run would stop books here.
		PlayerOnJoin.readNews.clear();
		System.setIn(lines);
		System.setOut(new PrintStream(out));
		// Server.main returns only after the input ends and the plugin has been disabled.
		Server.main(args);
		return out.toString();
	}

	private static String run(String lines, String... args) throws Exception {
		return run(new ByteArrayInputStream(lines.getBytes()), args);
	}

	private static String runChangingConfig(String from, String to, String lines) throws Exception {
		// The first stream writes the changed config on its first read and then ends, so the
		// change lands after onEnable has read the original, and /booknews reload can see it.
		return run(new SequenceInputStream(new InputStream() {
			@Override
			public int read() throws IOException {
				config(from, to);
				return -1;
			}
		}, new ByteArrayInputStream(lines.getBytes())));
	}

	@Test
	public void news() throws Exception {
		String out = run("join Alex booknews.news\nAlex /news\njoin Bob\nBob /news\n");
		// Three pieces mean two books for Alex: on join and on /news.
		assertEquals(3, out.split("Alex gets open book MAIN_HAND: News by Server").length);
		assertTrue(out.contains("\"gold\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/warp shop Alex\"},\"hover"));
		assertTrue(out.contains("Bob hears entity.villager.no\nBob: \u00a7cYou do not"));
	}

	@Test
	public void joinAndAdminCommands() throws Exception {
		String out = runChangingConfig("BookNews\\]", "New]", "join Alex\n/booknews reload\njoin Alex\n/booknews news\njoin Alex\n/booknews what\n/booknews\n"
				+ "join Eve booknews.admin\nEve /booknews reload\nEve /booknews news\njoin Ann\nAnn /booknews\n");
		assertEquals(3, out.split("Alex gets").length);
		assertTrue(out.contains("[New] \u00a7r\u00a7creloaded"));
		assertTrue(out.contains("Invalid Subcommand!\n/booknews <reload|news>\n"));
		assertEquals(4, out.split("You do not have permission!").length);
	}

	@Test
	public void versions() throws Exception {
		assertTrue(run("join Alex\n", "v1_12_R1").contains("Alex gets MC|BOpen: News"));
		assertTrue(run("join Alex\n", "v1_13_R2").contains("Alex gets minecraft:book_open: News"));
		// The stub server answers every command with Unknown command once disablePlugin has run.
		assertTrue(run("join Alex\nAlex /news\n", "v1_15_R1").endsWith("not supported!\n\n\nAlex: Unknown command /news\n"));
	}

	@Test
	public void updateCheck() throws Exception {
		for (String version : new String[] {"2.0", "1.0"}) {
			HttpServer site = UpdateSite.start(0, version);
			// Port 0 gets a free port, read back from the address; the regex turns the setting
			// before update-url true and points update-url at this site.
			config("false\nupdate-url: .*", "true\nupdate-url: http://localhost:" + site.getAddress().getPort());
			String out = run("join Root booknews.admin\n");
			site.stop(0);
			assertEquals(version.equals("2.0"), out.contains("Lastest Version: 2.0") && out.contains("(v2.0)!\nRoot: {"));
			assertEquals(version.equals("1.0"), out.contains("fully updated."));
		}
	}

	@Test
	public void placeholders() throws Exception {
		// Naming PlaceholderAPI makes isPluginEnabled true, so the stub fills %player_name%;
		// without it the text stays as written.
		assertTrue(run("join Alex\n", "v1_14_R1", "PlaceholderAPI").contains("\"Alex! \""));
		assertTrue(run("join Alex\n").contains("\"%player_name%! \""));
		config("placeholder: rules", "placeholder: shop");
		assertTrue(run("").contains("shop is already existed!"));
		config("'Hi.*'", "\"%booknews_shop%\\\\nNext\"");
		assertTrue(run("join Alex\n").contains("Shop\"},{\"text\":\"\u00a7r\\nNext"));
	}
}
