/*
 * A projectile built on GameEntity fields: each Live tick moves it through moveIt, and it dies
 * when it leaves the playfield or outlives a positive timeToLive. Hits lower shields through the
 * superclass and, for bullets fired by the Player, add to the player's hit counts by weapon kind.
 * setDestination stores the unit direction to a target point in xUnitVector and yUnitVector.
 */
package peli;

import org.lwjgl.Sys;

public class Bullet extends GameEntity {
	GameEntity originator;

	public Bullet() {
		isBullet = true;
		checkCollisions = true;
		state = "Moving";
	}

	public Bullet(String type) {
		this();
		this.type = type;
	}

	public Bullet(String type, boolean deadlyToEnemies, boolean deadlyToPlayer, int shields, float speed, Animation rep,
			GameEntity originator) {
		this(type);
		this.deadlyToEnemies = deadlyToEnemies;
		this.deadlyToPlayer = deadlyToPlayer;
		this.shields = shields;
		this.speed = speed;
		this.originator = originator;
		if (rep != null)
			animations.add(rep);
	}

	// the enemy laser: a beam from its originator down to the bottom of the playfield
	public Bullet(String type, float x, float y, GameEntity originator) {
		this(type, false, true, 20, 0, null, originator);
		xx = originator.xx + x;
		yy = originator.yy + y;
		xsize = originator.xsize;
		ysize = originator.ysize;
		// One atom per row from the beam's y down to ysize, at least one: from y 600 with ysize
		// 720 the beam has 120 atoms.
		rep = new Atom[Math.max(1, (int) (ysize - yy))];
		for (int j = 0; j < rep.length; j++)
			rep[j] = new Atom(0, j, 5, new byte[] { 127, 0, 0 });
		setCoordLimits(1, rep.length / 2 + 1);
		// The beam lasts 50 timer ticks from lastTime before Live removes it.
		timeToLive = 50;
		lastTime = Sys.getTime();
	}

	public GameEntity getOriginator() {
		return originator;
	}

	public void addDestination(float x, float y) {
		setDestination(xx + x, yy + y);
	}

	public void setDestination(double x, double y) {
		float xd = (float) x - xx;
		float yd = (float) y - yy;
		length = (float) Math.sqrt(xd * xd + yd * yd);
		// A target at the bullet's own position leaves the old direction in place instead of
		// producing NaN from 0 / 0.
		if (length == 0)
			return;
		xUnitVector = xd / length;
		yUnitVector = yd / length;
	}

	public Bullet copyMe() {
		// rep is passed as null so the animations are copied one by one below rather than shared.
		Bullet palautus = new Bullet(type, deadlyToEnemies, deadlyToPlayer, shields, speed, null, originator);
		for (Animation a : animations)
			palautus.animations.add(a.copyMe());
		if (rep != null)
			palautus.rep = Entity.copyRep(rep);
		palautus.xx = xx;
		palautus.yy = yy;
		palautus.xPlus = xPlus;
		palautus.yPlus = yPlus;
		// Sizes come from the originator when there is one, so the copy uses the shooter's bounds
		// when Live checks for leaving the playfield.
		palautus.xsize = originator != null ? originator.xsize : xsize;
		palautus.ysize = originator != null ? originator.ysize : ysize;
		palautus.xVector = xVector;
		palautus.yVector = yVector;
		palautus.xUnitVector = xUnitVector;
		palautus.yUnitVector = yUnitVector;
		palautus.increasesPowershots = increasesPowershots;
		palautus.timeToLive = timeToLive;
		// The copy's lifetime starts now, not when the original was fired.
		palautus.lastTime = Sys.getTime();
		return palautus;
	}

	@Override
	public void youWereHit(GameEntity e, boolean firstHit) {
		super.youWereHit(e, firstHit);
		// Running out of shields only marks the bullet; it stays alive until state becomes
		// "Destroyed".
		if (shields <= 0)
			state = "About to be destroyed";
		// Only bullets from a Player count hits, and a hit on a player counts nothing.
		if (e.isPlayer || !(originator instanceof Player))
			return;
		hits++;
		Player p = (Player) originator;
		// Missiles count on their own; other shots count as first weapon when increasesPowershots
		// is set, and each of those also calls addShot2Amount, or as second weapon otherwise.
		if (this instanceof Missile) {
			p.hitsWithMissiles++;
		} else if (increasesPowershots) {
			p.hitsWithFirstWeapon++;
			p.addShot2Amount();
		} else {
			p.hitsWithSecondWeapon++;
		}
	}

	@Override
	public void Live() {
		// State strings are compared with ==, so they must be the same literal strings.
		if (state == "Destroyed") {
			setAlive(false);
			return;
		}
		if (animations.size() > 0)
			animations.get(0).Live(true);
		moveIt();
		// There are 10 units of slack above and below but none at the sides, and && binds before
		// ||, so age only counts when timeToLive is positive.
		if (xx < 0 || xx > xsize || yy < -10 || yy > ysize + 10
				|| timeToLive > 0 && Sys.getTime() - lastTime > timeToLive)
			setAlive(false);
	}
}
