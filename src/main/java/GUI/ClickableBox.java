/*
 * A clickable area over a sprite made of atoms: the constructor measures the sprite's bounding box
 * in model units once, and each Live call tests the mouse against that box offset by xx, yy and
 * scaled by zoom. Live only ever sets isHighlighted and isClicked, never clears them, so the
 * caller has to reset both between frames.
 */
package GUI;

import org.lwjgl.input.Mouse;

import peli.Atom;
import peli.Label;
import peli.View;

public class ClickableBox {

	public float xx, yy;
	public boolean isHighlighted = false;
	public boolean isDisabled = false;
	public boolean willBeDrawn = false;
	public boolean isClicked = false;
	public String action;
	String nimi;
	private Atom[] rep;
	private View v;
	private String viewContext;
	private int ysize, zoom;
	private float pieninX, suurinX, pieninY, suurinY;

	public ClickableBox(int x, int y, int ysize, int zoom, String name, Atom[] rep, View v, String viewContext, String action) {
		this.xx = x;
		this.yy = y;
		this.ysize = ysize;
		this.zoom = zoom;
		this.nimi = name;
		this.rep = rep;
		this.v = v;
		this.viewContext = viewContext;
		this.action = action;
		pieninX = Label.getSmallestX(rep);
		suurinX = Label.getLargestX(rep);
		// Both y bounds start at the first atom, so rep must hold at least one atom or this
		// throws.
		pieninY = suurinY = rep[0].y_coord;
		for (Atom a : rep) {
			if (a.y_coord < pieninY) pieninY = a.y_coord;
			if (a.y_coord > suurinY) suurinY = a.y_coord;
		}
	}

	public Atom[] getRep() {
		return rep;
	}

	public String getViewContext() {
		return viewContext;
	}

	public void setHighlighted() {
		isHighlighted = true;
	}

	public void Live() {
		// Views are compared with ==, so viewContext must be the very String object that
		// View.getViews returns.
		willBeDrawn = v.getViews() == viewContext;
		if (!willBeDrawn) return;
		// mouse in screen pixels, the sprite in model units around xx, yy
		int hiiriX = Mouse.getX();
		// LWJGL counts mouse y up from the bottom of the window; subtracting from ysize makes it
		// count down from the top.
		int hiiriY = ysize - Mouse.getY();
		// The +1 makes the box include the last atom column and row: with zoom 3, xx 10 and atoms
		// from x 0 to 4, pixels 30 to 44 hit, since (10 + 4 + 1) * 3 = 45 is excluded.
		if (hiiriX >= (xx + pieninX) * zoom && hiiriX < (xx + suurinX + 1) * zoom
				&& hiiriY >= (yy + pieninY) * zoom && hiiriY < (yy + suurinY + 1) * zoom) {
			isHighlighted = true;
			if (Mouse.isButtonDown(0)) isClicked = true;
		}
	}
}
