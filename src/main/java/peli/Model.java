/*
 * Holds the game world for one session: the players, the enemies that must die to clear a level,
 * every live entity, and the residue atoms that make up the starfield and debris. The GameView is
 * handed the allEntities and residue lists themselves in the constructor, so these lists are
 * cleared and refilled, never replaced. newGame fills the lists for the chosen mode, and Live runs
 * once per frame. Each frame it checks collisions, moves residue, draws, pulls waves from the
 * Level, updates entities and turns destroyed ones into explosion fragments. It also moves the
 * state string from "Playing" to "Level end" and then to a new level or an end state. Entities
 * created mid-frame go into additions and join allEntities only after the update loop.
 */
package peli;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.Sys;

public class Model {
	/**
	 * Kept in creation order; getPlayer(n) reads index n-1, so the first player created is player
	 * 1.
	 */
	public ArrayList<Player> players;
	int playerXplus;
	int playerYplus;
	Atom [] droneRep;
	ArrayList<Enemy> bossFragments;
	HashMap<String, Atom[][]>labelReps;
	/**
	 * Only these enemies count toward clearing a level; when the list becomes empty during
	 * "Playing", Live switches to "Level end".
	 */
	private ArrayList<Enemy> enemiesList;
	/**
	 * Buffer for entities created while allEntities is being iterated; Live merges it after the
	 * entity loop and then clears it.
	 */
	private ArrayList<GameEntity> additions;
	private ArrayList<String> achievements;
	ArrayList<GameEntity> allEntities;
	private ArrayList<Atom> residue;
	private Player player1;
	private Player player2;

	int numberOfEnemies;
	private int level=0;
	private int currentLevelEnemyAmount=0;

	/**
	 * Values set here are "Playing", "Level end", "Special Over" and "Campaign Over"; Live also
	 * reacts to "Game Over" set through setState.
	 */
	private String state;
	
	private Level taso;
	
	/**
	 * Reset every frame while "Playing", so delta is frame time then; during "Level end" it stays
	 * fixed, so delta grows from the moment the level ended.
	 */
	private long lastTime;
	private long delta;
	long time;
	private int numberOfMiddleShotsInPlay=0;
	/**
	 * Values tested here are "Game", "twoPlayer", "ninjaMode", "Special" and "Campaign".
	 */
	private String mode;
	private Random rand;
	public int numberOfBossesVanquished=0;
	public float ymove=0f;
	private int xsize;
	private int ysize;
	private boolean pause;
	public boolean levelNotClear;
	
	double laskuri=0d;
	long deltat;
	
	private Gamestate tila;
	
	public boolean canHaveMissiles;
	
	public GameView play;
	private Music musa;
	public boolean canHaveDrone=false;
	
	public boolean firstPassOnly;
	
	private Factory tehdas;
	
	/**
	 * When set, the first wave of level 1 is requested with 6000 as its second argument instead of
	 * 0, and the flag is also passed to the factory for new players.
	 */
	private boolean startOption;
	
	public boolean inertiaOption;
	public boolean oneShotOption;
	public Factory getTehdas() {
		return tehdas;
	}

	
	Model (int x, int y, Gamestate gstate, GameView gw, Factory tehdas)
	{
		this.tila=gstate;
		this.tehdas=tehdas;
		this.canHaveMissiles=false;
		this.enemiesList=new ArrayList<Enemy>();
		this.bossFragments=new ArrayList<Enemy>();
		this.rand = new Random();
		this.pause=false;
		this.deltat=0;
		
		this.additions=new ArrayList<GameEntity>();
		this.achievements=new ArrayList<String>();
		this.allEntities=new ArrayList<GameEntity>();
		this.residue=new ArrayList<Atom>();
		this.xsize=x;
		this.ysize=y;
		
		this.play=gw;
		this.play.setEntities(allEntities);
		this.play.setResidues(residue);
		
		this.players= new ArrayList<Player>();
		
		createStarfield();
		
		this.mode= new String();
		
		state="Playing";
		// Seeds lastTime so the first Live call computes a delta from construction time.
		lastTime=Sys.getTime();
		
		//starting playing music
		musa= new Music();
		musa.execute();
		
	}
	
