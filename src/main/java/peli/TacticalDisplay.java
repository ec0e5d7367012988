package peli;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is referred by Player. It handles everything that has to do with Tactical Display.
 */
public class TacticalDisplay {

	Player owner;
	ArrayList<String> labelNames;
	boolean drawLeftPane=false;
	boolean hasNewIncidents = false;
	
	boolean targetting=false;


	
	/**
	 * LeftPane contains all the small writings that are added to the left bottom corner.
	 */
	ArrayList<Label> leftPane;
	
	
	/**
     * OnPlayer refers to all the labels that are actually attached to the player.
	 */
	ArrayList<Label> onPlayer;
	ArrayList<Label> info;
	ArrayList<Label> incidents;
	/**
	 * Text labels, such as chains and score.
	 */
	protected ArrayList<Label> letters;

	/**
     * Coordinates of the enemies that are currently targeted.
	 */
	ArrayList<float []> trackedEnemyCoords;
	
	/**
     * Coordinates and shields of the enemies in the playfield.
	 */
	ArrayList<float []> enemyCoords;
	
	/**
     * A white box also known as Radar. This shows the location of enemies.
	 */
	public Label radar;
	Label statistic;
	
	/**
     *  Displays the score.
	 */
	Label score;
	public Label chains;
	
	private int newIncidentTimer;
	private int extraInfoTimer;
	int infoBegins;
	
	/**
	 * Factory creates and assign all the labels. This method is called by constructor.
	 * @param t factory
	 */
	public void initializeTacticalDisplay(Factory t)
	{

		this.letters=new ArrayList<Label>();
		this.leftPane=new ArrayList<Label>();
		this.onPlayer=new ArrayList<Label>();
		this.info=new ArrayList<Label>();
		this.incidents=new ArrayList<Label>();
		this.trackedEnemyCoords=new ArrayList<float []>();		
		this.enemyCoords=new ArrayList<float []>();
	
		//Makes it possible to see where enemies are
		
		radar=new Label(0,-10,t.animations.get("radar.png").copyMe(),"Radar",owner);
		// Live replaces the animation of onPlayer.get(0), so this label must stay first.
		this.onPlayer.add(new Label(0,-10,getRadar(radar),"Radar",owner));
		
	
		//From here on new Labels are attached to the player
	
		this.onPlayer.add(new Label(0,11,t.animations.get("chargings.png").copyMe(),"chargings",owner));
		this.onPlayer.add(new Label(0,11,t.animations.get("shieldgauge3.png").copyMe(),"shieldgauge",owner));
		this.onPlayer.add(new Label(26,-11,t.animations.get("targetting.png").copyMe(),"targetting",owner));
		
		//Chains label
		chains=new Label((owner.xx/2)*3,20,"_","chains",1);
		chains.owner=owner;
		this.letters.add(chains);
		
		this.onPlayer.add(new Label(-11,-9,"XXX","missiles",owner,1));
		
		this.onPlayer.add(new Label(-11,-3,"XXX","powershots",owner,1));
		
		
		
		// Here infoBegins is 6: radar, chargings, shieldgauge, targetting, missiles and powershots
		// come before it.
		this.infoBegins=this.onPlayer.size();
		
		this.onPlayer.add(new Label(0,7,t.animations.get("stages.png").copyMe(),"cobackthrusters",owner));	
		
		this.onPlayer.add(new Label(0,-7,t.animations.get("stages.png").copyMe(),"cofrontthrusters",owner));
		
		this.onPlayer.add(new Label(6,2,t.animations.get("stages.png").copyMe(),"corightthrusters",owner));
		
		this.onPlayer.add(new Label(-6,2,t.animations.get("stages.png").copyMe(),"coleftthrusters",owner));
		this.onPlayer.add(new Label(6,-4,t.animations.get("stages.png").copyMe(),"cofirstweapon",owner));
		this.onPlayer.add(new Label(-8,-10,t.animations.get("stages.png").copyMe(),"comissiles",owner));
		this.onPlayer.add(new Label(-8,-4,t.animations.get("stages.png").copyMe(),"cosecondweapon",owner));
		this.onPlayer.add(new Label(14,11,t.animations.get("stages.png").copyMe(),"coshields",owner));
		
		this.score=new Label(owner.xx,10,"0","Score",2);
		

		this.letters.add(this.score);
		
		//Component labels start in the "ok" stage
		
		for(int j=infoBegins;j<this.onPlayer.size();j++)
			this.onPlayer.get(j).animations.get(0).setCurrent(2);


	}

