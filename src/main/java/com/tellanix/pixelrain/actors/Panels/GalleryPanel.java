/*
 * Shows one 1080 by 1920 page whose background texture, named by getPanelName, is set each time
 * reloadTable runs. When the bonus manager reports the id unavailable at construction, a lock icon
 * and an optional progress actor are layered on top. Availability is not checked again afterwards.
 */
package com.tellanix.pixelrain.actors.Panels;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.tellanix.pixelrain.MainGame;

public abstract class GalleryPanel extends Group implements IPanel {

    int id;

    Image img;

    Image lock;


    public GalleryPanel(int id) {
        this.id = id;

        img = new Image();
        addActor(img);

        setSize(1080, 1920);

        if (! MainGame.getInstance().getBonusMgmt().isAvailable(id) ) {
            lock = new Image(MainGame.getAssets().getSkin().getDrawable("lock"));
            lock.setSize(270, 270);
            // Centres the 270 square: x = (1080-270)/2 = 405 and y = (1920-270)/2 = 825.
            lock.setPosition(
                    (1080 - lock.getWidth()) / 2,
                    (1920 - lock.getHeight()) / 2);
            addActor(lock);

            Actor progress = MainGame.getInstance().getBonusMgmt().getProgress(id);
            if (progress != null) {
                // A full-width band 100 high sits 150 below the lock's bottom, so y = 825 - 150 =
                // 675.
                progress.setBounds(0, lock.getY() - 150, getWidth(), 100);
                addActor(progress);
            }
        }
    }

    public boolean isLocked() {
        return lock != null && lock.isVisible();
    }

    public Image getImage() {
        return img;
    }


    @Override
    public void reloadTable() {

        // AssetManager.get needs this texture already loaded, and a new drawable wraps it on every
        // reload.
        img.setDrawable(new TextureRegionDrawable(
                new TextureRegion(MainGame.getAssets().getAssets().get(getPanelName(), Texture.class))));
        img.setBounds(0, 0, 1080, 1920);

    }

    @Override
    public void clear() {
    }

    @Override
    public void releasePanel() {
    }
}