	/**
	 * Always seeds exactly 200 stars.
	 */
	private void createStarfield()
	{
		for (int j=0; j<200; j++)
		{
			addStarToResidue();
		}
		
	}
	
	public void playMusic(int pos)
	{
		musa.playMusic(pos);
	}
	
	public void killMusic()
	{
		musa.killALData();
		musa.cleanUp();
	}
	
	private void addStarToResidue()
	{
		// The speed is stored twice: scaled into yVector (speed 900 gives 0.3 per frame, the
		// maximum is just under 0.5) and raw in temperature.
		int speed = rand.nextInt(1500);
		// A star with speed 0 gets yVector 0 and temperature 0, so checkResidue removes it on its
		// first pass.
		Atom a = new Atom(rand.nextInt(xsize), rand.nextInt(ysize), 99, 0f, speed/3000f, -1);
		a.temperature=speed;
		residue.add(a);
	}
	
	public void flipSound()
	{
		musa.flipSound();
		// Reads the sound state after the flip, so the label shows the new setting.
		if (musa.getSound())
		{
			play.addLabel("Sound on", 100f, 5f);
		}
		else
		{
			play.addLabel("Sound off", 100f, 5f);
		}
	}
	
	public boolean isPause() {
		return pause;
	}

	public ArrayList<Enemy> getEnemies(){
		return this.enemiesList;
	}
	
	public ArrayList<Atom> getResidue(){
		return this.residue;
	}
	
	public int getLevel(){
		return this.level;
	}
	
	public Player getPlayer(int p)
	{
		return players.get(p-1);
	}

	public int getNumberOfEnemies()
	{
		return this.numberOfEnemies;
	}
	
	public void togglePause()
	{
		if (this.pause) this.pause=false;
		else this.pause=true;
		
		// Each entity is told too, so it can track the pause itself.
		for (GameEntity e : allEntities)
		{
			e.togglePause();
		}
	}
	
	public ArrayList<GameEntity> getAll(){
		return this.allEntities;
	}

	public String getMode() {
		return this.mode;
	}
	
	public void addToResidue(Atom a)
	{
		this.residue.add(a);
	}

	public void newGame(String mode, int str, boolean startOption){
		
		// Special and Campaign keep the existing players and their text displays; every other mode
		// starts from an empty player list.
		if (mode != "Special"&&mode!= "Campaign")
		   {
			play.tds.clear();
			
			players.clear();
			player2=null;
		   }

		this.startOption=startOption;
		
		this.mode=mode;
		this.pause=false;
		
		this.allEntities.clear();
		this.enemiesList.clear();
		
		this.numberOfBossesVanquished=0;
		
		this.additions.clear();
		this.level=0;
		this.numberOfMiddleShotsInPlay=0;
		// A fresh Level from the factory's waves for every new game, so wave progress never
		// carries over.
		this.taso= new Level(tehdas.waves, 5);
		// prepareNewLevel runs before the players are created here, so in Game and twoPlayer the
		// players join allEntities through createNewPlayer instead.
		if (mode=="Game" ||mode== "twoPlayer"||mode=="ninjaMode") this.prepareNewLevel();
		if (mode=="Game" || mode=="twoPlayer")
		{
			this.player1=createNewPlayer(1);
			this.player1.hasMissiles=true;
			if (canHaveDrone)createDrone(player1);
		}
		if (mode=="Special")
		{
			// Here str selects which special set to load.
			this.enemiesList.addAll(taso.getSpecial(str));
			this.allEntities.addAll(enemiesList);
			this.numberOfEnemies=enemiesList.size();
			this.currentLevelEnemyAmount=enemiesList.size();
			
			
		}
		if (mode=="twoPlayer")
		{
			this.player2=createNewPlayer(2);
			this.player2.hasMissiles=true;
			if (canHaveDrone)createDrone(player2);
		}
		if (mode=="Campaign")
		{
			// Requires that a player already sits at index 0 of players.
			this.play.addToTDs(this.getPlayer(1).td);
			
			this.enemiesList.addAll(taso.getEnemiesAmount(str));
        	
			this.allEntities.addAll(enemiesList);
			this.currentLevelEnemyAmount=this.enemiesList.size();
			// In Campaign str is the requested enemy amount, and it is stored directly as the
			// count.
			this.numberOfEnemies=str;
		}
		
		this.state="Playing";
		
		this.lastTime=Sys.getTime();
		
		
	}
	
