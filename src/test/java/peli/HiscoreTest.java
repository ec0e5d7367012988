/*
 * Checks the high score table's ranking of the ten best scores, and its round trip through a file
 * written with ObjectOutputStream and read by Main.lue. It also checks that a Gamestate file holds
 * the achievements and the statistics, and that repeated saves do not add open file handles.
 */
package peli;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class HiscoreTest {

	@Test
	@SuppressWarnings("unchecked")
	public void tableKeepsTheTenBestAndCarriesOverThroughTheSavedFiles() throws Exception {
		Hiscoretable taulu = new Hiscoretable();
		// On an empty table a score of 0 does not qualify.
		assertFalse(taulu.checkScores(0));
		for (int i = 1; i <= 10; i++) {
			assertTrue(taulu.checkScores(i * 10));
			taulu.putNewScore(i * 10, "n" + i, "");
		}
		// With the table holding 10 to 100, a 10 only ties the lowest entry and does not qualify,
		// while 11 does.
		assertFalse(taulu.checkScores(10));
		assertTrue(taulu.checkScores(11));
		// The tied 50 goes in after the existing 50 and pushes out the 10.
		taulu.putNewScore(50, "toka", "");
		assertEquals(Arrays.asList(100, 90, 80, 70, 60, 50, 50, 40, 30, 20), taulu.getScores());
		assertEquals("n5", taulu.getNames().get(5));
		assertEquals("toka", taulu.getNames().get(6));

		// as View.checkHiScore writes it and Main reads it
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("target/hiscoretable"))) {
			out.writeObject(taulu);
		}
		Hiscoretable luettu = (Hiscoretable) Main.lue("target/hiscoretable");
		assertEquals(taulu.getScores(), luettu.getScores());
		assertEquals(taulu.getNames(), luettu.getNames());

		Gamestate tila = new Gamestate("target/gamestate");
		tila.checkAndUpdateStat("compound score", 42);
		tila.checkForAchievements();
		// The saved state is an array with the achievements at index 0 and the statistics map at
		// index 1.
		Object[] state = (Object[]) Main.lue("target/gamestate");
		Gamestate uusi = new Gamestate("target/gamestate");
		uusi.setAchievements((ArrayList<Achievement>) state[0]);
		uusi.setGlobalStatistics((HashMap<String, Float>) state[1]);
		assertEquals(42f, uusi.getGlobalStatistics().get("compound score"), 0f);
		assertTrue(uusi.checkAchievement("Boot up!"));
		assertNull(Main.lue("target/eiTallennettu"));
	}

	// Gamestate.save closes the file it writes: saves after the first leave no open handle behind
	@Test
	public void savingTheGamestateLeavesNoFileOpen() {
		Gamestate tila = new Gamestate("target/gamestate");
		tila.save();
		// /proc/self/fd lists the process's open descriptors, and the first save's count is the
		// baseline.
		int ennen = new File("/proc/self/fd").list().length;
		tila.save();
		tila.save();
		assertTrue(new File("/proc/self/fd").list().length <= ennen);
	}
}
