/*
 * Holds the shared state of objects in play: a position xx, yy with atoms placed relative to it,
 * plus shields, a string state, timing against Sys.getTime and an Explosion that scatters the
 * atoms. Live turns the time since lastTime into delta, which getAlpha and the death check compare
 * with boom.timeToLive or timer. didItHit and checkScreenOverflow wrap atom positions across an
 * xsize by ysize field.
 */
package peli;

import java.util.Random;

import org.lwjgl.Sys;

public class GameEntity extends Entity
{	
	//public!
	public int timeInPlay; 
	public int boomDelayFactor;	
	
	//protected!
	protected int randomSeed;
	protected float explosionRadius;
	protected String type;
	protected float speed;
	protected boolean hasFired;			// is the entity about to shoot?
	protected int shields;
	protected boolean jump;
	protected float length;                 				// how long jumps are made
	protected boolean alive;
	protected float xVector;
	protected float yVector;
	protected String state;
	public int hits;
	protected boolean isBig;
	protected long timer;
	protected int xPlus;
	protected int yPlus;
	protected long delta;
	protected long lastTime;
	protected Explosion boom;
	protected float xUnitVector;
	protected float yUnitVector;
	
	protected Model world;
	protected int xsize;
	protected int ysize;
	boolean pause;
	
	//private!
	private long thisTime;
	
	//public
	public boolean hasEnteredPlayfield;	
	
	//other
	int breakdown;	
	int targeted;	
	boolean isHit;
	boolean indestructable;
	boolean isPlayer;
	boolean isBullet;	
	boolean middleShot;
	boolean increasesPowershots;
	boolean deadlyToPlayer;
	boolean deadlyToEnemies;
	//Life in ms.
	long timeToLive;	
	Random rand;
	
	GameEntity()
	{
		hits = 0;
		type = "";
		xPlus = 1;
		yPlus = 1;
		indestructable = false;
		middleShot = false;
		hasEnteredPlayfield = true;
		breakdown = 0;
		jump = false;
		alive = true;
		increasesPowershots = false;
		isPlayer = false;
		isBullet = false;
		isBig = false;
		delta = 0;
		setAlive(true);
		willBeDrawn = true;
		boom = new Explosion();
		timeInPlay = 0;		
		timer = 5000;
		rand = new Random();
	}
	
	public void setCoordLimits(int x, int y) {
		xPlus = x;
		yPlus = y;
	}
	
	public boolean didItHit(float x, float y, boolean inTheField, boolean isHitterBig)
	{
		for(Atom a : getRep())
		{
			float realX = a.x_coord+xx;
			float realY = a.y_coord+yy;	
			
			// Big entities skip this single wrap into the field. A negative y is wrapped only
			// after the entity has entered the playfield. With xsize 800, an atom at x 801 is
			// tested at 1.
			if(!this.isBig)
			{
				if(realX >= this.xsize) realX -= this.xsize;
				if(realY >= this.ysize) realY -= this.ysize;
				if(realX < 0) realX += this.xsize;
				if(realY < 0 && this.hasEnteredPlayfield) realY +=this.ysize;
			}
			
			// A hit is any atom within 1 unit of the point on both axes, which makes a 3 by 3 box.
			if(realX - x <= 1 && realX - x >= -1 && realY - y <= 1 && realY - y >= -1)
			{
				return true;
			}
		}
		return false;
	}
	
	public void youWereHit(GameEntity e, boolean firstHit)
	{
		isHit = true;		
		// apu keeps the other entity's shields from before the exchange, because e.shields is
		// changed first. With own shields 5 and e.shields 3, e drops to -2 and this entity to 2.
		int apu = e.shields;
		if(firstHit && this.shields > 0)
		{
			e.shields -= this.shields;
			if(!indestructable) this.shields -= apu;				
		}
		
		//Indestructable GameEntities can't be destroyed!
		if(indestructable) return;
		
		if(this.shields<0) this.shields = 0;
		if(this.isPlayer)
		{
			// The damage recorded is the other entity's shields from before the exchange. When a
			// bullet hit the player, it is credited to the type of the bullet's originator.
			if(e.isBullet)
			((Player)this).addToDamageTaken(apu, ((Bullet)e).originator.type);
			else 
			((Player)this).addToDamageTaken(apu, e.type);
		}
		//Boss Units have ordered amount of shields.
		if(this.type == "Enemy" && this.shields < 1000) this.shields = 0;
	}
	
	public void setFired() {
		hasFired = true;
	}
	
	public void togglePause()
	{
		if(pause)
		{
			pause = false;
			// Resuming backdates lastTime by the delta reached before the pause, so the next delta
			// carries on from that value and leaves out the paused time.
			lastTime = (Sys.getTime()-delta);
		}
		else pause = true;	
	}

