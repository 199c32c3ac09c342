/*
 * Runs short frame animations for two static lists of Projectile items, overlays and flashes. Each
 * update call advances every item's frameIndex and removes the item once it reaches its last
 * frame. paint draws the current frame of each item, and scrollAll moves them all. When an overlay
 * with alive set finishes, it ends the run as a win and flags whether the score earns a record
 * entry.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class OverlayManager {
   public static Vector overlays = new Vector();
   public static Vector flashes = new Vector();

   public static void update(GameScreen screen) {
      Projectile item;
      for(int i = 0; i < overlays.size(); ++i) {
         item = (Projectile)overlays.elementAt(i);
         // An overlay shows frames 0 to 3 and is removed on the update after it reaches frame 3.
         if (item.frameIndex >= 3) {
            if (item.alive) {
               ScoreTable table = new ScoreTable("yzmx", "records", 5);
               int index = 0;
               boolean newRecord;
               // compare the current score with the lowest stored record
               if (table.rows[table.count - 1][1] != null) {
                  int lowestScore = Integer.parseInt(table.rows[table.count - 1][1]);
                  if (PlayerCharacter.score > lowestScore) {
                     newRecord = true;
                  } else {
                     newRecord = false;
                  }
               } else if (PlayerCharacter.score > 0) {
                  newRecord = true;
               } else {
                  newRecord = false;
               }

               // nameEntryPending is set to whether the current score qualifies for the record table.
               GameCanvas.nameEntryPending = newRecord;
               screen.won = true;
               screen.endRun();
            }
            overlays.removeElement(item);
            // Stepping i back means the element that shifts into slot i is still visited on this
            // pass.
            --i;
         } else {
            ++item.frameIndex;
         }
      }

      for(int i = 0; i < flashes.size(); ++i) {
         item = (Projectile)flashes.elementAt(i);
         // Flashes are shorter than overlays: they show frames 0 to 2, then are removed.
         if (item.frameIndex >= 2) {
            flashes.removeElement(item);
            --i;
         } else {
            ++item.frameIndex;
         }
      }
   }

   public static void paint(Graphics graphics) {
      Enumeration elements = overlays.elements();

      Projectile item;
      while(elements.hasMoreElements()) {
         item = (Projectile)elements.nextElement();
         item.sprite.drawFrame(graphics, item.frameIndex, item.x, item.y);
      }

      elements = flashes.elements();

      while(elements.hasMoreElements()) {
         item = (Projectile)elements.nextElement();
         item.sprite.drawFrame(graphics, item.frameIndex, item.x, item.y);
      }

   }

   public static void scrollAll() {
      Enumeration elements = overlays.elements();

      Projectile item;
      while(elements.hasMoreElements()) {
         item = (Projectile)elements.nextElement();
         item.move();
      }

      elements = flashes.elements();

      while(elements.hasMoreElements()) {
         item = (Projectile)elements.nextElement();
         item.move();
      }

   }

   /**
    * Drops all items without running the finish logic in update, so clearing never ends a run.
    */
   public static void clear() {
      overlays.removeAllElements();
      flashes.removeAllElements();
   }
}