	public void addMassToExplosion(GameEntity e)
	{
		int i;
		int j;
		Random r= new Random();
		int massMplr=e.boom.getMassMultiplier();
		ArrayList<Atom[]> atomit= new ArrayList<Atom[]>();
		Atom[] al;
		// Half the hit's offset from the entity's position; an offset within 2 units either way
		// counts as central. For example, a hit at xx+1.5 gives 0.75.
		float xHit=(e.boom.hitCoordX-e.xx)/2;
		float yHit=(e.boom.hitCoordY-e.yy)/2;
		
		//a hit close to the middle doubles the explosion
		
		if (!e.isBullet && ((xHit<=1 &&xHit>=-1) ||(e.boom.hitCoordX==0 && e.boom.hitCoordY==0)))
		{
			xHit=0; yHit=0;
			e.boom.flameMultiplier=e.boom.flameMultiplier*2;
			massMplr=massMplr*2;
			for (Player p : this.players)
			{
				p.middleshots++;
			}
			this.play.addLabel("perfect", e.xx+33f, e.yy+3f);
			
		}
		
		Atom[] apu=e.getRep();
		
		// Builds flameMultiplier atom arrays, each holding massMplr copies of the entity's atoms
		// jittered by [0,1) in x and y. A 10-atom entity with massMplr 3 and flameMultiplier 2
		// yields two arrays of 30 atoms.
		for (i=0; i<e.boom.flameMultiplier; i++)
		{
			 al= new Atom[apu.length*massMplr];
			 int laskuri=0;
			 
			 for (j=0; j<massMplr; j++)
			 {
				 for (Atom a : apu)
				 {
					 al[laskuri]=new Atom(a.x_coord+r.nextFloat(), a.y_coord+r.nextFloat(), a.material, a.xVector, a.yVector, a.temperature);
					 laskuri++;
				 }
			 	
			 }
			atomit.add(al);
		}
		
		int xs=e.getxPlus();
		int ys=e.getyPlus();
		// Needs flameMultiplier of at least 1 and a non-empty rep, or this read throws.
		Atom a=atomit.get(0)[0];
		
   		for (j=0; j<e.boom.flameMultiplier; j++)
		{
			// Each array becomes one fragment, placed at a random offset within the entity's
			// extents; nextInt needs both extents above zero. Inserting at index 0 keeps fragments
			// ahead of other additions.
			this.additions.add(0, makeBoomEnemy(e, r.nextInt(xs), r.nextInt(ys), atomit.get(j), j));
			
		}
		
	}
	
	public Enemy makeBoomEnemy(GameEntity e, float x, float y, Atom[] a, int boomKerroin)
	{
		
		// Delaying by interval times the fragment index staggers the flames one after another.
		Enemy addition=new Enemy(e.xx+x, e.yy+y, e.boom.intervalBetweenFlames*boomKerroin, this, 33, true, false); 
		// Copied so each fragment owns its boom settings instead of sharing the destroyed
		// entity's.
		addition.boom=e.boom.copyMe();
		addition.setCoordLimits(e.xPlus, e.yPlus);
		addition.addAnimation(new Animation(a));
		// This state sends the fragment to the front of allEntities when Live merges additions;
		// checkCollisions false makes allIsWell reject every pair that includes it.
		addition.state="almost destroyed";
		addition.checkCollisions=false;
		return addition;
		
	}
	
	public void setPlayer(int p, Player pl)
	{
		if (p==1) player1=pl;
		else player2=pl;
	}
	
