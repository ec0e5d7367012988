/*
 * A clickable text button occupying the rectangle from eka to toka. Callers feed it pointer
 * positions through didItHitMe, which sets highlight, and drawMe renders its label centred in that
 * rectangle. A frozen box never highlights and draws its label light grey instead of white, while
 * isOn flips independently through switchToggle.
 */
package GUI;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Point;

import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class Boksi {
  public String nimi;
  public String viewDestination;
  public String viewOrigin;
  public Point eka; //top left
  public Point toka; //bottom right
  public boolean highlight;
  public boolean noHighlight;
  public boolean isToggle;
  public boolean isOn;
  private DrawingTools dtools;
  private boolean frozen = false;
  
  public Boksi(String s, Point i, Point i2, String o, String d, DrawingTools t){
	    nimi = s;
	    eka = i;
	    toka = i2;
	    highlight = false;
	    noHighlight = false;
	    viewOrigin = o;
	    viewDestination = d;
	    isOn = false;
	    isToggle = false;
	  }
  public void setFrozen(boolean b) {
	  frozen = b;
  }
  public void switchToggle() {
	  isOn = !isOn;
  }
  public boolean isItOn() {
	  return isOn;
  }
  /**
   * The bounds test uses strict inequalities, so a point on the edge is a miss: with eka (10,10)
   * and toka (110,40), x=10 or x=110 leaves highlight false.
   */
  public void didItHitMe(int x, int y){
	    if(frozen) {
	    	highlight = false;
	    }
	    else if (x > eka.x && x < toka.x && y > eka.y && y < toka.y){
		      if(!noHighlight){
		        highlight = true;
		      }
		      else {
		    	  highlight = false;
		      }
		    }
		    else {
		      highlight = false;
		    }
		  }
  public void changeName(String s){
	    nimi = s;
	  }
  public void setNoHighlight(boolean noHighlight){
	    this.noHighlight = noHighlight;
	  }
  public void drawMe(TrueTypeFont t){
	    glDisable(GL_BLEND);
	    // Label is centered inside the box; frozen boxes are greyed out
	    if(frozen) {
	    	// Centring uses integer division: a 100-wide box with 40-wide text starts the label 30
	    	// pixels in from eka.x.
	    	DrawingTools.drawText(t, eka.x + ((toka.x - eka.x - t.getWidth(nimi))/2), eka.y + ((toka.y - eka.y - t.getHeight())/2),  nimi, Color.lightGray);
	    }
	    else {
	    DrawingTools.drawText(t, eka.x + ((toka.x - eka.x - t.getWidth(nimi))/2), eka.y + ((toka.y - eka.y - t.getHeight())/2),  nimi, Color.white);
	    }
	  }
}
