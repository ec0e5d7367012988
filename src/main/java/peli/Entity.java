/*
 * Holds a drawable object's position, drawing and collision flags, and its atom representation.
 * getRep returns the current animation's frame when any animation exists, and otherwise the static
 * rep array; copyRep builds copies atom by atom.
 */
package peli;

import java.util.ArrayList;

public class Entity {
	protected Atom[] rep;
	protected int current = 0;
	protected float xx, yy;
	protected boolean willBeDrawn = false;
	boolean checkCollisions = false;
	ArrayList<Animation> animations = new ArrayList<Animation>();

	public Atom[] getRep() {
		if (animations.size() == 0)
			return rep;
		return animations.get(current).getCurrent();
	}

	public void setRep(Atom[] a) {
		rep = a;
	}

	public void setXx(float x) {
		xx = x;
	}

	public float getX() {
		return xx;
	}

	public float getY() {
		return yy;
	}

	public static Atom[] copyRep(Atom[] repsa) {
		int j = 0;
		Atom[] palautus = new Atom[repsa.length];
		for (Atom a : repsa) {

			palautus[j++] = a.copyMe();

		}

		return palautus;
	}

	/**
	 * Every row is sized by the first row's length, and each atom is rebuilt from its coordinates,
	 * material and color.
	 */
	public Atom[][] copyRep(Atom[][] repsa) {
		Atom[][] a = new Atom[repsa.length][repsa[0].length];
		int j = 0;
		int p = 0;
		for (Atom[] rivi : repsa) {
			p = 0;
			for (Atom at : rivi) {
				a[j][p] = new Atom(at.x_coord, at.y_coord, at.material, at.color);
				p++;
			}

			j++;
		}

		return a;
	}
}
