/*
 * Static immediate-mode OpenGL helpers for drawing UI shapes, text and arrays of Atom points. The
 * static xsize is set only by the constructor and is shared by drawJustifiedText and drawJump, so
 * one instance must be created with the screen width before those are used. Most helpers enable
 * blending or push a matrix and undo it before returning. The exception is drawPixel, which emits
 * a single vertex and must be called between glBegin and glEnd.
 */
package GUI;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL14.*;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

import peli.Atom;

public class DrawingTools {

  private static int xsize;
  private static int zoomlevel;

  public DrawingTools(int width){
    xsize = width;
  }

  public static void drawCircle(int x, int y, float rad){
      // I'm using point size to approximate a filled circle.
      glPointSize(rad);
      glEnable(GL_POINT_SMOOTH);
      glBegin(GL_POINTS);
        glVertex2f(x + 0.5F, y + 0.5F);
      glEnd();
      glDisable(GL_POINT_SMOOTH);
  }

  public static void drawPixel(float x1, float y1){
    glVertex2f(x1 + 0.5F, y1 + 0.5F);
   }

  /**
   * The rectangle is drawn white when color is true and black otherwise. Without pixelPerfect the
   * corners are truncated to whole units.
   */
  public static void drawHollowRectangle(float x1, float y1, float x2, float y2, boolean color, int zoomlevel, boolean pixelPerfect){
    glLineWidth(3);
    glPushMatrix();
    // The translation is applied before the scale, so the rectangle is shifted by zoomlevel*33
    // screen units and its coordinates are then multiplied by zoomlevel.
    glTranslatef(zoomlevel * 33, 0, 0);
    glScalef(zoomlevel, zoomlevel, 0);
    glColor3f(0, 0, 0);
    if(color){
      glColor3f(1, 1, 1);
    }
    if(!pixelPerfect){
      x1 = (int) x1; x2 = (int) x2; y1 = (int) y1; y2 = (int) y2;
    }
    glBegin(GL_LINES);
    glVertex2f(x1, y1);
    glVertex2f(x2, y1);
    // With y1 above y2, each vertical edge overshoots by half a unit at both ends so the thick
    // lines meet at the corners.
    glVertex2f(x2, y1 - 0.5f);
    glVertex2f(x2, y2 + 0.5f);
    glVertex2f(x2, y2);
    glVertex2f(x1, y2);
    glVertex2f(x1, y2 + 0.5f);
    glVertex2f(x1, y1 - 0.5f);
    glEnd();
    glPopMatrix();
  }
  public static void drawTargetting(float x1, float y1, float x2, float y2, int percentage){
    glLineWidth(3);
    // The target box is grown by 5.5 on every side, and a 5-unit L-shaped bracket is drawn at each
    // corner.
    x1 -= 5.5; y1 -= 5.5;
    x2 += 5.5; y2 += 5.5;
    drawAngle(x1, y1 + 5, x1, y1, x1 + 5, y1);
    drawAngle(x1, y2 - 5, x1, y2, x1 + 5, y2);
    drawAngle(x2 - 5, y1, x2, y1, x2, y1 + 5);
    drawAngle(x2, y2 - 5, x2, y2, x2 - 5, y2);
  }
  public static void drawAngle(float x1, float y1, float x2, float y2, float x3, float y3){
    glBegin(GL_LINE_STRIP);
    glVertex2f(x1, y1);
    glVertex2f(x2, y2);
    glVertex2f(x3, y3);
    glEnd();
  }
  public static void drawRectangle(float x1, float y1, float x2, float y2){
    glColor3f(0.3f, 0.3f, 0.3f);
    glEnable(GL_BLEND);
    // The constant alpha of 0.5 blends the grey at half opacity over whatever is already drawn.
    glBlendColor(0, 0, 0, 0.5F);
    glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA);
    glRectf(x1, y1, x2, y2);
    glDisable(GL_BLEND);
  }
  public static void drawRepsa(Atom[] rep, float x, float y) {
    glPushMatrix();
    glScalef(3, 3, 0);
    // Because the translation follows the scale, dividing by 3 keeps the offset in screen pixels:
    // x=300 becomes 100 scaled units, which is 300 pixels.
    glTranslatef((x / 3), (y / 3), 0);
    glBegin(GL_POINTS);
    for(Atom a : rep) {
    drawPixel((int) a.x_coord, (int) a.y_coord);
    }
      glEnd();
      glPopMatrix();
  }
  public static void drawBorders(){
    glColor3f(0.3f, 0.3f, 0.3f);
    // Two grey bars, each 100 wide and 720 tall, cover x 0–100 and x 600–700.
    glRectf(0, 0, 100, 720);
    glRectf(600, 0, 700, 720);
  }

  public void drawTextArray(TrueTypeFont t, ArrayList<String> n, int x, int y, Color c, boolean centered){
    glEnable(GL_BLEND);
    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    int linen = 0;
    for(String s : n){
      // linen is incremented before drawing, so the first string sits one line height below y
      // rather than at y. When centred is set, x is ignored.
      linen++;
      if(centered){
        drawJustifiedText(t, y + linen*t.getHeight(), s, c);
      }
      else{
        drawText(t, x, y + linen*t.getHeight(), s, c);
      }
    }
    glDisable(GL_BLEND);
  }

  public void drawJustifiedText(TrueTypeFont t, int y, String s, Color c){
    // The text is centred on xsize with integer division.
    t.drawString((xsize - t.getWidth(s))/2, y, s, c);
  }
  public static void drawText(TrueTypeFont t, float x, float y, String s, Color c){
    glEnable(GL_BLEND);
    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    t.drawString(x, y, s, c);
    glDisable(GL_BLEND);
  }
  public static void drawJump(Atom[] rep, float alpha, int x, int y){
    glPushMatrix();
    glScalef(3, 3, 0);
    // Here the translation is not divided by the scale, so the offset is 3*x screen pixels.
    glTranslatef(x, y, 0);
    glEnable(GL_BLEND);
    glBlendColor(0, 0, 0, alpha);
    glLineWidth(3);
    glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA);
    for(Atom a : rep){
      // Atoms are skipped unless x_coord + x lies strictly between 0 and xsize. Each remaining
      // atom's position is multiplied by its own vector components.
      if(a.x_coord + x < xsize && a.x_coord + x > 0){
        glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
        glBegin(GL_POINTS);
        glVertex2f(((a.x_coord+0.5f)*a.getXVector()), ((a.y_coord+0.5f)*a.getYVector()));
        glEnd();
      }
    }
    glDisable(GL_BLEND);
    glPopMatrix();
  }
  public static void drawAtoms(Atom[] rep, float alpha, int x, int y, boolean sparkle, boolean death, byte[] cust, boolean pixelPerfect, float pointsize){
    glPushMatrix();
    glScalef(pointsize, pointsize, pointsize);
    // Dividing by pointsize cancels the scale, so the screen offset is 3*x. With pointsize 3 and
    // x=10, the translation is 10 units, which is 30 pixels.
    glTranslatef((x*3/pointsize), (y*3/pointsize), 0);
    glPointSize(pointsize);
    glEnable(GL_BLEND);
    glBlendColor(0, 0, 0, alpha);
    glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA);
    glBegin(GL_POINTS);
    // When sparkle is true, nothing is emitted between glBegin and glEnd. Otherwise colour is
    // chosen in priority order: death red, then cust when it has exactly three entries, then a
    // per-atom random dimming, then the atom's own colour. cust must be non-null whenever death is
    // false.
    if(!sparkle){
        if(!pixelPerfect){
        for(Atom a : rep){
          if(death){
            glColor3b((byte)127, (byte)0, (byte)0);
          }
          else if(cust.length == 3){
            glColor3b(cust[0], cust[1], cust[2]);
          }
          else if(a.sparkle){
            // Math.random() is in [0,1), so each channel is scaled down by an independent random
            // factor on every frame.
            glColor3b((byte)(a.getColor()[0]*Math.random()), (byte)(a.getColor()[1]*Math.random()), (byte)(a.getColor()[2]*Math.random()));
          }
          else{
            glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
          }
          drawPixel((int) (a.x_coord), (int) (a.y_coord));
        }
        }
        else{
          for(Atom a : rep){
            if(death){
              glColor3b((byte)127, (byte)0, (byte)0);
            }
            else if(cust.length == 3){
              glColor3b(cust[0], cust[1], cust[2]);
            }
            else if(a.sparkle){
              glColor3b((byte)(a.getColor()[0]*Math.random()), (byte)(a.getColor()[1]*Math.random()), (byte)(a.getColor()[2]*Math.random()));
            }
            else{
              glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
            }
            // In pixel-perfect mode, fractional coordinates are kept rather than truncated.
            drawPixel((a.x_coord), (a.y_coord));
          }
        }
        }
      glEnd();
      glDisable(GL_BLEND);
      glPopMatrix();
  }
}
