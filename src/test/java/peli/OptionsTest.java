package peli;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class OptionsTest extends Pelipohja {

	// View.processKeyboard and viewKeyOptions: the clicked box is highlighted, checkCollisions
	// tells "Key already in use!", Return binds through changeHighlightedOption
	@Test
	public void clickedKeyBoxIsReboundToTheKeyPressed() {
		View view = new View(700, 720, 3, new Hiscoretable(), new Gamestate("target/x"), null);
		// Optiot is an inner class and needs its View.
		View.Optiot valinnat = view.new Optiot(700, 720);
		// Entry 1 is the missile key box.
		View.Optio ohjus = valinnat.optiot.get(1);
		ohjus.box.highlight = true;
		// True means the key is in use: Z is the normal shot and X is free.
		assertTrue(valinnat.checkCollisions("Z", 1));
		assertFalse(valinnat.checkCollisions("X", 1));
		// Binding sets the key and the box name and clears the highlight, leaving the other keys
		// alone.
		valinnat.changeHighlightedOption("C");
		assertEquals(Keyboard.KEY_C, valinnat.MISSILE);
		assertEquals(Keyboard.KEY_Z, valinnat.NORMALSHOT);
		assertEquals("C", ohjus.box.nimi);
		assertFalse(ohjus.box.highlight);

		// player 2's left is the same key as one player's left: only player 2's changes
		View.Optio vasen = valinnat.twoploptiot.get(13);
		vasen.box.highlight = true;
		assertTrue(valinnat.checkCollisions("W", 2));
		valinnat.changeHighlightedOption("L");
		assertEquals(Keyboard.KEY_L, valinnat.PL2LEFT);
		assertEquals(Keyboard.KEY_LEFT, valinnat.LEFT);
		assertEquals("L", vasen.box.nimi);

		// Show Help (shared by both screens) and Pl1 Focus are read by processKeyboard
		valinnat.optiot.get(valinnat.optiot.size() - 1).box.highlight = true;
		valinnat.changeHighlightedOption("H");
		assertEquals(Keyboard.KEY_H, valinnat.SHOWHELP);
		// Entry 8 of the two-player list is Pl1 Focus.
		valinnat.twoploptiot.get(8).box.highlight = true;
		valinnat.changeHighlightedOption("Y");
		assertEquals(Keyboard.KEY_Y, valinnat.PL1FOCUS);
	}

	// "Boot up!" and the first enemy on the first start; "N. Enemy" once the compound score passes
	// getRequiredScoreForEnemy(N), which unlocks enemy type N for the waves (Wave.populateEnemies)
	@Test
	public void compoundScoreUnlocksTheNextEnemy() {
		Gamestate tila = Pelipohja.tila;
		assertEquals(Arrays.asList("Boot up!", "1. Enemy"), tila.checkForAchievements());
		assertFalse(Pelipohja.world.isEnemyAvailable(2));
		// Exactly the required score unlocks nothing; one above it does.
		tila.getGlobalStatistics().put("compound score", (float) tila.getRequiredScoreForEnemy(2));
		assertTrue(tila.checkForAchievements().isEmpty());
		tila.getGlobalStatistics().put("compound score", tila.getRequiredScoreForEnemy(2) + 1f);
		assertEquals(Arrays.asList("2. Enemy"), tila.checkForAchievements());
		assertTrue(Pelipohja.world.isEnemyAvailable(2));
		assertFalse(Pelipohja.world.isEnemyAvailable(3));
	}

	// "N. Enemy" unlocks the Nth standard enemy that does not stick to a parent, as prepareAchievements numbers them
	@Test
	public void enemyAchievementsSkipPartsStuckToAParent() {
		Factory t = new Factory();
		// Three standard enemies numbered 1 to 3; the first sticks to a parent, so it is skipped
		// when numbering.
		for (int n = 1; n <= 3; n++)
			t.enemyBluePrints.add(new Enemy(0, 0, 0, Pelipohja.world, n, false, true));
		t.enemyBluePrints.get(0).stickToParent = true;
		Gamestate tila = new Gamestate("target/x");
		tila.setFactory(t);
		tila.prepareAchievements();
		tila.getGlobalStatistics().put("compound score", tila.getRequiredScoreForEnemy(2) + 1f);
		assertEquals(Arrays.asList("Boot up!", "1. Enemy", "2. Enemy"), tila.checkForAchievements());
		// The skipped blueprint stays locked, and "1. Enemy" and "2. Enemy" unlock the next two.
		assertTrue(t.enemyBluePrints.get(0).isLocked);
		assertFalse(t.enemyBluePrints.get(1).isLocked);
		assertFalse(t.enemyBluePrints.get(2).isLocked);
	}
}
