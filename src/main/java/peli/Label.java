/*
 * Provides on-screen labels built from atoms or text that animate in several modes, picked by the
 * constructor used. Live runs once per update and hands off to a mode. Left-side labels queue and
 * slide in and out of a pane. Follow-player labels track the owner and show gauges or tactical
 * display alpha. Incident labels appear after a delay and fade out, and an attached Explosion
 * takes over until it ends and marks the label for removal.
 */
package peli;

import org.lwjgl.Sys;

public class Label extends Entity {

	int timeBeforeGoingLive = 0;
	int timeToLive = 3000;

	long delta, lastTime;
	boolean fadeOut = false;
	boolean waitingToAppear = false;
	boolean waitingToDisappear = false;
	float alpha = 1;
	boolean isPartOfTactDisplay = false;
	boolean leftSide = false;
	boolean followsPlayer = false;
	boolean isStationary = false;
	boolean incident = false;
	int soundType = -1;
	Player owner = null;
	float xadd = 0;
	float yadd = 0;
	float suurinX;
	public Explosion boom;
	boolean isAnimated = false;
	int xSize;
	boolean willBeDrawn;
	boolean removeMe = false;
	public String text;
	public String name;
	public int typeOfTextFlow = 2;
	boolean textHasChanged = false;

	public Label() {

	}

	  /**
	   * The atoms are shifted by their largest x, and the label starts 128 to the right. It waits
	   * 500, or the previous pane label's wait plus lifetime plus 100 (3600 with defaults).
	   */
	  Label(Atom[] repsa, String name, Player p) {
		this.animations.add(new Animation(repsa));
		this.rep = repsa;
		this.willBeDrawn = true;
		updateAtomsX(this.getLargestX(rep), rep);
		this.name = name;
		this.owner = p;
		xSize = owner.getWorld().getXsize();
		suurinX = getLargestX(rep);
		this.xx = xSize - suurinX - 3 + 128;
		this.timeBeforeGoingLive = 500;
		yadd = -15;
		if (owner.td.leftPane.size() > 0) {
			Label edellinen = owner.td.leftPane.get((owner.td.leftPane.size() - 1));
			timeBeforeGoingLive = edellinen.timeBeforeGoingLive + edellinen.timeToLive + 100;
		}

		this.leftSide = true;
		this.xadd = 128;

	}

	Label(int x, int y, Animation anim, String name, Player p) {
		animations.add(anim);
		this.willBeDrawn = false;
		this.owner = p;

		xadd = x;
		yadd = y;
		this.xx = p.xx + xadd;
		this.yy = p.yy + yadd;
		this.name = name;
		this.followsPlayer = true;
		this.timeToLive = 0;

	}

	Label(int x, int y, String text, String name, Player p, int type) {
		this.text = text;
		this.willBeDrawn = false;
		this.owner = p;

		xadd = x;
		yadd = y;
		this.xx = p.xx + xadd;
		this.yy = p.yy + yadd;
		this.name = name;
		this.followsPlayer = true;
		this.timeToLive = 0;
		this.textHasChanged = false;
		this.typeOfTextFlow = type;

	}

	public Label(float x, float y, String text, String name, int type) {
		this.willBeDrawn = false;

		xadd = x;
		this.xx = x;
		this.yy = y;
		this.name = name;
		this.text = text;
		this.typeOfTextFlow = type;
		this.isStationary = true;
		this.textHasChanged = true;

	}

	/**
	 * lastTime starts at construction, so alkuaika and elinaika are timed from here in
	 * Sys.getTime() units.
	 */
	Label(float x, float y, Animation anim, String nimi, int alkuaika, int elinaika, boolean fadeOut) {

		animations.add(anim);
		this.name = nimi;
		this.xx = x;
		this.yy = y;
		this.timeBeforeGoingLive = alkuaika;
		this.timeToLive = elinaika;
		this.fadeOut = fadeOut;
		this.incident = true;
		lastTime = Sys.getTime();
		this.willBeDrawn = false;

	}

	public void alustaExplosion() {
		boom = new Explosion();

	}

	public void updateAtomsX(float f, Atom[] repsa) {
		for (Atom a : repsa) {
			a.setX(a.getX() + f);
		}

	}

