/*
 * Tracks every pixel on screen and recycles pixels through a libGDX Pool. Each update switches the
 * active generator when GWorld's scroll position enters a new level, lets that generator spawn
 * pixels through getPixel, and returns pixels that are inactive and done exploding. GWorld reads
 * the live list for collisions and calls delayedExplode and freeAll at game over. Once per level
 * this class also raises the game speed and score multiplier.
 */
package com.tellanix.pixelrain.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.generators.LineGenerator;
import com.tellanix.pixelrain.GameWorld.generators.LineHorizontalGenerator;
import com.tellanix.pixelrain.GameWorld.generators.PixelGenerator;
import com.tellanix.pixelrain.GameWorld.generators.QuadGenerator;
import com.tellanix.pixelrain.GameWorld.generators.SingleGenerator;
import com.tellanix.pixelrain.GameWorld.generators.StarGenerator;
import com.tellanix.pixelrain.actors.Pixel;

public class PixelPool {
	
	private static final String TAG = PixelPool.class.getSimpleName();
	
	/**
	 * Every live pixel, active or still exploding; only getPixel adds to it, and only the update
	 * sweep and freeAll remove.
	 */
	private final Array<Pixel> pixels; 

	private final Pool<Pixel> pixPool; 
	private final Array<PixelGenerator> generators = new Array<PixelGenerator>();
	private PixelGenerator currentGenerator = null;
	private int level = 0;
	
	
	public PixelPool() {

	    pixels = new Array<Pixel>();

	    pixPool = new Pool<Pixel>() {

	        @Override
	        protected Pixel newObject() {
	            return new Pixel();
	        }

	    };
	    // Order matters: index 0 serves only until the first level change, and the last entry is
	    // the fallback when a random pick repeats.
	    generators.add(new SingleGenerator(this));
	    generators.add(new QuadGenerator(this));
	    generators.add(new LineGenerator(this));
	    generators.add(new LineHorizontalGenerator(this));
	    generators.add(new StarGenerator(this));
	    currentGenerator = generators.get(0);
	}

	
	public void update(float delta) {
		checkLevel();
		currentGenerator.generate(delta);

		// Walks backwards so removeIndex does not shift entries not yet visited.
		int x  = pixels.size;
		while(--x>=0){
			Pixel pixel = pixels.get(x);
			if(!pixel.isActive() && !pixel.isInExplosion()){
			    pixels.removeIndex(x);
			    pixPool.free(pixel);
			}
		}

	}

	boolean speedUp = false;

	/**
	 * The level is the position divided by GameConfig.levelSize. Level 0 matches the field's start
	 * value, so the first generator stays until the first boundary.
	 */
	private void checkLevel() {
	    int level = GWorld.getInstance().getCurrentPosition() / GameConfig.levelSize;
		if(level!=this.level){
		   // MathUtils.random with ints is inclusive, so with five generators the pick is index 1
		   // to 3 and the generator at index 0 never returns.
		   PixelGenerator tempGenerator = generators.get( MathUtils.random(1, generators.size - 2));

		   //not generate same one twice in a row
            if(tempGenerator == currentGenerator){
                currentGenerator = generators.get(generators.size-1);       //star generator
            }else{
                currentGenerator = tempGenerator;
            }

			this.level = level;
            currentGenerator.init();

            speedUp=true;                   //flag for speed increase once freeSpace is reached
		}

		// The speed-up comes 36 steps into each level. The speedUp flag makes the speed and
		// multiplier rise only once, even if the position stays at 36 over several frames.
		int freeSpace = 36;
		if(speedUp && GWorld.getInstance().getCurrentPosition() % GameConfig.levelSize == freeSpace){
            Gdx.app.log(TAG, "Next level, speed up");
            GWorld.getInstance().incrementScoreMulti();
            GWorld.getInstance().incrementGameSpeed();
            speedUp = false;
		}


	}
	
	public Array<Pixel> getPixels() {
		return pixels;
	}

	/**
	 * Returns every tracked pixel to the pool, whatever its state.
	 */
	public void freeAll() {
		int x = pixels.size;
		while(--x>=0){
			Pixel pixel = pixels.get(x);
		    pixels.removeIndex(x);
			pixPool.free(pixel);
		}
	}
	
	
	public void delayedExplode() {
		float y = GWorld.getInstance().getPlayer().getY();
		
		for (final Pixel pixel : pixels) {
			if(pixel.getType() != Pixel.TYPE.BACKGROUND){
				// The delay grows with vertical distance from the player at 2 s per 1920 units,
				// e.g. a pixel 960 units away explodes after 1 s.
				pixel.addAction(Actions.sequence(Actions.delay(Math.abs(pixel.getY()-y)*2/1920), new RunnableAction(){
	
					@Override
					public void run() {
						pixel.explode();
					}
					
				}));

			}
			
		}
	}
	
	/**
	 * Registers the pooled pixel in the live list, so pixels that generators obtain here are seen
	 * by collisions and recycling.
	 */
	public Pixel getPixel(){
	    Pixel pix = pixPool.obtain();
	    pixels.add(pix);
	    return pix;
	}
	
	public int getLevel(){
		return this.level;
	}


}
