// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview), written from the app's callers: a
// card whose first child is the front and second the back; flipping turns it to the other side.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    private boolean frente = true;
    private boolean flipOnTouch = true;
    private int duracion = 400;

    public EasyFlipView(Context context) {
        this(context, null);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlipDuration(int ms) {
        duracion = ms;
    }

    public void setFlipOnTouch(boolean flipOnTouch) {
        this.flipOnTouch = flipOnTouch;
    }

    public boolean isFrontSide() {
        return frente;
    }

    public void flipTheView() {
        flipTheView(true);
    }

    /** The side changes at once; animated, the card turns edge-on and back to show it. */
    public void flipTheView(boolean animar) {
        frente = !frente;
        animate().cancel();
        if (!animar || !isAttachedToWindow()) {
            setRotationY(0);
            mostrarCara();
            return;
        }
        // The whole card rotates here, edge-on and back; the library instead animates its front
        // and back layouts with separate animator sets.
        animate().rotationY(90).setDuration(duracion / 2).withEndAction(() -> {
            mostrarCara();
            setRotationY(-90);
            animate().rotationY(0).setDuration(duracion / 2);
        });
    }

    private void mostrarCara() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility((i == 0) == frente ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mostrarCara();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        mostrarCara();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!flipOnTouch) return super.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP) flipTheView();
        return true;
    }
}
