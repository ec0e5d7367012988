/*
 * Checks that the official assets loaded by Pelipohja hold the animations, bullets, enemy
 * blueprints, waves, labels and gauges the game reads. It also checks how AssetsReader handles a
 * weapon block with both a type and a bullettype line, using a small assets file written for the
 * test.
 */
package peli;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class AssetsTest extends Pelipohja {

	@Test
	public void shippedAssetsHoldWhatTheJobsNeed() {
		Factory t = Pelipohja.tehdas;
		// Each of the two player ships has three animations.
		assertEquals(3, t.zoo.get("Player1").animations.size());
		assertEquals(3, t.zoo.get("Player2").animations.size());
		Player p = t.createNewPlayer(1, "Game", Pelipohja.world, false);
		assertTrue(p.firstWeapon.getAmountOfShots() > 0);
		assertNotNull(t.getCopyOfBullet(2, p));
		assertNotNull(t.getCopyOfBullet(3, p));
		// At the start the first enemy blueprint is unlocked and the second is locked.
		assertFalse(t.enemyBluePrints.get(0).isLocked);
		assertTrue(t.enemyBluePrints.get(1).isLocked);
		assertTrue(t.waves.size() >= 3);
		assertNotNull(Pelipohja.world.getCopyOfEnemy(100, 0, 0, 0, false, -1));
		assertEquals(10, new Level(t.waves, 5).getEnemiesAmount(10).size());
		for (String s : new String[] { "a.png", "z.png", "0.png", "colon.png", "percent.png", "planet.png" })
			assertTrue(s, t.labelReps.get(s)[0].length > 0);
		for (String s : new String[] { "stages.png", "chargings.png", "shieldgauge3.png", "radar.png", "quickkill.png" })
			assertTrue(s, t.animations.get(s).getCurrent().length > 0);
		assertEquals(14, t.animations.get("shieldgauge3.png").getNumberOfFrames());
	}

	// a weapon block's bullettype line sets the bullet, and leaves the weapon's type as its type line says
	@Test
	public void bulletTypeLineLeavesTheWeaponType() throws Exception {
		// The file has one enemy block and one weapon block with type 2 and bullettype 4.
		Files.createDirectories(Paths.get("target/aseet"));
		Files.write(Paths.get("target/aseet/assets"),
				"Assets begin\n## Enemy 1\n\n## Weapon aimed\ntype = 2\nbullettype = 4\n\nAssets end\n".getBytes());
		// A fresh Factory keeps the shared one untouched.
		Factory t = new Factory();
		new AssetsReader().readAssets(Pelipohja.world, "target/aseet/", t);
		assertEquals(2, t.enemyWeapons.get(0).type);
	}
}
