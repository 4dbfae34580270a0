/*
 * Holds the game's textures, music, sounds, font and label styles as public static fields, and
 * gates audio playback on saved preferences. Loading takes two calls in order: load queues every
 * file on MyGame.assetManager, and init, which may run only after the manager has finished loading
 * them, copies each loaded asset into its field and builds the font and label styles. Until init
 * runs, every field is null. The play helpers read the MUSIC and SOUND booleans from MyGame.prefs
 * on each call, both defaulting to true, so a changed setting takes effect the next time a sound
 * or track is started.
 */
package com.teltevan.game.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.teltevan.game.MyGame;

public class Assets {
    // 图片
    public static Texture menu_title,
            menu_easy,menu_meduim,menu_hard,menu_insane,menu_lock,
            btn_menu,btn_next,btn_play,btn_reload,btn_more,btn_rate,btn_leaderboard,
            guan0,guan1,guan2,guan3,
            number21,top,jindu,pause,bulb,refresh,worm,
            star0,star1,star2,star3,
            musicon,musicoff,soundon,soundoff,
            guan_thumb,guan_rocker,guan_suo,guan_close,guan_back,guan_forward,
            bg,fruit,
            quit_ad_text,quit_ad_dialog_bg,quit_ad_item_bg,quit_ad_item_free,quit_more,quit_more_click,quit_no,quit_no_click,quit_yes,quit_yes_click,
            bg_win,bg_pause,bg_level,bg_over;
    // 音乐
    public static Music music_mbg1, music_mbg;
    // 音效
    public static Sound sound_lose, sound_win, sound_item1, sound_item2, sound_click, sound_choose, sound_disappear, sound_alarm;

    // LabelStyle
    public static BitmapFont font;
    /**
     * ls_white and ls_black share the one font built in init and differ only in color.
     */
    public static Label.LabelStyle ls_white;
    public static Label.LabelStyle ls_black;


    /**
     * Queues but does not read any file: AssetManager.load only records the path and type, and the
     * actual loading happens later during the manager's update or finishLoading calls. Each path
     * here must match, character for character, the one init later passes to get, or that get
     * fails.
     */
    public static void load() {
        MyGame.assetManager.load("pack/menu/menu_title.png", Texture.class);

        MyGame.assetManager.load("pack/menu/menu_easy.png", Texture.class);
        MyGame.assetManager.load("pack/menu/menu_meduim.png", Texture.class);
        MyGame.assetManager.load("pack/menu/menu_hard.png", Texture.class);
        MyGame.assetManager.load("pack/menu/menu_insane.png", Texture.class);
        MyGame.assetManager.load("pack/menu/menu_lock.png", Texture.class);

        MyGame.assetManager.load("pack/menu/btn_menu.png", Texture.class);
        MyGame.assetManager.load("pack/menu/btn_next.png", Texture.class);
        MyGame.assetManager.load("pack/menu/btn_play.png", Texture.class);
        MyGame.assetManager.load("pack/menu/btn_reload.png", Texture.class);
        MyGame.assetManager.load("pack/menu/btn_more.png", Texture.class);
        MyGame.assetManager.load("pack/menu/btn_rate.png", Texture.class);
        MyGame.assetManager.load("pack/menu/btn_leaderboard.png", Texture.class);

        MyGame.assetManager.load("pack/level/guan0.png", Texture.class);
        MyGame.assetManager.load("pack/level/guan1.png", Texture.class);
        MyGame.assetManager.load("pack/level/guan2.png", Texture.class);
        MyGame.assetManager.load("pack/level/guan3.png", Texture.class);

        MyGame.assetManager.load("pack/level/thumb.png", Texture.class);
        MyGame.assetManager.load("pack/level/rocker.png", Texture.class);
        MyGame.assetManager.load("pack/level/suo.png", Texture.class);
        MyGame.assetManager.load("pack/level/close.png", Texture.class);
        MyGame.assetManager.load("pack/level/back.png", Texture.class);
        MyGame.assetManager.load("pack/level/forward.png", Texture.class);

        MyGame.assetManager.load("pack/level/star0.png", Texture.class);
        MyGame.assetManager.load("pack/level/star1.png", Texture.class);
        MyGame.assetManager.load("pack/level/star2.png", Texture.class);
        MyGame.assetManager.load("pack/level/star3.png", Texture.class);

        MyGame.assetManager.load("pack/load/bg_splash.png", Texture.class);
        MyGame.assetManager.load("pack/game/fruit.png", Texture.class);

        MyGame.assetManager.load("pack/game/soundon.png", Texture.class);
        MyGame.assetManager.load("pack/game/soundoff.png", Texture.class);
        MyGame.assetManager.load("pack/game/musicon.png", Texture.class);
        MyGame.assetManager.load("pack/game/musicoff.png", Texture.class);

        MyGame.assetManager.load("pack/game/number21.png", Texture.class);
        MyGame.assetManager.load("pack/game/top.png", Texture.class);
        MyGame.assetManager.load("pack/game/jindu.png", Texture.class);
        MyGame.assetManager.load("pack/game/pause.png", Texture.class);

        MyGame.assetManager.load("pack/game/bulb.png", Texture.class);
        MyGame.assetManager.load("pack/game/refresh.png", Texture.class);
        MyGame.assetManager.load("pack/game/worm.png", Texture.class);

        MyGame.assetManager.load("pack/menu/quit_ad_dialog_bg.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_ad_item_bg.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_ad_item_free.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_ad_text.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_more.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_more_click.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_no.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_no_click.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_yes.png", Texture.class);
        MyGame.assetManager.load("pack/menu/quit_yes_click.png", Texture.class);

        MyGame.assetManager.load("pack/window/bg_win.png", Texture.class);
        MyGame.assetManager.load("pack/window/bg_pause.png", Texture.class);
        MyGame.assetManager.load("pack/window/bg_level.png", Texture.class);
        MyGame.assetManager.load("pack/window/bg_over.png", Texture.class);

        // The two background tracks are queued as Music, which libGDX streams from the file, while
        // the short effects are queued as Sound, which libGDX decodes fully into memory.
        MyGame.assetManager.load("audio/bg1.ogg", Music.class);
        MyGame.assetManager.load("audio/bg.ogg", Music.class);
        MyGame.assetManager.load("audio/click.wav", Sound.class);
        MyGame.assetManager.load("audio/choose.ogg", Sound.class);
        MyGame.assetManager.load("audio/disappear.ogg", Sound.class);
        MyGame.assetManager.load("audio/item1.ogg", Sound.class);
        MyGame.assetManager.load("audio/item2.ogg", Sound.class);
        MyGame.assetManager.load("audio/win.ogg", Sound.class);
        MyGame.assetManager.load("audio/lose.ogg", Sound.class);
        MyGame.assetManager.load("audio/alarm.ogg", Sound.class);
    }

