/*
 * Builds game objects by copying blueprint collections, which must be filled before use.
 * getCopyOfEnemy copies an enemy blueprint, then takes its explosion, brain, animations and
 * weapons (with their bullets) from the other collections. Players are cloned from the "Player1"
 * or "Player2" entry of zoo and given two weapons. unlockWave and unlockEnemy clear lock flags on
 * the stored blueprints themselves.
 */
package peli;

import java.util.ArrayList;
import java.util.HashMap;

public class Factory 
{
	Label enemyInfo;
	ArrayList<Label> labels;
	HashMap<String, Animation> animations;
	HashMap<String, Player> zoo = new HashMap<String, Player>();
	ArrayList<Enemy> enemyBluePrints = new ArrayList<Enemy>();
	ArrayList<Enemy> bossFragments = new ArrayList<Enemy>();
	ArrayList<Bullet> bulletBluePrints = new ArrayList<Bullet>();
	ArrayList<Brain> brainBluePrints = new ArrayList<Brain>();
	ArrayList<EnemyWeapon> enemyWeapons;
	HashMap<Integer, Explosion> explosionBluePrints = new HashMap<Integer, Explosion>();
	HashMap<String, Integer> entitiesAndExplosions = new HashMap<String, Integer>();
	HashMap<String, Atom[][]> labelReps;
	ArrayList<Wave> waves;
	int playerXplus;
	int playerYplus;
	
	
	Factory()
	{
		enemyWeapons = new ArrayList<EnemyWeapon>();
		labelReps = new HashMap<String, Atom[][]>();
		animations = new HashMap<String, Animation>();
		labels = new ArrayList<Label>();
		waves = new ArrayList<Wave>();
	}
	
	public void unlockEnemy(int j)
	{
		enemyBluePrints.get(j).isLocked = false;
	}
	
	public long getPointForEnemy(int enemy)
	{
		for(Enemy e : enemyBluePrints)
		{
			if(enemy == e.type) return e.points;
		}
		return -1;
	}
	
	/**
	 * Unlocks every still-locked wave whose threshold is at or below points, and returns true only
	 * if this call unlocked at least one wave.
	 */
	public boolean unlockWave(int points)
	{
		boolean palautus = false;
		for(Wave v : waves)
		{			
			if(v.pointsToUnlock <= points && v.locked)
			{
				v.locked = false;
				palautus = true;
			}
		}
		return palautus;
	}
	
	public Enemy getCopyOfEnemy(int t, float x, float y, int timer, boolean bossFragment, int brain, Model w)
	{
		Enemy palautus = null;
		
		// The loop never breaks, so when several blueprints match, the enemy built from the last
		// one is returned; when none match, the result is null.
		for(Enemy e:enemyBluePrints)
		{
			if(e.typeMatches(t) && e.isBoss == bossFragment)
			{			
				int currentIndex = 0;
				palautus = new Enemy(x, y, timer, w, t, e.noDefaultWave, e.isLocked);
						
				// Only non-boss blueprints have their atoms copied here, each atom getting a fresh
				// color array.
				if(!e.isBoss)
				{
					Atom[] uusi = new Atom[e.rep.length];				
					for(Atom a : e.rep)
					{
						uusi[currentIndex] = new Atom(a.x_coord, a.y_coord, a.material,
								new byte[]{a.color[0], a.color[1], a.color[2]});
						currentIndex++;
					}
					palautus.setRep(uusi);	
				}
				if(!bossFragment) palautus.boom = getExplosion(t+"");
				palautus.setCoordLimits(e.getxPlus(), e.getyPlus());
				palautus.speed = e.speed;			
				// Brain -1 means no stored brain: the enemy gets a single Move idea with the
				// values 0 and 50.
				if(brain == -1) palautus.setBrain(new Brain(new Idea("Move", new float[]{0,50})));
				else palautus.setBrain(getBrain(brain));
				palautus.classOfShip = e.classOfShip;
				palautus.stickToParent = e.stickToParent;

				for(Animation a:e.animations)
				{
					palautus.addAnimation(a.copyMe());
					palautus.changeAnimation("default");
				}
				for(EnemyWeapon ew: e.weapons)
				{
					EnemyWeapon news = getEnemyWeapon(ew.name, palautus, ew.xDifference, ew.yDifference);
					if(news != null) palautus.weapons.add(news);
				}
				if(!e.classOfShip.equalsIgnoreCase("standard") && !palautus.stickToParent)
				{
					palautus.isBig = true;
					palautus.isBoss = true;
					palautus.checkCollisions = false;
				}
				// Coordinate limits above 10 on either axis, or being attached to a parent, also
				// make the enemy big, which stops didItHit from wrapping its atoms.
				if(palautus.xPlus > 10 || palautus.yPlus > 10 || palautus.stickToParent) palautus.isBig = true;
				palautus.setPoints(e.getPoints());
				palautus.setShields(e.shields);
				palautus.setDestinationToMiddle();
			}
		}
		return palautus;
	}
	
