package campaign;

public class CampaignPlayer {
	public String nimi;
	public float red, green, blue;
	public int neededResourcesForFactories;
	private int maxFleets;
	private int minimumFleet;
	private float aggressiveness;
	private Universe u;

	//maxFleets: fleets on the move at most, minimumFleet: ships over a planet's preferred number before it sends a fleet,
	//aggressiveness: chance that such a planet sends one at each Live, neededResourcesForFactories: production one ship takes
	public CampaignPlayer(String nimi, int maxFleets, int minimumFleet, float aggressiveness, int neededResourcesForFactories, Universe u) {
		this.nimi=nimi;
		this.maxFleets=maxFleets;
		this.minimumFleet=minimumFleet;
		this.aggressiveness=aggressiveness;
		this.neededResourcesForFactories=neededResourcesForFactories;
		this.u=u;
	}

	public void Live() {
		// The neutral owner never sends or redirects fleets.
		if (nimi=="None")
			return;
		u.checkPlanetFleetAmount(this);
		int liikkeella=0;
		for (Fleet f:u.getFleets()) {
			// Only fleets not at a planet are counted, so liikkeella is the number on the move,
			// checked against maxFleets below.
			if (f.owner!=this || f.current!=null)
				continue;
			liikkeella++;
			//Taistelun voittanut laivasto saa uuden kohteen
			if (f.currentOrder.type=="Done" && getTarget(f.target, f.strength)!=null)
				f.setCurrentOrder(new Order("Attack", getTarget(f.target, f.strength)));
		}
		for (Planet p:u.getPlanetsByOwner(nimi)) {
			Fleet f=p.getFleetInOrbit();
			// getTarget with strength 0 is null only when every planet nearby is this player's
			// own, so a fleet is never sent with no target.
			if (liikkeella<maxFleets && f!=null && f.owner==this && f.strength>=p.getPreferredNumberOfFleets()+minimumFleet && getTarget(p, 0)!=null && u.r.nextFloat()<aggressiveness) {
				u.makeNewFleet(p);
				// The fleet just made is taken as the last one in the list.
				Fleet uusi=u.getFleets().get(u.getFleets().size()-1);
				uusi.setCurrentOrder(new Order("Attack", getTarget(p, uusi.strength)));
				liikkeella++;
			}
		}
	}

	//Nearest planet of another owner whose orbiting fleet is weaker than voima, else the nearest of another owner
	private Planet getTarget(Planet from, int voima) {
		Planet lahin=null;
		// planetsClosestToDistant is walked in order, so the first match is the nearest.
		for (Planet p:from.planetsClosestToDistant) {
			if (p.owner==this)
				continue;
			if (lahin==null)
				lahin=p;
			if (p.getFleetInOrbit()==null || p.getFleetInOrbit().strength<voima)
				return p;
		}
		// Null when every planet in the list is this player's own.
		return lahin;
	}
}