	public float getAlpha()
	{
		// States are compared by reference with ==. In "Destroyed", alpha falls from 1 to 0 over
		// boom.timeToLive: with 1000 ms and delta 250 it is 0.75. The fading states use timer
		// instead.
		if(state == "Destroyed") return ((float)boom.timeToLive-(float)delta)/(float)boom.timeToLive;
		else if(state == "Fading out") return ((float)timer-(float)delta)/(float)timer;
		else if(state == "Fading in") return 1-((float)timer-(float)delta)/(float)timer;
		return 1.0f;
	}
	
	public void Explode()
	{
		isHit = false;
		// Without an Explosion, each atom gets a random radius in [-40, 40) and a vector equal to
		// its offset plus 1, divided by that radius.
		if(boom == null) 
		{
			System.out.println("Ou Nou!");
			
			for(Atom a : getRep())
			{
				explosionRadius = rand.nextFloat()*80-40;				
				a.setXVector((a.x_coord+1)/explosionRadius);					
				a.setYVector((a.y_coord+1)/explosionRadius);
			}
		}
		else boom.Explode(getRep());
	}

	public void coolDown()
	{
		for(Atom a: getRep()) 
		{
			// Temperature drops by 5 only while it is above 6, so it settles at 6 or lower; for
			// example, 7 becomes 2.
			if(a.temperature > 6) a.temperature -= 5;
			a.setColorToTheTemperature();
		}
	}
	
	public String getState() {
		return state;
	}

	public void setState(String s) {
		state = s;
	}

	//Returns speed
	public double getSpeed() {
		return speed;
	}

	public boolean isAlive() {
		return alive;
	}	
	
	public void moveIt() {
		//Move along the x axis
		xx += (xUnitVector*speed); 
		//Move along the y axis
		yy += (yUnitVector*speed);
	}
	
	public void Live()
	{		
		//Life counter.
		if(!isAlive()) return;
		delta = Sys.getTime()-lastTime;
		// A "Label" entity is switched to "Destroyed" with its clock restarted on its first live
		// call, so it then fades out over boom.timeToLive.
		if(state == "Label")
		{
			state = "Destroyed";
			lastTime = Sys.getTime();
		}
		//Entity planned to already be dead? Move to dead state.
		if(delta > boom.timeToLive && state == "Destroyed") alive = false;
	}
	
	public int getShields() {
		return shields;
	}
	
	public String getType() {
		return type;
	}
	
	public long getTimer() {
		return timer;
	}

	public void setTimer(long l) {
		timer = l;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
		// alive and collision checks are kept in step here, but Live sets alive directly and
		// leaves checkCollisions unchanged.
		this.checkCollisions = alive;
	}

	public int getRandomSeed() {
		return randomSeed;
	}

	public int getxPlus() {
		return xPlus;
	}

	public int getyPlus() {
		return yPlus;
	}
	
	//Jos b = true Atomit pysyy näytön sisällä
	//jos b = false, pysyvät pinnassa vain, jos
	//hasEnteredPlayfield = true
	public void checkScreenOverflow(boolean b)
	{
		if(isBullet) return;
		// With b true, an atom whose field position passes an edge moves back by one field size.
		// Because of continue, each atom is corrected on at most one axis per call, and a negative
		// y wraps only after the entity has entered the playfield.
		if(b)
		{
			for(Atom a: getRep())
			{
				if(a.x_coord + xx > this.xsize)
				{
					a.x_coord -= this.xsize;
					continue;
				}
				if(a.x_coord + xx < 0)
				{
					a.x_coord += this.xsize;
					continue;
				}
				if(a.y_coord + yy > this.ysize)
				{
					a.y_coord -= this.ysize;
					continue;
				}
				if(a.y_coord + yy < 0 && this.hasEnteredPlayfield)
				{
					a.y_coord += this.ysize;
				}
			}			
		}
		else
		{
			// With b false, an atom is wrapped when its offset differs from the entity's xx or yy
			// by more than a field size, which keeps the atoms near the entity.
			for(Atom a: getRep())
			{
				if(a.x_coord + xsize < xx)
				{
					a.x_coord += this.xsize;
					continue;
				}
				if(a.x_coord - xsize > xx)
				{
					a.x_coord -= this.xsize;
					continue;
				}
				if(a.y_coord + ysize < yy)
				{
					a.y_coord += this.ysize;
					continue;
				}
				if(a.y_coord - ysize > yy && this.hasEnteredPlayfield)
				{
					a.y_coord -= this.ysize;
				}
			}	
		}
	}

	public boolean isEnemy() {
		if(this.type.startsWith("Enemy")) return true;
		else return false;
	}
	
	
}
