/*
 * Builds a settings panel with paired on/off toggles for background music and sound, plus a close
 * button, all placed in design coordinates multiplied by the global scale factors. initSettingView
 * must run before addSubView or removeView, because those two methods use the engine and buttons
 * it creates. Each click sends a code from 1 to 5 to the engine through eventProcess. A toggle
 * click sets the clicked button to state 2 and its partner to 0, so after setup and after each
 * click exactly one button of each pair is at state 2.
 */
package views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.JumpoverLotus;

import zalvaLio.MyImage;
import zalvaLio.iButton;
import zalvaLio.iView;

public class SettingView  extends iView{
    /**
     * Assigned only in initSettingView and null until then; click handlers and addSubView read
     * flags, events and the display from it.
     */
    GameEngine m_pEngine;

    iButton m_btnClose;

    /**
     * Sizes and positions are design units. They are scaled only when passed to selectFrame, while
     * setImage receives the unscaled sizes.
     */
    final int BTN_WIDTH = 44;
    final int BTN_HEIGHT = 24;
    /**
     * Column X0 holds the two "on" buttons and X1 the two "off" buttons; row Y0 holds the music
     * pair and Y1 the sound pair.
     */
    final int BTN_POSX0 = 247;
    final int BTN_POSX1 = 346;

    final int BTN_POSY0 = 109;
    final int BTN_POSY1 = 168;

    final int BTN_CLOSE_X = 363;
    final int BTN_CLOSE_Y = 277;
    final int BTN_CLOSE_WIDTH = 107;
    final int BTN_CLOSE_HEIGHT = 30;

    iButton m_bgmOn, m_bgmOff;  //yes no buton
    iButton m_soundOn, m_soundOff;

    MyImage m_animationMng = new MyImage();

    Activity m_activity;

    public SettingView(Context context) {
        super(context);

        // The cast throws ClassCastException unless the context passed in is an Activity.
        m_activity = (Activity)context;
    }

