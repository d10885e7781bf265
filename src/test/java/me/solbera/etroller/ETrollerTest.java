/*
 * Drives the plugin end to end: each test may write a config.yml into its own temporary folder,
 * feeds console lines to ConsoleServer, and checks the lines that come back. Chat replies arrive
 * on System.out as "[to name] message" and plugin log records come from the "ETroller" logger; run
 * sends both into one UTF-8 buffer. Each input line is an op command, a slash command from the
 * console, or a player name with an optional command after it. A player comes online the first
 * time its name appears.
 */
package me.solbera.etroller;

import static java.util.Collections.frequency;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.ConsoleServer;

class ETrollerTest {
	/**
	 * JUnit gives each test a fresh folder, so no config or player state carries over between
	 * tests.
	 */
	@TempDir
	Path folder;

	// Starts the stand-in server in the folder, types the lines, and gives back what it printed and logged.
	List<String> run(String lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer straight away.
		PrintStream stream = new PrintStream(buffer, true, StandardCharsets.UTF_8);
		Logger logger = Logger.getLogger("ETroller");
		// StreamHandler holds records until flushed, so log lines reach the buffer only at the
		// flush in the finally block. With the default format, SimpleFormatter puts "LEVEL:
		// message" on the second line of each record, which is the line the tests match.
		StreamHandler handler = new StreamHandler(stream, new SimpleFormatter());
		logger.addHandler(handler);
		System.setOut(stream);
		try {
			// The constructor already enables the plugin, so the enable line is logged even for
			// empty input. run stops at end of input or at a stop line, then disables the plugin.
			new ConsoleServer(folder.toFile()).run(new StringReader(lines));
		} finally {
			// Restoring in finally keeps a failing run from leaving System.out on the buffer and
			// the handler on the shared logger for later tests.
			System.setOut(out);
			handler.flush();
			logger.removeHandler(handler);
		}
		return buffer.toString(StandardCharsets.UTF_8).lines().toList();
	}

	List<String> replies(List<String> lines) {
		// Keeps only messages sent to a sender, dropping log records and stack traces.
		return lines.stream().filter(line -> line.startsWith("[to ")).toList();
	}

	Path writeConfig(String yaml) throws Exception {
		// This only matches the plugin's data folder while plugin.yml names the plugin ETroller.
		Path config = folder.resolve("plugins/ETroller/config.yml");
		Files.createDirectories(config.getParent());
		return Files.writeString(config, yaml);
	}

	@Test
	void enablingWritesEveryDefaultKeyAndKeepsSetValues() throws Exception {
		// Only prefix is set, so enabling must add every other default key and leave this value as
		// written.
		Path config = writeConfig("prefix: '&aMine '\n");
		assertTrue(run("").contains("INFO: ETroller has been enabled (v.1.0)"));
		// Comparing parsed maps ignores key order and comments, and only the values count.
		Map<String, Object> expected = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		expected.put("prefix", "&aMine ");
		assertEquals(expected, new Yaml().load(Files.readString(config)));
	}

	@Test
	void stoppingLogsTheDisableLine() throws Exception {
		assertTrue(run("stop").contains("INFO: ETroller has been disabled (v.1.0)"));
	}

	@Test
	void etShowsAnOperatorTheHelp() throws Exception {
		List<String> lines = run("op Alice\nAlice /et");
		assertTrue(lines.contains("[to Alice] §6/fakejoin <player> | Displays a fake join message (Settable in config)"));
		assertTrue(lines.contains("[to Alice] §6/fakequit <player> | Displays a fake leave message (Settable in config)"));
	}

	@Test
	void fakejoinAndFakequitBroadcastToEveryone() throws Exception {
		// Bob is never op, which shows that broadcasts reach players without permission as well as
		// CONSOLE.
		List<String> lines = run("Bob\nop Alice\nAlice /fakejoin Steve\nAlice /fakequit Steve");
		for (String name : List.of("Bob", "Alice", "CONSOLE")) {
			assertTrue(lines.contains("[to " + name + "] §eSteve joined the game"), name);
			assertTrue(lines.contains("[to " + name + "] §eSteve left the game"), name);
		}
	}

	@Test
	void fakeopTellsThatPlayerAlone() throws Exception {
		// The lowercase bob still reaches Bob because player lookup ignores case, and Alice, who
		// ran the command, gets nothing. With no Steve online, nobody gets a message.
		List<String> lines = run("Bob\nop Alice\nAlice /fakeop bob");
		assertEquals(List.of("[to Bob] §7§o[Alice: Made bob a server operator]"), replies(lines));
		assertEquals(List.of(), replies(run("op Alice\nAlice /fakeop Steve")));
	}

	@Test
	void playerWithoutPermissionIsRefused() throws Exception {
		// /et refuses with different wording from the other three commands, hence one contains
		// check plus a count of 3.
		List<String> lines = run("Bob /et\nBob /fakejoin Steve\nBob /fakequit Steve\nBob /fakeop Steve");
		assertTrue(lines.contains("[to Bob] §7[§cETroller§7] §cYou do not have permission to use this command!"));
		assertEquals(3, frequency(lines, "[to Bob] §7[§cETroller§7] §cYou do not have permission to run that command!"));
	}

	@Test
	void missingNameGetsTheUsageLine() throws Exception {
		// With no argument, each command answers only with its own red usage line, in input order.
		List<String> lines = run("op Alice\nAlice /fakejoin\nAlice /fakequit\nAlice /fakeop");
		assertEquals(List.of("[to Alice] §c/fakejoin <player>", "[to Alice] §c/fakequit <player>", "[to Alice] §c/fakeop <player>"), replies(lines));
	}

	@Test
	void consoleSenderIsNotAPlayer() throws Exception {
		// Slash lines come from CONSOLE, which holds every permission, so /et shows help while the
		// three commands refuse a non-player.
		List<String> lines = run("/et\n/fakejoin Steve\n/fakequit Steve\n/fakeop Steve");
		assertTrue(lines.contains("[to CONSOLE] §6/fakejoin <player> | Displays a fake join message (Settable in config)"));
		assertEquals(3, frequency(lines, "[to CONSOLE] §cPlease only use this in game."));
	}

	@Test
	void commandsSwitchedOffInConfigDoNothing() throws Exception {
		// Alice is still op here, yet not even a refusal or usage line is expected.
		writeConfig("enable-commands: {et: false, fakejoin: false, fakequit: false, fakeop: false}\n");
		assertEquals(List.of(), replies(run("op Alice\nAlice /et\nAlice /fakejoin Steve\nAlice /fakequit Steve\nAlice /fakeop Alice")));
	}
}