	public int getNumberOfUnlockableEnemies(int points)
	{
		int palautus=0;
		int laskuri=0;
		
		for (Enemy e :tehdas.enemyBluePrints)
			{
				// laskuri counts only proper blueprints, so each required score is looked up by
				// the enemy's 1-based position among proper ones.
				if (!tila.isEnemyProper(e)) continue;
				laskuri++;
				// Counts a locked enemy when the compound score plus points is strictly above its
				// threshold. For example, 1000 + 500 beats a threshold of 1200.
				if (e.isLocked && (tila.getGlobalStatistics().get("compound score")+points)>tila.getRequiredScoreForEnemy(laskuri))
				{
					palautus++;
				}
			}
		
		return palautus;
	}
	
	public void Live ()
	{   
		if (this.pause)
		{
			//better always return drawn things
			play.drawMe();
			return;
		}
		
		// Computed before the state branches; the level-end timer and getLevelEndInText both rely
		// on it.
		this.delta=Sys.getTime() - this.lastTime;
		
		if (state=="Playing" || state=="Level end")
		{
			this.checkAllCollisions();
			this.checkResidue();
			musa.Live();
			play.drawMe();
			// The wave check sees the enemy count before this frame's entity updates.
			if (taso.shouldGetNextWave(enemiesList.size()))
			{
				getNextWave();
			}
			
			for (GameEntity b :allEntities)
			{
				b.Live();
				
				// Handled once: the state moves to "Destroyed" right away, so the next frame does
				// not explode it again.
				if (b.state=="About to be destroyed")
				{
					this.addMassToExplosion(b);
					b.setState("Destroyed");
					b.willBeDrawn=false;
					if (!b.isBullet) playSoundEffect("explosion"+b.boom.type, b.xx*10, b.yy*10);

					
				}
			}
			
			if (this.additions.size()>0)
			{
				// The middle index is computed once, before any insertion. With 41 entities it is
				// round(20.5) = 21.
				int puolet=Math.round((float)allEntities.size()/2);
				for (GameEntity e : additions)
				{
					
						if (e.isBullet)
						{
							// Bullets go to the end, explosion fragments to the front, everything
							// else to the middle.
							this.allEntities.add(e);
							continue;
						}
						if (e.state.matches("almost destroyed"))
						{
							this.allEntities.add(0, e);
							continue;
							
						}
						this.allEntities.add(puolet, e);
						
						
				}
				this.additions.clear();
			}
			
			if (this.state=="Playing")
			{
				this.lastTime=Sys.getTime();
			}
			
		}
		
		// Level clear runs once, because the state leaves "Playing" here and lastTime marks the
		// start of the level-end timer.
		if (enemiesList.size()==0 && this.state=="Playing")
		{
			this.state="Level end";
			
			this.achievements.addAll(tila.checkForAchievements());
			this.ymove=4;
			for (Player p : this.players)
			{
				// Adding zero points still runs the score update before medals are checked.
				p.AddScore(0);
				tila.checkForMedals(p);
			}
			this.lastTime=Sys.getTime();
		}
		if (this.state=="Level end")
		{
			// For 6000 time units after the level ends the players keep getting Live calls; after
			// that, Special and Campaign end and other modes start the next level.
			if (this.delta<=6000) {for (Player p : this.players) p.Live();  }
			else
			{
				if (mode=="Special")
				{
					this.state="Special Over";
				}
				else
				{
					if (mode=="Campaign")
					{
						this.state="Campaign Over";
					}
					else
					{
						this.prepareNewLevel();
					}
				}
			}
		}
			if (this.state=="Game Over")
			{
				if (this.mode=="Special") this.state="Special Over";
				if (this.mode=="Campaign") this.state="Campaign Over";
				// A surviving player overrides the end states set just above and returns play to
				// "Playing".
				if (this.player1.isAlive()) this.state="Playing";
				if (this.mode=="twoPlayer"&& this.player2.isAlive()) this.state="Playing";
				
				
				for (Player p: this.players)
				{
					// Only dead players have their level statistics folded into game totals and
					// global stats, and only when play did not resume.
					if (p.isAlive() || this.state=="Playing")continue;
					p.quickKillsInGame+=p.quickKillsOnLevel;
		    		p.chainsInGame.add(p.chainsOnLevel);
		    		tila.updateGlobalStatisticsForPlayer(p);
				}
				return;
			}
			
	}
	