	/**
	 * owner is set first because initializeTacticalDisplay reads owner.xx and passes owner to the
	 * labels.
	 */
	TacticalDisplay(Player p,Factory t)
	{
		owner=p;
		initializeTacticalDisplay(t);

	}
	/**
	 * Toggles drawing of the on-player labels with the given name.
	 * @param name Label name
	 * @see Label
	 */
	public void updateOnPlayerLabel(String name) 
	{
		for(Label l:this.onPlayer)
		{
			if(l.name.equals(name))
				l.willBeDrawn=!l.willBeDrawn;
		}
	}
	/**
	 * Adds an Extra message to TacticalDisplay
	 * @param message Message
	 */
	public void addIncidentIncident(String message,int x,int y)
	{
		Animation a=new Animation(owner.getWorld().play.getStringInAtoms(message, message, 0, 0, 2,0).getRep());
		this.incidents.add(new Label(x,y,a,message,0,1000,true));

	}
	
	/**
	 * Adds a message to the left pane.
	 * @param message Message
	 * @param warning true gives the label sound type 0, false sound type 1.
	 */
	public void addIncident(String message,boolean warning)
	{



		Label l =new Label(owner.getWorld().play.getStringInAtoms(message, message, 0, 0, 2,0).getRep(),message,owner);
		if(warning)
			l.soundType=0;

		if(!warning)
			l.soundType=1;

		this.leftPane.add(l);
	}


	/**
	 * Adds Explosion to a Label and initializes it.
	 */
	public void updateLabelWithExplosion(String upd,String name)
	{
		Label l=findLabel(name);

		if(l.boom==null)
		{
			letters.add(new Label(l.xx,l.yy,upd,l.name,l.typeOfTextFlow));
			l.alustaExplosion();
		}
	}

	/**
	 * Searches letters, then incidents, then onPlayer. The first name match wins, and null is
	 * returned if nothing matches.
	 */
	private Label findLabel(String name) 
	{
		for(Label l:this.letters)
		{
			if(l.name.equals(name))
			{

				return l;
			}
		}
		for(Label l:this.incidents)
		{
			if(l.name.equals(name))
			{

				return l;
			}
		}
		for(Label l:this.onPlayer)
		{
			if(l.name.equals(name))
			{
				return l;
			}
		}

		return null;
	}
	
	/**
	 * Positions the radar label and builds an animation of the enemies near the top of the playfield.
	 * @param radar Radar label
	 * @return Radar animation
	 */
	public Animation getRadar(Label radar) {
		ArrayList<Atom> apu=new ArrayList<Atom>();
		
		float ap=owner.xx/(owner.getWorld().getXsize()+1);
	

		radar.xx=owner.xx+(20-(40*ap));
		radar.yy=owner.yy-55;
		
		for(Enemy e:owner.getWorld().getEnemies())
		{
			// Only enemies above the playfield, with yy between -250 and 0, appear. Scaled by 1/4,
			// an enemy 80 right of the owner at yy -100 becomes an atom at (20, -40).
			if(e.yy>-250&&e.yy<0)
			{
				float f=e.xx/4-owner.xx/4,f1=(e.yy/4)-15;
				apu.add(new Atom(f,f1,1,new byte[]{127,0,50}));
			}

		}

		Atom[] p=apu.toArray(new Atom[apu.size()]);
		Animation palautus=new Animation();
		palautus.frames.add(p);
		return palautus;
	}

	public boolean isThisOn() {
		return owner.getTacticalDisplay();
	}


	public void updateLabel(String upd,String name) 
	{
		Label l=findLabel(name);
		if(l!=null)
			l.setText(upd);
	}

	public void setInfoVisible(boolean b) 
	{
		// Starting two labels before infoBegins also includes the missiles and powershots labels.
		for(int j=infoBegins-2;j<this.onPlayer.size();j++)
			onPlayer.get(j).willBeDrawn=b;
	}
	
