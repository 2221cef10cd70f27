import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of frames loaded from the resources, a copy of one with its own position and frame, or a
 * drawn effect (a filled circle) with no sheet.
 */
public class Sprite {
	public Frame[] frames;
	private byte[][] data;

	public int x;
	public int y;
	private int anchor = Graphics.TOP | Graphics.LEFT;
	private int circleRadius;

	public boolean visible = true;
	public boolean removeWhenDone;
	public boolean done;
	// pixels a frame
	public int velocityX;
	// counts toward zero from either side; reaching zero ends the sprite
	public int lifetime;

	public int frameCounter;
	public int currentFrame;
	// ticks left for a frame set with a mode above zero; zero holds the frame until removed
	private int showings;

	// a sheet: name.png holds the frames side by side, name.dat their count and each frame's data
	public Sprite( String name ) throws Exception
	{
		byte[] png = ResourceLoader.readResource( name + ".png" );
		Image sheet = Image.createImage( png, 0, png.length );
		DataInputStream dis = ResourceLoader.openStream( name + ".dat" );

		// The count is one signed byte, read before any frame data.
		frames = new Frame[ dis.readByte() ];
		data = new byte[ frames.length ][];
		// Frames are equal slices of the sheet's width; any remainder from the division is left
		// unused.
		int w = sheet.getWidth() / frames.length;

		for ( int i = 0; i < frames.length; i++ )
		{
			frames[ i ] = new Frame( Image.createImage( sheet, i * w, 0, w, sheet.getHeight(), 0 ) );
			int n = dis.readByte();
			// A data length of 0 or less leaves that frame's data null.
			if ( n > 0 )
			{
				data[ i ] = new byte[ n ];
				dis.readFully( data[ i ] );
			}
		}
	}

	public Sprite( Sprite template )
	{
		// A copy shares the sheet's Frame objects and data arrays; its position and frame are its
		// own.
		frames = template.frames;
		data = template.data;
	}

	// an effect at (x, y) living some frames, drifting left (drift 0), right (1) or not (2)
	public Sprite( int x, int y, int lifetime, int drift, int radius )
	{
		this.x = x;
		this.y = y;
		this.lifetime = lifetime;
		// drift 0 gives -1 and drift 1 gives +1; 2 or more gives 0 pixels a tick.
		velocityX = ( drift < 2 ) ? drift * 2 - 1 : 0;
		circleRadius = radius;
	}

	public int width()
	{
		// Sizes are those of the current frame and need a sprite with a sheet.
		return frames[ frameCounter ].image.getWidth();
	}

	public int height()
	{
		return frames[ frameCounter ].image.getHeight();
	}

	public int frameCount()
	{
		return frames.length;
	}

	public byte[] frameData( int i )
	{
		return data[ i ];
	}

	public int activeFrame()
	{
		return frameCounter;
	}

	public void setFrameIndex( int i )
	{
		frameCounter = currentFrame = i;
	}

	// mode: how many ticks the frame shows before the sprite is done; 0 holds it
	public void setFrame( int frame, int mode )
	{
		setFrameIndex( frame );
		showings = mode;
	}

	public void setPosition( int x, int y, int anchor )
	{
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}

	public void drawAt( Graphics g, int x, int y, int anchor )
	{
		Frame f = frames[ activeFrame() ];
		// Frames are shared by every copy of a sheet, so the alpha is reset in case another copy
		// left a fade.
		f.setAlpha( 255 );
		f.draw( g, x, y, anchor );
	}

	public void render( Graphics g, int x, int y )
	{
		drawAt( g, x, y, Graphics.TOP | Graphics.LEFT );
	}

	public void update()
	{
		x += velocityX;
		if ( lifetime != 0 )
		{
			// Positive lifetimes count down and negative ones count up: -3 is done after three
			// updates.
			lifetime += ( lifetime > 0 ) ? -1 : 1;
			done = ( lifetime == 0 );
		}
		// showings counts only when set above zero, and the tick it reaches zero marks the sprite
		// done.
		if ( showings > 0 && --showings == 0 )
			done = true;
	}

	public void draw( Graphics g )
	{
		if ( !visible )
			return;
		if ( frames != null )
			drawAt( g, x, y, anchor );
		else
		{
			g.setColor( 0xE0E0E0 );
			// A sheetless effect is a light grey disc of the given radius centred on (x, y).
			g.fillArc( x - circleRadius, y - circleRadius, circleRadius * 2, circleRadius * 2, 0, 360 );
		}
	}
}
