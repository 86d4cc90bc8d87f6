/*
 * Base spawner that drops pixel groups above the screen as the world's scroll position advances,
 * on 32-unit cells with 33 columns and the top row at 60. init adds a marker line and level label
 * and records the start position. generate, called every frame, waits until the position is more
 * than 10 past that start. After that, whenever it has moved at least two steps since the last
 * check, it may place a group through the createPixels hook and a bonus pixel. The column is
 * picked by retrying random positions against the bounds of recent groups so they do not overlap.
 */
package com.tellanix.pixelrain.GameWorld.generators;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.GameWorld.GWorld;
import com.tellanix.pixelrain.GameWorld.PixelPool;
import com.tellanix.pixelrain.MainGame;
import com.tellanix.pixelrain.actors.Pixel;
import com.tellanix.pixelrain.util.DSHelperUtil;

import java.util.LinkedList;

public class PixelGenerator {
    private static final String TAG = "PixelGenerator";

    int count = 1080 / 32;
    int countY = 1920 / 32;
    String imageName = "line";

    final protected PixelPool pool;

    /**
     * Bounds of recent groups in column units, with Y set to current at the time, capped at
     * lastPositionCount entries.
     */
    LinkedList<Actor> last = new LinkedList<Actor>();

    private LinkedList<Integer> lastBonus = new LinkedList<Integer>();

    protected int current;
    protected float offset;
    int counter;
    int counterBonus;
    Image line;
    Label level;

    protected int lastPositionCount = 3;
    protected int groupWidth = 1;
    protected int groupHeight = 1;
    protected int bonusDistance[] = new int[]{1, 1, 1};

    protected int posStart = 1;
    protected int posEnd = -1;

    /**
     * Reset to 1 by init and decremented per cash spawn, so at most one cash pixel appears per
     * init.
     */
    private short cashCount = 0;
    private int start;

    public PixelGenerator(PixelPool pool) {
        this.pool = pool;
    }

    public void init() {
        if (line == null) {
            // The image is built once and reused on later init calls, while the label is rebuilt
            // each time.
            line = new Image(MainGame.getAssets().getAssets().get("images/line.png", Texture.class));
        }
        level = new Label(Integer.toString(GWorld.getInstance().getPixelPool().getLevel() + 1), MainGame.getAssets().getSkin(), "level");
        DSHelperUtil.calculateFontScaleByHeight(level.getStyle().font, 128f);

        cashCount = 1;
        calculateCurrent();
        // Saving the start position makes generate skip spawning for the first 10 position steps.
        start = current;
        // The line sits two rows above the label here, but generate then moves the label to the
        // line's Y.
        line.setPosition(0, (countY + 5) * 32 - offset);
        level.setPosition((1080f - level.getWidth()) / 2, (countY + 3) * 32 - offset);
        GWorld.getInstance().addActor(line);
        GWorld.getInstance().addActor(level);
    }

    protected void calculateCurrent() {
        current = GWorld.getInstance().getCurrentPosition();
        // offset is the scroll remainder within a 32-unit cell; rows are shifted down by it so new
        // pixels line up with ones already moving.
        offset = GWorld.getInstance().getPositionY() % 32f;
    }

    public void generate(float delta) {
        calculateCurrent();
        if (current > start + 10 && current > counter + 1) {
            // random(2) returns 0, 1 or 2, so a group spawns with a 2 in 3 chance.
            if (MathUtils.random(2) < 2) {
                createPixels(getNextPosition());
            }
            createBonusPixels();
            // counter is updated even when no group was spawned.
            counter = current;
        }
        if (line != null && line.hasParent()) {
            // Both the line and the label move by game speed times delta and are removed once
            // below 0.
            line.setY(line.getY() - delta * GWorld.getInstance().getGameSpeed());
            level.setY(line.getY());
            if (line.getY() < 0) {
                line.remove();
                level.remove();
            }
        }
    }

    private void createBonusPixels() {
        // A bonus has a 1 in 11 chance, or is forced when the position is more than 25 past the
        // last bonus.
        boolean gen = MathUtils.random(10) == 0 || current > counterBonus + 25;
        if (gen) {
            Pixel pixel = pool.getPixel();
            Pixel.TYPE type = Pixel.TYPE.POINT;
            if (cashCount > 0 && MathUtils.random(10) == 0) {
                type = Pixel.TYPE.CASH;
                cashCount--;
            }
            pixel.init(GameConfig.getCurrentSettings().playerColor, type);
            // The bonus uses a 2x2 footprint over columns 1 to 32 and is checked against last. Its
            // position goes to lastBonus instead of last, so later groups do not avoid it.
            pixel.setPixelPosition(getNextPosition(1, -1, 2, 2, true), countY, offset);
            counterBonus = current;
        }
    }

    private int getNextPosition(int start, int end, int groupW, int groupH, boolean lastBonus) {
        int pos = 0;
        int counter = 0;
        boolean run = true;
        //new pixel bounds
        Actor actor = new Actor();
        // Width and height are in columns and rows. Y is current, so only recent groups near this
        // position tend to overlap.
        actor.setSize(groupW, groupH);
        actor.setY(current);
        while (run) {
            run = false;
            counter++;
            // The bounds are inclusive. With the defaults 1 and -1 this gives columns 1 to 32.
            pos = MathUtils.random(start, count + end);

            actor.setX(pos);
            //check for collision with last added pixels
            for (Actor lastPixel : last) {
                if (DSHelperUtil.actorOverlap(lastPixel, actor)) {
                    run = true;
                    break;
                }
            }

            // The counter is incremented before this check, so after at most 51 draws the last
            // position is accepted even if it overlaps.
            if (counter > 50) {
                run = false;
                Gdx.app.log(TAG, "Max tries reached");
            }

        }
        if (lastBonus) {
            addBonusPosition(pos);
        } else {
            addPosition(actor);
        }
        return pos;
    }

    private int getNextPosition() {
        return getNextPosition(posStart, posEnd, groupWidth, groupHeight, false);
    }

    protected void createPixels(int pos) {

    }

    public void addPosition(Actor pos) {
        last.add(pos);
        // pop removes the head, which is the oldest entry, so only the newest three (by default)
        // are kept.
        if (last.size() > lastPositionCount) {
            last.pop();
        }
    }

    public void addBonusPosition(int pos) {
        lastBonus.add(pos);
        if (lastBonus.size() > 3) {
            lastBonus.pop();
        }
    }
}
