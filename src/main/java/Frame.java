import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image of a sprite, drawn with an alpha (0..255).
 */
public class Frame {
	public Image image;
	private int alpha = 255;
	private Image faded;
	private int fadedAlpha;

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
		// Full alpha draws the image as it is and skips the per-pixel copy.
		if ( alpha >= 255 )
		{
			g.drawImage( image, x, y, anchor );
			return;
		}
		// The faded copy is rebuilt only when the alpha changes, so a steady alpha costs one
		// conversion.
		if ( faded == null || fadedAlpha != alpha )
		{
			int w = image.getWidth();
			int h = image.getHeight();
			int[] pixels = new int[ w * h ];
			image.getRGB( pixels, 0, w, 0, 0, w, h );
			// This scales each pixel's own alpha: at alpha 128 a pixel of 255 becomes 128, and 0
			// stays 0.
			for ( int i = 0; i < pixels.length; i++ )
				pixels[ i ] = ( pixels[ i ] & 0xFFFFFF ) | ( ( ( pixels[ i ] >>> 24 ) * alpha / 255 ) << 24 );
			// an image rather than drawRGB: the emulator's drawRGB writes pixels without blending
			faded = Image.createRGBImage( pixels, w, h, true );
			fadedAlpha = alpha;
		}
		g.drawImage( faded, x, y, anchor );
	}
}