	public void changeText(String s) {
		this.text = s;
		this.setTextHasChanged(true, "Label2");
	}

	public Atom[] getRep() {
		if (this.animations.size() > 0) {
			animations.get(0).Live(false);
			return animations.get(0).getCurrent();

		} else
			return this.rep;
	}

	/**
	 * Needs a non-empty array, since atoms[0] seeds the maximum.
	 */
	public static float getLargestX(Atom[] atoms) {
		float suurin = atoms[0].x_coord;
		for (Atom a : atoms) {
			if (a.x_coord > suurin)
				suurin = a.x_coord;
		}
		return suurin;

	}

	public static float getSmallestX(Atom[] atoms) {
		float pienin = atoms[0].x_coord;
		for (Atom a : atoms) {
			if (a.x_coord < pienin)
				pienin = a.x_coord;
		}
		return pienin;

	}

	public float getLargestX() {
		float suurin = this.getRep()[0].x_coord;
		for (Atom a : this.getRep()) {
			if (a.x_coord > suurin)
				suurin = a.x_coord;
		}
		return suurin;

	}

	public float getSmallestX() {
		float pienin = this.getRep()[0].x_coord;
		for (Atom a : this.getRep()) {
			if (a.x_coord < pienin)
				pienin = a.x_coord;
		}
		return pienin;

	}

	public float getAlpha() {
		return alpha;

	}

	public void setSuurinx(float s) {
		suurinX = s;
		xadd = suurinX;
	}

	public void setWillBeDrawn() {
		willBeDrawn = true;
		waitingToAppear = true;
		lastTime = Sys.getTime();
		alpha = 1;
	}

	/**
	 * Once removeMe is set nothing runs. An explosion controls every frame until it ends, and
	 * otherwise each set mode flag is updated.
	 */
	public void Live() {
		if (removeMe)
			return;
		this.delta = Sys.getTime() - lastTime;
		
		// A label named chains counts timeToLive down by real elapsed time and hides at zero.
		if (this.name == "chains") {
			this.timeToLive = (int) (this.timeToLive - delta);
			lastTime = Sys.getTime();
			if (this.timeToLive <= 0) this.willBeDrawn = false;
		}
		if (boom != null) {

			if (boom.explosionTime == 0) {
				boom.Explode(getRep());
				return;

			} else if (Sys.getTime() - boom.explosionTime >= boom.timeToLive) {
				this.removeMe = true;

				return;
			} else
				boom.disperseAtoms(getRep());

		}
		if (leftSide)
			leftSideLive();
		if (followsPlayer)
			followsPlayerLive();
		if (incident)
			incidentLive();

	}

	/**
	 * lastTime is reset when the label appears and when it starts to fade, so each phase is timed
	 * on its own. Alpha then drops over 3000: 0.5 after 1500.
	 */
	private void incidentLive() {
		if (delta > timeBeforeGoingLive && !willBeDrawn) {
			willBeDrawn = true;

			this.lastTime = Sys.getTime();

		}
		if (willBeDrawn && delta > timeToLive && !fadeOut) {
			this.fadeOut = true;
			this.lastTime = Sys.getTime();
		}
		if (fadeOut) {
			alpha = 1 - (delta / 3000f);
			if (alpha <= 0) {
				willBeDrawn = false;
				removeMe = true;
			}

		}
	}

	private void followsPlayerLive() {

		// Labels named t or 1, or starting with co, only take the tactical display alpha. Others
		// hide once timeToLive runs out while the display is off.
		if (this.name != "t" && this.name != "1" && !this.name.startsWith("co")) {
			if (this.timeToLive > 0)
				timeToLive--;
			if (!owner.getTacticalDisplay() && this.timeToLive <= 0) {
				willBeDrawn = false;
			} else {

				if (name == "chargings") {
					this.animations.get(0).current = owner.getWeaponRecharge() - 1;
				}
				// With 11 frames and 50 of 100 shields the gauge shows frame 5.
				if (name == "shieldgauge")
					this.animations.get(0).current = (int) ((animations.get(0).getNumberOfFrames() - 1)
							* ((float) owner.getShields() / owner.maxShields));
				willBeDrawn = true;
				alpha = owner.getTDAlpha();
				if (name == "Jeehaa")
					alpha = 1.5f * owner.getTDAlpha();

			}
		}

		else {
			alpha = owner.getTDAlpha();
		}
	}

