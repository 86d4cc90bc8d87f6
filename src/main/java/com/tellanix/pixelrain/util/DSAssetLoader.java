/*
 * Queues the game's textures, particle effects, sounds, music and a UI skin into one AssetManager
 * on construction, then hands them out along with lazily generated FreeType fonts and particle
 * pools. load only queues files, so the manager must finish loading before getSkin, the pool
 * getters or the nested MusicManager call get, since AssetManager.get throws for an asset that is
 * not loaded. Fonts made outside the manager are kept in fields so dispose can release them
 * together with the manager. MusicManager reaches the same manager through MainGame.getAssets()
 * and checks GameConfig.isSound() before playing.
 */
package com.tellanix.pixelrain.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;
import com.tellanix.pixelrain.GameConfig;
import com.tellanix.pixelrain.MainGame;

public class DSAssetLoader {

    AssetManager assets;
    private BitmapFont font;
    private BitmapFont smallFont;
    private BitmapFont countFont;
    private Skin achievementSkin;

    private ParticleEffectPool particleTailPool;
    private ParticleEffectPool particleExplosionPool;
    private ParticleEffectPool particleStarPool;

    /**
     * Built on first call from the loaded template effect, with room for 3 effects at first and at
     * most 30 kept free; later calls return the same pool.
     */
    public ParticleEffectPool getParticleTailPool(){
        if(particleTailPool == null){
            ParticleEffect particleEffect = assets.get("effect/tail.p", ParticleEffect.class);
            particleTailPool = new ParticleEffectPool(particleEffect, 3, 30);
        }
        return particleTailPool;
    }
    public ParticleEffectPool getParticleExplosionPool(){
        if(particleExplosionPool == null){
            ParticleEffect particleEffect = assets.get("effect/explosion.p", ParticleEffect.class);
            particleExplosionPool = new ParticleEffectPool(particleEffect, 3, 20);
        }
        return particleExplosionPool;
    }
    public ParticleEffectPool getParticleStarPool(){
        if(particleStarPool == null){
            ParticleEffect particleEffect = assets.get("effect/star.p", ParticleEffect.class);
            particleStarPool = new ParticleEffectPool(particleEffect, 3, 10);
        }
        return particleStarPool;
    }


    public AssetManager getAssets() {
        return assets;
    }

    /**
     * Not cached: each call looks the skin up in the manager again.
     */
    public Skin getSkin(){
        return assets.get("skin/main.json", Skin.class);
    }


    public BitmapFont getSmallFont() {
        if(smallFont == null){
            // Color is set only when the font is created, so a color a caller sets later stays in
            // effect, unlike getFont.
            smallFont =  createFont(20);
            smallFont.setColor(Color.LIGHT_GRAY);
        }
        return smallFont;
    }

    public BitmapFont getFont() {
        if(font == null){
            font = createFont(60);
        }
        // Reset to white on every call so a color set by an earlier user does not carry over to
        // the next.
        font.setColor(Color.WHITE);
        return font;
    }

    public BitmapFont getCountFont() {
        if(countFont == null){
            countFont = createFont(150);
        }
        return countFont;
    }

    /**
     * Only queues loading; the manager still has to be driven, for example with finishLoading or
     * update, before any get-based accessor works.
     */
    public DSAssetLoader() {
        load();
    }

    public void load(){
        // A new manager is made here, so each call to load queues every asset again from scratch.
        assets = new AssetManager();
        TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();

        // Mipmaps with a trilinear minifying filter keep backgrounds smooth when drawn smaller,
        // while Nearest magnification keeps pixels hard-edged when drawn larger.
        textureParameter.genMipMaps = true;
        textureParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        textureParameter.magFilter = Texture.TextureFilter.Nearest;

        assets.load("images/background0.png", Texture.class, textureParameter);
        assets.load("images/background1.png", Texture.class, textureParameter);
        assets.load("images/background2.png", Texture.class, textureParameter);
        assets.load("images/background3.png", Texture.class, textureParameter);

        assets.load("images/line.png", Texture.class, textureParameter);

        assets.load("effect/tail.p", ParticleEffect.class);
        assets.load("effect/explosion.p", ParticleEffect.class);
        assets.load("effect/star.p", ParticleEffect.class);

        assets.load("music/item.mp3", Sound.class);
        assets.load("music/lose.mp3", Sound.class);
        assets.load("music/music.mp3", Music.class);
        assets.load("music/shield_lose.mp3", Sound.class);

        // These fonts are made now, before the skin loads, because SkinLoader adds the map's
        // entries to the skin before main.json is read, so the JSON can refer to them by these
        // names; big-font is 70 px (50 * 1.4).
        ObjectMap<String, Object> fontsMap = new ObjectMap<String, Object>();
        int defaultFontSize = 50;
        fontsMap.put("default-font", createFont(defaultFontSize));
        fontsMap.put("main-font" , createFont(defaultFontSize));
        fontsMap.put("big-font", createFont((int)(defaultFontSize * 1.4f)));

        SkinLoader.SkinParameter parameter = new SkinLoader.SkinParameter("skin/main.atlas",fontsMap);

        assets.load( "skin/main.json" , Skin.class , parameter );

    }

    /**
     * Generates a font at the given pixel size from the bundled TTF; the caller owns the returned
     * font and must dispose it.
     */
    private BitmapFont createFont(int fontSize){
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/AldotheApache.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.genMipMaps = true;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
        fontParameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        fontParameter.spaceX = 6;
        fontParameter.spaceY = 6;
        fontParameter.size = fontSize;
        BitmapFont font = generator.generateFont(fontParameter);
        // The generator is released at once because only the generated BitmapFont is needed
        // afterwards.
        generator.dispose();
        return font;
    }

    /**
     * Fonts are set to null so the lazy getters would regenerate them instead of returning a
     * disposed font; disposing the manager also releases everything it loaded, including the skin.
     */
    public void dispose() {
        if(font != null){
            font.dispose();
            font = null;
        }
        if(smallFont != null){
            smallFont.dispose();
            smallFont = null;
        }
        if(countFont != null){
            countFont.dispose();
            countFont = null;
        }
        if(assets != null){
            assets.dispose();
        }
    }


    public static class MusicManager {

        /**
         * Plays at half volume only while sound is enabled; the path must already be loaded in the
         * shared manager.
         */
        private static void playSound(String soundPath) {
            if (GameConfig.isSound()) {
                MainGame.getAssets().getAssets().get(soundPath, Sound.class).play(0.5f);
            }
        }

        public static void playItem() {
            playSound("music/item.mp3");
        }

        public static void playLose() {
            playSound("music/lose.mp3");
        }

        public static void playShieldLose() {
            playSound("music/shield_lose.mp3");
        }

        public static void playMusic() {

            // Looked up before the sound check, so the track must be loaded even when sound is
            // off; the isPlaying check keeps repeated calls from restarting it.
            Music music = MainGame.getAssets().getAssets().get("music/music.mp3", Music.class);
            if (GameConfig.isSound()) {
                if (!music.isPlaying()) {
                    music.setLooping(true);
                    music.setVolume(0.4f);
                    music.play();
                }
            }
        }

        public static void stopMusic() {
            Music music = MainGame.getAssets().getAssets().get("music/music.mp3", Music.class);
            if (music.isPlaying()) {
                // Paused rather than stopped, so the next playMusic resumes from the same
                // position.
                music.pause();
            }
        }
    }

}