	private void getNextWave()
	{
		ArrayList<Enemy> apu=taso.getNextWave(level, 0);
		if (apu.size()>0)
		{
			// Enemies enter allEntities through additions, but count toward level clear
			// immediately.
			additions.addAll(apu);
			enemiesList.addAll(apu);
			
		}
		
	}
	
	private void getTheBossOrLastWave()
	{
		ArrayList<Enemy> b;
		boolean getTheBoss=false;
		if (getTheBoss)
		{
			for (Player ps : this.players)
			{
				ps.td.addIncident("Boss is coming", true);
			}
		
			b=taso.getBoss(numberOfBossesVanquished);
		}
		else
		{
			b=taso.getLastWave(level);
			for (Player ps : this.players)
			{
				ps.td.addIncident("Scanners report:", false);
				ps.td.addIncident("escort ships incoming!", true);
			}
		}
		// This wave bypasses additions and goes straight to the front of allEntities, so it must
		// not be called during the entity loop.
		this.allEntities.addAll(0, b);
		this.enemiesList.addAll(b);
		
	}
	
	private boolean endOfLevelWaveShouldCome()
	{
		// True only when the enemy list is empty, the Level reports its final wave and play is
		// still on.
		if (this.enemiesList.size()==0&&taso.finalWaveForLevel() && this.state=="Playing")
		{
			return true;
		}
		
		return false;
	}
	
	private void checkResidue()
	{
		for (int p=0; p<residue.size(); p++)
		{
			Atom a=residue.get(p);
			a.x_coord=a.x_coord+a.getXVector();
			a.y_coord=a.y_coord+a.getYVector();
			//non-moving debris slows down and cools off until it is removed
			if (a.yVector==0)
			{
				a.xVector=(float)(a.xVector*0.95);
				a.yVector=(float)(a.yVector*0.95);
				if (a.temperature<=0)
				{
					residue.remove(p);
					// Steps back so the atom that shifted into slot p is not skipped.
					p--;
				}
				else a.temperature=a.temperature-10;
				a.setColorToTheTemperature();
			}
				// Only the vertical axis wraps to the top; x is left as is.
				if (a.y_coord>this.ysize) a.y_coord=0;
		}
		
	}
	
	private void printAllEntities()
	{
		int enemies=0;
		int bullets=0;
		int others=0;
		for (GameEntity t : this.allEntities)
		{
			if (t.isBullet){
				bullets++;
				continue;
			}
			if (t.deadlyToPlayer && !t.isBullet) {
				enemies++;
    		}
			else others++;
		}
		System.out.println("Enemies: "+enemies+" : Bullets: "+bullets+" : Others :"+others);
	}
	
	public void playSoundEffect(String s, float x, float y)
	{
		musa.playSoundEffect(s, x, y);
	}
	
	private void prepareNewLevel()
	{
		this.enemiesList.clear();
		this.allEntities.clear();
		
		// Adds every current player; in Game and twoPlayer, newGame calls this while the list is
		// still empty.
		this.allEntities.addAll(this.players);
		
		this.levelNotClear=false;
		this.state="Playing";
		this.level++;
		this.achievements.clear();
		
		this.taso.newLevel();
		
		if (this.startOption && this.level==1)
		{
			this.enemiesList.addAll(taso.getNextWave(level, 6000));
		}
		else
		{
			this.enemiesList.addAll(taso.getNextWave(level, 0));
		}
	      
	    this.numberOfEnemies=this.countEnemies();
	      this.currentLevelEnemyAmount=this.enemiesList.size();
			// Enemies go to the front, ahead of the players.
			this.allEntities.addAll(0, this.enemiesList);
			this.lastTime=Sys.getTime();
			this.firstPassOnly=true;
			
			for (Player p : this.players)
			{
				p.newLevel();
				if (this.canHaveDrone) createDrone(p);
			}
	}
	
