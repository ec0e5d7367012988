/*
 * A row of six Boksi cells for editing an integer: a name cell, four step cells and a value cell.
 * changeValue updates the hover state of the four step cells from the pointer position and, on a
 * click, adds the steps of every highlighted cell to luku and rewrites the value cell's text.
 */
package GUI;

import java.awt.Point;

public class arvoBoksi {

	public Boksi arvo, nimi, isompi, vielaIsompi, pienempi, vielaPienempi;
	public String viewOrigin;
	private int luku;

	// one row of 40 x 30 pixel boxes: name, -10, -1, value, +1, +10
	public arvoBoksi(String nimi, int luku, int x, int y, String viewOrigin, DrawingTools t) {
		this.luku = luku;
		this.viewOrigin = viewOrigin;
		this.nimi = new Boksi(nimi, new Point(x, y), new Point(x + 40, y + 30), viewOrigin, viewOrigin, t);
		vielaPienempi = new Boksi("-10", new Point(x + 40, y), new Point(x + 80, y + 30), viewOrigin, viewOrigin, t);
		pienempi = new Boksi("-1", new Point(x + 80, y), new Point(x + 120, y + 30), viewOrigin, viewOrigin, t);
		arvo = new Boksi(String.valueOf(luku), new Point(x + 120, y), new Point(x + 160, y + 30), viewOrigin, viewOrigin, t);
		isompi = new Boksi("+1", new Point(x + 160, y), new Point(x + 200, y + 30), viewOrigin, viewOrigin, t);
		vielaIsompi = new Boksi("+10", new Point(x + 200, y), new Point(x + 240, y + 30), viewOrigin, viewOrigin, t);
		// The name and value cells are display only, so they never highlight.
		this.nimi.setNoHighlight(true);
		arvo.setNoHighlight(true);
	}

	public void changeValue(int x, int y, boolean clicked) {
		// Hit tests run before the clicked check so the highlight follows the pointer even when
		// nothing is clicked.
		isompi.didItHitMe(x, y);
		vielaIsompi.didItHitMe(x, y);
		pienempi.didItHitMe(x, y);
		vielaPienempi.didItHitMe(x, y);
		if (!clicked) return;
		// There is no lower bound here, so luku can go negative.
		if (isompi.highlight) luku += 1;
		if (vielaIsompi.highlight) luku += 10;
		if (pienempi.highlight) luku -= 1;
		if (vielaPienempi.highlight) luku -= 10;
		arvo.changeName(String.valueOf(luku));
	}
}