    /**
     * Reads back each asset queued by load; AssetManager.get throws if a path was never queued or
     * is not yet loaded, so this must follow a completed load, for example after update returns
     * true or after finishLoading returns. Calling it again reassigns the same loaded textures and
     * sounds but builds a new font and new label styles.
     */
    public static void init() {
        // get is generic, so the returned object takes the type of the field it is assigned to; a
        // path queued with a different type would fail at this assignment.
        menu_title = MyGame.assetManager.get("pack/menu/menu_title.png");

        menu_easy = MyGame.assetManager.get("pack/menu/menu_easy.png");
        menu_meduim = MyGame.assetManager.get("pack/menu/menu_meduim.png");
        menu_hard = MyGame.assetManager.get("pack/menu/menu_hard.png");
        menu_insane = MyGame.assetManager.get("pack/menu/menu_insane.png");
        menu_lock = MyGame.assetManager.get("pack/menu/menu_lock.png");

        btn_menu = MyGame.assetManager.get("pack/menu/btn_menu.png");
        btn_next = MyGame.assetManager.get("pack/menu/btn_next.png");
        btn_play = MyGame.assetManager.get("pack/menu/btn_play.png");
        btn_reload = MyGame.assetManager.get("pack/menu/btn_reload.png");
        btn_more = MyGame.assetManager.get("pack/menu/btn_more.png");
        btn_rate = MyGame.assetManager.get("pack/menu/btn_rate.png");
        btn_leaderboard = MyGame.assetManager.get("pack/menu/btn_leaderboard.png");

        guan0 = MyGame.assetManager.get("pack/level/guan0.png");
        guan1 = MyGame.assetManager.get("pack/level/guan1.png");
        guan2 = MyGame.assetManager.get("pack/level/guan2.png");
        guan3 = MyGame.assetManager.get("pack/level/guan3.png");

        guan_thumb = MyGame.assetManager.get("pack/level/thumb.png");
        guan_rocker = MyGame.assetManager.get("pack/level/rocker.png");
        guan_suo = MyGame.assetManager.get("pack/level/suo.png");
        guan_close = MyGame.assetManager.get("pack/level/close.png");
        guan_back = MyGame.assetManager.get("pack/level/back.png");
        guan_forward = MyGame.assetManager.get("pack/level/forward.png");

        star0 = MyGame.assetManager.get("pack/level/star0.png");
        star1 = MyGame.assetManager.get("pack/level/star1.png");
        star2 = MyGame.assetManager.get("pack/level/star2.png");
        star3 = MyGame.assetManager.get("pack/level/star3.png");

        // The splash background from pack/load is what the field bg holds.
        bg = MyGame.assetManager.get("pack/load/bg_splash.png");
        fruit = MyGame.assetManager.get("pack/game/fruit.png");

        soundon = MyGame.assetManager.get("pack/game/soundon.png");
        soundoff = MyGame.assetManager.get("pack/game/soundoff.png");
        musicon = MyGame.assetManager.get("pack/game/musicon.png");
        musicoff = MyGame.assetManager.get("pack/game/musicoff.png");

        number21 = MyGame.assetManager.get("pack/game/number21.png");
        top = MyGame.assetManager.get("pack/game/top.png");
        jindu = MyGame.assetManager.get("pack/game/jindu.png");
        pause = MyGame.assetManager.get("pack/game/pause.png");

        bulb = MyGame.assetManager.get("pack/game/bulb.png");
        refresh = MyGame.assetManager.get("pack/game/refresh.png");
        worm = MyGame.assetManager.get("pack/game/worm.png");

        quit_ad_text = MyGame.assetManager.get("pack/menu/quit_ad_text.png");
        quit_ad_dialog_bg = MyGame.assetManager.get("pack/menu/quit_ad_dialog_bg.png");
        quit_ad_item_bg = MyGame.assetManager.get("pack/menu/quit_ad_item_bg.png");
        quit_ad_item_free = MyGame.assetManager.get("pack/menu/quit_ad_item_free.png");
        quit_more = MyGame.assetManager.get("pack/menu/quit_more.png");
        quit_more_click = MyGame.assetManager.get("pack/menu/quit_more_click.png");
        quit_no = MyGame.assetManager.get("pack/menu/quit_no.png");
        quit_no_click = MyGame.assetManager.get("pack/menu/quit_no_click.png");
        quit_yes = MyGame.assetManager.get("pack/menu/quit_yes.png");
        quit_yes_click = MyGame.assetManager.get("pack/menu/quit_yes_click.png");

        bg_pause = MyGame.assetManager.get("pack/window/bg_pause.png");
        bg_win = MyGame.assetManager.get("pack/window/bg_win.png");
        bg_level = MyGame.assetManager.get("pack/window/bg_level.png");
        bg_over = MyGame.assetManager.get("pack/window/bg_over.png");

        music_mbg1 = MyGame.assetManager.get("audio/bg1.ogg");
        music_mbg = MyGame.assetManager.get("audio/bg.ogg");
        sound_click = MyGame.assetManager.get("audio/click.wav");
        sound_choose = MyGame.assetManager.get("audio/choose.ogg");
        sound_disappear = MyGame.assetManager.get("audio/disappear.ogg");
        sound_item1 = MyGame.assetManager.get("audio/item1.ogg");
        sound_item2 = MyGame.assetManager.get("audio/item2.ogg");
        sound_win = MyGame.assetManager.get("audio/win.ogg");
        sound_lose = MyGame.assetManager.get("audio/lose.ogg");
        sound_alarm = MyGame.assetManager.get("audio/alarm.ogg");

        // The font is read straight from the internal file rather than through the asset manager,
        // so load does not queue it; false keeps glyphs unflipped for libGDX's y-up coordinates.
        font = new BitmapFont(Gdx.files.internal("font/font.fnt"), false);
        ls_white = new Label.LabelStyle(font, Color.WHITE);
        ls_black= new Label.LabelStyle(font, Color.BLACK);
    }