	public String getState()
	{
		return this.state;
	}
	
	public void setState(String s)
	{
		this.state=s;
	}
	
	public void createDrone(Player p)
	{
		
	}
	
	public Player choosePlayer()
	{
		// Returns player 2 only when it exists and is alive and this frame's delta is even;
		// otherwise player 1.
		if ((player2!= null) && delta %2==0&&player2.isAlive()) return player2;
				return this.player1;
		
	}
	
	public void AddToAdditions(GameEntity e)
	{
		this.additions.add(e);
	}
	
	public void checkAllCollisions()
    {
		// Each unordered pair is tested once, because j starts after k.
		for (int k=0;k <allEntities.size(); k++)
		{
			GameEntity e= allEntities.get(k);//go through all elements of allEntities
			if (!(e.isAlive()||e.isPlayer))
			{
				// Dead non-player entities leave both lists; missiles first release their target.
				if (e.isEnemy()) enemiesList.remove(e);
				if (e.type=="Missile1"||e.type=="Missile2") removeTargetStatus(e);
				allEntities.remove(e);
				// Steps back because removal shifted the next entity into slot k.
				k--;
				continue;
			}
			for (int j=k+1; j<allEntities.size(); j++) //go through all elements after it
			{
				GameEntity ee= allEntities.get(j); //one by one
				
				if (!allIsWell(e, ee)) continue;
				
				for(Atom a :ee.getRep())//go through all the atoms of this element
				{
					// Each of ee's atoms is tested in world coordinates against e.
					if (e.didItHit(a.getX()+ee.xx, a.getY()+ee.yy, ee.hasEnteredPlayfield, ee.isBig))//if the atom hits to something
					{
						e.youWereHit(ee, true);
						ee.youWereHit(e, false);
						
						e.boom.setHitPoint(ee.xx, ee.yy);
						ee.boom.setHitPoint(e.xx, e.yy);
						for (Player p : this.players)
						{
							if (p.middleShot) p.middleshots++;
							p.middleShot=false;
						}
							if (e.shields<=0)
							{
								if (ee.deadlyToEnemies && !e.isBullet)
			   					{
									if (ee.isBullet)
									{
										if (ee.type.equalsIgnoreCase("drone"))
										{
											// Drone bullets always score as a single hit; other
											// bullets multiply by their hits count. Without a
											// bullet, the other entity itself is credited and must
											// be a Player.
											this.updatePoints(((Bullet)ee).getOriginator(), e, 1);
										}
										else updatePoints(((Bullet)ee).getOriginator(), e, ee.hits);
										
									}
									else updatePoints(ee, e,1);
			   					}
							}
							if (ee.shields<=0)
							{
								if (e.deadlyToEnemies && !ee.isBullet)
								{
									if (e.isBullet)
									{
										if (e.type.equalsIgnoreCase("drone"))
										{
											this.updatePoints(((Bullet)e).getOriginator(), ee, 1);
										}
										else
										{
											updatePoints(((Bullet)e).getOriginator(), ee, e.hits);
										}
										
									}
									else updatePoints(e, ee, 1);
								}
							}
							
			   				// Stops after the first hitting atom, so a pair is hit and scored at
			   				// most once per frame.
			   				break;
			   			}
					}
			 
			}
		}
    }

    /**
     * Emits 50 sparks at (x2+x, y2+y); each velocity is random in [0,2), taking the sign of x and
     * y.
     */
    private void createSparks(float x, float y, float x2, float y2) {
		int xSpeed=2;
		int ySpeed=2;
		if (x<0) xSpeed=-2;
		if (y<0) ySpeed=-2;
		for (int j=0; j<50; j++)
		  {
		      addToResidue(new Atom(x2+x, y2+y, 77, rand.nextFloat()*xSpeed, rand.nextFloat()*ySpeed, 1500));
		  }
	}
    
