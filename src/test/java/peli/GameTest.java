package peli;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

public class GameTest extends Pelipohja {

	// As View starts "Start 1 player game": the player, kept under an enemy, shoots until one is destroyed.
	@Test
	public void aShotDestroysAnEnemyAndTheScoreRises() throws Exception {
		Model world = Pelipohja.world;
		world.newGame("Game", 0, false);
		Player p = world.getPlayer(1);
		// Moves the player under a hittable enemy more than 20 above it.
		for (int f = 0; f < 3000 && p.getScore() == 0; f++) {
			for (Enemy e : world.getEnemies())
				if (e.checkCollisions && e.yy < p.yy - 20) {
					p.xx = e.xx;
					break;
				}
			// Fire is held for 5 frames and released for 5, repeating.
			p.setShoot(f % 10 < 5);
			world.Live();
			// Frames come at about 60 per second of wall time.
			Thread.sleep(16);
		}
		assertTrue(p.getScore() > 0);
		assertTrue(p.hitsWithFirstWeapon > 0);
		assertEquals("Playing", world.getState());
	}

	// "Sound off", "Volume N", "perfect" and "*N" must last past the frame that adds them.
	@Test
	public void labelsAddedDuringPlayStayOnScreen() {
		Model world = Pelipohja.world;
		world.newGame("Game", 0, false);
		int ennen = world.play.labels.size();
		// Each call adds one label, two in all.
		world.flipSound();
		world.changeVolume(0);
		world.Live();
		assertEquals(ennen + 2, world.play.labels.size());
		for (Label l : world.play.labels.subList(ennen, ennen + 2))
			assertTrue(l.name, l.willBeDrawn && !l.removeMe);
		// Turns sound back on for the other tests that share world.
		world.flipSound();
	}

	// Model.Live, "Game Over": the first of two players to die goes into the statistics once, with the second
	@Test
	public void twoPlayerGameIsCountedOnce() {
		Model world = Pelipohja.world;
		world.newGame("twoPlayer", 0, false);
		// Turned off again after the loop, since world is shared.
		world.oneShotOption = true;
		float ennen = Pelipohja.tila.getGlobalStatistics().getOrDefault("playerDeaths", 0f);
		for (int n = 1; n <= 2; n++) {
			Player p = world.getPlayer(n);
			p.addToDamageTaken(1, "Enemy1");
			p.lastTime -= 5000;
			for (int f = 0; f < 10 && p.isAlive(); f++)
				world.Live();
		}
		world.oneShotOption = false;
		assertEquals("Game Over", world.getState());
		// Each of the two deaths is counted, and only once.
		assertEquals(ennen + 2, Pelipohja.tila.getGlobalStatistics().get("playerDeaths"), 0);
	}

	// after a two-player game a one-player game's enemies aim only at player 1
	@Test
	public void onePlayerGameAfterTwoHasNoSecondTarget() {
		Model world = Pelipohja.world;
		// A two-player game comes first, so the one-player game must drop player 2.
		world.newGame("twoPlayer", 0, false);
		world.newGame("Game", 0, false);
		for (int f = 0; f < 10; f++) {
			world.Live();
			assertSame(world.getPlayer(1), world.choosePlayer());
		}
	}

	// Entity.copyRep copies every row of a grid; Enemy.getRep after a "change animation" order on a one-animation enemy
	@Test
	public void repsAreCopiedAndAnimationsEndOnAOneAnimationEnemy() {
		Atom[][] ruudukko = { { new Atom(0, 0, 1), new Atom(1, 0, 1) }, { new Atom(0, 1, 1), new Atom(1, 1, 1) } };
		// The copy of the 2 by 2 grid keeps the bottom right atom's y of 1.
		assertEquals(1, new Entity().copyRep(ruudukko)[1][1].y_coord, 0);
		Enemy e = new Enemy(50, 50, 0, Pelipohja.world, 1, false, false);
		e.addAnimation(new Animation(new Atom[] { new Atom(0, 0, 1) }));
		e.setBrain(new Brain(new Idea("change animation", "default")));
		e.done = true;
		e.Live();
		assertEquals(1, e.getRep().length);
	}

