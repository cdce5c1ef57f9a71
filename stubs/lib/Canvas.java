// Stand-in for the third-party lib.Canvas of the MIDP wrapper (not served anywhere): the MIDP Canvas that the game's
// canvas extends; setFullScreenMode comes from javax.microedition.lcdui.Canvas itself.
package lib;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
}