    public void initSettingView(GameEngine pEngine) {
        m_pEngine = pEngine;
        super.initWithImage("option_back", 0);
        //init bgm button view
        m_bgmOn = new iButton(m_activity);
        m_bgmOn.setImage("btn_on2", 0, BTN_WIDTH, BTN_HEIGHT);
        m_bgmOn.setImage("btn_on1", 1, BTN_WIDTH, BTN_HEIGHT);
        m_bgmOn.setImage("btn_on1", 2, BTN_WIDTH, BTN_HEIGHT);
        // The frame is the design rectangle times the scale, so with m_fScaleX 2.0 the left edge
        // 247 becomes 494 and the width 44 becomes 88.
        m_bgmOn.selectFrame(BTN_POSX0 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY0 * JumpoverLotus.g_ins.m_fScaleY,
                BTN_WIDTH  * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
        // Starts at state 0 and switches to 2 only when the engine flag is exactly 1; the Off
        // button does the reverse, so the pair always starts opposite.
        m_bgmOn.setEnable(0);
        if(m_pEngine.m_bBGMOn == 1) {
            m_bgmOn.setEnable(2);
        }
        //set delegate
        m_bgmOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 turns music on in the engine, then the pair's states are swapped locally
                // to match.
                m_pEngine.eventProcess(1);
                m_bgmOn.setEnable(2);
                m_bgmOff.setEnable(0);
            }
        });

        m_bgmOff = new iButton(m_activity);
        m_bgmOff.setImage("btn_off2", 0, BTN_WIDTH, BTN_HEIGHT);
        m_bgmOff.setImage("btn_off1", 1, BTN_WIDTH, BTN_HEIGHT);
        m_bgmOff.setImage("btn_off1", 2, BTN_WIDTH, BTN_HEIGHT);
        m_bgmOff.selectFrame(BTN_POSX1 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY0 * JumpoverLotus.g_ins.m_fScaleY,
                BTN_WIDTH  * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
        m_bgmOff.setEnable(2);
        if(m_pEngine.m_bBGMOn == 1) {
            m_bgmOff.setEnable(0);
        }
        m_bgmOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 is the music-off event; codes 3 and 4 below repeat this pattern for
                // sound.
                m_pEngine.eventProcess(2);
                m_bgmOff.setEnable(2);
                m_bgmOn.setEnable(0);
            }
        });

        //sound
        m_soundOn = new iButton(m_activity);
        m_soundOn.setImage("btn_on2", 0, BTN_WIDTH, BTN_HEIGHT);
        m_soundOn.setImage("btn_on1", 1, BTN_WIDTH, BTN_HEIGHT);
        m_soundOn.setImage("btn_on1", 2, BTN_WIDTH, BTN_HEIGHT);
        m_soundOn.selectFrame(BTN_POSX0 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY1 * JumpoverLotus.g_ins.m_fScaleY,
                BTN_WIDTH  * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
        m_soundOn.setEnable(0);
        // Only the value 1 counts as on; any other flag value leaves the Off button at state 2.
        if(m_pEngine.m_bSoundOn == 1) {
            m_soundOn.setEnable(2);
        }
        //set delegate
        m_soundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_pEngine.eventProcess(3);
                m_soundOn.setEnable(2);
                m_soundOff.setEnable(0);

            }
        });

        m_soundOff = new iButton(m_activity);
        m_soundOff.setImage("btn_off2", 0, BTN_WIDTH, BTN_HEIGHT);
        m_soundOff.setImage("btn_off1", 1, BTN_WIDTH, BTN_HEIGHT);
        m_soundOff.setImage("btn_off1", 2, BTN_WIDTH, BTN_HEIGHT);
        m_soundOff.selectFrame(BTN_POSX1 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY1 * JumpoverLotus.g_ins.m_fScaleY,
                BTN_WIDTH  * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
        m_soundOff.setEnable(2);
        if(m_pEngine.m_bSoundOn == 1) {
            m_soundOff.setEnable(0);
        }
        m_soundOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_pEngine.eventProcess(4);
                m_soundOff.setEnable(2);
                m_soundOn.setEnable(0);
            }
        });

        //init close button
        m_btnClose = new iButton(m_activity);
        // Unlike the toggles, the close button sets images only for frames 0 and 1 and never calls
        // setEnable.
        m_btnClose.setImage("btn_back2", 0, BTN_CLOSE_WIDTH, BTN_CLOSE_HEIGHT);
        m_btnClose.setImage("btn_back1", 1, BTN_CLOSE_WIDTH, BTN_CLOSE_HEIGHT);
        m_btnClose.selectFrame(BTN_CLOSE_X * JumpoverLotus.g_ins.m_fScaleX, BTN_CLOSE_Y * JumpoverLotus.g_ins.m_fScaleY,
                BTN_CLOSE_WIDTH  * JumpoverLotus.g_ins.m_fScaleX, BTN_CLOSE_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
        //set delegate
        m_btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 5 goes to the engine; this handler does not call removeView itself.
                m_pEngine.eventProcess(5);
            }
        });
    }

    @Override
    public void addSubView() {
        super.addSubView();
        m_soundOn.addSubView();
        m_soundOff.addSubView();

        m_bgmOn.addSubView();
        m_bgmOff.addSubView();
        m_btnClose.addSubView();
        // The animating flag is set before the fades are started; all six fades use the same
        // arguments, so they run together.
        m_pEngine.m_pDisplay.m_bAnimating = true;
        m_animationMng.FadeAnimation(this, 0, 1, 1000, 0, 0, m_pEngine.m_pDisplay);
        m_animationMng.FadeAnimation(m_soundOn, 0, 1, 1000, 0, 0, m_pEngine.m_pDisplay);
        m_animationMng.FadeAnimation(m_bgmOn, 0, 1, 1000, 0, 0, m_pEngine.m_pDisplay);
        m_animationMng.FadeAnimation(m_soundOff, 0, 1, 1000, 0, 0, m_pEngine.m_pDisplay);
        m_animationMng.FadeAnimation(m_bgmOff, 0, 1, 1000, 0, 0, m_pEngine.m_pDisplay);
        m_animationMng.FadeAnimation(m_btnClose, 0, 1, 1000, 0, 0, m_pEngine.m_pDisplay);
    }

    /**
     * Detaches the same six views that addSubView attaches; it does not reset the animating flag.
     */
    public void removeView() {
        super.removeFromSuperview();
        m_soundOn.removeFromSuperview();
        m_bgmOn.removeFromSuperview();
        m_soundOff.removeFromSuperview();
        m_bgmOff.removeFromSuperview();
        m_btnClose.removeFromSuperview();
    }
}