	/**
	 * Both timers drop by 16 per call. While alive, xadd halves and is subtracted (64, 32 … 1, 127
	 * in total). Afterwards it slides right, with xadd growing by 1.8 until it reaches 128.
	 */
	private void leftSideLive() {

		if (this.timeBeforeGoingLive > 0) {
			timeBeforeGoingLive -= 16;
			if (timeBeforeGoingLive < 0)
				timeBeforeGoingLive = 0;
		}
		if (timeBeforeGoingLive == 0) {
			if (timeToLive > 0) {
				timeToLive -= 16;
				yy = yadd + owner.yy;
				alpha = owner.getTDAlpha();

				if (xadd > 1) {
					xadd /= 2;
					xx -= xadd;
				}
			} else {
				if (xadd < 128) {
					xx += xadd;
					xadd *= 1.8;
				}
			}
		}
	}

	public void setText(String t) {
		this.text = t;
		this.setTextHasChanged(true, "Label");
	}

	public void setRemoveMe() {
		this.removeMe = true;

	}

	/**
	 * Reads rep, and both extremes start at 0, so atoms spanning 3..7 give a width of 8.
	 */
	public float getWidth() {
		float suurinX = 0;
		float pieninX = 0;
		for (Atom a : this.rep) {
			if (a.x_coord < pieninX)
				pieninX = a.x_coord;
			if (a.x_coord > suurinX)
				suurinX = a.x_coord;

		}

		return (suurinX - pieninX) + 1;

	}

	/**
	 * Copies both labels' atoms, moving the first label's by -xspace and -yspace. The result is a
	 * stationary label with the first label's position, text, name and flow type.
	 */
	public static Label addLabels(Label eka, Label toka, float xspace, float yspace) {
		Atom[] uusiRepsa = new Atom[eka.getRep().length + toka.getRep().length];
		int repsalaskuri = -1;
		for (Atom a : eka.getRep()) {
			repsalaskuri++;
			uusiRepsa[repsalaskuri] = a.copyMe();
			uusiRepsa[repsalaskuri].x_coord -= xspace;
			uusiRepsa[repsalaskuri].y_coord -= yspace;
		}
		for (Atom b : toka.getRep()) {
			repsalaskuri++;
			uusiRepsa[repsalaskuri] = b.copyMe();
		}

		Label palautus = new Label(eka.getX(), eka.getY(), eka.text, eka.name, eka.typeOfTextFlow);
		palautus.rep = uusiRepsa;
		palautus.setSuurinx(Label.getLargestX(uusiRepsa));
		return palautus;

	}

	/**
	 * Type 2 centres on the midpoint rounded up: x 0..5 gives 2.5, then 3, leaving -3..2. Type 1
	 * puts the largest x at 0, and type 3 the smallest.
	 */
	public void normalizeValues(int type) {
		float minus = this.getSmallestX();
		float plus = this.getLargestX();
		float tulos = (minus + plus) / 2;
		if (tulos % 1 != 0)
			tulos += 0.5f;
		for (Atom a : this.getRep()) {
			if (type == 2)
				a.x_coord -= tulos;
			if (type == 1)
				a.x_coord -= plus;
			if (type == 3)
				a.x_coord -= minus;
		}
	}

	/**
	 * An earlier non-zero xadd, for example one set by setSuurinx, is kept.
	 */
	public void setOwner(Player o, int x, int y) {
		this.owner = o;
		if (xadd == 0)
			xadd = x;
		this.yadd = y;

		isPartOfTactDisplay = true;
	}

	public boolean isTextHasChanged() {
		return textHasChanged;
	}

	public void setTextHasChanged(boolean textHasChanged, String where) {

		this.textHasChanged = textHasChanged;
	}

	public void updateRep(Atom[] rep) {
		if (this.animations.size() == 1) {
			this.animations.set(0, new Animation(rep));
		} else
			this.rep = rep;
	}

}
