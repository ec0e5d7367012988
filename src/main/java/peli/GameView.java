/*
 * Draws the game screen with LWJGL immediate-mode OpenGL, where every sprite, glyph and debris
 * particle is an array of Atom points drawn as GL_POINTS scaled by zoomlevel. drawMe is the
 * per-frame entry point: it applies optional screen shake, then draws residues, entities, tactical
 * display panes, radar and targeting overlays, and finally transient labels and borders. Text is
 * built by getStringInAtoms, which joins one glyph per character into a single Label with
 * width-dependent spacing. Only tds is created by the constructor, so labels, residues,
 * gameEntities, labelReps, EnemyInfo, buttons and rangeButtons must be assigned before the methods
 * that read them.
 */
package peli;

import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class GameView {

	ArrayList<Label> labels;

	Label EnemyInfo;
	/**
	 * Glyph sprites keyed by file name such as "a.png"; only the first row of each entry is used.
	 */
	HashMap<String, Atom[][]> labelReps;
	ArrayList<GameEntity> gameEntities;
	ArrayList<Atom> residues;
	ArrayList<TacticalDisplay> tds;
	ArrayList<ClickableBox> buttons;
	ArrayList<ClickableRangeBoxes> rangeButtons;

	byte alpha = -127;

	byte[] col = {};

	Random rand = new Random();

	/**
	 * Horizontal clip bound: the Atom[] drawAtoms skips points whose offset x is not strictly
	 * between 0 and this value.
	 */
	int xsize;
	int zoomlevel = 1;
	/**
	 * Shake amplitude, lowered by 0.1 at the end of each drawMe call while positive.
	 */
	float shakeIt = 0;
	private boolean pixelPerfect;
	/**
	 * Horizontal offset added to most draw positions.
	 */
	int xcorrection;

	GameView(int x, int zoom, boolean pixel, int xc) {
		xsize = x;
		zoomlevel = zoom;
		tds = new ArrayList<>();
		pixelPerfect = pixel;
		xcorrection = xc;

	}

	
	public void setPixelPerfect(boolean truth){
		pixelPerfect = truth;
	}
	
	public void addToTDs(TacticalDisplay td) {
		tds.add(td);
	}

	public void setResidues(ArrayList<Atom> residues) {
		this.residues = residues;
	}
	
	public void setLabels(ArrayList<Label> labels){
		this.labels = labels;
	}

	public void setEntities(ArrayList<GameEntity> allEntities) {
		gameEntities = allEntities;
	}

	/**
	 * Starts at index 1, so the first label is never drawn or removed; after a removal j is
	 * decremented so the element shifted into slot j is not skipped.
	 */
	public void drawLabels() {
		for (int j = 1; j < labels.size(); j++) {
			Label l = labels.get(j);
			if (l.removeMe) {
				labels.remove(j);
				j--;
			} else {
				l.Live();
				if (l.willBeDrawn) {
					drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx, (int) l.yy, false, false);
				}
			}
		}
	}

	/**
	 * Labels named "chains" are drawn with the owner's chain count as the last argument; at five
	 * or more they are capped at 5 and jittered by 0 or 1 pixel on each axis.
	 */
	public void drawLabel(Label l, int plus, byte[] col) {
		if (l.willBeDrawn && l.getRep() != null) {
			if (l.name == "chains") {
				if (l.owner.chains < 5) {
					DrawingTools.drawAtoms(l.getRep(), l.getAlpha(), (int) (l.xx + plus), (int) l.yy, false, false, col, pixelPerfect, l.owner.chains);
				} else {
					DrawingTools.drawAtoms(l.getRep(), l.getAlpha(), (int) (l.xx + plus + (1 - rand.nextInt(2))), (int) (l.yy + (1 - rand.nextInt(2))), false, false, col, pixelPerfect, 5);
				}
			} else {
				DrawingTools.drawAtoms(l.getRep(), l.getAlpha(), (int) (l.xx + plus), (int) l.yy, false, false, col,
					pixelPerfect, zoomlevel);
			}
		}
		// A changed text is rebuilt only after drawing, so the new glyphs appear from the next
		// call on.
		if (l.isTextHasChanged()) {
			l.updateRep(getStringInAtoms(l.text, l.name, l.xx, l.yy, l.typeOfTextFlow, 0).getRep());
			l.setTextHasChanged(false,"DL");
			l.willBeDrawn = true;
		}
	}

	public void drawCampaign() {

	}

	/**
	 * Transient labels added here live for 100 ticks and are drawn and aged by drawLabels.
	 */
	public void addLabel(String text, float x, float y) {
		Label l = getStringInAtoms(text, text, x, y, 2, 0);
		l.incident = true;
		l.timeToLive = 100;
		l.setWillBeDrawn();
		labels.add(l);
	}

	public void drawMe() {

		// The push here is matched by the pop near the end under the same test; shakeIt is only
		// lowered after that pop, so both tests agree.
		if (shakeIt > 0) {
			GL11.glPushMatrix();
			GL11.glTranslatef(shakeIt * rand.nextFloat(), shakeIt * rand.nextFloat(), 0f);
		}

		drawAtoms(residues);

		for (GameEntity e : gameEntities) {
			if (e.willBeDrawn) {
				if (e.jump) {
					DrawingTools.drawJump(e.getRep(), e.getAlpha(), (int) (e.xx) + 
							xcorrection, (int) e.yy);
				} else {
					// Overflow checking is bracketed around the draw, on before and off after,
					// only for living, non-destroyed, non-big entities.
					if (e.isAlive() && e.state != "Destroyed" && !e.isBig) {
						e.checkScreenOverflow(true);
					}
						DrawingTools.drawAtoms(e.getRep(), e.getAlpha(), (int) (e.xx)+ 
								xcorrection, (int) e.yy, false, e.isHit, col, pixelPerfect, zoomlevel);
					if (e.isAlive() && e.state != "Destroyed" && !e.isBig) {
						e.checkScreenOverflow(false);
					}
					
					// A targeted value of 100 or more marks a lock: a rectangle 10 units wide with
					// a random flag and the text LOCK to the entity's right.
					if(e.targeted >= 100){
						DrawingTools.drawHollowRectangle((e.xx - 5), (e.yy -5), (e.xx + 5), (e.yy + 5), rand.nextBoolean(), 3, pixelPerfect);
						drawText("LOCK", (int) (e.xx + e.xPlus + 15), (int) (e.yy), new byte[] {127,127,127});
					}
				}
			}
		}

		for (TacticalDisplay t : tds) {
			for (Label l : t.leftPane) {
				drawLabel(l, xcorrection, col);

				// Each sound fires once, when the countdown drops below zero; setting soundType to
				// -1 stops it repeating.
				if (l.soundType == 0 && l.timeBeforeGoingLive < 0) {
					l.owner.getWorld().playSoundEffect("infowarning", 0, 0);
				l.soundType = -1;}
				
				if(l.soundType == 1 && l.timeBeforeGoingLive < 0){
					l.owner.getWorld().playSoundEffect("infonotification", 0, 0);
					l.soundType = -1;
				}
			}

			for (Label l : t.onPlayer) {
				drawLabel(l, xcorrection, col);
			}

			for (Label l : t.letters) {
				drawLabel(l, xcorrection, col);

			}

			for (Label l : t.incidents) {
				drawLabel(l, xcorrection, col);
			}
			if (t.isThisOn()) {
				// The radar backdrop is 40 by 66 units around the radar centre, multiplied by
				// zoomlevel by hand because no scaled matrix is active here.
				DrawingTools.drawRectangle(((t.radar.xx - 20 + xcorrection) * zoomlevel), ((t.radar.yy - 33) * zoomlevel), ((t.radar.xx + 20 + xcorrection) * zoomlevel), ((t.radar.yy + 33) * zoomlevel));
				drawLabel(t.radar, 
						xcorrection, col);
				for (float[] coords : t.enemyCoords) {
					drawText(String.valueOf(coords[2]), coords[0] + 5, coords[1] + 5, new byte[] { 0x3F, 0x3F, 0x3F });
					// Each enemy whose value exceeds shields/1000 advances the shared EnemyInfo
					// animation one frame before it is drawn; one retreat follows after the loop.
					if (coords[2] > (t.owner.getShields() / 1000)) {
						EnemyInfo.animations.get(0).advanceFrame();
					}
					drawAtoms(EnemyInfo.getRep(), t.getTDAlpha(),coords[0] + 
							xcorrection, coords[1], false, false);

				}
				EnemyInfo.animations.get(0).retreatFrame();

			}
			// Each tracked row holds centre x, centre y and half-width and half-height, drawn
			// blended with the display's alpha.
			if(t.targetting){
			GL11.glPushMatrix();
			GL11.glTranslatef(xcorrection * zoomlevel, 0, 0);
			GL11.glScalef(zoomlevel, zoomlevel, 0f);
			GL11.glEnable(GL11.GL_BLEND);
			GL14.glBlendColor(0,0,0, t.getTDAlpha());
			GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
			GL11.glColor3f(1f, 1f, 1f);
			for(float[] j : t.trackedEnemyCoords){
				DrawingTools.drawTargetting(j[0]-j[2], j[1]-j[3], j[0]+j[2], j[1]+j[3], xcorrection * zoomlevel);
			}
			GL11.glPopMatrix();
			GL11.glDisable(GL11.GL_BLEND);
		
			}
		}
		if (shakeIt > 0) {
			GL11.glPopMatrix();
			shakeIt -= .1f;
		}
		drawLabels();
		DrawingTools.drawBorders();
	}
	
	/**
	 * Highlighted boxes shimmer; alpha 1 draws them fully opaque.
	 */
	public void drawClickableBox(ClickableBox cb) {
		if (cb.willBeDrawn && !cb.isDisabled) {
			if (cb.isHighlighted) {
				drawAtoms(cb.getRep(), 1, (int) cb.xx, (int) cb.yy, true, false);
			} else {
				drawAtoms(cb.getRep(), 1, (int) cb.xx, (int) cb.yy, false, false);
			}
		}
		GL11.glPointSize(zoomlevel);
	}

	public void drawButtons() {
		for (ClickableBox cb : buttons) {
			drawClickableBox(cb);
		}
		GL11.glPointSize(zoomlevel);
	}

	/**
	 * Builds a fresh Label on each call; the length check keeps empty text from reaching
	 * getStringInAtoms.
	 */
	public void drawText(String text, float x, float y, byte[] c) {
		if (text != null && text.length() > 0) {
			Label l = getStringInAtoms(text, "nimi", x, y, 2, 0);
			drawLabel(l, xcorrection, c);
		}
	}

	/**
	 * Returns x without xcorrection, y and the largest x in slots 0 to 2; slot 3 stays 0, and all
	 * four are 0 for null or empty text. The changed flag is cleared so drawLabel does not rebuild
	 * the label.
	 */
	public float[] drawCenteredText(String text, float x, float y, byte[] c, float ymov) {
		Label l = null;
		float[] palautus = new float[4];
		if (text != null && text.length() > 0) {
			l = getStringInAtoms(text, "nimi", x, y, 2, ymov);
		}
		if (l != null) {
			l.normalizeValues(2);
			l.setTextHasChanged(false,"GW");
			palautus[0] = l.xx - xcorrection;
			palautus[1] = l.yy;
			palautus[2] = l.getLargestX();
			drawLabel(l, 0, c);
		}
		return palautus;
	}

	/**
	 * A few punctuation marks map to named files; any other character without its own entry falls
	 * back to "_.png".
	 */
	public Atom[] getLabelRep(char a) {
		if (a == ':') {
			return Entity.copyRep(labelReps.get("colon.png")[0]);
		}
		if (a == '*') {
			return Entity.copyRep(labelReps.get("asterisk.png")[0]);
		}
		if (a == '?') {
			return Entity.copyRep(labelReps.get("questionmark.png")[0]);
		}
		if (a == '+') {
			return Entity.copyRep(labelReps.get("plus.png")[0]);
		}
		if (a == '%') {
			return Entity.copyRep(labelReps.get("percent.png")[0]);
		}
		if (!labelReps.containsKey(a + ".png")) {
			return Entity.copyRep(labelReps.get("_.png")[0]);
		} else {
			return Entity.copyRep(labelReps.get(a + ".png")[0]);
		}
	}

	/**
	 * Text must be non-empty, or get(0) below throws IndexOutOfBoundsException. ymovement
	 * stretches each glyph vertically, e.g. 0.5 turns y 4 into 6.
	 */
	public Label getStringInAtoms(String text, String name, float x, float y, int type, float ymovement) {
		text = text.toLowerCase();
		char[] apu = text.toCharArray();
		Label eka;
		ArrayList<Label> letterLabels = new ArrayList<>();
		for (char a : apu) {
			Label l = new Label(x, y, text, name, type);
			l.rep = getLabelRep(a);
			for (Atom aa : l.rep) {

				aa.y_coord *= (1 + ymovement);

			}
			letterLabels.add(l);
		}
		eka = letterLabels.get(0);

		// The gap starts at 6 and every matching width rule subtracts from it, e.g. widths 3 then
		// 3 give 4, and widths 1 then 2 fire two rules to give 3.
		float space = 6;

		for (int j = 1; j < letterLabels.size(); j++) {

			// tighten the gap between neighbouring narrow glyphs
			if (letterLabels.get(j - 1).getWidth() == 3 && letterLabels.get(j).getWidth() == 5) {
				space -= 1;
			}
			if (letterLabels.get(j - 1).getWidth() == 3 && letterLabels.get(j).getWidth() == 3) {
				space -= 2;
			}
			if (letterLabels.get(j - 1).getWidth() == 3 && letterLabels.get(j).getWidth() == 4) {
				space -= 1;
			}
			if (letterLabels.get(j - 1).getWidth() == 1 || letterLabels.get(j).getWidth() == 1) {
				space -= 2;
			}
			if (letterLabels.get(j - 1).getWidth() == 4 && letterLabels.get(j).getWidth() == 3) {
				space -= 2;
			}
			if (letterLabels.get(j - 1).getWidth() == 4 && letterLabels.get(j).getWidth() == 2) {
				space -= 1;
			}
			if (letterLabels.get(j - 1).getWidth() == 4 && letterLabels.get(j).getWidth() == 5) {
				space -= 1;
			}
			if (letterLabels.get(j - 1).getWidth() == 4 && letterLabels.get(j).getWidth() == 4) {
				space -= 1;
			}
			if (letterLabels.get(j - 1).getWidth() == 2 || letterLabels.get(j).getWidth() == 2) {
				space -= 1;
			}

			// A space is not joined; it adds 5 to the gap carried to the next glyph, and its own
			// width still takes part in the rules on both sides.
			if (apu[j] != ' ') {
				eka = Label.addLabels(eka, letterLabels.get(j), space, 0);
				space = 6;
			} else {
				space += 5;
			}

		}
		eka.normalizeValues(type);
		eka.willBeDrawn = true;
		eka.name = name;
		return eka;

	}

	/**
	 * Needs at least one atom, since the first is read before the loop.
	 */
	public float getLargestX(Atom[] atoms) {
		float suurin = atoms[0].x_coord;
		for (Atom a : atoms) {
			if (a.x_coord > suurin) {
				suurin = a.x_coord;
			}
		}
		return suurin;
	}

	/**
	 * drawLabel adds xcorrection back, so the colon lands at half the screen width while name and
	 * value sit at 20 and 100.
	 */
	public void drawStatistic(String stat, int value, float middlex, float y) {
		byte[] c = { 0x3F, 0x3F, 0x3F };
		drawText(stat, 20, y, c);
		drawText(":", (xsize / 2) - xcorrection, y, c);
		drawText(String.valueOf(value), 100, y, c);
	}

	/**
	 * Scaling before translating keeps x and y in unzoomed units. With shimmer, about half the
	 * points are darkened by 0 to 49; hit points are drawn solid red.
	 */
	void drawAtoms(Atom[] rep, float alpha, float x, float y, boolean shimmer, boolean hit) {
		GL11.glPushMatrix();
		GL11.glScalef(zoomlevel, zoomlevel, 0f);
		
		
		GL11.glTranslatef(x, y, 0f);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
		GL14.glBlendColor(0, 0, 0, alpha);
		GL11.glBegin(GL11.GL_POINTS);
		if (shimmer) {
			for (Atom a : rep) {
				if (a.x_coord + x < xsize && a.x_coord + x > 0) {
					float t = 0;
					if (rand.nextBoolean())
						t = -rand.nextInt(50);
					GL11.glColor3b((byte) (a.getColor()[0] + t), (byte) (a.getColor()[1] + t), (byte) (a.getColor()[2] + t));
					DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
				}
			}
		} else {
			for (Atom a : rep) {
				if (a.x_coord + x < xsize && a.x_coord + x > 0) {
					if (hit) {
						GL11.glColor3b((byte) 0x3F, (byte) 0, (byte) 0);
					} else {
						GL11.glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
					}
					DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
				}
			}
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}

	/**
	 * Points moving with positive yVector are drawn grey from temperature, e.g. 750 gives 0.5;
	 * blending is turned off.
	 */
	public void drawAtoms(ArrayList<Atom> rep) {
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPushMatrix();
		GL11.glScalef(zoomlevel, zoomlevel, 0f);

		GL11.glBegin(GL11.GL_POINTS);
		for (Atom a : rep) {
			float colour = a.temperature / 1500f;
			if (a.yVector > 0) {
				GL11.glColor3f(colour, colour, colour);
			} else {
				GL11.glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
			}
			DrawingTools.drawPixel((int) a.x_coord + xcorrection, (int) a.y_coord);
		}
		GL11.glEnd();
		GL11.glPopMatrix();

	}

	/**
	 * Uses a fixed scale of 3 whatever zoomlevel is; integer division snaps the offset, e.g. x 10
	 * translates by 3 and lands at 9.
	 */
	public void drawAtoms(Atom[] atomlist, int x, int y) {
		GL11.glPushMatrix();
		GL11.glPointSize(3);
		GL11.glScalef(3, 3, 0f);
		GL11.glTranslatef(x / 3, y / 3, 0f);
		GL11.glBegin(GL11.GL_POINTS);
		for (Atom a : atomlist) {
			GL11.glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
			DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);

		}
		GL11.glEnd();
		GL11.glPopMatrix();
	}

	/**
	 * Value and name labels are drawn with no xcorrection, after the four step boxes.
	 */
	public void drawClickableRangeButtons() {
		for (ClickableRangeBoxes crb : rangeButtons) {
			if (crb.willBeDrawn) {
				drawClickableBox(crb.bigger);
				drawClickableBox(crb.evenBigger);
				drawClickableBox(crb.smaller);
				drawClickableBox(crb.evenSmaller);
				drawLabel(crb.labelValue, 0, col);
				drawLabel(crb.labelName, 0, col);
			}
		}
	}


}