	// Player.Live: shields at zero with all five components broken and the survival roll won ends the ship, no hang
	@Test(timeout = 5000)
	public void shieldsAtZeroWithEverythingBrokenDoesNotHang() throws Exception {
		Model world = Pelipohja.world;
		world.newGame("Game", 0, false);
		Player p = world.getPlayer(1);
		// rand is private, so it is swapped by reflection for one whose nextFloat is always 0, so
		// every roll comes out lowest.
		Field arpa = Player.class.getDeclaredField("rand");
		arpa.setAccessible(true);
		arpa.set(p, new Random() {
			public float nextFloat() {
				return 0;
			}
		});
		p.start = false;
		for (int n = 0; n < 30 && p.state == "Playing"; n++) {
			// Shields are held at zero every frame, for at most 30 frames.
			p.shields = 0;
			p.Live();
		}
		assertEquals("About to be destroyed", p.state);
	}

	// Wave.getEnemies (a campaign battle's enemies) returns, empty, when none of the wave's enemy types is unlocked
	@Test(timeout = 5000)
	public void aWaveOfLockedEnemiesGivesNone() {
		// Locks every blueprint, and the finally block puts back each one's lock, since tehdas is
		// shared.
		boolean[] lukot = new boolean[Pelipohja.tehdas.enemyBluePrints.size()];
		for (int i = 0; i < lukot.length; i++) {
			lukot[i] = Pelipohja.tehdas.enemyBluePrints.get(i).isLocked;
			Pelipohja.tehdas.enemyBluePrints.get(i).isLocked = true;
		}
		try {
			assertTrue(Pelipohja.tehdas.waves.get(0).getEnemies(3, 0).isEmpty());
		} finally {
			for (int i = 0; i < lukot.length; i++)
				Pelipohja.tehdas.enemyBluePrints.get(i).isLocked = lukot[i];
		}
	}

	// Missile.Live: a missile left without a target gives its player one missile back, not one each frame
	@Test
	public void aMissileWithoutTargetIsRefundedOnce() {
		Model world = Pelipohja.world;
		world.newGame("Game", 0, false);
		Player p = world.getPlayer(1);
		Enemy e = world.getCopyOfEnemy(1, 50, 50, 0, false, -1);
		Missile m = new Missile(p, e, world);
		// The target is destroyed before the missile's first frame.
		e.state = "Destroyed";
		// Starts from 0, so the count after five frames is exactly the refunds.
		p.extraMissile = 0;
		for (int f = 0; f < 5; f++)
			m.Live();
		assertEquals(1, p.extraMissile);
	}

	// EnemyWeapon.Shoot: an aimed shot heads at the player, a random burst's shots head in random directions
	@Test
	public void enemyShotsHeadWhereAimed() {
		Model world = Pelipohja.world;
		world.newGame("Game", 0, false);
		Player p = world.choosePlayer();
		EnemyWeapon ew = world.getCopyOfEnemy(2, 0, 0, 0, false, -1).weapons.get(0);
		// The shooter is 30 left of and 40 above the player, a distance of 50, so the direction is
		// (0.6, 0.8).
		ew.xx = p.xx - 30;
		ew.yy = p.yy - 40;
		ew.Shoot();
		assertEquals(0.6f, ew.bullet.xUnitVector, 0.01f);
		assertEquals(0.8f, ew.bullet.yUnitVector, 0.01f);
		EnemyWeapon purske = new EnemyWeapon(ew.owner, ew.bullet, 3, "burst", 0, 0);
		// A seed of 1 makes the two burst directions repeatable.
		purske.rand = new Random(1);
		purske.Shoot();
		float x1 = purske.bullet.xUnitVector;
		purske.Shoot();
		assertNotEquals(x1, purske.bullet.xUnitVector, 0.01f);
	}

	// Weapon.upgradeWeapon: a Frequency upgrade of 500 halves the rate of fire, not stops it
	@Test
	public void aFrequencyUpgradeScalesTheRate() {
		Model world = Pelipohja.world;
		world.newGame("Game", 0, false);
		Weapon w = world.getPlayer(1).firstWeapon;
		float ennen = w.getChargeCapFactorial();
		w.upgradeWeapon("Frequency", 500);
		// 500 gives a factor of 0.5.
		assertEquals(ennen * 0.5f, w.getChargeCapFactorial(), 0.001f);
	}
}