    public int getNumberOfMiddleShotsInPlay() {
		return numberOfMiddleShotsInPlay;
	}
	
    public boolean closeEnough(int x, int y, int threshold)
	{
		return false;
	}
	
	public boolean allIsWell (GameEntity e, GameEntity ee)
	{
		// Both entities must opt in to collisions.
		if (e.checkCollisions &&ee.checkCollisions)
		{
				// Entities on the same side never collide.
				if (ee.deadlyToEnemies&& e.deadlyToEnemies) return false;
				if (ee.deadlyToPlayer && e.deadlyToPlayer) return false;
				// A missile collides only with its own target.
				if ((e.type.equals("Missile1")||e.type.equals("Missile2"))&&!(((Missile)e).getTarget()==ee)) return false;
				if ((ee.type.equals("Missile1")||ee.type.equals("Missile2"))&&!(((Missile)ee).getTarget()==e)) return false;
				
				// An axis test rejects a pair only if they are apart on that axis and the edges it
				// compares are inside the playfield. For example, with e at x 100 and ee at x 200,
				// both with extent 10: 110 < 190, 210 < xsize and 90 > 0, so the pair is skipped.
				if (!(e.isBig&& ee.isBig))//unless both are big, skip pairs whose bounds cannot overlap
				{
					if (e.xx+e.getxPlus()<ee.xx-ee.getxPlus()&&ee.xx+ee.getxPlus()<this.xsize&&e.xx-e.getxPlus()>0) return false;
					if (e.xx-e.getxPlus()>ee.xx+ee.getxPlus()&&ee.xx-ee.getxPlus()>0&&e.xx+e.getxPlus()<this.xsize) return false;
		   			if (e.yy+e.getyPlus()<ee.yy-ee.getyPlus()&&ee.yy+ee.getyPlus()<this.ysize&&e.yy-e.getyPlus()>0) return false;
		   			if (e.yy-e.getyPlus()>ee.yy+ee.getyPlus()&&ee.yy-ee.getyPlus()>0&&e.yy+e.getyPlus()<this.ysize) return false;
				}
		   			
				// An enemy bullet and a player-side bullet pass through each other, unless the
				// player-side one has the type "Drone".
				if ((ee.isBullet&&ee.deadlyToPlayer &&e.isBullet&&e.deadlyToEnemies)&&(!e.type.equals("Drone"))) return false;
				if ((e.isBullet&&e.deadlyToPlayer&&ee.isBullet && ee.deadlyToEnemies)&& (!ee.type.equals("Drone"))) return false;
		   			
				return true;
			
		}
		return false;
	}
	
	public int countEnemies() {
		int palautus=0;
		for (Enemy e :this.enemiesList)
		{
			// Indestructible enemies are left out of the count.
			if (!e.indestructable) palautus++;
		}
		return palautus;
	}
	
	public int getXsize() {
		return xsize;
	}

	public int getYsize() {
		return ysize;
	}
	
	public int getZoomLevel()
	{
		return 1;
	}

	public void updatePoints(GameEntity player, GameEntity e, int hits) 
	{
		Player p=(Player)player;
		// Score is points times hits: 50 points at 3 hits adds 150 and shows "*3".
		p.AddScore(((Enemy)e).points*hits);
		if (hits>1) play.addLabel("*"+hits, e.xx+33f, e.yy);
		if (((Enemy)e).points>0) p.destroyedEnemies++;
		// A kill made within 20 units of timeInPlay counts as a quick kill.
		if (e.timeInPlay<20)
		{
			p.addQuickKill(e);
		}
		
	}
	
	public GameEntity pickTarget(Player p)
	{
		for (Enemy e : getEnemies())
		{
			// Takes the first enemy that is not Destroyed or Dormant and whose targeted value is
			// 100; beingTargeted(0) marks it, so the next call picks a different enemy.
			if (e.state=="Destroyed" || e.getTargeted()!=100||e.state=="Dormant") continue;
			e.beingTargeted(0);
			return e;
			
		}
		return null;
	}
	
