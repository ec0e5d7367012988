/*
 * A campaign fleet that on each liveIt tick fights, colonizes, lands on or moves toward a planet,
 * in that order of priority. Its position is xx, yy in map units, while current and inOrbit tell
 * where it sits; an Attack order given through setCurrentOrder supplies the target planet. Combat,
 * ground battles and distances are handed to the shared Universe, and a fleet at zero strength
 * only zeroes the strengths of its battles.
 */
package campaign;

public class Fleet {
	public int strength;
	public int number;
	public CampaignPlayer owner;
	public Planet current;
	public boolean inOrbit;
	protected Order currentOrder;
	protected Planet target;
	private float xx, yy;
	private float speed=0.25f;
	private boolean visible;
	private Universe u;

	public Fleet(Planet p, CampaignPlayer owner, Universe u) {
		current=p;
		this.owner=owner;
		this.u=u;
		xx=p.getXx();
		yy=p.getYy();
		inOrbit=true;
		currentOrder=new Order("Done", null);
	}

	public void liveIt() {
		//Tuhottu laivasto: sen taistelut loppuvat kartalta
		if (strength==0) {
			for (Battle b:u.battles)
				if (b.fleet1==number || b.fleet2==number)
					b.updateStrengths(0, number, 0, 0);
			return;
		}
		//Kohdatun vieraan laivaston kanssa taistellaan kunnes toinen on tuhottu
		for (Fleet f:u.getOthersFleets(owner)) {
			if (f.strength>0 && u.areTheyClose(xx, yy, f.xx, f.yy, 10)) {
				u.battleItOut(this, f, "Fleet");
				return;
			}
		}
		// Order types are compared with ==, so they must be the same literal strings; an equal
		// string built at runtime would not match.
		if (currentOrder.type=="Colonize") {
			current.setOwner(owner);
			joinOrbit(current);
			u.checkPlanetVisibility();
			return;
		}
		//Vieraalla planeetalla maataistelu puolustuksia vastaan
		if (current!=null && current.owner!=owner) {
			u.groundBattle(this, current);
			return;
		}
		if (currentOrder.type!="Attack")
			return;
		// Within one step of the target it snaps onto it instead of overshooting; a step is speed,
		// 0.25 map units.
		if (u.areTheyClose(xx, yy, target.getXx(), target.getYy(), speed)) {
			xx=target.getXx();
			yy=target.getYy();
			current=target;
			inOrbit=true;
			if (target.owner==owner)
				joinOrbit(target);
			return;
		}
		current=null;
		inOrbit=false;
		double length=u.getDistance(xx, yy, target.getXx(), target.getYy());
		// Moves speed units along the unit vector to the target: 3 units east and 4 north at
		// distance 5 moves it 0.15 east and 0.2 north.
		xx=(float) (xx+(target.getXx()-xx)/length*speed);
		yy=(float) (yy+(target.getYy()-yy)/length*speed);
		visible=false;
		// Visibility is recomputed only while travelling, from the radar coverage of the planets
		// getPlanetsByOwner returns for "Player1".
		for (Planet p:u.getPlanetsByOwner("Player1"))
			if (u.areTheyClose(xx, yy, p.getXx(), p.getYy(), p.getRadarCoverage()))
				visible=true;
	}

	//Stays in orbit: the fleet becomes the orbiting fleet or merges into the own one there
	private void joinOrbit(Planet p) {
		Fleet f=p.getFleetInOrbit();
		if (f!=null && f!=this && f.owner==owner && f.strength>0) {
			f.strength+=strength;
			strength=0;
		} else
			p.setFleetInOrbit(this);
		// Either way the order is finished, so later ticks only check for enemies and ground
		// battles.
		currentOrder=new Order("Done", null);
	}

	public void setCurrentOrder(Order o) {
		currentOrder=o;
		// Only Attack orders set target; other orders leave the previous target in place.
		if (o.type=="Attack")
			target=(Planet) o.target;
	}

	public float getXx() {
		return xx;
	}

	public float getYy() {
		return yy;
	}

	public int getStrength() {
		return strength;
	}

	public Planet getCurrent() {
		return current;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible=visible;
	}
}
