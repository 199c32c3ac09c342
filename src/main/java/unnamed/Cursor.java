package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// menu selection cursor that moves between a fixed set of rows
public final class Cursor extends Sprite {

    // number of selectable rows
    public int frameCount = 7;

    // cursor image
    public Image image = null;

    // owner told which row was chosen
    public GameCanvas owner;


    // index of the selected row
    public int frame;

    /**
     * Starts hidden, so handleKey and paint do nothing until show() is called; x and y are the
     * anchor of row 0.
     */
    public Cursor ( GameCanvas owner ) {
        this.frame = 0;
        this.owner = owner;
        this.image = ImageCache.loadImage ( "/res/tBAA/cur.png" );
        this.visible = false;
        this.x = 75;
        this.y = 142;
    }

    // shows the cursor
    public final void show ( ) {
        visible = true;
    }

    // hides the cursor
    public final void hide ( ) {
        visible = false;
    }

    // moves the cursor back to row 0
    public final void reset ( ) {
        frame = 0;
    }


    // handles navigation input while visible; key -6 selects at once
    public final void handleKey ( int key ) {
        if ( !visible ) {
            return;
        }
        // The owner must be a GameCanvas2, or this cast throws ClassCastException.
        GameCanvas2 gc = (GameCanvas2) owner;
        int ks = gc.keyState;
        // Key -6 is checked before the key-state bits, so it selects even while a direction bit is
        // set.
        if ( key == -6 ) {
            owner.handleMenuSelect ( frame );
        } else if ( ( ks & 0x00000002 ) != 0 || ( ks & 0x00100000 ) != 0 ) {
            // Wraps around: from row 0 this gives (7) - 1 = 6, the last row. If both bit groups
            // are set, only this first group acts.
            frame = ( frame > 0 ? frame : frameCount ) - 1;
        } else if ( ( ks & 0x00000040 ) != 0 || ( ks & 0x04000000 ) != 0 ) {
            // Wraps around: from row 6 this gives (6 + 1) % 7 = 0.
            frame = ( frame + 1 ) % frameCount;
        } else if ( ( ks & 0x00000100 ) != 0 || ( ks & 0x00800000 ) != 0 ) {
            owner.handleMenuSelect ( frame );
        }
    }

    // draws the cursor beside the selected row
    public final void paint ( Graphics g, int index ) {
        if ( !visible ) {
            return;
        }
        // Row offsets are uneven (0, 20, 40, 60, 85, 108, 130 below y). A frame outside 0..6 draws
        // nothing, so raising frameCount past 7 adds rows that can be selected but never show.
        switch ( frame ) {
            case 0:  g.drawImage ( image, x, y, 0 ); break;
            case 1:  g.drawImage ( image, x, y + 20, 0 ); break;
            case 2:  g.drawImage ( image, x, y + 40, 0 ); break;
            case 3:  g.drawImage ( image, x, y + 60, 0 ); break;
            case 4:  g.drawImage ( image, x, y + 85, 0 ); break;
            case 5:  g.drawImage ( image, x, y + 108, 0 ); break;
            case 6:  g.drawImage ( image, x, y + 130, 0 ); break;
            default: break;
        }
    }

}
