/*
 * Runs the campaign Universe on a small map of one neutral, one Player1 and one Enemy0 planet. The
 * tests check planet capture, the attack mode that turns a fleet into game enemies, win and loss
 * detection, clearing of battles on a new campaign, and building a universe from a plain array of
 * planet counts.
 */
package peli;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

import campaign.CampaignPlayer;
import campaign.Fleet;
import campaign.Planet;
import campaign.Scenario;
import campaign.Universe;

public class CampaignTest extends Pelipohja {

	private Universe uusi() {
		Universe u = new Universe(Pelipohja.world);
		u.createUniverse(new Scenario(1, 1, 1, new int[] { 1 }, "", "Test", u, true));
		return u;
	}

	@Test
	public void fleetsTakePlanetsAndAWonBattleRemovesTheFleet() {
		Universe u = uusi();
		HashMap<Planet, CampaignPlayer> omistajat = new HashMap<Planet, CampaignPlayer>();
		for (Planet p : u.getPlanets())
			omistajat.put(p, p.getOwner());
		boolean vaihtui = false;
		// The loop stops at the first owner change, or after 30000 steps.
		for (int t = 0; t < 30000 && !vaihtui; t++) {
			u.Live();
			for (Planet p : u.getPlanets())
				vaihtui |= p.getOwner() != omistajat.get(p);
		}
		assertTrue("no planet changed owner", vaihtui);

		// This is the last fleet with ships that is not Player1's.
		Fleet kohde = null;
		for (Fleet f : u.getFleets())
			if (f.owner.nimi != "Player1" && f.strength > 0)
				kohde = f;
		u.initiateAttackMode(kohde);
		assertEquals("Attack", u.getMode());
		// Attack mode puts one game enemy in the world for each ship of the fleet.
		assertEquals(kohde.strength, Pelipohja.world.getEnemies().size());
		u.afterMath(true, 0);
		u.Live();
		assertEquals("Campaign", u.getMode());
		assertFalse(u.getFleets().contains(kohde));
	}

	// Universe.newGame: the next campaign on the same map starts without the last one's battles
	@Test
	public void aNewCampaignHasNoBattlesOfTheLast() {
		Universe u = uusi();
		// The loop runs until the first battle appears.
		for (int t = 0; t < 30000 && u.battles.isEmpty(); t++)
			u.Live();
		assertFalse(u.battles.isEmpty());
		u.createUniverse(new Scenario(1, 1, 1, new int[] { 1 }, "", "Test", u, true));
		assertTrue(u.battles.isEmpty());
	}

	@Test
	public void campaignIsWonWithoutEnemyPlanetsAndLostWithoutOwn() {
		Universe u = uusi();
		// The owner object is reached through a planet, as Scenario's player array is protected.
		CampaignPlayer pelaaja = u.getPlanetsByOwner("Player1").get(0).getOwner();
		for (Planet p : u.getPlanetsByOwner("Enemy0"))
			p.setOwner(pelaaja);
		u.Live();
		assertEquals("Campaign Won!", u.getMode());

		u = uusi();
		CampaignPlayer vihollinen = u.getPlanetsByOwner("Enemy0").get(0).getOwner();
		for (Planet p : u.getPlanetsByOwner("Player1"))
			p.setOwner(vihollinen);
		u.Live();
		assertEquals("Campaign Lost!", u.getMode());
	}

	// Universe.createUniverse(int[]): neutral, own and then each enemy's planets, on a universe that has had no Scenario
	@Test
	public void aUniverseFromPlanetCounts() {
		Universe u = new Universe(Pelipohja.world);
		// The counts are given in the order neutral, own, Enemy0, Enemy1.
		u.createUniverse(new int[] { 1, 1, 2, 1 });
		assertEquals(1, u.getPlanets("None"));
		assertEquals(1, u.getPlanets("Player1"));
		assertEquals(2, u.getPlanets("Enemy0"));
		assertEquals(1, u.getPlanets("Enemy1"));
		u.Live();
		assertEquals("Campaign", u.getMode());
	}
}
