import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image of a sprite, drawn with an alpha (0..255).
 */
public class Frame {
	public Image image;
	private int alpha = 255;
	private int[] pixels;

	public Frame( Image image )
	{
		this.image = image;
	}

	public void setAlpha( int alpha )
	{
		this.alpha = alpha;
	}

	public void draw( Graphics g, int x, int y, int anchor )
	{
		if ( alpha >= 255 )
		{
			g.drawImage( image, x, y, anchor );
			return;
		}

		int w = image.getWidth();
		int h = image.getHeight();

		if ( ( anchor & Graphics.HCENTER ) != 0 )
			x -= w >> 1;
		else if ( ( anchor & Graphics.RIGHT ) != 0 )
			x -= w;
		if ( ( anchor & Graphics.VCENTER ) != 0 )
			y -= h >> 1;
		else if ( ( anchor & Graphics.BOTTOM ) != 0 )
			y -= h;

		if ( pixels == null )
		{
			pixels = new int[ w * h ];
			image.getRGB( pixels, 0, w, 0, 0, w, h );
		}

		int[] faded = new int[ pixels.length ];
		for ( int i = 0; i < faded.length; i++ )
			faded[ i ] = ( pixels[ i ] & 0xFFFFFF ) | ( ( ( pixels[ i ] >>> 24 ) * alpha / 255 ) << 24 );
		g.drawRGB( faded, 0, w, x, y, w, h, true );
	}
}
