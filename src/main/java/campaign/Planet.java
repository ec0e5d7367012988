/*
 * A campaign planet with a position, an owner and values rolled from the Universe's shared random
 * generator when it is built. Live turns a shipyard planet's production into fleet strength:
 * resources build up every tick, and when they reach the owner's factory cost one point of
 * strength goes to the fleet in orbit, which is created and registered with the Universe if it is
 * missing or destroyed.
 */
package campaign;

import java.util.ArrayList;

public class Planet {
	public CampaignPlayer owner;
	protected double productionPotential;
	protected int actualProduction;
	protected ArrayList<Planet> planetsClosestToDistant;
	protected int preferredFleetFactorial;
	protected boolean isVisible=true;
	protected boolean depot;
	private int xx, yy;
	private String name;
	private Universe u;
	private boolean hasShipYard;
	private int planetaryDefences;
	private float radarCoverage;
	private Fleet fleetInOrbit;
	private double preferredNumberOfFleets;
	private int resources;

	public Planet(int x, int y, String name, Universe u, CampaignPlayer owner) {
		xx=x;
		yy=y;
		this.name=name;
		this.u=u;
		this.owner=owner;
		// nextInt(101) gives 0 to 100, so the potential is 50 to 150.
		productionPotential=50+u.r.nextInt(101);
		// The cast applies before the division, so this is integer division: a potential of 125
		// gives 62.
		actualProduction=(int) productionPotential/2;
		// Defences are 0 to 9, radar range 100 to 199 map units, and there is a one-in-three
		// chance of a depot.
		planetaryDefences=u.r.nextInt(10);
		radarCoverage=100+u.r.nextInt(100);
		depot=u.r.nextInt(3)==0;
	}

	//Telakka rakentaa tuotannollaan laivoja kiertoradan laivastoon
	public void Live() {
		// The owner named "None" is compared with ==, so it must be the same literal string.
		if (!hasShipYard || owner.nimi=="None")
			return;
		resources+=actualProduction;
		// Resources carry over between ticks: with production 62 and a cost of 100, the second
		// tick builds and leaves 24.
		if (resources<owner.neededResourcesForFactories)
			return;
		resources-=owner.neededResourcesForFactories;
		// A zero-strength fleet is replaced rather than reused; the new one gets the next fleet
		// number from the Universe and this planet's visibility.
		if (fleetInOrbit==null || fleetInOrbit.strength==0) {
			fleetInOrbit=new Fleet(this, owner, u);
			fleetInOrbit.number=u.getNextFleetNumber();
			fleetInOrbit.setVisible(isVisible);
			u.getFleets().add(fleetInOrbit);
		}
		//Vieras laivasto kiertoradalla saartaa telakan
		if (fleetInOrbit.owner==owner)
			fleetInOrbit.strength++;
	}

	public int getXx() {
		return xx;
	}

	public int getYy() {
		return yy;
	}

	public CampaignPlayer getOwner() {
		return owner;
	}

	public void setOwner(CampaignPlayer owner) {
		this.owner=owner;
	}

	public boolean isHasShipYard() {
		return hasShipYard;
	}

	public void setHasShipYard(boolean hasShipYard) {
		this.hasShipYard=hasShipYard;
	}

	public int getActualProduction() {
		return actualProduction;
	}

	public boolean isDepot() {
		return depot;
	}

	public int getPlanetaryDefences() {
		return planetaryDefences;
	}

	public void setPlanetaryDefences(int planetaryDefences) {
		this.planetaryDefences=planetaryDefences;
	}

	public float getRadarCoverage() {
		return radarCoverage;
	}

	public Fleet getFleetInOrbit() {
		return fleetInOrbit;
	}

	public void setFleetInOrbit(Fleet fleetInOrbit) {
		this.fleetInOrbit=fleetInOrbit;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible=isVisible;
	}

	public double getPreferredNumberOfFleets() {
		return preferredNumberOfFleets;
	}

	public void setPreferredNumberOfFleets(double preferredNumberOfFleets) {
		this.preferredNumberOfFleets=preferredNumberOfFleets;
	}
}
