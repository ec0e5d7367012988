/*
 * Builds a campaign map for a Universe: a player array with Player1 first, the neutral "None"
 * second and each enemy after, then a shuffled grid of planets trimmed to the total planet count
 * and handed out owner by owner. Each planet starts neutral, so the ones left over at the end stay
 * with "None".
 */
package campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

public class Scenario {
	protected ArrayList<Planet> planets;
	protected CampaignPlayer[] players;
	public boolean changeable;
	private int neutral, own, enemies;
	private String description;
	private String name;

	public Scenario(int neutral, int own, int enemies, int[] enemyPlanets, String description, String name, Universe u, boolean changeable) {
		this.neutral=neutral;
		// At least one own planet, so planets.get(0) below is always Player1's.
		this.own=Math.max(own, 1);
		this.enemies=enemies;
		this.description=description;
		this.name=name;
		this.changeable=changeable;

		// Slot 0 is Player1, slot 1 is "None", and enemy k is at slot k+2.
		players=new CampaignPlayer[enemies+2];
		players[0]=new CampaignPlayer("Player1", 10, 10, 0.3f, 5000, u);
		players[0].green=1;
		players[1]=new CampaignPlayer("None", 0, 0, 0, 0, u);
		players[1].red=players[1].green=players[1].blue=0.6f;
		for (int k=0;k<enemies;k++) {
			players[k+2]=new CampaignPlayer("Enemy"+k, 10, 10, 0.3f, 5000, u);
			// The hue runs down from 1 in even steps, e.g. with 2 enemies Enemy0 gets hue 1 and
			// Enemy1 gets 0.7.
			float[] vari=Color.getHSBColor(1-0.6f*k/enemies, 1, 1).getRGBColorComponents(null);
			players[k+2].red=vari[0];
			players[k+2].green=vari[1];
			players[k+2].blue=vari[2];
		}

		int kaikki=this.own+neutral;
		for (int k=0;k<enemies;k++)
			kaikki+=enemyPlanets[k];

		//Planets on a grid over the map (the window's top left 500 x 500, where View draws the fuel circles), each in the middle of its cell
		int columns=(int) Math.sqrt(kaikki)+1;
		int rows=columns+1;
		int leveys=440/columns;
		int korkeus=440/rows;
		planets=new ArrayList<Planet>();
		for (int j=0;j<columns;j++)
			for (int k=0;k<rows;k++)
				planets.add(new Planet(30+leveys*j+leveys/4+u.r.nextInt(leveys/2), 30+korkeus*k+korkeus/4+u.r.nextInt(korkeus/2), "Planet #"+j+k, u, players[1]));
		// Shuffling before trimming keeps a random subset of cells in random order, so owners land
		// at random places.
		Collections.shuffle(planets, u.r);
		while (planets.size()>kaikki)
			planets.remove(planets.size()-1);

		//Owners in turn, the first planet of each with a shipyard; Player1's first is the home base, a fuel depot
		int seuraava=0;
		// Index 1 ("None") is skipped, since its planets are the ones left unassigned.
		for (int k=0;k<players.length;k++) {
			if (k==1)
				continue;
			int maara=this.own;
			if (k>1)
				maara=enemyPlanets[k-2];
			for (int m=0;m<maara;m++) {
				Planet p=planets.get(seuraava++);
				p.setOwner(players[k]);
				if (m==0) {
					p.setHasShipYard(true);
					p.actualProduction=100;
				}
			}
		}
		// Player1 is handed planets first, so index 0 is its first planet.
		planets.get(0).depot=true;
	}

	public String getName() {
		return name;
	}

	public int getNeutralPlanets() {
		return neutral;
	}

	public int getOwnPlanets() {
		return own;
	}

	public int getNumberOfEnemies() {
		return enemies;
	}
}