    /**
     * Builds a path from a bare name for textures picked at run time: "fruit" gives
     * pack/game/fruit.png. Only names whose file load queued under pack/game resolve, such as
     * fruit, bulb or worm; any other name makes get throw, as does a call before loading finishes.
     */
    public static Texture getDynamicAsset(String assetName) {
        String assetPath = "pack/game/" + assetName + ".png";
        return MyGame.assetManager.get(assetPath);
    }

    /**
     * Plays one instance of sound and returns the id from Sound.play, which callers can pass to
     * the per-instance Sound methods. When the SOUND preference is false nothing plays and 0 is
     * returned; sound is only dereferenced when the setting is on, so a null sound passes silently
     * while sounds are off.
     */
    public static long playSound(Sound sound){
        if(MyGame.prefs.getBoolean(Consts.SOUND, true)){
            return sound.play();
        }
        return 0;
    }
    /**
     * Sound.pause without an id pauses every playing instance of this sound, not just one play; a
     * null argument is ignored, so this can run before init.
     */
    public static void stopSound(Sound sound){
        if(sound != null){
            sound.pause();
        }
    }
    /**
     * With MUSIC on, the default when unset, starts or resumes the track looping at full volume;
     * with it off, pauses the track instead, so calling this after the setting is switched off
     * silences music already playing while keeping its position.
     */
    public static void playMusic(Music music){
        if(MyGame.prefs.getBoolean(Consts.MUSIC, true)){
            music.setLooping(true);
            music.setVolume(1f);
            music.play();
        }else{
            pauseMusic(music);
        }
    }
    /**
     * Pause keeps the playback position, so a later playMusic resumes where it stopped; null is
     * ignored.
     */
    public static void pauseMusic(Music music){
        if(music != null){
            music.pause();
        }
    }
    /**
     * Unlike pauseMusic, stop rewinds, so the next play starts the track from its beginning; null
     * is ignored.
     */
    public  static void stopMusic(Music music){
        if(music != null){
            music.stop();
        }
    }
}
