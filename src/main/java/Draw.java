import javax.microedition.lcdui.Graphics;

/**
 * Filled shapes in the current colour.
 */
public class Draw {
	// the four-cornered band from the top edge down to the bottom edge
	public static void triangle( Graphics g, int topLeft, int topRight, int topY, int bottomLeft,
		int bottomRight, int bottomY )
	{
		// The two triangles share the diagonal from top-left to bottom-right and together fill the
		// band.
		g.fillTriangle( topLeft, topY, topRight, topY, bottomRight, bottomY );
		g.fillTriangle( topLeft, topY, bottomRight, bottomY, bottomLeft, bottomY );
	}
}
