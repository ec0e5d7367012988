/*
 * Runs one enemy ship as a state machine keyed by strings. Each Live call measures the time since
 * lastTime and handles the destruction phases first. Whenever done is set, it takes the next Idea
 * from the Brain and turns its type into a state, destination, timer or weapon action.
 * refreshVectors aims the ship at its destination; moveIt steps along that line, wraps the ship
 * around the arena and raises done on arrival. Child ships linked by setParent keep an offset from
 * their parent, share its destruction and explosion timing, and lower the parent's
 * numberOfChildren when they die.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Enemy extends GameEntity {

	public Enemy getParent() {
		return parent;
	}

	/**
	 * Stores the offset to the parent and then replaces this ship's own position with that offset,
	 * so xx/yy become relative until Live adds the parent's position back. Example: parent at
	 * (100,50) and child at (90,60) give an offset of (10,-10) and an extra add of (110,40). A
	 * parent count of -1 means no child has been counted yet, so the first child sets it to 1
	 * rather than 0. The child's points are added to the parent's total.
	 */
	public void setParent(Enemy parent, boolean addToNumberOfChildren) {
		this.parent = parent;
		xAddParent = parent.xx - xx;
		yAddParent = parent.yy - yy;
		xExtraAdd = parent.xx + xAddParent;
		yExtraAdd = parent.yy + yAddParent;
		xx = xAddParent;
		yy = yAddParent;
		destinationX = xx;
		destinationY = yy;
		if (addToNumberOfChildren) {
			if (parent.numberOfChildren == -1)
				parent.numberOfChildren = 1;
			else
				parent.numberOfChildren += 1;
		}
		parent.points += points;
	}

	private float destinationX, destinationY;
	public boolean isBoss = false, enterStage = false, done = false, followParentOrders = false, stickToParent = false;
	int type;
	Random rand;
	public String classOfShip = "standard";
	public int numberOfChildren;
	float xAddParent, yAddParent;
	private Brain brain;
	Idea currentOrder;
	String animationState = "default";
	protected long points;
	boolean noDefaultWave, isLocked;
	private Enemy parent = null;
	public int parentIndex;
	int projectile;
	private ArrayList<Idea> previousOrders;
	public ArrayList<EnemyWeapon> weapons;
	public ArrayList<Integer> weaponTypes;
	private int extraIndex = 0;
	private float xExtraAdd = 0, yExtraAdd = 0;
	Animation currentAnimation;
	private boolean animationRunning;// onko käynnissä olevaa animaatiota

	public void setBrain(Brain aivot) {
		brain = aivot;
	}

	public int getIntType() {
		return type;
	}

	Enemy() {
		animations = new ArrayList<Animation>();
	}

	private boolean fadingOut = false;
	private boolean fadingIn;
	public boolean isShooting = false;
	private float maxLength;
	private boolean fadedOut = false;

	public void setShields(int lkm) {
		shields = lkm;
	}

	@Override
	public float getAlpha() {

		// While destroyed, alpha falls linearly over the explosion's timeToLive. During a fade it
		// compares delta with timer: with timer 1000 and delta 250, a fade-in returns 0.25 and a
		// fade-out returns 0.75.
		if (state == "Destroyed")
			return ((float) boom.timeToLive - (float) delta) / (float) boom.timeToLive;
		if (fadingIn && !fadingOut) {
			return 1f - (((float) timer - (float) delta) / (float) timer);
		}
		if (fadingOut && !fadingIn)
			return ((float) timer - (float) delta) / (float) timer;
		return 1;
	}

	/**
	 * A new enemy starts Dormant, hidden and without collisions; Live keeps it dormant until delta
	 * passes the given timer, and only then does done request its first order.
	 */
	Enemy(float x, float y, int timer, Model model, int type, boolean noDefWave, boolean lock) {
		noDefaultWave = noDefWave;
		deadlyToPlayer = true;
		deadlyToEnemies = false;
		willBeDrawn = false;
		checkCollisions = false;
		isBullet = false;
		rand = new Random();
		isLocked = lock;
		world = model;
		xsize = model.getXsize();
		ysize = model.getYsize();
		state = "Dormant";
		currentOrder = new Idea("", null);
		this.timer = timer;
		this.type = type;
		super.type = "Enemy" + type;
		previousOrders = new ArrayList<Idea>();
		boom = new Explosion();
		speed = 0.5f;
		shields = 1000;
		weapons = new ArrayList<EnemyWeapon>();
		xx = x;
		yy = y;
		delta = 0;
		lastTime = Sys.getTime();
		hasEnteredPlayfield = false;
	}

	public int getTypeInt() {
		return type;
	}

	public void addAnimation(Animation a) {
		if (animations.size() == 0)
			currentAnimation = a;
		animations.add(a);
	}

	/**
	 * Raises targeted in steps until it reaches at least 100; an increment of 0 jumps straight to
	 * 101.
	 */
	public void beingTargeted(float targettingIncrement) {
		if (targeted < 100)
			targeted += targettingIncrement;
		if (targettingIncrement == 0) {
			targeted = 101;
		}
	}

	public void releaseTarget() {
		targeted = 0;
	}

	public int getTargeted() {
		return targeted;
	}

	public void setType(int t) {
		type = t;
	}

	public boolean anyAnimation() {
		if (animations.size() == 0)
			return false;
		return animations.get(0).areThereAnyAnimation();
	}

	@Override
	public Atom[] getRep() {
		if (animations.size() == 0)
			return rep;

		// Once shields are gone, the current frame is returned without the finish check, so a
		// dying ship keeps its animation frame.
		if (shields <= 0) {
			return animations.get(current).getCurrent();
		}
		// When an animation started by a "change animation" order finishes, it is rewound and done
		// is raised so Live fetches a new order. Index 1 (or 0 when there is only one animation)
		// becomes current.
		if (animations.get(current).isFinished() && animationRunning) {
			animations.get(current).rewind();
			animationRunning = false;
			done = true;
			current = Math.min(1, animations.size() - 1);// TODO eläväksi
		}
		return animations.get(current).getCurrent();
	}

	/**
	 * When several animations share the name, the last match wins; with no match, current stays
	 * unchanged.
	 */
	public void changeAnimation(String name) {
		int c = 0;
		for (Animation a : animations) {
			if (a.state.equals(name)) {
				current = c;
			}
			c++;
		}
	}

	public Brain getBrain() {
		return brain;
	}

	public long getPoints() {
		return points;
	}

	public void setDestinationToMiddle() {
		destinationX = xx;
		destinationY = yy;
	}

	public String getOrderType() {
		return currentOrder.type;
	}

	@Override
	public void Live() {

		// delta is the time since lastTime. lastTime is reset whenever a new order starts or
		// destruction begins, so every timer check measures time since that moment.
		delta = Sys.getTime() - lastTime;
		if (state == "almost destroyed") {
			if (delta > timer) {
				Explode();
				willBeDrawn = true;
				state = "Destroyed";
			}
			return;
		} else if (state == "Destroyed") {
			if (boom.timeIsNow && boom.secondBoom) {
				Explode();
				boom.secondBoom = false;
			}
			if (delta > timer) {
				coolDown();
				disperseAtoms();
			} else
				alive = false;
			return;
		}
		// Velocity decays by 0.93 on each call, so 0.5 becomes about 0.465 after one step and the
		// two pieces slow to a drift. Once delta passes timer, the state changes.
		if (state == "breaking up") {

			if (delta > timer) {
				state = "About to be destroyed";
			}
			xVector *= 0.93f;
			yVector *= 0.93f;
			xx += xVector;
			yy += yVector;
			return;
		}

		// Shields are exhausted, so movement and collisions stop and lastTime is reset so the
		// destruction timer starts now. The parent is told one child is gone.
		if (shields <= 0) {
			yVector = 0;
			xVector = 0;
			checkCollisions = false;
			lastTime = Sys.getTime();
			state = "About to be destroyed";
			if (parent != null)
				parent.decreaseNumberOfChildren();
			return;// destroy dead enemy ships
		}

		// Check that the ship is on the playground
		if (!checkCollisions && yy + yPlus > 0 && state == "Moving" && !fadedOut) {
			willBeDrawn = true;
			checkCollisions = true;
		}
		if (willBeDrawn && animations.size() > 0)
			animations.get(current).Live(true);

		// Follows their parents orders without performing one of their own
		if (stickToParent) {
			if (!hasEnteredPlayfield && parent.hasEnteredPlayfield) {
				hasEnteredPlayfield = true;
				willBeDrawn = true;
				done = true;
				checkCollisions = true;
			}
			if (hasEnteredPlayfield) {
				xx -= xExtraAdd;
				yy -= yExtraAdd;
			}
			xExtraAdd = parent.xx + xAddParent;
			yExtraAdd = parent.yy + yAddParent;

		}

		if (!hasEnteredPlayfield && yy - yPlus > 0 && !stickToParent)
			hasEnteredPlayfield = true;

		if (hasEnteredPlayfield)
			timeInPlay++;

		for (EnemyWeapon ew : weapons) {
			ew.Live();
		}
		// A ship still above -20 is first sent 10 units down with "First move"; otherwise the
		// brain supplies the order. Orders that finish at once (Shoot laser, Stop, Change speed,
		// Shoot) set done again, so the next call fetches another order.
		if (done) {
			done = false;
			timer = 0;
			// moves ships to their positions on arena
			if (yy < -20f && currentOrder.type != "Move to first place") {
				currentOrder = new Idea("First move", new float[] { 0f, 10f });
			} else
				currentOrder = brain.getNewOrder(0);
			// If the ship is already below the top edge, the move is skipped and done stays set.
			// Otherwise the order's value is an absolute destination.
			if (currentOrder.type == "Move to first place") {
				if (yy > 0) {
					done = true;
					return;
				} else {
					state = "Moving";
					destinationX = ((float[]) currentOrder.value)[0];
					destinationY = ((float[]) currentOrder.value)[1];
					refreshVectors(true);
				}
			}
			// Resets the current animation to frame 0 before switching; getRep raises done when
			// the new animation finishes.
			if (currentOrder.type == "change animation") {
				int c = 0;
				animations.get(current).current = 0;
				for (Animation a : animations) {

					if (a.state.equals(currentOrder.value)) {
						current = c;
						animationRunning = true;
						state = "Animating";
						break;
					}
					c++;

				}
			}
			// A shootingTimer of 120 makes each weapon fire on every one of its next 120 Live
			// calls.
			if (currentOrder.type == "Shoot laser") {
				for (EnemyWeapon ew : weapons) {
					ew.shootingTimer = 120;
				}
				done = true;
			}
			// Move values are relative: a ship at (50,30) given {0,10} heads for (50,40).
			if (currentOrder.type == "First move" || currentOrder.type == "Move") {
				state = "Moving";
				destinationX = xx + ((float[]) currentOrder.value)[0];
				destinationY = yy + ((float[]) currentOrder.value)[1];
				refreshVectors(true);
			}
			if (currentOrder.type == "Stop") {
				state = "Stopped";
				destinationX = 0;
				destinationY = 0;

				done = true;
			}
			// The Integer value is a duration that the timer check below compares with delta.
			if (currentOrder.type == "Wait") {
				// deduce delta where the event was done.
				timer = (Integer) currentOrder.value;
				state = "Waiting";
			}
			if (currentOrder.type == "None") {
				state = "Nothing";
			}
			if (currentOrder.type == "Escape") {
				willBeDrawn = false;
				setAlive(false);
				world.levelNotClear = true;
			}
			// The Player object is kept in the order's value so later calls can re-read its
			// position. A timer of 5000 ends the chase once delta passes it, which raises done.
			if (currentOrder.type == "Follow player") {
				Player p = world.choosePlayer();
				if (p != null) {
					destinationX = p.xx;
					destinationY = p.yy;
					currentOrder.value = p;
				}
				refreshVectors(false);
				state = "Following";
				timer = 5000;
			}
			if (currentOrder.type == "Change speed") {
				speed = (Float) currentOrder.value;
				done = true;
			}
			if (currentOrder.type == "Shoot") {
				for (EnemyWeapon ew : weapons) {
					ew.Shoot();
				}
				done = true;
			}
			if (currentOrder.type == "Explode") {
				state = "About to be destroyed";
				return;
			}

			// Fades keep the current direction, and moveIt also pushes the destination forward, so
			// the ship drifts without arriving. The Integer value sets the fade length that
			// getAlpha uses.
			if (currentOrder.type == "Fade out" || currentOrder.type == "Fade in") {
				timer = (Integer) currentOrder.value;
				xUnitVector = xVector / length;
				yUnitVector = yVector / length;
				if (currentOrder.type == "Fade out") {

					checkCollisions = false;
					fadingOut = true;
					fadingIn = false;

				}
				if (currentOrder.type == "Fade in") {
					willBeDrawn = true;
					fadingOut = false;
					fadingIn = true;
				}
			}
			// Resetting lastTime and delta starts the timing of the new order.
			lastTime = Sys.getTime();
			delta = 0;
		} // done always end here
		// A child loses its shields when its parent is destroyed, explodes when the parent does,
		// and takes a new order each time the parent finishes one while it has order "None".
		if (parent != null) {
			if (parent.state.equals("Destroyed") && shields > 0) {
				shields = 0;
			}
			if (parent.boom.timeIsNow) {
				boom.timeIsNow = true;
			}

			if (parent.done && currentOrder.type == "None") {
				done = true;
			}
		}
		// States driven by a timer end when delta passes timer. Fade-out hides the ship, fade-in
		// turns collisions back on, and both raise done.
		if (fadingOut || state == "Waiting" || fadingIn || state == "Dormant" || state == "Following") {
			if (delta > timer) {
				if (fadingOut) {
					willBeDrawn = false;
					fadedOut = true;
					fadingOut = false;
				}
				if (fadingIn) {
					checkCollisions = true;
					fadingIn = false;
					fadedOut = false;
					fadingOut = false;
				}
				done = true;
			}
		}
		if (isHit) {
			if (delta > 50)
				isHit = false;
		}
		// When the player is more than half the arena width away horizontally, the destination
		// shifts by xsize so the ship chases across the wrap edge. Example: with xsize 800, ship
		// at 750 and player at 20, the destination becomes 820.
		if (state == "Following" && currentOrder.type == "Follow player") {
			// if following, same as "refeshvectors" but update destinations
			Player p = (Player) (currentOrder.value);
			if (p != null) {
				destinationX = p.xx;
				destinationY = p.yy;
				if (destinationX - xx > xsize / 2)
					destinationX -= xsize;
				if (xx - destinationX > xsize / 2)
					destinationX += xsize;
				currentOrder.value = p;
			}
			refreshVectors(false);
		}
		if (state == "Moving" || state == "Waiting" || state == "Animating" || state == "Following") {
			moveIt();
		}

		if (stickToParent) {
			if (parent.hasEnteredPlayfield) {
				xx += xExtraAdd;
				yy += yExtraAdd;
			} else {
				xx = parent.xx + xAddParent;
				yy = parent.yy + yAddParent;

			}

		}
	}

	/**
	 * When the count reaches 0, a top-level ship becomes damageable and collidable. A child
	 * instead passes the decrement up, so an ancestor counts only subtrees that are completely
	 * cleared.
	 */
	private void decreaseNumberOfChildren() {
		numberOfChildren--;
		if (numberOfChildren == 0) {
			if (parent == null) {
				indestructable = false;
				checkCollisions = true;
			}

			else
				// bigBoss has to lose so many weapons before
				// it can be damaged
				parent.decreaseNumberOfChildren();
		}

	}

	/**
	 * Splits the current frame by the sign of local x (vertical) or y. Atoms with a coordinate of
	 * 0 or more stay as this ship's frame; the negative ones are returned for the new piece.
	 */
	private Atom[] split(boolean vertical) {
		ArrayList<Atom> atoms = new ArrayList<Atom>();
		ArrayList<Atom> otherAtoms = new ArrayList<Atom>();
		for (Atom a : getRep()) {
			if (vertical && a.x_coord < 0 || !vertical && a.y_coord < 0)
				atoms.add(a);
			else
				otherAtoms.add(a);
		}
		Atom[] otherArray = new Atom[otherAtoms.size()];
		for (int k = 0; k < otherAtoms.size(); k++) {
			otherArray[k] = otherAtoms.get(k);
		}
		animations.get(current).setCurrent(otherArray);

		Atom[] atomArray = new Atom[atoms.size()];
		for (int k = 0; k < atoms.size(); k++) {
			atomArray[k] = atoms.get(k);
		}
		return atomArray;
	}

	/**
	 * Copies this enemy through the factory, gives the copy the split-off atoms, and pushes the
	 * two halves apart at 0.5 per call. Both pieces then spend 1000 time units in "breaking up".
	 */
	private void breakUp(boolean vertical) {
		Enemy newEnemy = world.getTehdas().getCopyOfEnemy(this.type, this.xx, this.yy, 0, false, brain.type, world);
		isHit = false;
		newEnemy.animations.clear();

		newEnemy.addAnimation(new Animation(split(true)));
		xVector = 0.5f;
		yVector = 0;
		newEnemy.xVector = -0.5f;
		newEnemy.yVector = 0;
		newEnemy.state = state;
		world.getTehdas().normalizeAtoms(newEnemy);
		world.getTehdas().normalizeAtoms(this);
		world.AddToAdditions(newEnemy);

		timer = 1000;
		newEnemy.timer = 1000;
		lastTime = Sys.getTime();
		state = "breaking up";
		newEnemy.willBeDrawn = true;
		newEnemy.state = "breaking up";
	}

	/**
	 * Maps the parent's order index, shifted by extraIndex, into previousOrders; an index out of
	 * range gives null.
	 */
	private Idea getOrder(int parentOrderIndex) {
		if ((parentOrderIndex - extraIndex < previousOrders.size() && parentOrderIndex - extraIndex >= 0))
			return previousOrders.get(parentOrderIndex - extraIndex);
		else
			return null;
	}

	/**
	 * Each atom moves by its own velocity, which is then scaled by the dampening factor. A factor
	 * below 1 grows each call by division by 0.999, so 0.9 becomes about 0.9009 and the damping
	 * gradually weakens.
	 */
	private void disperseAtoms() {
		if (delta < boom.timeToLive) {

			if (boom.massDampening < 1) {
				boom.massDampening /= 0.999f;
			}

			for (Atom a : getRep()) {
				a.x_coord += a.getXVector();
				a.y_coord += a.getYVector();

				a.setXVector(a.getXVector() * boom.getMassDampening());
				a.setYVector(a.getYVector() * boom.getMassDampening());

			}
		} else {
			setAlive(false);
		}
	}

	/**
	 * Sets the unit direction from the current position to the destination: from (0,0) to (3,4)
	 * the length is 5 and the unit vector is (0.6,0.8). maxLength is recorded only at the start of
	 * a move.
	 */
	public void refreshVectors(boolean startingPoint) {

		xVector = destinationX - xx;
		yVector = destinationY - yy;
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		if (startingPoint)
			maxLength = length;
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
	}

	@Override
	public void moveIt() {

		xVector = destinationX - xx;
		yVector = destinationY - yy;
		float kerroin = 1f;

		xx += xUnitVector * speed * kerroin;
		yy += yUnitVector * speed * kerroin;
		if (fadingIn || fadingOut) {
			destinationX += xUnitVector * speed;
			destinationY += yUnitVector * speed;
		}

		if (isBig) {
			if (xx - xPlus >= xsize && xVector > 0) {
				xx -= xsize + xPlus;

				destinationX -= xsize + xPlus;
			}
			if (xx + xPlus <= 0 && xVector < 0) {
				xx += xsize + xPlus;

				destinationX += xsize + xPlus;
			}

			// A big ship leaving the bottom is moved back above the top. Clearing
			// hasEnteredPlayfield and collisions makes the entry check in Live turn them on again.
			if (yy > ysize + yPlus) {
				world.firstPassOnly = false;
				yy -= (ysize + yPlus * 2);
				destinationY -= ysize + yPlus * 2;

				hasEnteredPlayfield = false;
				checkCollisions = false;
			}

		} else if (!stickToParent) {

			if (xx >= xsize && xVector > 0) {
				xx -= xsize;

				destinationX -= xsize;
			}
			if (xx <= 0 && xVector < 0) {
				xx += xsize;

				destinationX += xsize;
			}

			if (yy > ysize) {
				world.firstPassOnly = false;
				yy -= ysize;
				destinationY -= ysize;
			}

		}
		// Arrival means being within 1 unit on both axes; fades never arrive, because their
		// destination keeps moving.
		if (state == "Moving")
			if (destinationX - xx <= 1 && destinationX - xx >= -1) {
				if (destinationY - yy <= 1 && destinationY - yy >= -1) {

					if (!fadingIn && !fadingOut) {
						done = true;
						if (fadingIn || fadingOut)
							System.out.println("Fuck!");
						;
					}
				}
			}
	}

	public boolean typeMatches(int t) {
		if (t == type)
			return true;
		else
			return false;
	}

	public void setPoints(long newPoints) {
		points = newPoints;
	}
}