	//t = type
	private Explosion getExplosion(String t)
	{
		// Unboxing the map value means t must have an entry in entitiesAndExplosions, or a
		// NullPointerException is thrown; an explosion key with no blueprint instead falls back to
		// a default Explosion.
		int explosionType = entitiesAndExplosions.get(t);
		
		if(explosionBluePrints.get(explosionType) == null)
		{
			return new Explosion();
		}
		else
		{
			return explosionBluePrints.get(explosionType).copyMe();
		}
	}
	
	private Brain getBrain(int type)
	{
		for(Brain b: brainBluePrints)
		{
			if(b.type==type)
			{
				return b.copyMe();
			}
		}
		return new Brain(new Idea("Move", new float[]{0,10}));
	}
	
	private EnemyWeapon getEnemyWeapon(String name, Enemy owner, float x, float y)
	{		
		for(EnemyWeapon ew:enemyWeapons)
		{
			// name is used as a regular expression against each stored weapon name, and the first
			// match wins.
			if(ew.name.matches(name))
			{				
				EnemyWeapon palautus = ew.copyMe();
				palautus.owner = owner;
				palautus.bullet = getBullet(ew.bullet.type).copyMe();
				palautus.bullet.originator = owner;
				palautus.xDifference = x;
				palautus.yDifference = y;
				return palautus;
			}
		}
		return null;
	}
	
	private Bullet getBullet(String type)
	{
		for(Bullet b : bulletBluePrints)
		{
			if(b.type.matches(type))
			{
				return b;
			}
		}
		return null;
	}
	
	//creates a new player to the stage of the game
	public Player createNewPlayer(int i, String mode, Model w, boolean startOption)
	{	
		Player palautus;
		if(i == 1) palautus = zoo.get("Player1").copyMe(mode, startOption, w);
		else palautus = zoo.get("Player2").copyMe(mode, startOption, w);
		
		Bullet b1 = getCopyOfBullet(2, palautus);
		palautus.setWeapon(1, new Weapon(palautus, b1, -1, 4, true));
		Bullet b2 = getCopyOfBullet(3, palautus);
		palautus.setWeapon(2, new Weapon(palautus, b2, 50, 6, false));
		palautus.setCoordLimits(playerXplus, playerYplus);
		palautus.setWorld(w);
		return palautus;
	}
	
	public Bullet getCopyOfBullet(int type, GameEntity orig)
	{
		Bullet eb = null;
		for(Bullet b:bulletBluePrints)
		{
			// Matching is by substring, so type 2 also matches a blueprint type such as "12", and
			// the last match wins; the originator is written onto the blueprint itself before it
			// is copied.
			if(b.type.contains(type+""))
			{
				b.originator = orig;
				eb = b.copyMe();
			}
		}
		return eb;
	}
	
	/**
	 * Shifts every atom by half the largest x and y and moves the entity the opposite way, so the
	 * atoms keep their on-screen places. For example, a largest x of 20 moves each atom 10 left
	 * and xx 10 right. With no atoms the maxima stay at -100, so xx and yy change by -50.
	 */
	public void normalizeAtoms(Enemy newEnemy)
	{
		float suurinX = -100, suurinY = -100;
		
		//Etsi kappale, joka kauimmaksi oikealle scriptissä
		for(Atom a : newEnemy.getRep())
		{
			if(a.x_coord > suurinX)
			{
				suurinX = a.x_coord;
			}
			if(a.y_coord > suurinY)
			{
				suurinY = a.y_coord;
			}
		}
		
		for(Atom a : newEnemy.getRep())
		{
			a.x_coord = a.x_coord - suurinX/2;
			a.y_coord = a.y_coord - suurinY/2;
		}
		
		newEnemy.xx += suurinX/2;
		newEnemy.yy += suurinY/2;
	}
}
