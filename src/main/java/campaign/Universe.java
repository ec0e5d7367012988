/*
 * Holds the campaign map's state: planets, fleets, stellar locations, campaign players, running
 * battles, and the player's ship position. A map is built by either createUniverse overload, and
 * both start by calling newGame to clear earlier state and restart the Model. Live advances one
 * tick: it drops finished battles, lets campaign players act every 101 ticks, runs planets and
 * fleets, moves the player's ship and sets the win or loss mode. Clicks pick a target through
 * clickedCoordinates and engage starts movement. Reaching a fleet or location switches the Model
 * to another game, and afterMath carries that fight's outcome back into the campaign.
 */
package campaign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

import peli.Entity;
import peli.Model;
import peli.Player;

public class Universe {
	protected ArrayList<Planet> planets;
	protected ArrayList<Entity> planetReps;
	protected ArrayList<StellarLocation> locations;
	protected ArrayList<Fleet> fleets;
	public ArrayList<Battle> battles;
	private ArrayList<CampaignPlayer> campaignPlayers;
	protected int xSize;
	protected int ySize;
	/**
	 * Values set in this class are "Campaign", "Attack", "Special", "Campaign Won!", "Campaign
	 * Lost!" and "Game Over"; Live does nothing once a campaign is won or lost.
	 */
	public String mode;
	protected Model kentta;
	protected Fleet targetFleet;
	protected Planet targetPlanet;
	private String currentScenario;
	private Planet homeBase;
	protected boolean pause;
	/**
	 * Sum of productionPotential over the scenario's planets, truncated to int after each
	 * addition; only the Scenario overload of createUniverse fills it.
	 */
	private int wholeUniverseProductionCap=0;
	boolean fleetInTransit;
	private boolean playerInOrbit;
	private int fleetNumber;
	private boolean engage;
	/**
	 * Counts unpaused Live calls; campaign players act when it passes 100, after which it is reset
	 * to 0.
	 */
	private int ticks;
	public int getWholeUniverseProductionCap() {
		return wholeUniverseProductionCap;
	}

	public float playerX=0, playerY=0;
	protected float playerXvector, playerYvector;
	private Player p;
	CampaignPlayer player1;
	CampaignPlayer none;
	Random r;
	/**
	 * Advanced by 0.025 per tick while the player is in orbit and reset to 0 at 6.28, roughly one
	 * full turn in radians.
	 */
	private double radius;
	private StellarLocation targetLocation;
	private String wonScenario;

	public double getRadius() {
		return radius;
	}

