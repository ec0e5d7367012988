/*
 * A homing projectile fired by a player. The constructor aims it along half the vector to its
 * target. Each Live call leaves a trail particle, picks a new target from the world when needed
 * and accelerates toward it one axis at a time. Once the missile is no longer alive, it updates
 * the targeted enemy's targeting state.
 */
package peli;

public class Missile extends Bullet{
	

	private GameEntity target;
	private Player owner;
	private Model world;
	private int tick;
	float xSpeed;
	float ySpeed;
	

	
	Missile(){
		
	}
	Missile(Player p, GameEntity t, Model w) {
		type="Missile1";
		shields=4000;
		if(p.type.matches("Player2")) {
			type="Missile2";
		}
		owner=p;
		originator=p;
		target = t;
		world = w;
		deadlyToEnemies=true;
		willBeDrawn=true;
		checkCollisions=true;
		isBullet=true;
		state="Moving";
		speed=0.18f;
		ySpeed=0;
		xSpeed=0;
		tick=0;
		xsize = w.getXsize();
		ysize = w.getYsize();
		xVector = (target.xx-p.xx)/2;
		yVector = (target.yy-p.yy)/2;
		xx = p.xx;
		yy = p.yy;
		length = (float) Math.sqrt((xVector*xVector)+(yVector*yVector));
		xUnitVector = xVector/length;
		yUnitVector = yVector /length;
		rep = new Atom[1];
		rep[0] = new Atom(0, 0, 4);
		rep[0].sparkle=true;
		
	}

	
	public GameEntity getTarget() {
		return target;
	}
	@Override
	public void Live() {
		if (state=="Destroyed") {
			setAlive(false);
		}
		if (!isAlive()) {
			// Both branches cast target to Enemy; a live target equal to the originator is
			// skipped.
			if (!target.isAlive()) {
				( (Enemy) target).beingTargeted(-1);
			} else {
				if (target!=originator) {
					( (Enemy) target).releaseTarget();
				}
				
			}

		} else {
			tick++;
			// leave a trail particle every other tick
			if(tick>1) {
				world.addToResidue(new Atom(xx,yy, 7,0,0,1000));
				tick=0;
			}
			
			GameEntity edellinen = target;
			if ( target==null || target==owner || target.state=="Destroyed" || (xUnitVector==0&&yUnitVector==0)) {
				target = world.pickTarget(owner);
			}
			// no target available: fall back to the owner and refund the missile
			if (target==null) {
				target=owner;
				// The refund happens only on the tick that switches to the owner, not on later
				// ticks that keep it.
				if (edellinen!=owner) owner.extraMissile++;
			}
			if (target!=null) {
				xVector=target.xx-xx;
				yVector=target.yy-yy;
			}


			// Each axis speeds up by speed (0.18) toward the target; the cap is checked before the
			// add, so a speed of 2.6 can reach 2.78.
			if (xVector>0&&xSpeed<2.7) {
				xSpeed+=speed;
			}
			if (xVector<0&&xSpeed>-2.7) {
				xSpeed-=speed;
			}
			if (yVector>0&&ySpeed<2.7) {
				ySpeed+=speed;
			}
			if (yVector<0&&ySpeed>-2.7) {
				ySpeed-=speed;
			}

			
			xx+=xSpeed;
			yy+=ySpeed;

			
		}
	}



}
