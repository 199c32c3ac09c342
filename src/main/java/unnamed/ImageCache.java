/*
 * Loads images from resource paths and keeps each one in a static Hashtable, so repeated requests
 * for the same path return the same Image object until that path is evicted. It also supplies an
 * inclusive rectangle-overlap test. loadImage fills the cache on the first request for a path, and
 * evictImage drops the entry so the next loadImage reads the resource again. The table is shared
 * by all callers, has no size limit, and holds entries until they are evicted.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// static utility for loading and caching images, keyed by path string

public final class ImageCache {

    // sine table for 0..90 degrees scaled by 32767, and tangent table for 0..89 degrees scaled by 256; both are built and discarded
    static {
        short [ ] tab1 = new short[91];
        tab1[1] = 572; tab1[2] = 1144; tab1[3] = 1715;
        tab1[4] = 2286; tab1[5] = 2856; tab1[6] = 3425;
        tab1[7] = 3993; tab1[8] = 4560; tab1[9] = 5126;
        tab1[10] = 5690; tab1[11] = 6252; tab1[12] = 6813;
        tab1[13] = 7371; tab1[14] = 7927; tab1[15] = 8481;
        tab1[16] = 9032; tab1[17] = 9580; tab1[18] = 10126;
        tab1[19] = 10668; tab1[20] = 11207; tab1[21] = 11743;
        tab1[22] = 12275; tab1[23] = 12803; tab1[24] = 13328;
        tab1[25] = 13848; tab1[26] = 14365; tab1[27] = 14876;
        tab1[28] = 15384; tab1[29] = 15886; tab1[30] = 16384;
        tab1[31] = 16877; tab1[32] = 17364; tab1[33] = 17847;
        tab1[34] = 18324; tab1[35] = 18795; tab1[36] = 19261;
        tab1[37] = 19720; tab1[38] = 20174; tab1[39] = 20622;
        tab1[40] = 21063; tab1[41] = 21498; tab1[42] = 21926;
        tab1[43] = 22348; tab1[44] = 22763; tab1[45] = 23170;
        tab1[46] = 23571; tab1[47] = 23965; tab1[48] = 24351;
        tab1[49] = 24730; tab1[50] = 25102; tab1[51] = 25466;
        tab1[52] = 25822; tab1[53] = 26170; tab1[54] = 26510;
        tab1[55] = 26842; tab1[56] = 27166; tab1[57] = 27482;
        tab1[58] = 27789; tab1[59] = 28088; tab1[60] = 28378;
        tab1[61] = 28660; tab1[62] = 28932; tab1[63] = 29197;
        tab1[64] = 29452; tab1[65] = 29698; tab1[66] = 29935;
        tab1[67] = 30163; tab1[68] = 30382; tab1[69] = 30592;
        tab1[70] = 30792; tab1[71] = 30983; tab1[72] = 31164;
        tab1[73] = 31336; tab1[74] = 31499; tab1[75] = 31651;
        tab1[76] = 31795; tab1[77] = 31928; tab1[78] = 32052;
        tab1[79] = 32166; tab1[80] = 32270; tab1[81] = 32365;
        tab1[82] = 32449; tab1[83] = 32524; tab1[84] = 32588;
        tab1[85] = 32643; tab1[86] = 32688; tab1[87] = 32723;
        tab1[88] = 32748; tab1[89] = 32763; tab1[90] = 32767;
        short [ ] table = new short[90];
        table[1] = 4; table[2] = 9; table[3] = 13;
        table[4] = 18; table[5] = 22; table[6] = 27;
        table[7] = 31; table[8] = 36; table[9] = 41;
        table[10] = 45; table[11] = 50; table[12] = 54;
        table[13] = 59; table[14] = 64; table[15] = 69;
        table[16] = 73; table[17] = 78; table[18] = 83;
        table[19] = 88; table[20] = 93; table[21] = 98;
        table[22] = 103; table[23] = 109; table[24] = 114;
        table[25] = 119; table[26] = 125; table[27] = 130;
        table[28] = 136; table[29] = 142; table[30] = 148;
        table[31] = 154; table[32] = 160; table[33] = 166;
        table[34] = 173; table[35] = 179; table[36] = 186;
        table[37] = 193; table[38] = 200; table[39] = 207;
        table[40] = 215; table[41] = 223; table[42] = 231;
        table[43] = 239; table[44] = 247; table[45] = 256;
        table[46] = 265; table[47] = 275; table[48] = 284;
        table[49] = 294; table[50] = 305; table[51] = 316;
        table[52] = 328; table[53] = 340; table[54] = 352;
        table[55] = 366; table[56] = 380; table[57] = 394;
        table[58] = 410; table[59] = 426; table[60] = 443;
        table[61] = 462; table[62] = 481; table[63] = 502;
        table[64] = 525; table[65] = 549; table[66] = 575;
        table[67] = 603; table[68] = 634; table[69] = 667;
        table[70] = 703; table[71] = 743; table[72] = 788;
        table[73] = 837; table[74] = 893; table[75] = 955;
        table[76] = 1027; table[77] = 1109; table[78] = 1204;
        table[79] = 1317; table[80] = 1452; table[81] = 1616;
        table[82] = 1822; table[83] = 2085; table[84] = 2436;
        table[85] = 2926; table[86] = 3661; table[87] = 4885;
        table[88] = 7331; table[89] = 14666;
    }

    // image storage keyed by path string
    private static Hashtable cache = new Hashtable ( );

    // loads an image from the given path, caching it for future use
    public static final Image loadImage(String path) {
        // The lookup matches on the path string's equality, so two different spellings of the same
        // resource become two separate entries, each with its own Image.
        Image img = ( Image ) cache.get ( path );
        if ( img == null ) {
            try {
                // Image.createImage(String) reads a resource packaged with the application. An
                // IOException is swallowed by the empty catch, so nothing is cached and null is
                // returned; a later call for the same path tries the load again.
                img = Image.createImage ( path );
                cache.put ( path, img );
            } catch ( IOException ex ) {
            }
        }
        // Callers must be ready for null here; Cursor, for example, keeps the returned value
        // directly as its image.
        return img;
    }

    // removes an image from the cache
    public static final void evictImage( String path ) {
        // Only the cache's reference is dropped, so objects already holding the Image keep using
        // it. Removing a path that is not cached does nothing.
        cache.remove ( path );
    }

    // returns true if two axis-aligned rectangles overlap
    public static final boolean rectsOverlap(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // Edges are inclusive, and each rectangle covers x to x+w-1. For a at (0,0,10,10) and b at
        // (9,9,5,5): 13>=0 and 9<=9 on both axes, so they overlap. With b at x=10 the check 10<=9
        // fails, so rectangles that only touch do not overlap.
        return bx + bw - 1 >= ax && bx <= ax + aw - 1 &&
               by + bh - 1 >= ay && by <= ay + ah - 1;
    }
}
