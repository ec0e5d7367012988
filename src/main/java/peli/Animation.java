/*
 * A list of sprite frames, each an Atom array, with a current index stepped by time. Live moves at
 * most one frame per 1000 / fps timer ticks: type 3 moves toward the last frame while forward is
 * true and back toward frame 0 otherwise, while other types loop while forward is true and hold
 * otherwise.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Animation {
	public ArrayList<Atom[]> frames = new ArrayList<Atom[]>();
	public int current = 0;
	public String state = "default";
	public int fps = 5;
	// 3 = runs forward while it is played and back to frame 0 when released, others loop
	public int type = 1;
	float xPlus, yPlus;
	private long lastTime = Sys.getTime();

	public Animation() {
	}

	public Animation(Atom[] frame) {
		frames.add(frame);
	}

	public void addFrame(Atom[] frame) {
		frames.add(frame);
	}

	public void setPlusses(float x, float y) {
		xPlus = x;
		yPlus = y;
	}

	public Atom[] getCurrent() {
		return frames.get(current);
	}

	public void setCurrent(int c) {
		current = c;
	}

	/**
	 * Replaces the frame at the current index; it does not change the index.
	 */
	public void setCurrent(Atom[] frame) {
		frames.set(current, frame);
	}

	public void Live(boolean forward) {
		// fps of 0 or less freezes the animation and keeps 1000 / fps from dividing by zero; at
		// fps 5 a frame lasts at least 200 ticks.
		if (fps <= 0 || Sys.getTime() - lastTime < 1000 / fps)
			return;
		lastTime = Sys.getTime();
		if (!forward) {
			if (type == 3)
				retreatFrame();
		} else if (type == 3) {
			advanceFrame();
		} else if (frames.size() > 0) {
			// The modulo wraps from the last frame back to 0; an empty list is skipped because the
			// modulus would be zero.
			current = (current + 1) % frames.size();
		}
	}

	public void advanceFrame() {
		if (current < frames.size() - 1)
			current++;
	}

	public void retreatFrame() {
		if (current > 0)
			current--;
	}

	public boolean isFinished() {
		return current == frames.size() - 1;
	}

	public void rewind() {
		current = 0;
	}

	public boolean isRewound() {
		return current == 0;
	}

	public boolean areThereAnyAnimation() {
		return frames.size() > 1;
	}

	public int getNumberOfFrames() {
		return frames.size();
	}

	/**
	 * Frames go through Entity.copyRep, while the timer is not copied: the copy's lastTime is
	 * taken when it is built.
	 */
	public Animation copyMe() {
		Animation palautus = new Animation();
		for (Atom[] frame : frames)
			palautus.frames.add(Entity.copyRep(frame));
		palautus.current = current;
		palautus.state = state;
		palautus.fps = fps;
		palautus.type = type;
		palautus.setPlusses(xPlus, yPlus);
		return palautus;
	}
}