	public StellarLocation getTargetLocation() {
		return targetLocation;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public String getMode() {
		return mode;
	}

	public boolean isPause() {
		return pause;

	}

	/**
	 * True only when the ship is strictly less than 1 unit from the planet.
	 */
	public boolean isPlayerInOrbit(Planet p) {
		return areTheyClose(this.playerX, this.playerY, p.getXx(), p.getYy(), 1);
	}

	public void setPlayer(Player pl){
		p=pl;
	}

	/**
	 * Reads player 1 from the Model rather than returning the stored field p.
	 */
	public Player getPlayer() {
		return kentta.getPlayer(1);
	}

	public Universe(Model w) {
		
		
		kentta=w;
		planets=new ArrayList<Planet>();
		fleets=new ArrayList<Fleet>();
		locations=new ArrayList<StellarLocation>();
		campaignPlayers=new ArrayList<CampaignPlayer>();
		battles=new ArrayList<Battle>();
		r=new Random();
	}
	/**
	 * Later methods such as playerLive dereference p without a check, so a player 1 must exist in
	 * the Model after this restart.
	 */
	public void newGame() {
		mode="Campaign";
		fleetNumber=0;
		pause=false;
		playerYvector=0;
		playerXvector=0;
		playerInOrbit=true;
		fleetInTransit=false;
		targetFleet=null;
		targetPlanet=null;
		targetLocation=null;
		wonScenario="";
		fleets.clear();
		battles.clear();
		locations.clear();
		wholeUniverseProductionCap=0;
		campaignPlayers.clear();		
		planets.clear();
		ticks=0;
		kentta.newGame("Game", 0, true);
		p=kentta.getPlayer(1);
		if (p!=null)
			p.setAlive(true);
	}
	/**
	 * The scenario's player order matters: index 0 becomes player1 and index 1 the neutral owner.
	 * player1 must own at least one planet, because its first owned planet is the ship's start
	 * position and its home base.
	 */
	public void createUniverse(Scenario s) {
		newGame();		
		for (Planet p:s.planets) {
			planets.add(p);
			wholeUniverseProductionCap=(int) (wholeUniverseProductionCap+p.productionPotential);			
		}
		for (CampaignPlayer c:s.players) {
			campaignPlayers.add(c);
		}
		player1=campaignPlayers.get(0);
		none=campaignPlayers.get(1);
		prepareStellarLocations();
		playerX=getPlanetsByOwner(player1.nimi).get(0).getXx();
		playerY=getPlanetsByOwner(player1.nimi).get(0).getYy();
		
		setHomeBase(getPlanetsByOwner(player1.nimi).get(0));
		checkPlanetVisibility();
		// Gives every planet its own list of all planets sorted by distance from it.
		for (Planet p:planets) 
				fillAndOrderPlanets(p);
	}

	/**
	 * planetList[i] is the planet count for player i: index 0 is the neutral "None" owner, index 1
	 * is Player1, and each further entry adds "Enemy0", "Enemy1" and so on. For example, {3,4,4,4}
	 * creates 15 planets, with 3 left unowned.
	 */
	public void createUniverse(int[] planetList){

		newGame();		
		planets.clear();
		none=new CampaignPlayer("None", 0, 0, 0, 0, this);
		player1=new CampaignPlayer("Player1", 10, 10, 0.3f, 5000, this);
		getCampaignPlayers().add(none);
		getCampaignPlayers().add(player1);
		for (int j=0;j<planetList.length-2;j++)
			getCampaignPlayers().add(new CampaignPlayer("Enemy"+j, 10, 10, 0.3f, 5000, this));
		
		int allPlanets=0;
		for (int a:planetList) 
			allPlanets+=a;					
				
		// For 15 planets this gives x=(int)sqrt(32)=5 and y=6, a 30-cell grid. Since
		// x>sqrt(2n+2)-1, x*(x+1) always exceeds the total, so the trim below only removes cells.
		int x=(int) Math.sqrt(((allPlanets+1)*2));
		int y=x+1;
		int xkoko=kentta.getXsize()*kentta.getZoomLevel();
		for (int j=0;j<x;j++) {
			for (int k=0;k<y;k++) {
				// Columns are spaced by xkoko/(x+1) with 40 to 59 added, and rows by xkoko/(y+1)
				// with 30 minus 0 to 19; the Model width is used for both axes.
				Planet newPlanet=new Planet(((xkoko/(x+1))*j+r.nextInt(20)+40), ((xkoko/(y+1))*k-r.nextInt(20)+30), "Planet #"+j+k, this, none);
				newPlanet.setOwner(none);
				planets.add(newPlanet);
			}
		}			
		
		
		// Random removal until exactly allPlanets remain, which thins the grid unevenly.
		while (planets.size()>allPlanets)
			planets.remove(r.nextInt(planets.size()));
		
		prepareStellarLocations();
		
		int planet=0;
		int owner=-1;
		// Owner index 0 is skipped, so its planets stay neutral. Because the remaining counts sum
		// to the planets left, the random search below always finds a neutral planet.
		for (int a:planetList) {
			owner++;
			if (owner==0)
				continue;
			while (a>0) {
				planet=r.nextInt(planets.size());
				if (planets.get(planet).owner==none) {
					planets.get(planet).setOwner(getCampaignPlayers().get(owner));
					// The last planet handed to each owner becomes its shipyard, with production
					// 100.
					if (a==1) {
						planets.get(planet).setHasShipYard(true);
						planets.get(planet).actualProduction=100;
					}
					a--;
				}
			}
		}
		
		playerX=getPlanetsByOwner(player1.nimi).get(0).getXx();
		playerY=getPlanetsByOwner(player1.nimi).get(0).getYy();
		
		setHomeBase(getPlanetsByOwner(player1.nimi).get(0));
		checkPlanetVisibility();
		for (Planet p:planets) 
			fillAndOrderPlanets(p);
		
	}

	/**
	 * Adds five locations, each offset 20 to 39 units from a random planet on both axes with the
	 * same sign, so each sits diagonally off that planet. Needs a non-empty planet list.
	 */
	private void prepareStellarLocations() {
		int kerroin=-1;
		for (int j=0;j<5;j++){
			if (r.nextBoolean())
				kerroin=1;
			else
				kerroin=-1;
			Planet p=planets.get(r.nextInt(planets.size()));
			locations.add(new StellarLocation((int) (p.getXx()+(r.nextInt(20)+20)*kerroin), (int) (p.getYy()+(r.nextInt(20)+20)*kerroin), "Testi",2));
		}
	}
	private CampaignPlayer getOwnerByName(String string) {
		for (CampaignPlayer c:getCampaignPlayers())
			if (c.nimi.equals(string))
				return c;
		return null;
	}
	/**
	 * Increments first, so after newGame the first fleet gets number 1.
	 */
	public int getNextFleetNumber() {
		fleetNumber++;
		return fleetNumber;
	}
	/**
	 * The owner name must match `which` as a whole regular expression through String.matches, not
	 * as a plain string.
	 */
	public int getPlanets(String which) {
		int palautus=0;
		for (Planet p:planets) {
			if (p.owner.nimi.matches(which))
				palautus++;
		}
		return palautus;
	}
	/**
	 * Compares owners by identity, not by name.
	 */
	public int getStrengthForAllFleets(CampaignPlayer c) {
		int palautus=0;
		for (Fleet f:getFleets()) {
			if (f.owner==c)
				palautus+=f.getStrength();
		}		
		return palautus;
	}
	public void checkPlanetFleetAmount() {
	
		for (CampaignPlayer c:this.getCampaignPlayers())
			if (c!=none)
				checkPlanetFleetAmount(c);
	}
	/**
	 * apu is the player's total fleet strength per planet, with +1 in the divisor so a player
	 * without planets does not divide by zero. Integer division truncates it.
	 */
	public void checkPlanetFleetAmount(CampaignPlayer c) {
		double preferredNumberOfFleets=10;
	
		TreeSet<Double> values = new TreeSet<Double>();
		
		int apu=getStrengthForAllFleets(c)/(getPlanets(c.nimi)+1);
		for (Planet p:getPlanetsByOwner(c.nimi)) {
			preferredNumberOfFleets=10;
			double apu2=1;
			for (Planet pl:this.getPlanets()) {
				// Multiplies by 1+1/distance for each planet held by another non-neutral owner, so
				// nearby rivals raise the product the most.
				if (pl.owner.nimi!="None" && pl.owner!=p.owner) {
					apu2=apu2*(1+1/Math.sqrt((p.getXx()-pl.getXx())*(p.getXx()-pl.getXx())+(p.getYy()-pl.getYy())*(p.getYy()-pl.getYy())));					
				}
			}
			// With no rivals this stays 10. Example: one rival at distance 50 and apu=20 give
			// (1.02-1)*20*10+10=14.
			preferredNumberOfFleets=(apu2-1)*apu*10+10;	
			values.add(new Double(preferredNumberOfFleets));
			p.setPreferredNumberOfFleets(preferredNumberOfFleets);
		}
		int laskuri=0;
		int tt=1;
		// The TreeSet iterates distinct values in ascending order and sorts them into tiers of
		// about a third of the owner's planets each. With 6 planets the threshold is 2, so the 1st
		// and 2nd values get tier 1, the 3rd and 4th get tier 2, and the 5th and 6th get tier 3.
		for (Double d:values) {
			laskuri++;
			for (Planet p:getPlanetsByOwner(c.nimi)) {
				if (p.getPreferredNumberOfFleets()==d) {				
					p.preferredFleetFactorial=tt;
				}

			}
			if (laskuri>=((float)getPlanets(c.nimi)/3)) {
				laskuri=0;
				tt++;	
			}
		}
	}

	/**
	 * Only planets of other players are touched. Each is hidden along with its orbiting fleet,
	 * then shown again if it lies within the radar coverage of any Player1 planet.
	 */
	public void checkPlanetVisibility() {

		for (Planet p:this.getPlanets()) {
			if (p.owner.nimi!="Player1" && p.owner.nimi!="None") {
				p.setVisible(false);
				if (p.getFleetInOrbit()!=null)
					p.getFleetInOrbit().setVisible(false);
				for (Planet pl:this.getPlanetsByOwner("Player1")) {
					if (pl.owner!=p.owner && p.owner.nimi!="None" )
						if (this.areTheyClose(p.getXx(), p.getYy(), pl.getXx(), pl.getYy(), pl.getRadarCoverage())) {
							p.setVisible(true);
							if (p.getFleetInOrbit()!=null)
								p.getFleetInOrbit().setVisible(true);
						}
				}
			}
		}
	}
	public double getDistance(float x1, float y1, float x2, float y2) {

		return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}

	/**
	 * Builds the sorted list by insertion, and p itself is included. A planet at a distance equal
	 * to one already placed goes after it, because the test is strictly greater.
	 */
	public void fillAndOrderPlanets(Planet p){

		ArrayList<Planet> hjelp=new ArrayList<Planet>();
		for (Planet pl:this.planets) {
			if (hjelp.size()==0)
				hjelp.add(pl);
			else {
				for (int j=0;j<hjelp.size();j++) {
					if (this.getDistance(p.getXx(), p.getYy(), hjelp.get(j).getXx(), hjelp.get(j).getYy())>this.getDistance(p.getXx(), p.getYy(), pl.getXx(), pl.getYy())) {

						hjelp.add(j, pl);
						break;
					}else if (j==hjelp.size()-1) {
						Planet swap=hjelp.get(hjelp.size()-1);
						hjelp.add(j, pl);
						hjelp.add(j, swap);
						hjelp.remove(hjelp.size()-1);
						break;
					}
				}
			}
		}
		p.planetsClosestToDistant=hjelp;
	}

	//L‰hinn‰ kampanjasta vastaavat asiat:
	public void Live() {

		// Pausing or ending the campaign freezes the whole tick, including battles, planets and
		// fleets.
		if (pause || mode=="Campaign Won!" || mode=="Campaign Lost!")
			return;
		// Finished battles are removed in place; j-- stops the next battle being skipped after the
		// shift.
		for (int j=0;j<battles.size();j++) {
			if (battles.get(j).str1==0 || battles.get(j).str2==0) {
				battles.remove(j);
				j--;						
			}
		}

		ticks++;
		//Tarkistetaan onko lent‰vi‰ laivoja
		fleetInTransit=false;
		if(ticks>100){
			for (CampaignPlayer c:campaignPlayers)
				c.Live();
			ticks=0;
		}
		for (Planet p:planets)
			p.Live();
		for (Fleet f:fleets)
		if (!f.inOrbit) {
				fleetInTransit=true;
				break;
			}
		
		// The fleet is read before removal, so a zero-strength fleet still gets its liveIt call on
		// the tick it is removed.
		for (int j=0;j<fleets.size();j++) {
			Fleet f=fleets.get(j);
			if (f.strength==0) {
				fleets.remove(j);
				j--;
			}
			f.liveIt();
		}
		
		playerLive();
		// Victory means every planet belongs to Player1 or the neutral owner; the won scenario's
		// name is saved before being cleared.
		if (getPlanets("Player1")+getPlanets("None")==planets.size()) {
			mode="Campaign Won!";
			wonScenario=currentScenario;
			currentScenario="";
		}
		if (getPlanets("Player1")==0)
			mode="Campaign Lost!";
	}
	public String getWonScenario() {
		return wonScenario;
	}
	/**
	 * The quick reject only catches positive differences, and the distance test below decides the
	 * rest. The distance must be strictly below the threshold: (0,0) and (3,4) with threshold 5
	 * give false.
	 */
	public boolean areTheyClose(float x1, float y1, float x2, float y2, float threshold) {
		float xerotus=x1-x2;
		float yerotus=y1-y2;
		if (xerotus>threshold || yerotus>threshold)
			return false;
		if (threshold>Math.sqrt(xerotus*xerotus+yerotus*yerotus))
			return true;
		else
			return false;
	}

	public void togglePause() {
		if (pause)
			pause=false;
		else
			pause=true;		
	}

	/**
	 * engage is cleared even when no attack starts, so ship movement stops either way. The Model
	 * restarts as "Campaign" sized by the enemy fleet's strength.
	 */
	public void initiateAttackMode(Fleet targ) {
		engage=false;
		if (p.isAlive()) {
			if (targ.owner.nimi!="Player1") {
				p.resetGame();		
				targetFleet=targ;
				mode="Attack";
				kentta.newGame("Campaign", targ.strength, true);
			}
		}
	}
	
	/**
	 * Fleet, location and planet targets are handled in that order, each moving the ship toward it
	 * or resolving arrival within 1 unit.
	 */
	private void playerLive() {
		if (!p.isAlive())
			return;
		if (targetFleet!=null && engage) {
					
			if (areTheyClose(targetFleet.getXx(), targetFleet.getYy(), playerX, playerY, 1)) {
				initiateAttackMode(targetFleet);
			} else {
				playerGetCloserTo(targetFleet.getXx(), targetFleet.getYy());
			}
		}
			if (targetLocation!=null && engage) {
				
				if (areTheyClose(targetLocation.xx, targetLocation.yy, playerX, playerY, 1)) {
					arriveAtTarget(targetLocation);
				} else {
					playerGetCloserTo(targetLocation.xx, targetLocation.yy);
				}
			}
			if (targetPlanet!=null && engage) {
				
				// Arrival snaps the ship onto the planet. The planet becomes the home base only if
				// it is the player's own or neutral, and a hostile fleet in orbit there starts an
				// attack immediately.
				if (areTheyClose(targetPlanet.getXx(), targetPlanet.getYy(), playerX, playerY, 1) && !playerInOrbit) {
					playerInOrbit=true;
					if (targetPlanet.owner==player1 || targetPlanet.owner==none) 
						setHomeBase(targetPlanet);
					playerX=targetPlanet.getXx();
					playerY=targetPlanet.getYy();
					engage=false;
					if (targetPlanet.getFleetInOrbit()!=null && targetPlanet.getFleetInOrbit().owner.nimi!="Player1") {
						initiateAttackMode(targetPlanet.getFleetInOrbit());
					}
					targetPlanet=null;			
				} else {
					playerGetCloserTo(targetPlanet.getXx(), targetPlanet.getYy());
				}
			}
			if (playerInOrbit) {	
				// Orbiting a depot home base refills fuel to 350 on every tick.
				if (getHomeBase().isDepot())
					p.setAmountOfFuel(350);
				radius+=0.025;
				if (radius>=6.28)
					radius=0;
			}
	}
	/**
	 * Movement starts on the next playerLive tick.
	 */
	public void engage() {
		playerInOrbit=false;
		engage=true;		
	}
	/**
	 * targetLocation is left set so afterMath can tell the special fight came from a location; the
	 * home base is queued as the next destination.
	 */
	private void arriveAtTarget(StellarLocation targetLocation2) {
		p.setLocation(targetLocation2);
		targetPlanet=getHomeBase();
		initiateSpecialMode();
		targetLocation2.setVisited(true);		
	}

	public void initiateSpecialMode() {
		if (!p.isAlive())
			return;
		kentta.newGame("Special", 1, true);
		mode="Special";
		p.resetGame();		
	}
	public boolean isPlayerInOrbit() {
		return playerInOrbit;
	}
	public CampaignPlayer getCampaignPlayerByName(String name) {
		for (CampaignPlayer c:campaignPlayers)
			if (c.nimi.equals(name))
				return c;
		return null;
	}
	/**
	 * Moves 1 unit toward the point, or 0.1 with less than 1 fuel. Fuel drops by the squared
	 * unit-vector length, which is 1 per step at either speed. Example: from (0,0) to (3,4) the
	 * ship moves to (0.6,0.8).
	 */
	private void playerGetCloserTo(float x, float y) {

		playerInOrbit=false;
		float speed=1;
		if (p.getAmountOfFuel()<1)
			speed=0.1f;
		double length=Math.sqrt((x-playerX)*(x-playerX)+(y-playerY)*(y-playerY));
		double unitX=(x-playerX)/length;
		double unitY=(y-playerY)/length;
		playerX=(float) (playerX+unitX*speed);
		playerY=(float) (playerY+unitY*speed);
		p.setAmountOfFuel(p.getAmountOfFuel()-(float) (unitX*unitX+unitY*unitY));
	}

	public ArrayList<Planet> getPlanets(){
		return planets;
	}
	public ArrayList<StellarLocation> getLocations(){
		return locations;
	}
	/**
	 * While in orbit the home base is reported as the orbited planet.
	 */
	public Planet getPlayerOrbitingPlanet(){
		if (playerInOrbit) 
			return getHomeBase();
		else
			return null;
	}
	/**
	 * On survival after a fleet fight, the enemy fleet keeps remainingForce and the ship heads
	 * home with engage set. targetLocation is cleared, so the location branch below is skipped.
	 */
	public void afterMath(boolean playerAlive, int remainingForce) {
		if (playerAlive) {
			mode="Campaign";
			if (this.targetFleet!=null) {
				targetFleet.strength=remainingForce;
				targetFleet=null;				
				targetPlanet=homeBase;
				targetLocation=null;
				playerInOrbit=false;
				engage=true;
			}
			if (targetLocation!=null) {
				// A location fight ending at zero marks the location visited, and the ship stays
				// where it is. Each "Testi" medal cuts player1's factory cost by 5%, truncated:
				// 999 becomes 949.
				if (remainingForce==0) {
					targetLocation.setVisited(true);
					for (String s:p.getNewMedals()) {
						if (s=="Testi") {
							player1.neededResourcesForFactories=(int) (player1.neededResourcesForFactories*0.95);
						}
					}
					targetLocation=null;
					return;
				}				
				targetPlanet=homeBase;
				targetLocation=null;				
			}
		} else {
			mode="Game Over";
			targetPlanet=null;
			setHomeBase(null);
			if (this.targetFleet!=null)
				targetFleet.strength=remainingForce;
			targetFleet=null;			
		}		
		
	}
	
	public void makeAchievementChanges(String nimi) {
	}


	/**
	 * Each call has a 1 in 50 chance to cost one side a point. A fleet at a planet gets a 1.5
	 * weight on its opponent's losses: with 10 against 10, the other side loses with 15/20=75%
	 * odds instead of 50%.
	 */
	public void battleItOut(Fleet eka, Fleet toka, String source) {

		int es=eka.getStrength();
		int ts=toka.getStrength();
		if (es>0 && ts>0 && r.nextInt(50)==4) {
			if (toka.getCurrent()!=null) {
				if (r.nextInt(es+ts)<(float)ts*1.5) 
					es--;
				else 
					ts--; 				
			} else if (eka.getCurrent()!=null) {
				if (r.nextInt(es+ts)<(float)es*1.5) 
					ts--;
				else 
					es--; 				
			} else if (r.nextInt(es+ts)<ts) {
				es--;
			} else ts--;
		}
		
		eka.strength=es;
		toka.strength=ts;
		
		boolean willAddBattle=true;
		// A battle record is matched only by eka's number, updated if found and added at eka's
		// position otherwise.
		for (Battle b:battles) {
			if (b.fleet1==eka.number || b.fleet2==eka.number) {
				willAddBattle=false;
				b.updateStrengths(eka.strength, eka.number, toka.strength, toka.number);
			}			
		}
		if (willAddBattle)
			battles.add(new Battle(eka.number, toka.number, (int) eka.getXx(), (int) eka.getYy(), eka.strength, toka.strength));
		
		if (es==0 || ts==0) {
			eka.setCurrentOrder(new Order("Done", null));
			toka.setCurrentOrder(new Order("Done", null));
			// A destroyed fleet that was orbiting its planet hands the orbit slot to the winner.
			if (toka.current!=null && toka.current.getFleetInOrbit()==toka && ts==0) {
				toka.current.setFleetInOrbit(eka);
			}
			if (eka.current!=null && eka.current.getFleetInOrbit()==eka && es==0) {
				eka.current.setFleetInOrbit(toka);
			}			
		}
	}
	public void setCurrentTarget(Fleet target) {
		this.targetFleet=target;
	}
	/**
	 * Hit boxes are ±10 units, exclusive, and a target must also lie closer than the current fuel
	 * amount. Own planets are checked first, then non-player fleets, then unvisited locations; the
	 * first hit wins.
	 */
	public void clickedCoordinates(int x, int y, boolean engage) {
		for (Planet p:planets) {
			if (p.getXx()-10 < x && p.getXx()+10 > x) {
				if(p.getYy()-10 < y && p.getYy()+10 > y)
					if (areTheyClose(p.getXx(), p.getYy(), playerX, playerY, this.p.getAmountOfFuel())){
						// Only the player's own planets are accepted, and the engage and orbit
						// flags are left as they are.
						if (p.owner==player1) {
							targetPlanet=p;
							targetFleet=null;
							targetLocation=null;
							return;
						}
					}
				}
		}
		for (Fleet f:fleets) {
			if (f.getXx()-10 < x && f.getXx()+10 > x) {
				if(f.getYy()-10 < y && f.getYy()+10 > y)
					if (areTheyClose(f.getXx(), f.getYy(), playerX, playerY, this.p.getAmountOfFuel())){
						if (f.owner.nimi!="Player1") {
							targetPlanet=null;
							targetLocation=null;
							this.setCurrentTarget(f);
							// With engage true the ship leaves orbit and moves at once; with false
							// it only records the target.
							playerInOrbit=!engage;
							this.engage=engage;
							
							return;
						}						
					}
				}
		}
		for (StellarLocation l:locations) {
			if (l.xx-10 < x && l.xx+10 > x) {
				if(l.yy-10 < y && l.yy+10 > y)
					if (!l.isVisited() && areTheyClose(l.xx, l.yy, playerX, playerY, this.p.getAmountOfFuel())){
						targetPlanet=null;
						targetFleet=null;
						targetLocation=l;
						playerInOrbit=!engage;
						this.engage=engage;
						return;
				}
			}
		}
	
	}
	public ArrayList<Fleet> getFleets() {
		return fleets;
	}
	public Planet getTargetPlanet() {
		return targetPlanet;
	}

	/**
	 * Uses a regex match on owner names and keeps the planets' list order, so index 0 is the first
	 * matching planet created.
	 */
	public ArrayList<Planet> getPlanetsByOwner(String owner) {

		ArrayList<Planet> palautus=new ArrayList<Planet>();
		for (Planet p:planets) {
			if (p.owner.nimi.matches(owner))
				palautus.add(p);
		}
		return palautus;
	}

	/**
	 * Returns the first planet strictly within 1 unit.
	 */
	public Planet getPlanet(float xx, float yy) {

		for (Planet p:planets) {
			if (areTheyClose(p.getXx(), p.getYy(), xx, yy, 1))
				return p;
		}
		return null;
	}
	/**
	 * Moves a half, third or quarter of the orbiting fleet's strength, by integer division, into a
	 * new numbered fleet. A strength of 10 gives 5, 3 or 2. A fleet must be in orbit.
	 */
	public void makeNewFleet(Planet current) {
		int apu=current.getFleetInOrbit().strength/(r.nextInt(3)+2);
		current.getFleetInOrbit().strength-=apu;
		Fleet f=new Fleet(current, current.owner, this);
		f.strength=apu;
		f.number=getNextFleetNumber();
		f.setVisible(current.isVisible);
		fleets.add(f);		
	}
	public ArrayList<Fleet> getOthersFleets(CampaignPlayer c) {

		ArrayList<Fleet> palautus=new ArrayList<Fleet>();
		for (Fleet f:fleets) {
			if (f.owner!=c)
				palautus.add(f);
		}
		return palautus;
	}
	public int getPlanetsWithShipyards(String owner) {

		int palautus=0;
		for (Planet p:this.getPlanetsByOwner(owner)) {
			if (p.isHasShipYard())
				palautus++;
		}
		return palautus;
	}
	public Planet getHomeBase() {
		return homeBase;
	}
	public void setHomeBase(Planet homeBase) {
		this.homeBase = homeBase;

	}
	public ArrayList<CampaignPlayer> getCampaignPlayers() {
		return campaignPlayers;
	}
	public void setCampaignPlayers(ArrayList<CampaignPlayer> campaignPlayers) {
		this.campaignPlayers = campaignPlayers;
	}
	/**
	 * Saved as the won scenario when Live detects victory.
	 */
	public void setScenario(String chosenOne) {
		currentScenario=chosenOne;		
	}
	/**
	 * Each call lowers defences by one with probability min(1, strength/defences): 4 against 10
	 * gives 40%. Once defences reach 0, the fleet is ordered to colonize.
	 */
	public void groundBattle(Fleet fleet, Planet subject) {
		int voima=subject.getPlanetaryDefences();
		if (voima>0) {
			if (r.nextInt(voima)<fleet.strength) {
				voima--;
				subject.setPlanetaryDefences(voima);
			}
		} else {
			fleet.setCurrentOrder(new Order("Colonize", subject));
		}		
	}

		
	}