	/**
	 * Returns how many missiles were launched. It stops at the first missing target, so asking for
	 * 3 with 2 free enemies returns 2.
	 */
	public int createMissile(Player player, int number)
	{
		for (int k=0; k<number; k++)
		{
			GameEntity e=this.pickTarget(player);
			if (e!= null)
			{
				this.additions.add(new Missile(player, e, this));
				this.playSoundEffect("missiles", 0, 0);
				continue;
			}
			return k;
		}
		
		return number;
	}
	
	public void removeTargetStatus(GameEntity entity) 
	{
		// Only non-player targets are released, and they are cast to Enemy.
		if (((Missile)entity).getTarget().type!="Player1" && ((Missile)entity).getTarget().type!="Player2") ((Enemy)((Missile)entity).getTarget()).releaseTarget();
	}
	
	public Enemy getCopyOfEnemy(int t, float x, float y, int timer, boolean bossFragment, int brain)
	{
		return tehdas.getCopyOfEnemy(t, x, y, timer, bossFragment, brain, this);
		
	}
	
	/**
	 * Registers the player in allEntities, in the view's text displays and in players; its
	 * position in players decides its number for getPlayer.
	 */
	public Player createNewPlayer(int i)
	{
		Player palautus=tehdas.createNewPlayer(i, this.mode, this, this.startOption);
		this.allEntities.add(palautus);
		play.addToTDs(palautus.td);
		this.players.add(palautus);
		return palautus;
	}
	
	public ArrayList<String> getLevelEndInText()
	{
		ArrayList<String> palautus = new ArrayList<String>();
		palautus.add("");
		if (mode=="Game"||mode=="twoPlayer")
		{
			// Because delta counts from the level end, the text switches from "Clear!" to "Get
			// Ready" after 3000 units.
			if (delta<3000) palautus.add("Level "+this.level+" Clear!");
			if (delta>=3000) palautus.add("Get Ready for level "+(level+1)+"!");
		
			palautus.add("");
		
			for (Player p : this.players)
			{
				if (p.getNewMedals().size()>0)
				{
					palautus.add(p.type+",");
					palautus.add("you are upgraded");
				}
				for (String s : p.getNewMedals()) palautus.add(s);
				palautus.add("");
			}
			
			palautus.add("");
		}
	      
	      if (achievements.size()>0)
	      {
	      	palautus.add("You even achieved something!");
	      	palautus.addAll(achievements);
	      }
	      
	      if (mode=="Special")
	      {
	      	palautus.add("Good job!");
	      }
		
		return palautus;
	}
	
	public ArrayList<String> infoText()
	{
		ArrayList<String> palautus= new ArrayList<String>();
		if (pause) palautus.add("Paused");
		return palautus;
	}

	public void setHyperSpace(int p) 
	{
		if (p==1) player1.engageHyperspaceJump();
	}

	public boolean isEnemyAvailable(int f) 
	{
		// False if any blueprint of type f is locked; true otherwise, including when no blueprint
		// matches.
		for (Enemy e: this.tehdas.enemyBluePrints)
		{
			if (e.type==f && e.isLocked) return false;
		}
		
		return true;
	}
	
	public void makeAchievementChanges(String nimi) 
	{
			
	}
    
	public void changeVolume(int i)
	{
		// 1 raises the volume and 0 lowers it; any other value only shows the label.
		if (i==1) musa.turnVolumeUp();
		if (i==0) musa.turnVolumeDown();
		// Shows the volume times ten, truncated: 0.7 appears as "Volume 7".
		play.addLabel("Volume "+(int)(musa.getVolume()*10), 180f, 5f);
	}

	public void unLockEnemyTypeByScore(long l)
	{
		for (Enemy e : tehdas.enemyBluePrints)
		{
			// Unlocks every blueprint worth strictly fewer points than l.
			if (e.points<l) e.isLocked=false;
		}
		
	}
	
}