	/**
	 * Updates labels that are used for displaying info, like accuracy.
	 */
	public void Live() 
	{
		if(newIncidentTimer>0)
		{	newIncidentTimer--;
		}	
		radar.Live();
		// j is decremented after a removal so that the element shifted into slot j is not skipped.
		for(int j=0;j<this.letters.size();j++)
		{
			letters.get(j).Live();
			if(letters.get(j).removeMe)
			{
				letters.remove(j);
				j--;
			}
		}
		// The chains label is hidden while the chain is below 3.
		if(owner.chains<3)
			chains.timeToLive=0;

		Iterator<Label> i=leftPane.iterator();

		while(i.hasNext())	
			i.next().Live();
		for(Label l:onPlayer)
		{
			l.Live();
			l.xx=l.xadd+owner.xx;
			l.yy=l.yadd+owner.yy;
			l.alpha=owner.getTDAlpha();
		}

		i=incidents.iterator();

		while(i.hasNext())
		{
			Label l=i.next();
			if(newIncidentTimer>0)
				l.yy+=0.1;
			l.Live();
		}
			

		if(targetting)
		{
			findLabel("targetting").willBeDrawn=true;
			
			this.trackedEnemyCoords.clear();
			for(Enemy e:owner.getWorld().getEnemies())
			{

				float t=e.getTargeted();
			
				// Only t above 0 is used, which avoids dividing by zero. The box grows by 100/t,
				// so t of 50 adds 2.
				if(t>0)
						this.trackedEnemyCoords.add(new float[]{e.xx,e.yy,e.xPlus+(100/t),e.yPlus+(100/t)});
			}
			
			
		}
		else
			
		findLabel("targetting").willBeDrawn=false;
		
		
		if(owner.getTacticalDisplay())
		{
			this.onPlayer.get(0).animations.set(0, this.getRadar(radar));
			// The timer stops at 121, so the value 120 is reached only once per opening. The sound
			// and summary fire once, and turning the display off resets the timer so they fire
			// again on the next opening.
			if(extraInfoTimer<121)
				extraInfoTimer++;

			if(extraInfoTimer==120)
			{
				setInfoVisible(true);
				owner.getWorld().playSoundEffect("TDopen2", 0, 0);
				addIncident("E:"+owner.engineLevel+" W1:"+owner.firstWeaponLevel+" W2:"+owner.secondWeaponLevel+" S:"+owner.shieldsLevel,false);
			}

			this.enemyCoords.clear();
			for(Enemy e:owner.getWorld().getEnemies())
			{
				if(e.hasEnteredPlayfield&&e.isAlive())
					this.enemyCoords.add(new float[]{e.xx+e.xPlus+13,e.yy,e.getShields()/1000});
			}

			// Adding 1 keeps the divisor at least 1 when there are no hits. updateLabel ignores
			// names that have no label.
			this.updateLabel(owner.shotsMade/(owner.hitsWithFirstWeapon+1)+"","accuracy");
			this.updateLabel(owner.quickKillsInGame+"","quickkills");
			this.updateLabel(owner.damageTaken+"","damagetaken");
			this.updateLabel(owner.getNumberOfWarheads()+"","missiles");
			this.updateLabel(owner.getShot2Amount()+"","powershots");

		}
		
		else
		
		{

			extraInfoTimer=0;
			setInfoVisible(false);
		}

	}
	
	public int getExtraInfoTimer()
	{
		return extraInfoTimer;
	}

	public void updatePowerShotsAndShow() 
	{
		this.updateLabel(owner.getShot2Amount()+"","powershots");
		this.getLabel("powershots").timeToLive=200;
	}
    
	/**
	 * Does nothing.
	 */
	public void updateChainsAndShow(int ttl) 
	{
		
	
		
	}

	public void setComponentInfoAnimation(String name,String condition) {
		
		// Only the first onPlayer label with that name is changed.
		for(Label l:this.onPlayer)
		{
			if(l.name.equals(name))
			{
				setLabelAnimation(l,condition);
				break;
			}
		}
	}

	private void setLabelAnimation(Label l,String condition) 
	{

		// ok maps to frame 2, middle to frame 1, and broken to frame 0, which also forces the
		// label to be drawn. Any other condition changes nothing.
		if(condition=="ok")
			l.animations.get(0).setCurrent(2);
		if(condition=="middle")
		l.animations.get(0).setCurrent(1);
		if(condition=="broken")
			{
			l.animations.get(0).setCurrent(0);
			l.willBeDrawn=true;
			}
		
		
		
	}

	/**
	 * Searches onPlayer only and returns null when no label matches.
	 */
	public Label getLabel(String name) 
	{
		for(Label l : this.onPlayer)
		{
			
			if(l.name==name)
				return l;
			
		}
		
		return null;
	}
	
	public float getTDAlpha()
	{
		return owner.getTDAlpha();
	}


}
