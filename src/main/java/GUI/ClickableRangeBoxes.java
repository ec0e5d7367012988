/*
 * A numeric stepper: four ClickableBox buttons change a positive integer, held as a string, by
 * -10, -1, +1 and +10, with one label for the value and one for the name. Live runs all four
 * boxes, then applies their clicks only on the frame the left button goes down, so holding the
 * button changes the value once. The boxes' click flags are cleared at the end of every Live call.
 */
package GUI;

import java.util.HashMap;

import org.lwjgl.input.Mouse;

import peli.Atom;
import peli.Label;
import peli.View;

public class ClickableRangeBoxes {

	public ClickableBox smaller, evenSmaller, bigger, evenBigger;
	public Label labelName, labelValue;
	public String value = "1";
	public boolean willBeDrawn = false;
	private View v;
	private String viewContext;
	private boolean changeable;
	private boolean oliAlhaalla = false;

	public ClickableRangeBoxes(int x, int y, int ysize, int zoom, String name, Atom[] smallerRep, Atom[] biggerRep, View v, String viewContext, String action, HashMap<String, Atom[][]> labelReps, boolean changeable) {
		this.v = v;
		this.viewContext = viewContext;
		this.changeable = changeable;
		// one row: evenSmaller, smaller, value, bigger, evenBigger, name
		int leveys = (int) Math.max(leveys(smallerRep), leveys(biggerRep)) + 2;
		// Room in model units left between smaller and bigger for the value label.
		int arvonTila = 16;
		evenSmaller = new ClickableBox(x, y, ysize, zoom, name + " -10", smallerRep, v, viewContext, action);
		smaller = new ClickableBox(x + leveys, y, ysize, zoom, name + " -1", smallerRep, v, viewContext, action);
		// Centred over the span from smaller's slot through the value gap: with leveys 8 the label
		// sits at x + 8 + 12.
		labelValue = new Label(x + leveys + (leveys + arvonTila) / 2, y, value, name + " value", 2);
		bigger = new ClickableBox(x + 2 * leveys + arvonTila, y, ysize, zoom, name + " +1", biggerRep, v, viewContext, action);
		evenBigger = new ClickableBox(x + 3 * leveys + arvonTila, y, ysize, zoom, name + " +10", biggerRep, v, viewContext, action);
		labelName = new Label(x + 3 * leveys + arvonTila + leveys / 2 + 4, y, name, name, 3);
	}

	private static float leveys(Atom[] rep) {
		return Label.getLargestX(rep) - Label.getSmallestX(rep) + 1;
	}

	public String getValue() {
		return value;
	}

	public void updateLabelValue(String s) {
		value = s;
		labelValue.setText(s);
	}

	public void Live() {
		// the boxes are highlighted only while the mouse is over them
		evenSmaller.isHighlighted = smaller.isHighlighted = bigger.isHighlighted = evenBigger.isHighlighted = false;
		evenSmaller.Live();
		smaller.Live();
		bigger.Live();
		evenBigger.Live();
		willBeDrawn = v.getViews() == viewContext;
		boolean alhaalla = Mouse.isButtonDown(0);
		// Comparing with oliAlhaalla detects the press edge; the step applies only then, and only
		// while this row belongs to the current view and is changeable.
		if (willBeDrawn && changeable && alhaalla && !oliAlhaalla) {
			// Integer.parseInt throws NumberFormatException unless value is a decimal integer, so
			// anything passed to updateLabelValue must be one.
			int arvo = Integer.parseInt(value);
			int uusi = arvo;
			if (evenSmaller.isClicked) uusi -= 10;
			if (smaller.isClicked) uusi -= 1;
			if (bigger.isClicked) uusi += 1;
			if (evenBigger.isClicked) uusi += 10;
			// Floor of 1: from 5, a -10 click gives -5, which is raised to 1.
			if (uusi < 1) uusi = 1;
			if (uusi != arvo) updateLabelValue(String.valueOf(uusi));
		}
		oliAlhaalla = alhaalla;
		// Clicks seen on frames that are not a press edge are dropped here rather than kept for
		// later.
		evenSmaller.isClicked = smaller.isClicked = bigger.isClicked = evenBigger.isClicked = false;
	}
}
